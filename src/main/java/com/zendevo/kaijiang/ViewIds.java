package com.zendevo.kaijiang;

// The view ids under the names the screens use.
public class ViewIds {
    public static final int title = R.id.title;
    public static final int back = R.id.back;
    public static final int action = R.id.action;
    public static final int edtContent = R.id.edtContent;
    public static final int txtSize = R.id.txtSize;
    public static final int gridview = R.id.gridview;
    public static final int btnTitle = R.id.btnTitle;
    public static final int btnFinish = R.id.btnFinish;
    public static final int listview = R.id.listview;
    public static final int photo_relativeLayout = R.id.photo_relativeLayout;
    public static final int photo_bt_exit = R.id.photo_bt_exit;
    public static final int photo_bt_del = R.id.photo_bt_del;
    public static final int viewpager = R.id.viewpager;
}
