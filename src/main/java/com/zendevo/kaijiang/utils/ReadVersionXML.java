/*
 * Parses a version file into a Version by walking its start tags and matching each by name; tags
 * it doesn't know are skipped. It returns null both when the file is missing and when anything
 * throws while reading, so a caller can't tell the two apart. Fields with no tag keep Version's
 * empty-string defaults, and updateVerList stays null when no updateVer tag appears.
 */
package com.zendevo.kaijiang.utils;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

// Reads the form that WriteVersionXML writes.
public class ReadVersionXML {

    public Version ReadXML(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Version v = new Version();
        try {
            InputStream in = new FileInputStream(file);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // nextText moves the parser onto the element's end tag, so the next() that follows
                // continues past each element already read.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    if ("codeVer".equals(name)) {
                        v.setCodeVer(parser.nextText());
                    } else if ("oldcodeVer".equals(name)) {
                        v.setOldcodeVer(parser.nextText());
                    } else if ("versionNum".equals(name)) {
                        v.setVersionNum(parser.nextText());
                    } else if ("updateVer".equals(name)) {
                        UpdateVer u = new UpdateVer();
                        // The attribute must be read before nextText leaves the start tag; a
                        // missing attribute or any text other than "true" (case ignored) parses as
                        // false.
                        u.setUpdate(Boolean.parseBoolean(parser.getAttributeValue(null, "update")));
                        u.setUpdateVerStr(parser.nextText());
                        // The list is made on the first updateVer tag, so a file with none leaves
                        // it null rather than empty.
                        if (v.getUpdateVerList() == null) {
                            v.setUpdateVerList(new ArrayList<UpdateVer>());
                        }
                        v.getUpdateVerList().add(u);
                    }
                }
            } finally {
                // The stream is closed in finally even when parsing throws, and the outer catch
                // then turns the failure into null.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        return v;
    }
}
