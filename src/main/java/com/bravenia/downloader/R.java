package com.bravenia.downloader;

/** Application resource ids. */
public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f050057;

        private drawable() {}
    }

    public static final class mipmap {
        public static int my_app_icon = 0x7f0a0000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0c0001;

        private string() {}
    }

    public static final class style {
        public static int Base_AppTheme = 0x7f0d0001;
        public static int AppTheme = 0x7f0d0000;
        public static int Theme_Material3_DayNight_NoActionBar = 0x7f0d002f;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0f0000;
        public static int data_extraction_rules = 0x7f0f0001;

        private xml() {}
    }
}
