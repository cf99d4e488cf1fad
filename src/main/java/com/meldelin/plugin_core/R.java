package com.meldelin.plugin_core;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static final int shape_corner_20 = 0x7f030003;
		public static final int zw_selector_color_btn = 0x7f030007;
		public static final int zw_selector_white_btn = 0x7f030008;
		public static final int zw_sobot_close = 0x7f030009;

		private drawable() {
		}
	}

	public static final class id {
		public static final int applog_tag_ignore = 0x7f040000;
		public static final int applog_tag_view_id = 0x7f040001;
		public static final int applog_tag_view_name = 0x7f040002;
		public static final int cancel = 0x7f04000b;
		public static final int install = 0x7f04000f;
		public static final int text = 0x7f040017;
		public static final int text_tip = 0x7f040018;
		public static final int tv_agree = 0x7f04001a;
		public static final int tv_disagree = 0x7f04001b;
		public static final int tv_download_msg = 0x7f04001c;
		public static final int tv_tips1 = 0x7f04001d;
		public static final int tv_title = 0x7f04001e;
		public static final int tv_user_agreement = 0x7f04001f;
		public static final int tv_user_privacy = 0x7f040020;

		private id() {
		}
	}

	public static final class layout {

		public static final int applog_activity_simulate = 0x7f050000;
		public static final int updata_tips_dialog = 0x7f050003;
		public static final int zw_dialog_layout_forceupdate = 0x7f050004;
		public static final int zw_dialog_layout_privacy_tips1 = 0x7f050005;
		public static final int zw_dialog_layout_privacy_tips2 = 0x7f050006;
		public static final int zw_dialog_layout_request_device_info = 0x7f050007;
		public static final int zw_dialog_layout_request_storage = 0x7f050008;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f080000;

		private string() {
		}
	}

	public static final class style {
		public static final int dialogFullScreen = 0x7f090000;

		private style() {
		}
	}

	public static final class xml {
		public static final int file_paths = 0x7f0a0000;

		private xml() {
		}
	}


}
