// Stand-in for FlycoTabLayout's CustomTabEntity (not served): one tab of a CommonTabLayout, a title with
// the icons shown when it is selected and when it is not (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
