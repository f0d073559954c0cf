/*
 * Detects whether the iSec API is on the classpath and, if so, builds a ModuleConfig by copying
 * each setting from the static ISecConfig values; without the API it yields null.
 */
package com.alipay.mobile.common.transport.utils;

import com.mpaas.isec.api.ISecConfig;
import com.mpaas.isec.api.ModuleConfig;
import com.mpaas.isec.api.ModuleHostNameVerifier;

public class ISecHelper {
	public static boolean checkHasISecDependencies(){
		try {
			// Any Throwable, including a missing class, is logged and treated as absent, so
			// callers never see the lookup fail.
			return Class.forName("com.mpaas.isec.api.ISecUtil") != null;
		} catch (Throwable tr) {
			LogCatUtil.debug("ZSSLSocketFactory", "found isec api failed");
		}
		return false;
	}
	
	public static ModuleConfig createBasicModuleConfig(){
		// Checked first so no ISecConfig access happens when the API is absent.
		if(!checkHasISecDependencies()){
			return null;
		}
		ModuleConfig config = new ModuleConfig();
		config.pfxBiConfig = ISecConfig.getPfxBiConfig();
		config.allowDebugPastVerify = ISecConfig.isAllowDebugPastVerify();
		config.sslProtocol = ISecConfig.getSslProtocol();
		config.isTwoWayVerify = ISecConfig.isIsTwoWayVerify();
		config.trustedCerts = ISecConfig.getTrustedCerts();
		config.hostnameVerifier = (ModuleHostNameVerifier) ISecConfig.getHostnameVerifier();
		config.passwordAlgorithm = ISecConfig.getPasswordAlgorithm();
		config.gmProtocol = ISecConfig.getGmProtocol();
		config.cipherSuites = ISecConfig.getCipherSuites();
		config.allowIsec = ISecConfig.isUseISec();
		config.allowFailedTimes = ISecConfig.getAllowFailedTimes();
		return config;
	}
}
