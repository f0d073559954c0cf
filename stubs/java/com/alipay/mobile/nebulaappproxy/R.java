// Stand-in for com.alipay.mobile.nebulaappproxy.R, the resource table that aapt generates for the mPaaS
// Nebula app-proxy AAR (not served). Its only user, test.tinyapp...TinyAppResourceIds, copies these fields;
// no resource of that AAR is in this build, so each field is 0 (no resource).
package com.alipay.mobile.nebulaappproxy;

public final class R {
    public static final class style {
        public static int AppThemeNew;
        public static int TinyPopMenuAnim;
        public static int Tiny_Pop_Menu_Style;
        public static int TransparentNoAnimationTheme;
        public static int h5noTitleTransBgDialogStyle;
    }

    public static final class string {
        public static int allow_use_my_info;
        public static int bar_back_to_home;
        public static int cancel;
        public static int cannot_use_any_your_info;
        public static int download_uccore_cancel_tip;
        public static int download_uccore_tip;
        public static int h5_app_update_data;
        public static int h5_choose_album;
        public static int h5_default_cancel;
        public static int h5_default_confirm;
        public static int h5_error_app_msg;
        public static int h5_error_message;
        public static int h5_no_right_invoke;
        public static int h5_photo;
        public static int h5_update_again;
        public static int h5_update_fail;
        public static int h5_update_loading;
        public static int h5_video;
        public static int loading_text;
        public static int menu_item_about;
        public static int menu_item_add_to_desktop;
        public static int menu_item_back_to_home;
        public static int menu_item_complaint;
        public static int menu_item_debug;
        public static int menu_item_default;
        public static int menu_item_favorite_icon_font_unicode;
        public static int menu_item_feedback;
        public static int menu_item_message;
        public static int menu_item_official_feedback;
        public static int menu_item_performance;
        public static int menu_item_share;
        public static int menu_item_unfavorite_icon_font_unicode;
        public static int menu_mini_about_icon;
        public static int menu_mini_bluetooth;
        public static int menu_mini_location;
        public static int menu_mini_record;
        public static int menu_my_favorite_tiny_app;
        public static int menu_tiny_recording;
        public static int menu_tiny_use_bluetooth;
        public static int menu_tiny_use_location;
        public static int more_recent_app_back_to_tiny_home;
        public static int no_use_any_your_info;
        public static int ok;
        public static int open_setting_tip;
        public static int recent_use_tiny_app;
        public static int rpc_exception;
        public static int setting_address;
        public static int setting_ali_run;
        public static int setting_camera;
        public static int setting_invoicetitle;
        public static int setting_record;
        public static int setting_taobao_auth;
        public static int setting_title;
        public static int setting_user_info;
        public static int setting_user_location;
        public static int setting_write_photos_album;
        public static int tiny_back_to_home;
        public static int tiny_close;
        public static int tiny_favorite;
        public static int tiny_menu_arrow_icon_font;
        public static int tiny_more;
        public static int tiny_remote_debug_connected;
        public static int tiny_remote_debug_disconnected;
        public static int tiny_unfavorite;
        public static int title_bar_close_icon_font_unicode;
        public static int title_bar_favorite_icon_font_unicode;
        public static int title_bar_more_icon_font_unicode;
        public static int title_bar_unfavorite_icon_font_unicode;
        public static int unknown_app_name;
    }

    public static final class raw {
        public static int add_to_launcher_cb;
    }

    public static final class layout {
        public static int h5_auth_dialog;
        public static int mp_nebula_appproxy_layout_mini_program_open_setting_activity;
        public static int tiny_app_activity_loading_view;
        public static int tiny_menu_actionsheet;
        public static int tiny_menu_item;
        public static int tiny_menu_layout_xml;
    }

    public static final class id {
        public static int about_icon;
        public static int alayout_setting_top_panel;
        public static int close_menu;
        public static int favorite_and_recent_tiny_app_list;
        public static int favorite_and_recent_tiny_app_title;
        public static int h5_audialog_banner_bg;
        public static int h5_audialog_banner_close;
        public static int h5_audialog_banner_container;
        public static int h5_audialog_banner_title;
        public static int h5_audialog_banner_title_container;
        public static int h5_audialog_container;
        public static int h5_audialog_content_auth_content;
        public static int h5_audialog_content_auth_isv_tip;
        public static int h5_audialog_content_auth_protocol;
        public static int h5_audialog_content_auth_realcontent;
        public static int h5_audialog_content_auth_title;
        public static int h5_audialog_content_container;
        public static int h5_audialog_footer_confirm;
        public static int h5_audialog_footer_container;
        public static int h5_audialog_footer_reject;
        public static int h5_ll_lv_nav_title;
        public static int h5_ll_lv_title_loading;
        public static int h5_lv_nav_back_loading;
        public static int h5_nav_loading_loading;
        public static int horizontal_divider1;
        public static int horizontal_divider2;
        public static int layout_error_view_panel;
        public static int layout_main_view_panel;
        public static int menu_action_content;
        public static int menu_action_text;
        public static int menu_area;
        public static int menu_content;
        public static int menu_item_badge;
        public static int menu_item_corner_marking;
        public static int menu_item_font_icon;
        public static int menu_item_img_icon;
        public static int menu_item_text;
        public static int menu_title;
        public static int recent_app_area;
        public static int recent_use_tiny_app_title;
        public static int right_btn_container;
        public static int scrview_content_panel;
        public static int setting_address;
        public static int setting_ali_run;
        public static int setting_camera;
        public static int setting_invoicetitle;
        public static int setting_record;
        public static int setting_taobao_auth;
        public static int setting_user_location;
        public static int setting_write_photos_album;
        public static int text_allow_use_my;
        public static int text_error;
        public static int tiny_app_desc;
        public static int tiny_menu_arrow;
        public static int tiny_menu_title_area;
        public static int title_bar;
        public static int user_info_auth;
    }

    public static final class drawable {
        public static int failed;
        public static int h5_au_dialog_bg_blue;
        public static int h5_au_dialog_bg_white;
        public static int h5_au_dialog_close;
        public static int h5_auth_logo;
        public static int h5_title_bar_progress_bg;
        public static int mp_nebula_appproxy_h5_title_bar_progress;
        public static int recent_use_tiny_app_icon_bg;
        public static int tiny_close_btn_bg;
        public static int tiny_close_btn_bg_white;
        public static int tiny_menu_item_bg;
        public static int tiny_recent_app_more_bg;
        public static int tiny_title_btn_bg;
        public static int tiny_title_btn_bg_r_left;
        public static int tiny_title_btn_bg_r_right;
    }

    public static final class dimen {
        public static int bottom_tip_offset;
        public static int h5_audialog_content_auth_content_maxheight;
        public static int h5_auth_scrollview_content_height;
    }

    public static final class color {
        public static int default_menu_bg;
        public static int recent_use_app_area_bg;
        public static int tiny_menu_action_background_color;
        public static int tiny_menu_action_text_color;
        public static int tiny_menu_item_bg;
        public static int tiny_menu_item_text_color;
        public static int transparent;
    }

    public static final class anim {
        public static int tiny_menu_in;
        public static int tiny_menu_out;
    }
}
