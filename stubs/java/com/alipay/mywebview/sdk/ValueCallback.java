// Stand-in for the MYWebView kernel SDK's ValueCallback (not served): the callback through which cookie
// calls hand back a result. The code here names it only as a type.
package com.alipay.mywebview.sdk;

public interface ValueCallback<T> {
}
