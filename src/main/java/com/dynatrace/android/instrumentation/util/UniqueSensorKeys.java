/*
 * Defines the string keys that identify sensors, one constant per sensor kind. Each of the 36
 * values differs from all the others, so no two sensors share a key. The private constructor
 * prevents instantiation.
 */
package com.dynatrace.android.instrumentation.util;

public final class UniqueSensorKeys {
    public static final String URL_CONNECTION_SENSOR_KEY = "UrlConnectionSensor";
    public static final String HTTP_CLIENT_SENSOR_KEY = "HttpClientSensor";
    public static final String HTTP_URL_CONNECTION_SENSOR_KEY = "HttpUrlConnectionSensor";
    public static final String URL_SENSOR_KEY = "UrlSensor";
    public static final String HTTP_REQUEST_BASE_SENSOR_KEY = "HttpRequestBaseSensor";
    /**
     * The value carries a prefix that the constant name lacks, so search by the value rather than
     * by the constant name when tracing this key; the next key is named the same way.
     */
    public static final String CALLBACK_SENSOR_KEY = "OkHttpCallbackSensor";
    public static final String CALL_SENSOR_KEY = "OkHttpCallSensor";
    public static final String APPLICATION_SENSOR_KEY = "ApplicationSensor";
    /**
     * This key and the next two omit the _KEY suffix in their constant names, unlike most others.
     */
    public static final String CONFIGURATION_BUILDER_SENSOR = "ConfigurationBuilderSensor";
    public static final String CONFIGURATION_FACTORY_SENSOR = "ConfigurationFactorySensor";
    public static final String CONFIGURATION_PRESET_SENSOR = "ConfigurationPresetSensor";
    public static final String COOKIE_MANAGER_SENSOR_KEY = "CookieManagerSensor";
    public static final String OK_HTTP_CLIENT_SENSOR_KEY = "OkHttpClientSensor";
    public static final String ON_CLICK_LISTENER_SENSOR_KEY = "OnClickListenerSensor";
    /**
     * Support and AndroidX variants of the same listener each get their own key, so the two are
     * identified separately.
     */
    public static final String ON_PAGE_CHANGE_LISTENER_SUPPORT_SENSOR_KEY = "OnPageChangeListenerSupportSensor";
    public static final String ON_REFRESH_LISTENER_SUPPORT_SENSOR_KEY = "OnRefreshListenerSupportSensor";
    public static final String ON_PAGE_CHANGE_LISTENER_ANDROID_X_SENSOR_KEY = "OnPageChangeListenerAndroidXSensor";
    public static final String ON_REFRESH_LISTENER_ANDROID_X_SENSOR_KEY = "OnRefreshListenerAndroidXSensor";
    public static final String ON_ITEM_SELECTED_LISTENER_SENSOR_KEY = "OnItemSelectedListenerSensor";
    public static final String ON_ITEM_CLICK_LISTENER_SENSOR_KEY = "OnItemClickListenerSensor";
    public static final String ON_OPTIONS_ITEM_SELECTED_SENSOR_KEY = "OnOptionsItemSelectedSensor";
    public static final String ON_MENU_ITEM_CLICK_LISTENER_SENSOR_KEY = "OnMenuItemClickListenerSensor";
    public static final String WEB_VIEW_SENSOR_KEY = "WebViewSensor";
    public static final String WINDOW_CALLBACK_SENSOR_KEY = "WindowCallbackSensor";
    /**
     * This constant name also lacks the _KEY suffix.
     */
    public static final String LOCATION_SENSOR = "LocationSensor";
    /**
     * From here on, values start with SR while the constant names spell out SESSION_REPLAY, so a
     * search for the constant name alone will not find the value.
     */
    public static final String SESSION_REPLAY_LIST_VIEW_SCROLL_SENSOR_KEY = "SRListViewScrollSensor";
    public static final String SESSION_REPLAY_NESTED_SV_SCROLL_SENSOR_KEY = "SRNestedScrollViewScrollSensor";
    public static final String SESSION_REPLAY_RECYCLER_VIEW_SCROLL_SENSOR_KEY = "SRRecyclerViewScrollSensor";
    /**
     * The value says OnCheckedChanged, while the compound-button key below says OnCheckedChange,
     * so copy these strings exactly rather than deriving one from the other.
     */
    public static final String SESSION_REPLAY_RADIO_GROUP_SENSOR_KEY = "SROnCheckedChangedRadioGroupSensor";
    public static final String SESSION_REPLAY_COMPOUND_BUTTON_SENSOR_KEY = "SROnCheckedChangeCompoundButtonSensor";
    public static final String SESSION_REPLAY_RELOAD_LIST_VIEW_SENSOR_KEY = "SRListViewTableReloadSensor";
    public static final String SESSION_REPLAY_RELOAD_RECYCLER_VIEW_SENSOR_KEY = "SRRecyclerViewTableReloadSensor";
    public static final String SESSION_REPLAY_WEB_VIEW_SENSOR_KEY = "SRWebViewSensor";
    public static final String SESSION_REPLAY_APPLICATION_SENSOR_KEY = "SRApplicationSensor";
    public static final String SESSION_REPLAY_FRAGMENT_SENSOR_KEY = "SRFragmentSensor";
    public static final String SESSION_REPLAY_WINDOW_CALLBACK_SENSOR_KEY = "SRWindowCallbackSensor";

    /**
     * The private constructor blocks instantiation, since the class only holds constants.
     */
    private UniqueSensorKeys() {
    }
}
