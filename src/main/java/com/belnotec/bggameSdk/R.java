package com.belnotec.bggameSdk;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int shape_corner_20 = 2130903043;
        public static final int webview_bg = 2130903045;
        public static final int zw_selector_color_btn = 2130903047;
        public static final int zw_selector_white_btn = 2130903048;
        public static final int zw_sobot_close = 2130903049;

        private drawable() {}
    }


    public static final class id {
        public static final int applog_tag_ignore = 2130968576;
        public static final int applog_tag_view_id = 2130968577;
        public static final int applog_tag_view_name = 2130968578;
        public static final int cancel = 2130968587;
        public static final int install = 2130968591;
        public static final int text = 2130968599;
        public static final int text_tip = 2130968600;
        public static final int tv_agree = 2130968602;
        public static final int tv_disagree = 2130968603;
        public static final int tv_download_msg = 2130968604;
        public static final int tv_tips1 = 2130968605;
        public static final int tv_title = 2130968606;
        public static final int tv_user_agreement = 2130968607;
        public static final int tv_user_privacy = 2130968608;

        private id() {}
    }


    public static final class layout {
        public static final int applog_activity_simulate = 2131034112;
        public static final int updata_tips_dialog = 2131034115;
        public static final int zw_dialog_layout_forceupdate = 2131034116;
        public static final int zw_dialog_layout_privacy_tips1 = 2131034117;
        public static final int zw_dialog_layout_privacy_tips2 = 2131034118;
        public static final int zw_dialog_layout_request_device_info = 2131034119;
        public static final int zw_dialog_layout_request_storage = 2131034120;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131230720;

        private string() {}
    }


    public static final class style {
        public static final int dialogFullScreen = 2131296256;

        private style() {}
    }


    public static final class xml {
        public static final int file_paths = 2131361792;

        private xml() {}
    }

}
