// Stand-in for the mPaaS ISec SDK's ModuleHostNameVerifier (not served): the host-name check of an ISec
// SSL module; it accepts the host names that the platform's default verifier accepts.
package com.mpaas.isec.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ModuleHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
