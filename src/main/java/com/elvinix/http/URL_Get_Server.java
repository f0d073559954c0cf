/*
 * Holds two relative server info paths, one ending in /pre.
 */
package com.elvinix.http;

public interface URL_Get_Server {

    String URL_SERVER_INFO_PRE="server/info/pre";

    String URL_SERVER_INFO="server/info";
}
