/*
 * Keeps a bundled web "www" folder up to date from an update server, as a single shared service
 * created on first use. checkVersion reads a serialized UpdateInfo cache and compares its code
 * version with the one stored in the version XML, falling back to the bundled start page when the
 * XML has none. When a newer version is pending, it resumes a chain of Volley downloads that
 * always runs in the order image, stylesheet, script, and finally buildWWWFolder. buildWWWFolder
 * copies the bundled assets into a folder named after the new code version, overlays the
 * downloaded files, rewrites the version fields in the start page and records the result in the
 * version XML. The version XML is the shared state that ties these steps together, and the delete
 * methods clean up old folders based on the versions it holds.
 */
package com.zendevo.kaijiang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zendevo.kaijiang.utils.DeviceInfo;
import com.zendevo.kaijiang.utils.FileUtils;
import com.zendevo.kaijiang.utils.ReadVersionXML;
import com.zendevo.kaijiang.utils.ToolUtils;
import com.zendevo.kaijiang.utils.UpdateInfo;
import com.zendevo.kaijiang.utils.UpdateVer;
import com.zendevo.kaijiang.utils.Version;
import com.zendevo.kaijiang.utils.WriteVersionXML;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService {

    /**
     * The one shared instance, created by the first shareService call. The check there is not
     * synchronized.
     */
    static UpdateService _instance;
    /**
     * Used to list and open the bundled "www" assets, both for copying them and for reading the
     * start page when the XML holds no code version.
     */
    AssetManager _assetManager;
    /**
     * Latest update description from the server. checkVersion replaces it with the cached copy,
     * downLoadUpdateInfo fills it from the response, and the download and build steps read its
     * versions and sizes.
     */
    UpdateInfo _updateInfo;
    RequestQueue _requestQueue;

    /**
     * Gate for checkVersion. It becomes false only when the target folder had to be created and
     * mkdirs failed. It stays true when there is no SD card.
     */
    boolean _canUpdate;

    private String TAG = UpdateService.class.getSimpleName();

    /**
     * Ensures the external data path and the target folder exist when external storage is present,
     * and creates the request queue used by every download.
     */
    private UpdateService(Context context) {
        _assetManager = context.getAssets();
        _updateInfo = new UpdateInfo();
        _canUpdate = true;
        if (_requestQueue == null) {
            _requestQueue = Volley.newRequestQueue(context);
        }

        if (FileUtils.existSDCard()) {
            File file = new File(Environment.getExternalStorageDirectory() + Constants.VARS.PATH);
            if (!file.exists()) {
                file.mkdirs();
            }

            File targetFolder = new File(Constants.APPS.TARGET_FOLDER_PATH);
            if (!targetFolder.exists()) {
                // If the folder already exists this line is skipped, so _canUpdate keeps its
                // initial true.
                _canUpdate = targetFolder.mkdirs();
            }
        }
    }

    /**
     * The context from the first call supplies the assets and the request queue. Contexts passed
     * in later calls are ignored.
     */
    public static UpdateService shareService(Context context) {
        if (_instance == null) {
            _instance = new UpdateService(context);
        }
        return _instance;
    }

    /**
     * 判断是否更新成功
     *
     * @return true-更新成功 false-更新不成功
     */
    public Boolean updatedSuccess() {
        // Returns true only when all four key files exist in the folder for the current code
        // version and the version XML has an UpdateVer entry whose string equals that version. In
        // that case the entry's isUpdate flag is returned, and the first matching entry wins.
        Boolean result = false;
        // 拼路径字符串
        String targetFolderPath = Constants.APPS.TARGET_FOLDER_PATH + "www" + "_" + getCurrentCodeVersion();
        String targetMyCssPath = targetFolderPath + "/resources/css/app.css";
        String targetBigJsPath = targetFolderPath + "/package/big.js";
        String targetStartPagePath = targetFolderPath + "/" + Constants.APPS.STARTPAGE;

        // 判断相关文件是否存在
        if (new File(targetFolderPath).exists()
                && new File(targetStartPagePath).exists() && new File(targetMyCssPath).exists() && new File(targetBigJsPath).exists()) {
            // 判断最后的版本信息
            Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
            // A missing XML or a missing entry list falls through to false, and a list with no
            // matching entry returns false at once.
            if (v != null) {
                List<UpdateVer> vList = v.getUpdateVerList();
                if (vList != null) {
                    for (int i = 0; i < vList.size(); i++) {
                        if (vList.get(i).getUpdateVerStr().equals(getCurrentCodeVersion())) {
                            return vList.get(i).isUpdate();
                        }
                    }
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Builds a file URL to the start page of the current version's folder. Calling
     * getCurrentCodeVersion here may read the bundled page and write the XML as a side effect.
     */
    public String getCurrentStartPagePath() {
        return "file:///" + Constants.APPS.TARGET_FOLDER_PATH + "/www" + "_" + getCurrentCodeVersion() + "/" + Constants.APPS.STARTPAGE;
    }

    /**
     * 判断是否删除文件总目录
     * 如果版本号前者小于后者将删除文件
     *
     * @return true-已删除 false-未删除
     */
    @SuppressLint("SdCardPath")
    public boolean isDeleteOldPath(Context context) {
        // Compares the stored VersionNum with the app's version name as text. For example, stored
        // "1.0.2" against app "1.0.3" compares negative, so the whole external data path is
        // deleted. The method returns true in that case even when there is no SD card and nothing
        // was removed.
        boolean isDelete = false;
        Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
        String tempCurrentVersion = "";
        if (v != null) {
            tempCurrentVersion = v.getVersionNum();
        }

        // An empty stored version, whether there is no XML or the field is blank, never triggers
        // deletion.
        if (tempCurrentVersion.length() > 0) {
            String s = DeviceInfo.getVersionName(context);
            if (tempCurrentVersion.compareTo(s) < 0) {
                if (FileUtils.existSDCard()) {
                    String path = Environment.getExternalStorageDirectory() + Constants.VARS.PATH;
                    if (FileUtils.fileIsExists(path)) {
                        FileUtils.deleteDir(new File(path));
                    }
                }
                isDelete = true;
            }
        }
        return isDelete;
    }

    /**
     * Decides which step of the update to run next. With no cache, an unreadable cache, or no
     * newer version, it asks the server again; otherwise it resumes the download chain at the
     * first resource whose file is missing or has the wrong size.
     */
    public void checkVersion(final Context context) {
        if (_canUpdate) {
            File info = new File(Constants.APPS.UPDATE_INFO_PATH);
            if (info.exists()) {
                try {
                    try (FileInputStream is = new FileInputStream(info);
                         ObjectInputStream ois = new ObjectInputStream(is)) {
                        _updateInfo = (UpdateInfo) ois.readObject();
                    }

                    // The resources are checked by exact byte length against the sizes from the
                    // server, in the same order the download chain uses: image, then stylesheet,
                    // then script.
                    if (checkUpdate()) {
                        boolean isUpdateMyPng = true;
                        // A size above 1 marks the image as part of this update. Otherwise the
                        // image is skipped entirely.
                        if (_updateInfo.getMypngSize() > 1) {
                            File mypng = new File(Constants.APPS.MYPNG_PATH);
                            if (mypng.exists() && mypng.length() == _updateInfo.getMypngSize()) {
                                isUpdateMyPng = true;
                            } else {
                                downLoadMyPng();
                                // Setting this to false stops the checks here, because
                                // downLoadMyPng goes on to fetch the stylesheet, the script and
                                // then build the folder by itself.
                                isUpdateMyPng = false;
                            }
                        }

                        if(isUpdateMyPng) {
                            File mycss = new File(Constants.APPS.MYCSS_PATH);
                            if (mycss.exists() && mycss.length() == _updateInfo.getMyCssSize()) {
                                File bigjs = new File(Constants.APPS.BIGJS_PATH);
                                if (bigjs.exists() && bigjs.length() == _updateInfo.getBigJsSize()) {
                                    // updatedSuccess checks the folder for the code version stored
                                    // in the XML. When it reports success, the server is asked
                                    // again instead of rebuilding; otherwise the downloaded files
                                    // are assembled into the new folder.
                                    if (updatedSuccess()) {
                                        downLoadUpdateInfo(context);
                                    } else {
                                        buildWWWFolder();
                                    }
                                } else {
                                    downLoadBigJS();
                                }
                            } else {
                                downLoadMyCss();
                            }
                        }
                    } else {
                        // The cached info is not newer than the local code version, so fresh info
                        // is requested from the server.
                        downLoadUpdateInfo(context);
                    }
                } catch (FileNotFoundException e) {
                    Log.d("DEBUG", "update info deserial error.");
                } catch (IOException e) {
                    Log.d("DEBUG", "update info deserial error.");
                    downLoadUpdateInfo(context);
                } catch (ClassNotFoundException e) {
                    Log.d("DEBUG", "update info deserial error.");
                    downLoadUpdateInfo(context);
                }
            } else {
                downLoadUpdateInfo(context);
            }
        }
    }

    /**
     * 检查更新 true-表示有更新 false-没有更新
     *
     * @return true-有新版本 false-无新版本
     */
    private boolean checkUpdate() {
        // Compares version strings as text, character by character. "105" against "106" gives a
        // negative result, so an update is reported. Only strings of equal length order the same
        // way as their numbers would.
        return getCurrentCodeVersion().compareTo(_updateInfo.getCodeVer()) < 0;
    }

    /**
     * 获取当前的代码版本号信息
     *
     * @return 当前代码版本号信息
     */
    private String getCurrentCodeVersion() {
        // Prefers the code version stored in the XML. When that is empty, it parses CodeVer and
        // VersionNum from the bundled start page and seeds the XML with them.
        Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
        String currentCodeVer = "";
        if (v != null) {
            currentCodeVer = v.getCodeVer();
        }

        // The value is empty on first run, or after a "close" reply from the server has blanked
        // it.
        if (currentCodeVer.length() == 0) {
            try {
                InputStream is = _assetManager.open("www/" + Constants.APPS.STARTPAGE);
                BufferedReader in = new BufferedReader(new InputStreamReader(is));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                String content = buffer.toString();
                is.close();

                // The pattern takes the shortest quoted text after "CodeVer:" that is followed by
                // optional spaces and a comma. For example, the text CodeVer: '12', yields "12".
                Pattern codeVerPattern = Pattern.compile("CodeVer:\\s*'(.+?)'\\s*,");
                Matcher codeVerMatcher = codeVerPattern.matcher(content);
                if (codeVerMatcher.find()) {
                    currentCodeVer = codeVerMatcher.group(1);
                }

                Pattern versionNumPattern = Pattern.compile("VersionNum:\\s*'(.+?)'\\s*,");
                Matcher versionNumMatcher = versionNumPattern.matcher(content);
                String tmpVersionNum = "";
                if (versionNumMatcher.find()) {
                    tmpVersionNum = versionNumMatcher.group(1);
                }

                String VersionNum = "";
                if (v != null) {
                    VersionNum = v.getVersionNum();
                }
                // An empty stored VersionNum, whether because there is no XML or because of a
                // "close" reset, clears every built folder under the target path before the XML is
                // reseeded.
                if (VersionNum.length() == 0) {
                    DeleteAllFolder();
                }
                if (v == null) {
                    v = new Version();
                }
                v.setCodeVer(currentCodeVer);
                // Old and current code versions are set equal here, so DeleteFolder finds nothing
                // older to remove until a build raises the current version.
                v.setOldcodeVer(currentCodeVer);
                v.setVersionNum(tmpVersionNum);
                // Once written, later calls read the value from the XML instead of parsing the
                // page again. If the page had no CodeVer entry, the value stays empty and the
                // parse repeats next time.
                WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
            } catch (IOException e) {
                Log.d("DEBUG", "read start page error.");
            }
        }

        return currentCodeVer;
    }

    /**
     * Runs on a new thread. It builds the folder for _updateInfo's code version from the bundled
     * assets plus the downloaded files, then patches the start page. Only when every step succeeds
     * does it record the new version in the XML.
     */
    private void buildWWWFolder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean updateSuccess = true;

                String targetFolderPath = Constants.APPS.TARGET_FOLDER_PATH + "www" + "_" + _updateInfo.getCodeVer();
                String targetMyCssPath = targetFolderPath + "/resources/css/app.css";
                String targetBigJsPath = targetFolderPath + "/package/big.js";
                String targetStartPagePath = targetFolderPath + "/" + Constants.APPS.STARTPAGE;
                String targetMyPngPath = targetFolderPath + "/resources/images/huodongPic/zendevo_mypng.png";

                // When the new version is still ahead of the stored one, the path for its folder
                // is deleted before copying.
                if (checkUpdate()) {
                    File f = new File(targetFolderPath);
                    f.delete();
                }

                if (_updateInfo.getMypngSize() > 1) {
                    File mypng = new File(targetMyPngPath);
                    mypng.delete();
                }

                // copy www folder
                copyFolder("www", targetFolderPath, _assetManager);

                // copy mycss & bigjs
                File mycss = new File(targetMyCssPath);
                // The bundled copies are removed so the streams below write fresh files.
                mycss.delete();

                File bigjs = new File(targetBigJsPath);
                bigjs.delete();

                try {
                    try (InputStream in = new FileInputStream(Constants.APPS.MYCSS_PATH);
                         OutputStream out = new FileOutputStream(targetMyCssPath)) {
                        copyFile(in, out);
                    }

                    try (InputStream in = new FileInputStream(Constants.APPS.BIGJS_PATH);
                         OutputStream out = new FileOutputStream(targetBigJsPath)) {
                        copyFile(in, out);
                    }

                    // The image is only copied when it was part of the update, which matches the
                    // size test in downLoadMyPng.
                    if (_updateInfo.getMypngSize() > 1) {
                        try (InputStream in = new FileInputStream(Constants.APPS.MYPNG_PATH);
                             OutputStream out = new FileOutputStream(targetMyPngPath)) {
                            copyFile(in, out);
                        }
                    }

                } catch (IOException e) {
                    updateSuccess = false;
                    Log.d("DEBUG", "copy mycss & bigjs error.");
                }

                // write verison info && codever info
                try {
                    InputStream is = new FileInputStream(targetStartPagePath);
                    BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    String content = buffer.toString();
                    is.close();

                    Pattern codeVerPattern = Pattern.compile("CodeVer:\\s*'(.+?)'\\s*,");
                    Matcher codeVerMatcher = codeVerPattern.matcher(content);
                    if (codeVerMatcher.find()) {
                        // replaceFirst also consumes the trailing comma, so it is written back.
                        // For example, CodeVer: '12', becomes CodeVer:'13', //updated followed by
                        // a newline.
                        content = codeVerMatcher.replaceFirst("CodeVer:'" + _updateInfo.getCodeVer() + "', //updated \n");
                    }

                    Pattern versionNumPattern = Pattern.compile("VersionNum:\\s*'(.+?)'\\s*,");
                    Matcher versionNumMatcher = versionNumPattern.matcher(content);
                    if (versionNumMatcher.find()) {
                        content = versionNumMatcher.replaceFirst("VersionNum:'" + _updateInfo.getVer() + "', //updated \n");
                    }

                    File f = new File(targetStartPagePath);
                    f.delete();

                    OutputStream out = new FileOutputStream(targetStartPagePath);
                    out.write(content.getBytes("UTF-8"));
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    updateSuccess = false;
                    Log.d("DEBUG", "write startpage ver & codeVer error.");
                }
                // If copying or rewriting failed, the XML keeps the old code version and no
                // UpdateVer entry is added, so a later checkVersion reaches this build again.
                if (updateSuccess) {
                    Log.d("DEBUG", "write startpage success");

                    // Uses the same lock as the "close" handler in downLoadUpdateInfo, so their
                    // read-modify-write cycles on the version XML do not interleave.
                    synchronized (UpdateService.this) {
                        Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
                        if (v == null) {
                            v = new Version();
                        }
                        v.setCodeVer(_updateInfo.getCodeVer());
                        v.setVersionNum(_updateInfo.getVer());
                        List<UpdateVer> vList = v.getUpdateVerList();
                        if (vList == null) {
                            vList = new ArrayList<UpdateVer>();
                        }
                        // This entry is what updatedSuccess looks for. Repeated builds of the same
                        // version append further entries, and updatedSuccess uses the first one.
                        UpdateVer u = new UpdateVer();
                        u.setUpdate(true);
                        u.setUpdateVerStr(_updateInfo.getCodeVer());
                        vList.add(u);
                        v.setUpdateVerList(vList);
                        Log.d("DEBUG", vList.toString());

                        WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
                    }
                }
            }
        }).start();
    }

    /**
     * Discards the cached info, makes sure the XML is seeded, and then asks the server for update
     * info using the local VersionNum and the device UUID.
     */
    private void downLoadUpdateInfo(final Context context) {
        File f = new File(Constants.APPS.UPDATE_INFO_PATH);
        f.delete();

        // Called only for its side effect of seeding the XML from the bundled page, so that the
        // read below finds a VersionNum.
        getCurrentCodeVersion();

        String localVer = "";
        Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
        if (v != null) {
            localVer = v.getVersionNum();
        } else {
            // Without any XML, the app's version name is sent instead.
            localVer = DeviceInfo.getVersionName(context);
        }
        String url = "https://update.example/release/getver.php?" + Constants.VARS.UPDATE + "&ver=" + localVer
                + "&uuid=" + DeviceInfo.getUUID(context);

        AppLog.d(TAG, url);

        JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The keys CodeVer, downloadUrl, updateDescription, ver, bigjsSize and
                        // mycssSize are required. If any is missing, a JSONException ends the
                        // handler and nothing is cached. An absent mypngSize leaves the previous
                        // value in place.
                        try {
                            _updateInfo.setCodeVer(response.getString("CodeVer"));
                            _updateInfo.setDownloadUrl(response.getString("downloadUrl"));
                            _updateInfo.setUpdateDescription(response.getString("updateDescription"));
                            _updateInfo.setVer(response.getString("ver"));
                            _updateInfo.setBigJsSize(response.getLong("bigjsSize"));
                            _updateInfo.setMyCssSize(response.getLong("mycssSize"));
                            String updateSet = "";
                            if (response.has("updateSet")) {
                                updateSet = response.getString("updateSet");
                            }
                            if (response.has("mypngSize")) {
                                _updateInfo.setMypngSize(response.getLong("mypngSize"));
                            }

                            // A "close" reply blanks both stored versions without caching the
                            // reply. The next getCurrentCodeVersion therefore reparses the bundled
                            // page and clears the built folders.
                            if ("close".equals(updateSet)) {
                                synchronized (UpdateService.this) {
                                    Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
                                    if (v != null) {
                                        v.setCodeVer("");
                                        v.setVersionNum("");
                                    }
                                    WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
                                }
                            } else {
                                // The reply is serialized so that checkVersion can resume from it
                                // on a later launch without contacting the server first.
                                File f = new File(Constants.APPS.UPDATE_INFO_PATH);
                                FileOutputStream os = new FileOutputStream(f);
                                ObjectOutputStream oos = new ObjectOutputStream(os);
                                oos.writeObject(_updateInfo);
                                oos.flush();
                                oos.close();
                                os.close();

                                // The download chain starts only when the reply names a newer code
                                // version than the local one.
                                if (checkUpdate()) {
                                    downLoadMyPng();
                                }
                            }
                        } catch (JSONException e) {
                            Log.d("DEBUG", "json param error.");
                        } catch (FileNotFoundException e) {
                            Log.d("DEBUG", "update info serial error.");
                        } catch (IOException e) {
                            Log.d("DEBUG", "update info serial error.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("DEBUG", error.toString());
                    }
                });

        _requestQueue.add(req);
    }

    /**
     * First link of the download chain. It fetches the image when it belongs to the update and
     * then continues with the stylesheet.
     */
    private void downLoadMyPng() {
        if (_updateInfo.getMypngSize() > 1) {
            File f = new File(Constants.APPS.MYPNG_PATH);
            f.delete();
            String url = "https://update.example/getgfile.php?" + Constants.VARS.UPDATE + "&png=1&CodeVer=" + _updateInfo.getCodeVer() + "&ver=" + _updateInfo.getVer();

            StringRequest req = new StringRequest(StringRequest.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response body is treated as base64 text, decoded to a bitmap
                                // and written back out as a PNG file.
                                Bitmap bitmap = ToolUtils.getBitmapFromBase64(response);
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(Constants.APPS.MYPNG_PATH);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                if (isSuccess) {
                                    try {
                                        fos.flush();
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The stylesheet is fetched only if this handler gets here without
                                // an exception. A network error ends the chain, and the next
                                // checkVersion resumes it.
                                downLoadMyCss();
                            } catch (Exception e) {
                                Log.e("ERROR", "Failed to write: " + Constants.APPS.MYPNG_PATH, e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("DEBUG", error.toString());
                        }
                    });
            _requestQueue.add(req);
        } else {
            // There is no image for this version, so the chain moves straight to the stylesheet.
            downLoadMyCss();
        }
    }

    /**
     * Second link of the chain. It writes the response text using the platform's default charset
     * and then fetches the script.
     */
    private void downLoadMyCss() {
        File f = new File(Constants.APPS.MYCSS_PATH);
        f.delete();
        String url = "https://update.example/getgfile.php?" + Constants.VARS.UPDATE + "&css=1&CodeVer=" + _updateInfo.getCodeVer() + "&ver=" + _updateInfo.getVer();

        StringRequest req = new StringRequest(StringRequest.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            OutputStream os = new FileOutputStream(Constants.APPS.MYCSS_PATH);
                            os.write(response.getBytes());
                            os.flush();
                            os.close();

                            downLoadBigJS();
                        } catch (IOException e) {
                            Log.e("ERROR", "Failed to write: " + Constants.APPS.MYCSS_PATH, e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("DEBUG", error.toString());
                    }
                });

        _requestQueue.add(req);
    }

    /**
     * Last download link. It follows the same write pattern as the stylesheet and then starts
     * buildWWWFolder from the response callback.
     */
    private void downLoadBigJS() {
        Log.d("itou", Constants.APPS.BIGJS_PATH);
        File f = new File(Constants.APPS.BIGJS_PATH);
        f.delete();
        String url = "https://update.example/getgfile.php?" + Constants.VARS.UPDATE + "&js=1&CodeVer=" + _updateInfo.getCodeVer() + "&ver=" + _updateInfo.getVer();

        StringRequest req = new StringRequest(StringRequest.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            OutputStream os = new FileOutputStream(Constants.APPS.BIGJS_PATH);
                            os.write(response.getBytes());
                            os.flush();
                            os.close();

                            buildWWWFolder();
                        } catch (IOException e) {
                            Log.e("ERROR", "Failed to write: " + Constants.APPS.BIGJS_PATH, e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("DEBUG", error.toString());
                    }
                }) {

            // Adds a "charset: UTF8" header to the script request only.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("charset", "UTF8");
                return headers;
            }
        };
        _requestQueue.add(req);
    }

    /***
     * 复制文件夹
     */
    private void copyFolder(String name, String targetFolderPath, AssetManager assetManager) {
        // Copies an asset directory recursively. An asset path whose listing is non-empty is
        // treated as a directory, and anything else as a file, so an empty asset directory takes
        // the file branch.
        String[] files = null;
        try {
            files = assetManager.list(name);
        } catch (IOException e) {
            Log.e("ERROR", "Failed to get asset file list.", e);
        }

        boolean isCreateSuccess = true;
        File targetFolder = new File(targetFolderPath);
        if (!targetFolder.exists()) {
            isCreateSuccess = targetFolder.mkdirs();
        }

        if (isCreateSuccess) {
            for (String filename : files) {
                String subFilename = name + "/" + filename;
                String[] subFiles = null;
                try {
                    subFiles = assetManager.list(subFilename);
                } catch (IOException e) {
                    Log.e("ERROR", "Failed to get asset file list.", e);
                }

                if (subFiles != null && subFiles.length > 0) {
                    // Recurses with matching asset and target subpaths, so the target tree mirrors
                    // the asset tree.
                    copyFolder(subFilename, targetFolderPath + "/" + filename, assetManager);
                } else {
                    try {
                        try (InputStream in = assetManager.open(subFilename);
                             OutputStream out = new FileOutputStream(targetFolderPath + "/" + filename)) {
                            copyFile(in, out);
                            out.flush();
                        }
                    } catch (IOException e) {
                        Log.e("ERROR", "Failed to copy asset file: " + filename, e);
                    }
                }
            }
        }
    }

    /**
     * 复制文件
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until end of stream. It neither flushes nor closes the
        // streams; the callers own them.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * 删除目标文件夹下的所有内容
     *
     * @return boolean true-已删除 false-没删除
     */
    public boolean DeleteAllFolder() {
        // Deletes everything inside the target folder but keeps the folder itself, stopping at the
        // first entry that cannot be deleted.
        boolean result = false;

        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        String sPath = Constants.APPS.TARGET_FOLDER_PATH;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = false;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = FileUtils.deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // The result is true only when at least one entry existed and every entry was deleted. An
        // empty folder leaves flag false and returns false.
        if (!flag) return false;
        result = true;
        return result;
    }

    /**
     * Removes the folder named after the old code version when that version sorts below the
     * current one as text. When the folder is deleted, or is already gone, the old version in the
     * XML is advanced to the current one. It returns true only when something was actually
     * deleted.
     */
    public boolean DeleteFolder() {
        boolean result = false;
        Version v = new ReadVersionXML().ReadXML(Constants.APPS.PATH);
        String _oldCodeVersion = "";
        String _currentCodeVersion = "";

        if (v != null) {
            _oldCodeVersion = v.getOldcodeVer();
            _currentCodeVersion = v.getCodeVer();
        }
        if (_oldCodeVersion.compareTo(_currentCodeVersion) < 0) {
            // file folder
            String sPath = Constants.APPS.TARGET_FOLDER_PATH + "/" + "www" + "_" + _oldCodeVersion;
            File oldFile = new File(sPath);
            if (!oldFile.exists()) {
                if (v == null) {
                    v = new Version();
                }
                v.setOldcodeVer(_currentCodeVersion);
                WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
                // The XML is still advanced here, so the same missing folder is not looked for
                // again.
                return false;
            } else {
                //删除文件
                if (oldFile.isFile()) {
                    boolean flag = FileUtils.deleteFile(sPath);
                    if (flag) {
                        if (v == null) {
                            v = new Version();
                        }
                        v.setOldcodeVer(_currentCodeVersion);
                        WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
                        result = true;
                    }
                }//删除子目录
                else {

                    boolean flag = deleteDirectory(sPath);
                    if (flag) {
                        if (v == null) {
                            v = new Version();
                        }
                        v.setOldcodeVer(_currentCodeVersion);
                        WriteVersionXML.WriterXML(Constants.APPS.PATH, v);
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Deletes a directory depth-first: children first, then the directory itself. It returns false
     * for a missing path or a non-directory, and stops at the first failure, leaving the remaining
     * entries in place. An empty directory skips the loop and is deleted directly.
     */
    public boolean deleteDirectory(String sPath) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = FileUtils.deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {

                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前文件夹
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

}
