package com.zendevo.kaijiang;

// The layout resources under the names the screens use.
public class LayoutIds {
    public static final int multiphotopicker_act_image_choose = R.layout.multiphotopicker_act_image_choose;
    public static final int multiphotopicker_item_popupwindow = R.layout.multiphotopicker_item_popupwindow;
    public static final int multiphotopicker_act_zoom = R.layout.multiphotopicker_act_zoom;
    public static final int multiphotopicker_act_publish = R.layout.multiphotopicker_act_publish;
}
