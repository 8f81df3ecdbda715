package com.zendevo.kaijiang;

import android.os.Environment;

public class Constants {

    public static class VARS {
        // the app's folder under external storage
        public static final String PATH = "/zendevo/kaijiang";
        // names this app to the update server
        public static final String UPDATE = "app=ssq";
        public static final int ICON = R.drawable.ssq_icon;
    }

    public static class APPS {
        private static final String ROOT = Environment.getExternalStorageDirectory() + VARS.PATH;
        // the www_<CodeVer> copies of the web app
        public static final String TARGET_FOLDER_PATH = ROOT + "/app/";
        public static final String STARTPAGE = "index.html";
        // the version XML
        public static final String PATH = ROOT + "/version.xml";
        public static final String UPDATE_INFO_PATH = ROOT + "/updateinfo.dat";
        public static final String MYPNG_PATH = ROOT + "/zendevo_mypng.png";
        public static final String MYCSS_PATH = ROOT + "/app.css";
        public static final String BIGJS_PATH = ROOT + "/big.js";
    }
}
