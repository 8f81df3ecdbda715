package com.zendevo.kaijiang;

// The drawable resources under the names the screens use.
public class DrawableIds {
    public static final int multiphotopicker_navigationbar_arrow_up = R.drawable.multiphotopicker_navigationbar_arrow_up;
    public static final int multiphotopicker_navigationbar_arrow_down = R.drawable.multiphotopicker_navigationbar_arrow_down;
}
