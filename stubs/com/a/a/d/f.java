/*
 * Stand-in for the request parameters of the obfuscated HTTP library com.a.a (not served here), as PublishActivity
 * uses them: d holds the text fields (null until one is added), a(name, file) adds a file; c_2 sends them all.
 */
package com.a.a.d;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f {
    public List<NameValuePair> d;
    public final Map<String, File> files = new LinkedHashMap<>();

    // a field without a value is not sent
    public void a(String name, String value) {
        if (value != null) {
            if (d == null) {
                d = new ArrayList<>();
            }
            d.add(new BasicNameValuePair(name, value));
        }
    }

    public void a(String name, File file) {
        files.put(name, file);
    }
}
