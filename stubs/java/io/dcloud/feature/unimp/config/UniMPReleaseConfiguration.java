// Stand-in for the DCloud uni-app mini-program SDK's UniMPReleaseConfiguration (not served): the .wgt
// package to release.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
