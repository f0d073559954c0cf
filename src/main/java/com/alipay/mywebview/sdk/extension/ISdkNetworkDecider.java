package com.alipay.mywebview.sdk.extension;

import com.alipay.mywebview.sdk.extension.net.ISdkEventHandler;
import com.alipay.mywebview.sdk.extension.net.ISdkRequest;

import java.util.Map;

/**
 * SDK network decider interface. It is used to decide if Mega Network Stack should delegate to the
 * host APP's network stack.
 */
public interface ISdkNetworkDecider {

  /**
   * Given URL, decide if Mega Network Stack should delegate the request to SDK's network stack.
   *
   * @param sUrl request uri string
   * @return true to handle and deliver request to SDK's network stack.
   */
  boolean delegateNetwork(String sUrl);

  /**
   * Given uri(main uri or subresource uri), decide if Mega Network Stack should insert custom
   * headers.
   *
   * @param sUrl request uri string
   * @return Map<String, String> from request stack give custom headers with default headers and
   * send to backend server. null: Normal request. Map with things: custom headers.
   */
  Map<String, String> getCustomHeaders(String sUrl);

  /**
   * Given uri(main uri or subresource uri), process the request and deliver the network data to
   * consumer's handler.
   *
   * @param handler request consumer handler
   * @param sUrl request uri string
   * @param sContentType Content-Type
   * @param sMethod method like POST or GET etc...
   * @param vHeaderKeys headers to add in KV pair.
   * @param vPostFieldKeys post fields to add in KV pair.
   * @param fileParams file parameters in KV pair.
   * @param connectionTimeout connection timeout.
   * @param requestFlags RequestFlags Enum.
   */
  ISdkRequest requestURL(
      ISdkEventHandler handler,
      String sUrl, String sContentType, String sMethod,
      Map<String, String> vHeaderKeys, Map<String, String> vPostFieldKeys,
      Map<String, byte[]> fileParams, long connectionTimeout, int requestFlags);
}
