/*
 * Reports whether the versioned MYWeb core native library file exists in the app's private
 * plugins_lib directory; both the folder and the file must exist.
 */
package com.alipay.mobile.nebulamyweb;

import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;

public class MRMYWebUtils {
    public static boolean hasMYWebCoreLib() {
        File pluginFolder = H5Utils.getContext().getApplicationContext().getDir("plugins_lib", 0);
        File mywebCoreSoFile = new File(pluginFolder, "libalipaywebview_"+MYWebSdkConstants.MYWEB_VERSION+".so");
        return pluginFolder.exists() && mywebCoreSoFile.exists();
    }
}
