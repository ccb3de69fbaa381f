package com.baidu.soleagencysdk;

public final class R {
    public static final class layout {
        public static final int custom_dialog_layout = 2131427484;

        public static final int download_dialog_layout = 2131427525;
    }

    public static final class drawable {
        public static final int colorful_progressbar_layer_common = 2131230844;

        public static final int download_dialog_background = 2131230858;
    }

    public static final class id {
        public static final int background = 2131296366;

        public static final int content_text = 2131296506;

        public static final int dialog_content_panel = 2131296567;

        public static final int dialog_navigate_panel = 2131296577;

        public static final int dialog_title_panel = 2131296582;

        public static final int download_info = 2131296589;

        public static final int download_progress = 2131296590;

        public static final int negative_button = 2131296898;

        public static final int negative_text = 2131296899;

        public static final int network_tips = 2131296900;

        public static final int percent_text = 2131296935;

        public static final int positive_button = 2131296964;

        public static final int positive_text = 2131296965;

        public static final int progress = 2131296969;

        public static final int progress_comparison = 2131296971;

        public static final int progress_second = 2131296973;

        public static final int size_text = 2131297194;

        public static final int speed_text = 2131297207;

        public static final int title_text = 2131297335;
    }

    public static final class xml {

        public static final int file_paths = 2131820544;

    }

    public static final class style {

        public static final int custom_Dialog_Noframe = 2131689864;

    }

    public static final class string {

        public static final int app_name = 2131623970;

        public static final int custom_dialog_install_app = 2131623987;

        public static final int custom_dialog_quit_app = 2131623988;

        public static final int custom_dialog_welcome_title = 2131623989;

    }
}
