/*
 * Serializes a Version to the given path in the layout the class comment shows, which
 * ReadVersionXML parses back. FileOutputStream replaces any file already at path, and the stream
 * is closed in finally. An IOException is only logged, so the caller can't tell whether the write
 * worked; runtime exceptions from the serializer reach the caller.
 */
package com.zendevo.kaijiang.utils;

import android.util.Log;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

// <version><codeVer/><oldcodeVer/><versionNum/><updateVer update="true|false">CodeVer</updateVer>...</version>
public class WriteVersionXML {

    public static void WriterXML(String path, Version v) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                XmlSerializer s = Xml.newSerializer();
                s.setOutput(out, "UTF-8");
                // The header declares UTF-8 and standalone="yes".
                s.startDocument("UTF-8", true);
                s.startTag(null, "version");
                s.startTag(null, "codeVer").text(v.getCodeVer()).endTag(null, "codeVer");
                s.startTag(null, "oldcodeVer").text(v.getOldcodeVer()).endTag(null, "oldcodeVer");
                s.startTag(null, "versionNum").text(v.getVersionNum()).endTag(null, "versionNum");
                // A null list writes no updateVer elements, which reads back as a null list again.
                if (v.getUpdateVerList() != null) {
                    for (UpdateVer u : v.getUpdateVerList()) {
                        // The flag goes out as the text true or false, which Boolean.parseBoolean
                        // in ReadVersionXML reads back.
                        s.startTag(null, "updateVer").attribute(null, "update", String.valueOf(u.isUpdate()));
                        s.text(u.getUpdateVerStr()).endTag(null, "updateVer");
                    }
                }
                s.endTag(null, "version");
                s.endDocument();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.d("DEBUG", "write version xml error.");
        }
    }
}
