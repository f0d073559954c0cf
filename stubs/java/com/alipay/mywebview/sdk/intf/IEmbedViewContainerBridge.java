// Stand-in for the MYWebView kernel SDK's IEmbedViewContainerBridge (not served): what the kernel asks of
// the containers of a page's native views: scroll the top container, give either container, and set the
// layer type of the web view's own view.
package com.alipay.mywebview.sdk.intf;

import android.graphics.Paint;
import android.view.View;

public interface IEmbedViewContainerBridge {

    void scrollTo(int x, int y);

    int getScrollX();

    int getScrollY();

    View getView(boolean isTopView);

    void setInternalLayerType(int layerType, Paint paint);
}
