// Stand-in for the mPaaS ISec SDK's ModuleConfig (not served): the settings of one ISec SSL module, as
// public fields that ISecHelper fills from ISecConfig.
package com.mpaas.isec.api;

public class ModuleConfig {
    public String pfxBiConfig;
    public boolean allowDebugPastVerify;
    public String sslProtocol;
    public boolean isTwoWayVerify;
    public String trustedCerts;
    public ModuleHostNameVerifier hostnameVerifier;
    public String passwordAlgorithm;
    public String gmProtocol;
    public String cipherSuites;
    public boolean allowIsec;
    public int allowFailedTimes;
}
