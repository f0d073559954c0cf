/*
 * One-method contract: an implementer answers whether something is installed.
 */
package com.mpaas.myweb.api;

public interface SDKInstalledState {
    boolean isInstalled();
}
