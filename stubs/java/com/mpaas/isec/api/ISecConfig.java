// Stand-in for the mPaaS ISec SDK's ISecConfig (not served): the app-wide ISec settings. No ISec is set
// up here, so each getter answers "not set" (null, false or 0). ISecHelper reads them only when the ISec
// API (ISecUtil) is on the class path, which it is not.
package com.mpaas.isec.api;

import javax.net.ssl.HostnameVerifier;

public class ISecConfig {

    public static String getPfxBiConfig() {
        return null;
    }

    public static boolean isAllowDebugPastVerify() {
        return false;
    }

    public static String getSslProtocol() {
        return null;
    }

    public static boolean isIsTwoWayVerify() {
        return false;
    }

    public static String getTrustedCerts() {
        return null;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return null;
    }

    public static String getPasswordAlgorithm() {
        return null;
    }

    public static String getGmProtocol() {
        return null;
    }

    public static String getCipherSuites() {
        return null;
    }

    public static boolean isUseISec() {
        return false;
    }

    public static int getAllowFailedTimes() {
        return 0;
    }
}
