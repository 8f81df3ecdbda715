/*
 * Stand-in for the HTTP client of the obfuscated HTTP library com.a.a (not served here), as PublishActivity calls it:
 * a(method, url, params, callback) sends the params' fields and files as one multipart/form-data request on a thread
 * of its own; the callback hears onStart at once, then onSuccess(body) or onFailure(message) on the main thread.
 */
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.d.b.d;
import com.a.a.d.f;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class c_2 {

    public interface Callback {
        void onStart();

        void onSuccess(String body);

        void onFailure(String message);
    }

    public void a(d method, String url, f params, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(() -> {
            try {
                String body = send(method, url, params);
                main.post(() -> callback.onSuccess(body));
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e.toString()));
            }
        }).start();
    }

    private static String send(d method, String url, f params) throws IOException {
        String boundary = "----c2" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method.name());
        c.setDoOutput(true);
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            if (params.d != null) {
                for (NameValuePair p : params.d) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName() + "\"\r\n\r\n"
                            + p.getValue() + "\r\n");
                }
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                Files.copy(e.getValue().toPath(), out);
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        }
        int code = c.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
