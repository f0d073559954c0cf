/*
 * Shows a yellow tips banner with a title, subtitle and description, all filled from the TipsInfo
 * of the route info. onCreate inflates the layout, caches tipsInfo, binds the views and their
 * click handlers, and then fills the content. That order matters because refreshContent reads the
 * views and tipsInfo that the two earlier steps set. Whether the close button shows and whether
 * the content is clickable both come from the TipsConfig setting combined with the route's own
 * flags. Taps reach the listener with code 1 for close and 2 for content. On exit the root view
 * shrinks to nothing over 500 ms and is then dismissed.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.yellowtips.TipsTextHelper;
import com.baidu.navisdk.module.yellowtips.model.TipsInfo;
import com.baidu.navisdk.module.yellowtips.model.TipsParam;
import com.baidu.navisdk.module.yellowtips.model.config.TipsClickable;
import com.baidu.navisdk.module.yellowtips.model.config.TipsSupportState;
import com.baidu.navisdk.module.yellowtips.model.config.TipsVisibility;
import com.baidu.navisdk.ui.util.ColorUtil;
import com.baidu.navisdk.util.common.CommonLogger;
import com.baidu.navisdk.util.common.LogUtil;

public class YellowNewTipsBanner extends YellowTipsBaseView {

    private static final String TAG = "d";

    private TextView describeTv;
    private TextView titleTv;
    private TextView subTitleTv;

    private ImageView closeIv;

    private LinearLayout contentLayout;

    private TipsInfo tipsInfo;

    private boolean isCompact;

    YellowNewTipsBanner(Context c, TipsParam param) {
        super(c, param);
        isCompact = param.isCompact();
    }

    /**
     * Picks the close drawable from the same background id that later sets the banner background.
     * Does nothing if called before initViews has found the view.
     */
    private void setCloseIcon(int bgId) {
        if (closeIv == null) {
            return;
        }
        final int closeDrawableId = getIconResource(bgId);
        closeIv.setImageResource(closeDrawableId);

    }

    /**
     * tipsInfo is read once here, and every later update uses this cached reference.
     */
    private void initData() {
        tipsInfo = routeInfo.getTipsInfo();
    }

    private void initViews() {
        describeTv = (TextView) findView(R.id.yellow_tips_describe);
        titleTv = (TextView) findView(R.id.yellow_tips_title);
        subTitleTv = (TextView) findView(R.id.yellow_tips_sub_title);
        closeIv = (ImageView) findView(R.id.yellow_tips_close_iv);
        contentLayout = (LinearLayout) findView(R.id.yellow_banner_content);

        boolean shouldShowClose = routeInfo.shouldShowClose();
        boolean showClose;
        // A setting of Visible or Gone overrides the route, and any other value falls back to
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
                    // Code 1 tells the listener the close button was tapped, while the content tap
                    // below sends 2.
                    listener.onTipsClick(YellowNewTipsBanner.this, 1, routeInfo);
                }
            });
        } else {
            closeIv.setVisibility(View.GONE);
        }

        boolean clickable = routeInfo.isClickable();
        TipsClickable tipsClickable = TipsConfig.clickable;
        // Either a global UnClickable setting or a non-clickable route installs a listener that
        // only logs. Setting any listener makes the layout clickable, so taps are consumed and
        // never reach the tips listener.
        if (tipsClickable == TipsClickable.UnClickable || !clickable) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e(TAG, "tipsContentTv --> onClick: null!!!");
                }
            });
        } else {
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onTipsClick(YellowNewTipsBanner.this, 2, routeInfo);
                }
            });
        }
    }


    private void updateDescribe() {
        if (describeTv == null) {
            return;
        }

        if (tipsInfo == null) {
            return;
        }

        // Description text may carry HTML markup, which is why it goes through Html.fromHtml. A
        // null or empty string hides the view instead.
        String describe = tipsInfo.getDescribe();
        if (TextUtils.isEmpty(describe)) {
            describeTv.setVisibility(View.GONE);
        } else {
            describeTv.setText(Html.fromHtml(describe));
        }
    }

    private void updateSubTitle() {
        if (subTitleTv == null) {
            return;
        }

        if (tipsInfo == null) {
            return;
        }
        // Any support state other than NotSupport asks TipsTextHelper for the TTS variant.
        // isCompact comes from the TipsParam passed to the constructor.
        boolean isTTS = TipsConfig.supportState != TipsSupportState.NotSupport;
        String subTitle = TipsTextHelper.buildText(tipsInfo, isTTS, isCompact);
        // Title and subtitle share one text colour, resolved from the tips background id.
        subTitleTv.setTextColor(ColorUtil.resolveColor(getColorForBg(tipsInfo.getBgId())));
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(Html.fromHtml(subTitle));
        }
    }

    private void updateTitle() {
        if (titleTv == null) {
            return;
        }

        if (tipsInfo == null) {
            return;
        }

        String title = tipsInfo.getTitle();
        // Fake bold thickens the strokes of the current typeface rather than swapping in a bold
        // font.
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextColor(ColorUtil.resolveColor(getColorForBg(tipsInfo.getBgId())));
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(Html.fromHtml(title));
        }
    }

    private void refreshContent() {
        // Returns early if any view or tipsInfo is missing, so the banner stays unfilled rather
        // than half filled.
        if (titleTv == null || subTitleTv == null || describeTv == null || closeIv == null
                || bannerView == null || tipsInfo == null) {
            return;
        }


        LogUtil.e(TAG, "yaw banner,bg id=" + tipsInfo.getBgId());
        updateDescribe();
        updateTitle();
        updateSubTitle();
        // The close icon and the background are both keyed by the same bgId, so they change
        // together.
        setCloseIcon(tipsInfo.getBgId());
        setBackgroundRes(tipsInfo.getBgId());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.nsdk_layout_route_banner_yellow_new_tips);
        initData();
        initViews();
        refreshContent();
    }

    @Override
    protected boolean onShow() {
        boolean success = super.onShow();
        return success;
    }

    @Override
    protected boolean onHide() {
        return super.onHide();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    protected void startExitAnimation() {
        super.startExitAnimation();
        float cx;
        // A model of type 1 shrinks toward the left edge (pivot x 0). Any other type, or no model,
        // shrinks toward the right edge (pivot x 1). The vertical pivot is always the middle.
        if (routeResultModel != null && ((TipsParam) routeResultModel).getType() == 1) {
            cx = 0;
        } else {
            cx = 1;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, cx,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Guards against the root view having been cleared during the 500 ms run before
                // dismissing.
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
        // This banner reports a fixed 63 dp, unlike the normal banner, which measures its text.
        int heightDp = 63;
        if (CommonLogger.COMMON.isEnabled()) {
            CommonLogger.COMMON.log(TAG, "getYBannerViewHeight --> heightDp = " + heightDp);
        }
        return heightDp;
    }
}
