package com.example.otpautocopy;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher_background = 2131165324;
        public static int ic_launcher_foreground = 2131165325;
        public static int button_background = 2131165314;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {}
    }

    public static final class id {
        public static int appIcon = 2131230800;
        public static int appTitle = 2131230802;
        public static int appSubtitle = 2131230801;
        public static int statusCard = 2131231146;
        public static int statusText = 2131231147;
        public static int requestPermissionButton = 2131231082;
        public static int howItWorksTitle = 2131230936;
        public static int howItWorksContent = 2131230935;

        private id() {}
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034881;

        private color() {}
    }

    public static final class style {
        public static int Theme_AutoCopy = 2131755554;
        public static int Base_Theme_AutoCopy = 2131755097;

        private style() {}
    }
}
