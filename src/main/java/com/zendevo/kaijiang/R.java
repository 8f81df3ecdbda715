package com.zendevo.kaijiang;

public final class R {

    public static final class anim {
        public static final int interpolator_cycle = 2130968576;
        public static final int push_left_in = 2130968577;
        public static final int push_left_out = 2130968578;
        public static final int push_right_in = 2130968579;
        public static final int push_right_out = 2130968580;
        public static final int shake = 2130968581;
        public static final int shake_x = 2130968582;
        public static final int shake_y = 2130968583;
    }

    public static final class color {
        public static final int black = 2131099649;
        public static final int crop_img_background = 2131099651;
        public static final int gesture_background = 2131099648;
        public static final int guide_color = 2131099652;
        public static final int white = 2131099650;
    }

    public static final class drawable {
        public static final int d3_icon = 2130837504;
        public static final int d3_screen = 2130837505;
        public static final int dlt_icon = 2130837506;
        public static final int dlt_screen = 2130837507;
        public static final int gl_btn_gray = 2130837508;
        public static final int gl_btn_gray_click = 2130837509;
        public static final int gl_btn_gray_normal = 2130837510;
        public static final int gl_btn_green = 2130837511;
        public static final int gl_btn_green_click = 2130837512;
        public static final int gl_btn_green_normal = 2130837513;
        public static final int gl_indicator_autocrop = 2130837514;
        public static final int gl_indicator_autocrop2 = 2130837515;
        public static final int my_progressbar = 2130837516;
        public static final int p3_icon = 2130837517;
        public static final int p3_screen = 2130837518;
        public static final int p5_icon = 2130837519;
        public static final int p5_screen = 2130837520;
        public static final int p7_icon = 2130837521;
        public static final int p7_screen = 2130837522;
        public static final int ssq_icon = 2130837523;
        public static final int ssq_screen = 2130837524;
        public static final int webview_back = 2130837525;
    }

    public static final class id {
        public static final int back = 2131296260;
        public static final int btnCancel = 2131296258;
        public static final int btnSave = 2131296257;
        public static final int gl_modify_avatar_image = 2131296256;
        public static final int img_back = 2131296266;
        public static final int img_splash = 2131296272;
        public static final int nonVideoLayout = 2131296262;
        public static final int notificationImage = 2131296268;
        public static final int notificationPercent = 2131296270;
        public static final int notificationProgress = 2131296271;
        public static final int notificationTitle = 2131296269;
        public static final int progress = 2131296267;
        public static final int title = 2131296261;
        public static final int titleLayout = 2131296259;
        public static final int videoLayout = 2131296264;
        public static final int videoLoading = 2131296265;
        public static final int webView = 2131296263;
    }

    public static final class layout {
        public static final int activity_crop_image = 2130903040;
        public static final int activity_webview = 2130903041;
        public static final int common_progress_dialog = 2130903042;
        public static final int notification_item = 2130903043;
        public static final int splash_main = 2130903044;
    }

    public static final class string {
        public static final int d3_app_name = 2131165187;
        public static final int dlt_app_name = 2131165185;
        public static final int p3_app_name = 2131165186;
        public static final int p5_app_name = 2131165188;
        public static final int p7_app_name = 2131165189;
        public static final int ssq_app_name = 2131165184;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int Theme_Start = 2131230723;
        public static final int Theme_StartGuide = 2131230725;
        public static final int Theme_StartWebView = 2131230724;
        public static final int Theme_Transparent = 2131230722;
        public static final int Theme_myDialog = 2131230726;
        public static final int my_pb_style = 2131230727;
    }

    public static final class xml {
        public static final int config = 2131034112;
    }
}
