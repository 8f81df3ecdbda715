/*
 * Turns Base64 text into a Bitmap; BitmapFactory returns null when the bytes aren't an image it
 * can decode.
 */
package com.zendevo.kaijiang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ToolUtils {

    public static Bitmap getBitmapFromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
