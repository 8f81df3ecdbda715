package com.zendevo.kaijiang;

// The anim resources under the names the screens use.
public class AnimIds {
    public static final int push_right_in = R.anim.push_right_in;
    public static final int push_right_out = R.anim.push_right_out;
}
