/*
 * Exposes two EmbedViewContainer instances and an inner view through IEmbedViewContainerBridge.
 * Scroll reads and writes go only to the top container, getView picks a container by flag, and
 * layer-type changes are applied to the inner view.
 */
package com.alipay.mywebview.sdk.embedview;

import android.graphics.Paint;
import android.view.View;

import com.alipay.mywebview.sdk.intf.IEmbedViewContainerBridge;

public class EmbedViewContainerBridge implements IEmbedViewContainerBridge {

  private final EmbedViewContainer mInPageRenderContainer;
  private final EmbedViewContainer mTopViewContainer;
  private final View mInternalView;

  public EmbedViewContainerBridge(EmbedViewContainer inPageRenderContainer,
      EmbedViewContainer topViewContainer, View internalView) {
    this.mInPageRenderContainer = inPageRenderContainer;
    this.mTopViewContainer = topViewContainer;
    this.mInternalView = internalView;
  }

  @Override
  public void scrollTo(int x, int y) {
    // The in-page container's scroll is not changed here.
    mTopViewContainer.scrollTo(x, y);
  }

  @Override
  public int getScrollX() {
    return mTopViewContainer.getScrollX();
  }

  @Override
  public int getScrollY() {
    return mTopViewContainer.getScrollY();
  }

  @Override
  public EmbedViewContainer getView(boolean isTopView) {
    // true returns the top container; false returns the in-page render container.
    return isTopView ? mTopViewContainer : mInPageRenderContainer;
  }

  @Override
  public void setInternalLayerType(int layerType, Paint paint) {
    View view = mInternalView;
    // With a null inner view the call is ignored.
    if (view != null) {
      view.setLayerType(layerType, paint);
    }
  }
}
