/*
 * Stand-in for Baidu's map SDK (not served here): navigation is the Baidu Map app's; this opens it with its
 * baidumap://map/direction URI, or throws when no such app is installed.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    public static final String PACKAGE = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + end(option.startPoint, option.startName) + "&destination=" + end(option.endPoint, option.endName)
                + "&coord_type=bd09ll&mode=driving")).setPackage(PACKAGE);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new BaiduMapAppNotSupportNaviException(PACKAGE + " is not installed");
        }
        context.startActivity(intent);
    }

    private static String end(LatLng point, String name) {
        return Uri.encode("latlng:" + point.latitude + "," + point.longitude + (name == null ? "" : "|name:" + name));
    }
}
