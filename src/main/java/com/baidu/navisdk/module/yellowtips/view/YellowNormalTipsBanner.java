/*
 * Shows a yellow tips banner made of an icon, a description line and a close button, filled from
 * the TipsInfo of the route info. onCreate inflates the layout, caches tipsInfo, binds views and
 * click handlers (code 1 for close, 2 for content), and then sets the text, icon, close icon and
 * background. The icon comes from a bundled resource, from TipsImageController, or, for icon type
 * 7 with a cloud URL, from ImageLoader2. getBannerHeight works out the width left for the
 * description and returns 43 dp when the text fits, otherwise 59 dp. The exit animation's vertical
 * pivot depends on how many lines the description takes, and onDetach removes the click handlers.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.yellowtips.TipsTextHelper;
import com.baidu.navisdk.module.yellowtips.controller.TipsImageController;
import com.baidu.navisdk.module.yellowtips.model.TipsInfo;
import com.baidu.navisdk.module.yellowtips.model.TipsParam;
import com.baidu.navisdk.module.yellowtips.model.config.TipsClickable;
import com.baidu.navisdk.module.yellowtips.model.config.TipsIconVisibility;
import com.baidu.navisdk.module.yellowtips.model.config.TipsSupportState;
import com.baidu.navisdk.module.yellowtips.model.config.TipsVisibility;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.util.ColorUtil;
import com.baidu.navisdk.ui.util.TipsTextUtil;
import com.baidu.navisdk.util.common.CommonLogger;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader2;

public class YellowNormalTipsBanner extends YellowTipsBaseView {

    private static final String TAG = "e";

    private TextView describeTv = null;
    private ImageView iconIv = null;
    private ImageView closeIv = null;

    private TipsInfo tipsInfo;

    private boolean isCompact;

    YellowNormalTipsBanner(Context c, TipsParam param) {
        super(c, param);
        isCompact = param.isCompact();
    }

    private void setCloseIcon(int bgId) {
        if (closeIv == null) {
            return;
        }
        final int closeDrawableId = getIconResource(bgId);
        closeIv.setImageResource(closeDrawableId);

    }

    /**
     * Shared by updateDescribe and getBannerHeight, so the text that is measured is the text that
     * is shown. Any support state other than NotSupport selects the TTS variant.
     */
    private String buildDescribe() {
        boolean isTTS = TipsConfig.supportState != TipsSupportState.NotSupport;
        return TipsTextHelper.buildText(tipsInfo, isTTS, isCompact);
    }

    private void initData() {
        tipsInfo = routeInfo.getTipsInfo();
    }

    private void initViews() {
        // Binds no views when the route carries no tips. The views then stay null and
        // refreshContent stops at its own check.
        if (null == routeInfo || null == routeInfo.getTipsInfo()) {
            return;
        }

        iconIv = (ImageView) findView(R.id.yellow_tips_iv);
        describeTv = (TextView) findView(R.id.yellow_tips_tv);
        closeIv = (ImageView) findView(R.id.yellow_tips_close_iv);

        boolean shouldShowClose = routeInfo.shouldShowClose();
        boolean showClose;
        // Visible or Gone in TipsConfig overrides the route, and any other value defers to
        // routeInfo.shouldShowClose().
        TipsVisibility close = TipsConfig.closeVisibility;
        if (close == TipsVisibility.Visible) {
            showClose = true;
        } else if (close == TipsVisibility.Gone) {
            showClose = false;
        } else {
            showClose = shouldShowClose;
        }

        if (showClose) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        int type = routeInfo == null ? -1 : routeInfo.getType();
                        LogUtil.e(TAG, "closeView --> onClick, type = " + type);
                    }
                    listener.onTipsClick(YellowNormalTipsBanner.this, 1, routeInfo);
                }
            });
        } else {
            closeIv.setVisibility(View.GONE);
        }

        boolean clickable = routeInfo.isClickable();
        TipsClickable tipsClickable = TipsConfig.clickable;
        // A global UnClickable setting or a non-clickable route gives the description a listener
        // that only logs. Taps are consumed there and never reach the tips listener.
        if (tipsClickable == TipsClickable.UnClickable || !clickable) {
            describeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "tipsContentTv --> onClick: null!!!");
                    }
                }
            });
        } else {
            describeTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LogUtil.LOGGABLE) {
                        int type = routeInfo == null ? -1 : routeInfo.getType();
                        LogUtil.e(TAG, "tipsContentTv --> onClick, type = " + type);
                    }
                    // Code 2 marks a tap on the content, as opposed to 1 for the close button.
                    listener.onTipsClick(YellowNormalTipsBanner.this, 2, routeInfo);
                }
            });
        }
    }


    private void updateDescribe() {
        if (describeTv == null) {
            return;
        }

        String describe = buildDescribe();
        // Bold and Normal swap the default typeface. Null and Middle_Bold keep the typeface and
        // turn on fake bold. Any other value leaves the style unchanged.
        switch (TipsConfig.fontStyle) {
            case Bold:
                describeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case Normal:
                describeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case Null:
            case Middle_Bold:
                describeTv.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
        TipsTextUtil.setSpannedText(describeTv, Html.fromHtml(describe));

        // The text colour is resolved from the same bgId that picks the background and close icon.
        describeTv.setTextColor(ColorUtil.resolveColor(getColorForBg(tipsInfo.getBgId())));
    }

    private void updateIcon() {
        if (iconIv == null) {
            return;
        }

        TipsIconVisibility iconVisibility = TipsConfig.iconVisibility;
        // A global Gone hides the icon whatever the tips data says.
        if (iconVisibility == TipsIconVisibility.Gone) {
            iconIv.setVisibility(View.GONE);
            return;
        }

        final int iconType = tipsInfo.getIconType();
        String iconUrl = null;
        // Icon type 7 loads its image from the cloud-configured URL
        if (iconType == 7) {
            // The URL stays null when the cloud config is absent or its iconUrl is empty, which
            // sends type 7 down the controller path below.
            if (CloudConfigManager.getInstance().config != null && !TextUtils.isEmpty(CloudConfigManager.getInstance().config.iconUrl)) {
                iconUrl = CloudConfigManager.getInstance().config.iconUrl;
            }
        }
        // A bundled resource takes precedence over any URL. Without one, an icon id of -1 hides
        // the view.
        if (tipsInfo.hasIconResource()) {
            iconIv.setImageResource(tipsInfo.getIconResId());
        } else {
            final int iconId = tipsInfo.getIconResId();
            if (iconId == -1) {
                iconIv.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(iconUrl)) {
                    // With no URL, TipsImageController loads the image for this icon id.
                    TipsImageController.getInstance().loadIcon(iconIv, iconId);
                } else {
                    int iconDrawableId = TipsImageController.getInstance().getDrawableId(iconId);
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "setTipsImageIv iconDrawableId: " + iconDrawableId + ", iconId:" + iconId);
                    }
                    // The local drawable for the id serves as both placeholder and error image. A
                    // drawable id of 0 or below passes null options, so neither is set.
                    ImageLoadOptions options = iconDrawableId <= 0 ? null : new ImageLoadOptions.ImageLoadOptionsBuilder()
                            .loading(iconDrawableId)
                            .error(iconDrawableId)
                            .build();
                    ImageLoader2.getInstance().load(iconUrl, iconIv, options);
                }
            }
        }
    }

    private void refreshContent() {
        // Stops when initViews returned early and left the views null. This check covers the case
        // of a route with no tips info.
        if (describeTv == null || iconIv == null || closeIv == null
                || bannerView == null) {
            return;
        }

        LogUtil.e(TAG, "yaw banner,bg id=" + tipsInfo.getBgId());
        updateDescribe();
        updateIcon();
        setCloseIcon(tipsInfo.getBgId());
        setBackgroundRes(tipsInfo.getBgId());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.nsdk_layout_route_banner_yellow_normal_tips);
        initData();
        initViews();
        refreshContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean onHide() {
        return super.onHide();
    }

    @Override
    protected void onDetach() {
        // Clearing the handlers drops the views' references to the anonymous listeners, each of
        // which holds this banner.
        if (closeIv != null) {
            closeIv.setOnClickListener(null);
        }
        if (describeTv != null) {
            describeTv.setOnClickListener(null);
        }
        super.onDetach();
    }

    @Override
    protected void startExitAnimation() {
        super.startExitAnimation();
        float cx;
        if (routeResultModel != null && ((TipsParam) routeResultModel).getType() == 1) {
            cx = 0;
        } else {
            cx = 1;
        }
        ScaleAnimation animation;
        // A description wrapping past one line shrinks toward the vertical middle (pivot 0.5),
        // while a single line shrinks toward the bottom edge (pivot 1). Horizontally, type 1
        // pivots at x 0 and anything else at x 1.
        if (describeTv != null && describeTv.getLineCount() > 1) {
            animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, cx,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, cx,
                    Animation.RELATIVE_TO_SELF, 1f);
        }
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses only if the root view still exists once the 500 ms shrink ends.
                if (rootView != null) {
                    dismiss(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (rootView != null) {
            rootView.startAnimation(animation);
        }
    }

    @Override
    protected int getBannerHeight() {
        // Stays -1 until both the root view and the description view exist.
        int heightDp = -1;
        if (rootView != null && describeTv != null) {
            final boolean hasIcon = iconIv.getVisibility() == View.VISIBLE;
            final boolean hasClose = closeIv.getVisibility() == View.VISIBLE;
            // The icon slot counts its width plus both side margins, but only while the icon is
            // visible.
            int iconAndGapWidth = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_icon_width)
                    + JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_icon_margin_left)
                    + JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_icon_margin_right);
            int closeWidth = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_icon_width);
            // Each left margin is doubled to count a matching margin on the right side.
            int bannerRight = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_margin_left) * 2;
            int containerRight = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rr_yellow_banner_container_margin_left) * 2;
            // For example, a 1080 px screen with a banner margin of 30 and a container margin of
            // 20 leaves 1080 - 60 - 40 = 980 px. A visible 90 px icon slot and a 60 px close
            // button bring that down to 830 px for the text.
            int describeWidth = ScreenUtil.getInstance().getWidthPixels() - bannerRight - containerRight
                    - (hasIcon ? iconAndGapWidth : 0) - (hasClose ? closeWidth : 0);

            String describe = buildDescribe();
            String ellipsize = TipsTextUtil.ellipsize(describeTv, describeWidth, Html.fromHtml(describe));
            // The HTML text is ellipsized to describeWidth, and fitsWidth then tests the result at
            // that width. A fit gives 43 dp, and anything else gives 59 dp.
            boolean fitsWidth = TipsTextUtil.fitsWidth(describeTv, describeWidth, ellipsize);
            heightDp = fitsWidth ? 43 : 59;

            if (CommonLogger.COMMON.isEnabled()) {
                CommonLogger.COMMON.log(TAG, "getYBannerViewHeight --> heightDP = " + heightDp);
            }
        }
        return heightDp;
    }
}
