package com.ralratia.jzzz.lhh;

import com.quicksdk.apiadapter.lehaihai.ActivityAdapter;

public final class R {

	public final static class style{
		public static final int AppBaseTheme = ActivityAdapter.getResId("AppBaseTheme", "style");
		public static final int CY_DialogTheme = ActivityAdapter.getResId("CY_DialogTheme", "style");
		public static final int cy_alipay_AppTheme = ActivityAdapter.getResId("cy_alipay_AppTheme", "style");
		public static final int cy_alipay_AlertDialog = ActivityAdapter.getResId("cy_alipay_AlertDialog", "style");
	}

	public final static class string{
		public static final int app_name = ActivityAdapter.getResId("app_name", "string");
		
		public static final int cy_app_name = ActivityAdapter.getResId("cy_app_name", "string");
		public static final int cy_w_username = ActivityAdapter.getResId("cy_w_username", "string");
		public static final int cy_sign = ActivityAdapter.getResId("cy_sign", "string");
		public static final int cy_cs_support = ActivityAdapter.getResId("cy_cs_support", "string");
		public static final int cy_my_msg = ActivityAdapter.getResId("cy_my_msg", "string");
		public static final int cy_game_web = ActivityAdapter.getResId("cy_game_web", "string");
		public static final int cy_my_wallet = ActivityAdapter.getResId("cy_my_wallet", "string");
		public static final int cy_change_user = ActivityAdapter.getResId("cy_change_user", "string");
		public static final int cy_personal_center = ActivityAdapter.getResId("cy_personal_center", "string");
		
		public static final int cy_alipay_install_alipay = ActivityAdapter.getResId("cy_alipay_install_alipay", "string");
		public static final int cy_alipay_install_msp = ActivityAdapter.getResId("cy_alipay_install_msp", "string");
		public static final int cy_alipay_confirm_title = ActivityAdapter.getResId("cy_alipay_confirm_title", "string");
		public static final int cy_alipay_ensure = ActivityAdapter.getResId("cy_alipay_ensure", "string");
		public static final int cy_alipay_cancel = ActivityAdapter.getResId("cy_alipay_cancel", "string");
		public static final int cy_alipay_cancel_install_alipay = ActivityAdapter.getResId("cy_alipay_cancel_install_alipay", "string");
		public static final int cy_alipay_cancel_install_msp = ActivityAdapter.getResId("cy_alipay_cancel_install_msp", "string");
		public static final int cy_alipay_refresh = ActivityAdapter.getResId("cy_alipay_refresh", "string");
		public static final int cy_alipay_download = ActivityAdapter.getResId("cy_alipay_download", "string");
		public static final int cy_alipay_redo = ActivityAdapter.getResId("cy_alipay_redo", "string");
		public static final int cy_alipay_download_fail = ActivityAdapter.getResId("cy_alipay_download_fail", "string");
		public static final int cy_alipay_processing = ActivityAdapter.getResId("cy_alipay_processing", "string");
		public static final int cy_alipay_content_description_icon = ActivityAdapter.getResId("cy_alipay_content_description_icon", "string");
	}

	public final static class layout{
		public static final int cy_wxpay_activity_back = ActivityAdapter.getResId("cy_wxpay_activity_back", "layout");
		public static final int cy_load_page_activity = ActivityAdapter.getResId("cy_load_page_activity", "layout");
		public static final int cy_user_select_item = ActivityAdapter.getResId("cy_user_select_item", "layout");
		public static final int cy_float_menu_left = ActivityAdapter.getResId("cy_float_menu_left", "layout");
		public static final int cy_sdk_loading = ActivityAdapter.getResId("cy_sdk_loading", "layout");
		public static final int cy_select_options = ActivityAdapter.getResId("cy_select_options", "layout");
		
		public static final int cy_alipay = ActivityAdapter.getResId("cy_alipay", "layout");
		public static final int cy_alipay_dialog_alert = ActivityAdapter.getResId("cy_alipay_dialog_alert", "layout");
		public static final int cy_alipay_title = ActivityAdapter.getResId("cy_alipay_title", "layout");
	}

	public final static class id{
		public static final int cy_wv_load_page = ActivityAdapter.getResId("cy_wv_load_page", "id");
		public static final int cy_pb_load_page = ActivityAdapter.getResId("cy_pb_load_page", "id");
		public static final int cy_tv_back = ActivityAdapter.getResId("cy_tv_back", "id");
		public static final int userNameTV = ActivityAdapter.getResId("userNameTV", "id");
		public static final int cy_user_select = ActivityAdapter.getResId("cy_user_select", "id");
		public static final int list = ActivityAdapter.getResId("list", "id");
		public static final int cy_delImage = ActivityAdapter.getResId("cy_delImage", "id");
		public static final int changeUserBtn = ActivityAdapter.getResId("changeUserBtn", "id");
		public static final int csSupportBtn = ActivityAdapter.getResId("csSupportBtn", "id");
		public static final int dailySignBtn = ActivityAdapter.getResId("dailySignBtn", "id");
		public static final int gameWebBtn = ActivityAdapter.getResId("gameWebBtn", "id");
		public static final int myMsgBtn = ActivityAdapter.getResId("myMsgBtn", "id");
		public static final int myWalletBtn = ActivityAdapter.getResId("myWalletBtn", "id");
		public static final int personalCenterBtn = ActivityAdapter.getResId("personalCenterBtn", "id");
		public static final int progressBar1 = ActivityAdapter.getResId("progressBar1", "id");
		
