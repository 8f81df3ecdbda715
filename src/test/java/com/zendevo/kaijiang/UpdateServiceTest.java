/*
 * Drives the web-app update flow end to end under Robolectric. A local UpdateServer serves a
 * release folder; App starts, and its UpdateService checks the version, fetches the update info
 * and copies a newer www folder under external storage. Versions are recorded in the XML file that
 * version() reads back. All tests share one file tree under ROOT, so setUp and tearDown both stop
 * the server, drop the UpdateService singleton and delete that tree. await() idles the main looper
 * while background work finishes.
 */
package com.zendevo.kaijiang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.zendevo.kaijiang.Constants.APPS;
import com.zendevo.kaijiang.utils.*;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowEnvironment;

import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateServiceTest.AssetList.class)
public class UpdateServiceTest {
    /**
     * ROOT is the folder holding the version file at APPS.PATH. tearDown deletes ROOT's parent,
     * which also removes the release folder the second test writes there. RELEASE is resolved
     * against the working directory.
     */
    static final File ROOT = new File(APPS.PATH).getParentFile(), RELEASE = new File("stubs/release");
    /**
     * The page App loads when no downloaded copy is recorded as current.
     */
    static final String BUNDLED = "file:///android_asset/www/index.html";

    @Before
    public void setUp() {
        // Constants fixed its paths under the first test's external storage: it stays there.
        ShadowEnvironment.setExternalStorageDirectory(ROOT.getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs the same cleanup as after a test, so each test starts with no running server, no
        // UpdateService and no files from the test before.
        tearDown();
    }

    @After
    public void tearDown() {
        UpdateServer.stop();
        newProcess();
        FileUtils.deleteDir(ROOT.getParentFile());
    }

    @Test
    public void firstStartUpdatesTheWebAppAndTheNextStartShowsIt() throws Exception {
        UpdateServer.start(RELEASE);
        App app = Robolectric.buildActivity(App.class).setup().get();
        // The first start still shows the bundled page, because the update only lands on disk;
        // await waits until the XML records CodeVer 1002.
        assertEquals(BUNDLED, url(app));
        await(() -> "1002".equals(version().getCodeVer()));

        // The version check is the server's first request: it carries the app id, the running
        // version 1.0.0 and the device's UUID.
        String getver = "/release/getver.php?app=ssq&ver=1.0.0&uuid=" + DeviceInfo.getUUID(app);
        assertEquals(getver, UpdateServer.requests.get(0));
        // The fetched update info is stored as a serialized UpdateInfo.
        Object info = new ObjectInputStream(new FileInputStream(APPS.UPDATE_INFO_PATH)).readObject();
        assertEquals("1002", ((UpdateInfo) info).getCodeVer());
        // The release is copied into a folder named after its CodeVer. The PNG is compared by its
        // first pixel, not by its bytes.
        File www = new File(APPS.TARGET_FOLDER_PATH + "www_1002");
        assertArrayEquals(read(RELEASE + "/app.css"), read(www + "/resources/css/app.css"));
        assertArrayEquals(read(RELEASE + "/big.js"), read(www + "/package/big.js"));
        assertEquals(BitmapFactory.decodeFile(RELEASE + "/zendevo_mypng.png").getPixel(0, 0),
                BitmapFactory.decodeFile(www + "/resources/images/huodongPic/zendevo_mypng.png").getPixel(0, 0));
        String index = new String(read(www + "/index.html"));
        assertTrue(index.contains("CodeVer:'1002'") && index.contains("VersionNum:'1.0.1'"));
        Version v = version();
        assertEquals("1.0.1 [1002:true]", v.getVersionNum() + " " + v.getUpdateVerList());

        // A new process makes a new UpdateService, and App then loads index.html from www_1002
        // instead of the bundled page.
        newProcess();
        App next = Robolectric.buildActivity(App.class).setup().get();
        assertEquals(new File(www, "index.html"), new File(url(next).substring("file:".length())));
    }

    @Test
    public void aReleaseNotNewerFetchesNothingAndCloseClearsTheRecordedVersion() throws Exception {
        File release = new File(ROOT.getParentFile(), "release"), props = new File(release, "release.properties");
        release.mkdirs();
        // A release that is not newer than the running 1.0.0: only the update info is fetched, and
        // no download is queued.
        Files.write(props.toPath(), "CodeVer=1001\nver=1.0.0\n".getBytes());
        UpdateServer.start(release);
        App app = Robolectric.buildActivity(App.class).setup().get();
        await(() -> new File(APPS.UPDATE_INFO_PATH).exists());
        assertEquals(0, pending());

        // a damaged update info is fetched anew
        Files.write(new File(APPS.UPDATE_INFO_PATH).toPath(), "x".getBytes());
        UpdateService.shareService(app).checkVersion(app);
        // Done once the server has seen a second request and the file is longer than the one byte
        // written.
        await(() -> UpdateServer.requests.size() == 2 && new File(APPS.UPDATE_INFO_PATH).length() > 1);

        // With updateSet=close, the next check clears the recorded CodeVer and VersionNum instead
        // of downloading 1002, and queues nothing.
        Files.write(props.toPath(), "CodeVer=1002\nver=1.0.1\nupdateSet=close\n".getBytes());
        UpdateService.shareService(app).checkVersion(app);
        await(() -> version().getCodeVer().isEmpty());
        assertEquals("", version().getVersionNum());
        assertEquals(0, pending());
        // One server request per check: the start and the two checkVersion calls.
        assertEquals(3, UpdateServer.requests.size());
    }

    @Test
    public void aNewerAppDropsItsStorageAndAnUpdateDropsThePreviousCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UpdateService service = UpdateService.shareService(context);
        Version v = new Version();
        v.setVersionNum("0.9.0");
        WriteVersionXML.WriterXML(APPS.PATH, v);
        // A recorded VersionNum of 0.9.0, older than the app, makes isDeleteOldPath drop the whole
        // folder holding the version file.
        assertTrue(service.isDeleteOldPath(context));
        assertFalse(ROOT.exists());

        File old = new File(APPS.TARGET_FOLDER_PATH + "www_1002/package");
        File current = new File(APPS.TARGET_FOLDER_PATH + "www_1003");
        assertTrue(old.mkdirs() && current.mkdirs() && new File(old, "big.js").createNewFile());
        v.setCodeVer("1003");
        v.setOldcodeVer("1002");
        WriteVersionXML.WriterXML(APPS.PATH, v);
        // DeleteFolder removes the folder of OldcodeVer 1002 with its contents, keeps the one for
        // CodeVer 1003, and records 1003 as the old version.
        assertTrue(service.DeleteFolder());
        assertFalse(old.getParentFile().exists());
        assertTrue(current.exists());
        assertEquals("1003", version().getOldcodeVer());
    }

