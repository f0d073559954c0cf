package com.dynatrace.tools.android.api;

/**
 * User action sensor switches. If user action monitoring is enabled while every sensor is off,
 * verification fails.
 */
public interface UserActionSensors {
    /**
     * Monitors the onClick events.
     */
    boolean isClick();

    /**
     * Monitors the onOptionsItemSelected events.
     */
    boolean isOptionSelect();

    /**
     * Monitors the onItemClick events.
     */
    boolean isItemClick();

    /**
     * Monitors the onMenuItemClick events.
     */
    boolean isMenuClick();

    /**
     * Monitors the page change events.
     */
    boolean isPageChange();

    /**
     * Monitors the onItemSelect events.
     */
    boolean isItemSelect();

    /**
     * Monitors the refresh events.
     */
    boolean isRefresh();

    /**
     * Defines whether any of the sensors is active. Without an active sensor no user actions can be triggered.
     */
    default public boolean hasActiveSensors() {
        // Returns true as soon as any one sensor is on, so the order of the checks does not
        // matter. A sensor added to this interface must also be added here, or it never counts as
        // active.
        return (this.isClick()
                || this.isItemClick()
                || this.isItemSelect()
                || this.isMenuClick()
                || this.isPageChange()
                || this.isRefresh()
                || this.isOptionSelect());
    }
}
