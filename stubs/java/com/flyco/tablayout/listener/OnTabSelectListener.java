// Stand-in for FlycoTabLayout's OnTabSelectListener (not served): told which tab was tapped, and whether
// it was already the selected one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