    @Test
    public void withTheServerDownTheAppStartsOnTheBundledPage() throws Exception {
        // No server is started, so the version check fails and no update info is written.
        App app = Robolectric.buildActivity(App.class).setup().get();
        assertEquals(BUNDLED, url(app));
        // pending() counts requests still queued; 0 means the failed check left nothing behind.
        await(() -> pending() == 0);
        assertFalse(new File(APPS.UPDATE_INFO_PATH).exists());
    }

    // the app's process ends: the next start makes a new UpdateService
    static void newProcess() {
        // Cancels every queued request and stops the queue before clearing the singleton, so
        // requests from this process cannot complete into the next one, and the next shareService
        // builds a fresh UpdateService.
        if (UpdateService._instance != null) {
            UpdateService._instance._requestQueue.cancelAll(request -> true);
            UpdateService._instance._requestQueue.stop();
            UpdateService._instance = null;
        }
    }

    static int pending() {
        int[] n = {0};
        // The filter is asked about each request and always answers false, because n[0] starts at
        // 0 and only grows. Nothing is cancelled, and n[0] ends as the count.
        UpdateService._instance._requestQueue.cancelAll(request -> ++n[0] < 0);
        return n[0];
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls every 10 ms, idling the main looper each round so posted callbacks run, and fails
        // after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Version version() {
        Version v = new ReadVersionXML().ReadXML(APPS.PATH);
        // An unreadable or missing version file gives a new Version, so callers can read its
        // fields without a null check.
        return v == null ? new Version() : v;
    }

    static String url(App app) {
        // The last URL the activity's WebView loaded, as recorded by Robolectric's WebView shadow.
        return shadowOf((WebView) app.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    // Robolectric's AssetManager.list names each file below a folder by its sub-path (package/big.js);
    // Android names the folder's own entries (package), as UpdateService.copyFolder expects.
    @Implements(AssetManager.class)
    public static class AssetList extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // LinkedHashSet keeps first-seen order and drops repeats: package/big.js and
            // package/x.js give package once.
            Set<String> names = new LinkedHashSet<String>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                // Keeps the text before the first slash; a name with no slash, such as index.html,
                // stays whole.
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }
    }
}
