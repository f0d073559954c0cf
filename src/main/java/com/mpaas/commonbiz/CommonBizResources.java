/*
 * Re-exposes Android resource identifiers from the imported R class under a holder of its own,
 * grouped into nested classes named like R's: string, layout, id, dimen, drawable and color. Each
 * field copies the same-named entry of the matching R nested class, so callers can write
 * CommonBizResources.layout.item_city instead of reaching into R. Nothing is computed; the only
 * behaviour is Java class initialization, which fills a nested class's fields the first time that
 * nested class is used. The outer class holds no fields, so touching it loads none of the nested
 * groups.
 */
package com.mpaas.commonbiz;

import com.alipay.mpaasadapter.ui.R;

/**
 * Final, so it cannot be subclassed. Its implicit public constructor is the only one and builds an
 * object with no state, so callers only need the static nested classes.
 */
public final class CommonBizResources {

    /**
     * String resource ids, 24 fields. The first read of any one, say string.amap, initializes this
     * nested class alone and runs all 24 assignments top to bottom, each reading the matching
     * R.string field. The layout, id and other groups stay untouched until their own first use.
     */
    public static final class string {
        /**
         * None of these fields is final, so none is a compile-time constant. They cannot appear as
         * case labels in a switch, and a write to one from anywhere changes the id every later
         * reader sees.
         */
        public static int amap = R.string.amap;
        public static int baidu_map = R.string.baidu_map;
        public static int baidu_map_not_installed = R.string.baidu_map_not_installed;
        public static int city_select = R.string.city_select;
        public static int current = R.string.current;
        public static int current_city = R.string.current_city;
        public static int get_location_auth_failed = R.string.get_location_auth_failed;
        public static int get_location_failed = R.string.get_location_failed;
        public static int get_location_net_failed = R.string.get_location_net_failed;
        public static int hot = R.string.hot;
        public static int hot_city = R.string.hot_city;
        public static int locate_failed = R.string.locate_failed;
        public static int locate_failed_auth = R.string.locate_failed_auth;
        public static int locate_failed_gps = R.string.locate_failed_gps;
        public static int locate_in_progress = R.string.locate_in_progress;
        public static int locate_net_error = R.string.locate_net_error;
        public static int locate_timeout = R.string.locate_timeout;
        public static int location_failure = R.string.location_failure;
        public static int location_perm_required = R.string.location_perm_required;
        /**
         * Field names match R's spelling exactly. Each initializer names its R entry directly, so
         * renaming that entry in R stops this line compiling until it is renamed here too.
         */
        public static int notagreeuseloc = R.string.notagreeuseloc;
        public static int webar_permission_camera_allow = R.string.webar_permission_camera_allow;
        public static int webar_permission_camera_content = R.string.webar_permission_camera_content;
        public static int webar_permission_camera_deny = R.string.webar_permission_camera_deny;
        public static int webar_permission_camera_title = R.string.webar_permission_camera_title;
    }

    /**
     * Layout ids, 10 fields, each the value of the same-named R.layout entry, usable wherever an
     * API takes a layout resource id.
     */
    public static final class layout {
        public static int activity_chooselocation = R.layout.activity_chooselocation;
        public static int activity_city_select = R.layout.activity_city_select;
        public static int activity_h5map = R.layout.activity_h5map;
        public static int item_city = R.layout.item_city;
        public static int item_footer = R.layout.item_footer;
        public static int item_hot_city = R.layout.item_hot_city;
        public static int item_hotcities = R.layout.item_hotcities;
        public static int item_poi = R.layout.item_poi;
        public static int item_section = R.layout.item_section;
        public static int view_info_window = R.layout.view_info_window;
    }

    /**
     * View ids, 12 fields copied from R.id, for finding views inside the layouts that declare
     * them.
     */
    public static final class id {
        public static int badge = R.id.badge;
        public static int blade = R.id.blade;
        public static int city = R.id.city;
        public static int container = R.id.container;
        public static int gridLayout = R.id.gridLayout;
        public static int list = R.id.list;
        public static int map_container = R.id.map_container;
        public static int pois = R.id.pois;
        public static int snippet = R.id.snippet;
        public static int text = R.id.text;
        public static int title = R.id.title;
        public static int title_bar = R.id.title_bar;
    }