		public static final int cy_alipay_mainView = ActivityAdapter.getResId("cy_alipay_mainView", "id");
		public static final int cy_alipay_AlipayTitle = ActivityAdapter.getResId("cy_alipay_AlipayTitle", "id");
		public static final int cy_alipay_btn_refresh = ActivityAdapter.getResId("cy_alipay_btn_refresh", "id");
		public static final int cy_alipay_webView = ActivityAdapter.getResId("cy_alipay_webView", "id");
		public static final int cy_alipay_dialog_title = ActivityAdapter.getResId("cy_alipay_dialog_title", "id");
		public static final int cy_alipay_dialog_message = ActivityAdapter.getResId("cy_alipay_dialog_message", "id");
		public static final int cy_alipay_dialog_button_group = ActivityAdapter.getResId("cy_alipay_dialog_button_group", "id");
		public static final int cy_alipay_left_button = ActivityAdapter.getResId("cy_alipay_left_button", "id");
		public static final int cy_alipay_right_button = ActivityAdapter.getResId("cy_alipay_right_button", "id");
		public static final int cy_alipay_dialog_content_view = ActivityAdapter.getResId("cy_alipay_dialog_content_view", "id");
		public static final int cy_alipay_dialog_divider = ActivityAdapter.getResId("cy_alipay_dialog_divider", "id");
		public static final int cy_alipay_dialog_split_v = ActivityAdapter.getResId("cy_alipay_dialog_split_v", "id");
	}

	public final static class drawable{
		public static final int cy_icon = ActivityAdapter.getResId("cy_icon", "drawable");
		public static final int cy_pack = ActivityAdapter.getResId("cy_pack", "drawable");
		public static final int cy_news = ActivityAdapter.getResId("cy_news", "drawable");
		public static final int cy_close = ActivityAdapter.getResId("cy_close", "drawable");
		public static final int cy_title = ActivityAdapter.getResId("cy_title", "drawable");
		public static final int cy_exit = ActivityAdapter.getResId("cy_exit", "drawable");
		public static final int cy_edit_style_normal = ActivityAdapter.getResId("cy_edit_style_normal", "drawable");
		public static final int cy_text_clear_btn_bg = ActivityAdapter.getResId("cy_text_clear_btn_bg", "drawable");
		public static final int cy_qq_icon = ActivityAdapter.getResId("cy_qq_icon", "drawable");
		public static final int cy_icon_normal = ActivityAdapter.getResId("cy_icon_normal", "drawable");
		public static final int cy_icon_left = ActivityAdapter.getResId("cy_icon_left", "drawable");
		public static final int cy_icon_help = ActivityAdapter.getResId("cy_icon_help", "drawable");
		public static final int cy_icon_right = ActivityAdapter.getResId("cy_icon_right", "drawable");
		public static final int cy_user_select_bg = ActivityAdapter.getResId("cy_user_select_bg", "drawable");
		public static final int cy_icon_pay_center = ActivityAdapter.getResId("cy_icon_pay_center", "drawable");
		public static final int cy_float_bg_menu_right = ActivityAdapter.getResId("cy_float_bg_menu_right", "drawable");
		public static final int cy_float_ic_arrow = ActivityAdapter.getResId("cy_float_ic_arrow", "drawable");
		public static final int cy_float_bg_menu = ActivityAdapter.getResId("cy_float_bg_menu", "drawable");
		public static final int cy_float_ic_support = ActivityAdapter.getResId("cy_float_ic_support", "drawable");
		public static final int cy_float_ic_wallet = ActivityAdapter.getResId("cy_float_ic_wallet", "drawable");
		public static final int cy_icon_ow = ActivityAdapter.getResId("cy_icon_ow", "drawable");
		public static final int cy_float_ic_my_msg = ActivityAdapter.getResId("cy_float_ic_my_msg", "drawable");
		public static final int cy_float_ic_sign = ActivityAdapter.getResId("cy_float_ic_sign", "drawable");
		public static final int cy_float_ic_game_web = ActivityAdapter.getResId("cy_float_ic_game_web", "drawable");
		public static final int cy_icon_personal_center = ActivityAdapter.getResId("cy_icon_personal_center", "drawable");
		public static final int cy_dialog_close = ActivityAdapter.getResId("cy_dialog_close", "drawable");
		public static final int cy_button_bg5 = ActivityAdapter.getResId("cy_button_bg5", "drawable");
		public static final int cy_sdk_progressbar = ActivityAdapter.getResId("cy_sdk_progressbar", "drawable");
		public static final int cy_sdk_loading_bg = ActivityAdapter.getResId("cy_sdk_loading_bg", "drawable");
		public static final int cy_progress_bg = ActivityAdapter.getResId("cy_progress_bg", "drawable");
		public static final int cy_close_dialog_bg = ActivityAdapter.getResId("cy_close_dialog_bg", "drawable");
		public static final int cy_dialog_title = ActivityAdapter.getResId("cy_dialog_title", "drawable");
		public static final int cy_dialog_line = ActivityAdapter.getResId("cy_dialog_line", "drawable");
		public static final int cy_list_divider_bg = ActivityAdapter.getResId("cy_list_divider_bg", "drawable");
		
