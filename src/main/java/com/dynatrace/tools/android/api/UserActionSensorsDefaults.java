package com.dynatrace.tools.android.api;

/**
 * Default sensor switches. All of them are on, so a default configuration passes the
 * hasActiveSensors check. Turning every sensor off while user actions stay enabled makes
 * verification throw.
 */
public final class UserActionSensorsDefaults {
    /**
     * Creates user actions from onClick events.
     */
    public static final boolean ON_CLICK_LISTENER = true;

    /**
     * Creates user actions from onItemClick events.
     */
    public static final boolean ON_ITEM_CLICK_LISTENER = true;

    /**
     * Creates user actions from onMenuItemClick events.
     */
    public static final boolean ON_MENU_ITEM_CLICK_LISTENER = true;

    /**
     * Creates user actions from page change events.
     */
    public static final boolean ON_PAGE_CHANGE_LISTENER = true;

    /**
     * Creates user actions from onItemSelect events.
     */
    public static final boolean ON_ITEM_SELECTED_LISTENER = true;

    /**
     * Creates user actions from onOptionsItemSelected events.
     */
    public static final boolean ON_OPTIONS_ITEM_SELECTED = true;

    /**
     * Creates user actions from refresh events.
     */
    public static final boolean ON_REFRESH_LISTENER = true;

    private UserActionSensorsDefaults() {
    }
}
