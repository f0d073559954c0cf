// Stand-in for the mPaaS Nebula container's NavigationBarUtil (not served): the navigation bar helper of
// an activity, named only as a type by the code here; no container runs here, so none is made.
package com.alipay.mobile.nebulacore.util;

public class NavigationBarUtil {
}