    /**
     * Dimension ids, 37 fields from R.dimen. They hold resource ids, not sizes, so a pixel value
     * still has to be resolved through Resources at run time.
     */
    public static final class dimen {
        public static int BL_LARGE = R.dimen.BL_LARGE;
        public static int BL_SMALL = R.dimen.BL_SMALL;
        public static int default_left_margin = R.dimen.default_left_margin;
        public static int default_left_margin15px = R.dimen.default_left_margin15px;
        public static int default_left_margin20px = R.dimen.default_left_margin20px;
        public static int default_left_margin30px = R.dimen.default_left_margin30px;
        public static int default_right_margin = R.dimen.default_right_margin;
        public static int default_right_margin15px = R.dimen.default_right_margin15px;
        public static int default_row_margin = R.dimen.default_row_margin;
        public static int default_sub_row_margin = R.dimen.default_sub_row_margin;
        public static int default_top_margin = R.dimen.default_top_margin;
        public static int expression_min_width = R.dimen.expression_min_width;
        public static int h5_loading_back_button_width = R.dimen.h5_loading_back_button_width;
        public static int h5_loading_bottom_tip_height = R.dimen.h5_loading_bottom_tip_height;
        public static int h5_loading_bottom_tip_margin_bottom = R.dimen.h5_loading_bottom_tip_margin_bottom;
        public static int h5_loading_bottom_tip_width = R.dimen.h5_loading_bottom_tip_width;
        public static int h5_loading_divider_height = R.dimen.h5_loading_divider_height;
        public static int h5_loading_divider_width = R.dimen.h5_loading_divider_width;
        public static int h5_loading_dot_margin = R.dimen.h5_loading_dot_margin;
        public static int h5_loading_dot_margin_center = R.dimen.h5_loading_dot_margin_center;
        public static int h5_loading_dot_margin_top = R.dimen.h5_loading_dot_margin_top;
        public static int h5_loading_dot_margin_top_new = R.dimen.h5_loading_dot_margin_top_new;
        public static int h5_loading_dot_size = R.dimen.h5_loading_dot_size;
        public static int h5_loading_icon_margin_top = R.dimen.h5_loading_icon_margin_top;
        public static int h5_loading_icon_size = R.dimen.h5_loading_icon_size;
        public static int h5_loading_title_height = R.dimen.h5_loading_title_height;
        public static int h5_loading_title_margin_left = R.dimen.h5_loading_title_margin_left;
        public static int h5_loading_title_margin_top = R.dimen.h5_loading_title_margin_top;
        public static int h5_loading_title_margin_top_new = R.dimen.h5_loading_title_margin_top_new;
        public static int h5_loading_title_width = R.dimen.h5_loading_title_width;
        public static int h5_loading_titlebar_height = R.dimen.h5_loading_titlebar_height;
        public static int home_title_search_btn_height = R.dimen.home_title_search_btn_height;
        public static int icon_height = R.dimen.icon_height;
        public static int icon_width = R.dimen.icon_width;
        public static int lifepay_letters_item_fontsize = R.dimen.lifepay_letters_item_fontsize;
        public static int lifepay_letters_item_little_fontsize = R.dimen.lifepay_letters_item_little_fontsize;
        public static int titlemenu_margin_right = R.dimen.titlemenu_margin_right;
    }

    /**
     * Drawable ids, 11 fields copied from R.drawable. Like every field here, each is an int id,
     * and turning it into an actual drawable is left to the caller.
     */
    public static final class drawable {
        public static int custom_info_bubble = R.drawable.custom_info_bubble;
        public static int default_commonbiz_loading_icon = R.drawable.default_commonbiz_loading_icon;
        public static int icon_goto = R.drawable.icon_goto;
        public static int item_bg = R.drawable.item_bg;
        public static int item_highlight_bg = R.drawable.item_highlight_bg;
        public static int item_hot_city_bg = R.drawable.item_hot_city_bg;
        public static int item_hot_city_bg_highlight = R.drawable.item_hot_city_bg_highlight;
        public static int item_hot_city_bg_normal = R.drawable.item_hot_city_bg_normal;
        public static int item_normal_bg = R.drawable.item_normal_bg;
        public static int location = R.drawable.location;
        public static int marker = R.drawable.marker;
    }

    /**
     * Color ids, 23 fields from R.color. Each is a resource id, so passing one where a packed ARGB
     * color int is expected would draw the id's bits as a color instead of the resource's color.
     */
    public static final class color {
        public static int TextColorBlack = R.color.TextColorBlack;
        public static int citylist_item_click_color = R.color.citylist_item_click_color;
        public static int citylist_item_default_color = R.color.citylist_item_default_color;
        public static int colorEnableFalse = R.color.colorEnableFalse;
        public static int emotion_btn_gray = R.color.emotion_btn_gray;
        public static int emotion_btn_white = R.color.emotion_btn_white;
        public static int h5_web_loading_bottom_tip_text = R.color.h5_web_loading_bottom_tip_text;
        public static int h5_web_loading_default_bg = R.color.h5_web_loading_default_bg;
        public static int h5_web_loading_dot_dark = R.color.h5_web_loading_dot_dark;
        public static int h5_web_loading_dot_dark_new = R.color.h5_web_loading_dot_dark_new;
        public static int h5_web_loading_dot_light = R.color.h5_web_loading_dot_light;
        public static int h5_web_loading_dot_light_new = R.color.h5_web_loading_dot_light_new;
        public static int h5_web_loading_text = R.color.h5_web_loading_text;
        public static int launcher_title_bar_bg = R.color.launcher_title_bar_bg;
        public static int list_line_color = R.color.list_line_color;
        public static int permission_dialog_color = R.color.permission_dialog_color;
        public static int poi_snippet = R.color.poi_snippet;
        public static int poi_title = R.color.poi_title;
        public static int search_text_color_dark = R.color.search_text_color_dark;
        public static int text_light_gray = R.color.text_light_gray;
        public static int tf_default_click_color = R.color.tf_default_click_color;
        public static int tf_default_item_color = R.color.tf_default_item_color;
        /**
         * Last assignment of the color group. To reach another color resource through this holder,
         * append a line to this nested class that reads the same-named R.color entry.
         */
        public static int white = R.color.white;
    }

}