		public static final int cy_alipay_btn = ActivityAdapter.getResId("cy_alipay_btn", "drawable");
		public static final int cy_alipay_btn_selected = ActivityAdapter.getResId("cy_alipay_btn_selected", "drawable");
		public static final int cy_alipay_refresh = ActivityAdapter.getResId("cy_alipay_refresh", "drawable");
		public static final int cy_alipay_refresh_push = ActivityAdapter.getResId("cy_alipay_refresh_push", "drawable");
		public static final int cy_alipay_refresh_button = ActivityAdapter.getResId("cy_alipay_refresh_button", "drawable");
		public static final int cy_alipay_title = ActivityAdapter.getResId("cy_alipay_title", "drawable");
		public static final int cy_alipay_title_background = ActivityAdapter.getResId("cy_alipay_title_background", "drawable");
		
		public static final int cy_alipay_popup_bg = ActivityAdapter.getResId("cy_alipay_popup_bg", "drawable");
		public static final int cy_alipay_dialog_bg_click = ActivityAdapter.getResId("cy_alipay_dialog_bg_click", "drawable");
		public static final int cy_alipay_dialog_bg_normal = ActivityAdapter.getResId("cy_alipay_dialog_bg_normal", "drawable");
		public static final int cy_alipay_dialog_button_colorlist = ActivityAdapter.getResId("cy_alipay_dialog_button_colorlist", "drawable");
		public static final int cy_alipay_dialog_button_submit = ActivityAdapter.getResId("cy_alipay_dialog_button_submit", "drawable");
		public static final int cy_alipay_dialog_split_v = ActivityAdapter.getResId("cy_alipay_dialog_split_v", "drawable");
		public static final int cy_alipay_dialog_split_h = ActivityAdapter.getResId("cy_alipay_dialog_split_h", "drawable");
		public static final int cy_alipay_dialog_cut_line = ActivityAdapter.getResId("cy_alipay_dialog_cut_line", "drawable");
	}

	public final static class dimen{
		public static final int activity_horizontal_margin = ActivityAdapter.getResId("activity_horizontal_margin", "dimen");
		public static final int activity_vertical_margin = ActivityAdapter.getResId("activity_vertical_margin", "dimen");
	}

	public final static class color{
		public static final int colorAccent = ActivityAdapter.getResId("colorAccent", "color");
		public static final int colorPrimary = ActivityAdapter.getResId("colorPrimary", "color");
		public static final int colorPrimaryDark = ActivityAdapter.getResId("colorPrimaryDark", "color");
		
		public static final int cy_alipay_dialog_tiltle_blue = ActivityAdapter.getResId("cy_alipay_dialog_tiltle_blue", "color");
		public static final int cy_alipay_secondbtntextColor = ActivityAdapter.getResId("cy_alipay_secondbtntextColor", "color");
		public static final int cy_alipay_TextColorWhite = ActivityAdapter.getResId("cy_alipay_TextColorWhite", "color");
		public static final int cy_alipay_TextColorBlack = ActivityAdapter.getResId("cy_alipay_TextColorBlack", "color");
		public static final int cy_alipay_TextColorGray = ActivityAdapter.getResId("cy_alipay_TextColorGray", "color");
		public static final int cy_alipay_bgColor = ActivityAdapter.getResId("cy_alipay_bgColor", "color");
		public static final int cy_alipay_textColorforCheckBox = ActivityAdapter.getResId("cy_alipay_textColorforCheckBox", "color");
		public static final int cy_alipay_textColorforItemTitle = ActivityAdapter.getResId("cy_alipay_textColorforItemTitle", "color");
		public static final int cy_alipay_downLoadBackNomal = ActivityAdapter.getResId("cy_alipay_downLoadBackNomal", "color");
		public static final int cy_alipay_downLoadBackFocus = ActivityAdapter.getResId("cy_alipay_downLoadBackFocus", "color");
		public static final int cy_alipay_downLoadBackPressed = ActivityAdapter.getResId("cy_alipay_downLoadBackPressed", "color");
		public static final int cy_alipay_downLoadTextNomal = ActivityAdapter.getResId("cy_alipay_downLoadTextNomal", "color");
		public static final int cy_alipay_downLoadTextPressed = ActivityAdapter.getResId("cy_alipay_downLoadTextPressed", "color");
		public static final int cy_alipay_ToastBgColor = ActivityAdapter.getResId("cy_alipay_ToastBgColor", "color");
		public static final int cy_alipay_btnColor = ActivityAdapter.getResId("cy_alipay_btnColor", "color");
	}

	public final static class attr{

	}

}
