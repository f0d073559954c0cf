/*
 * Offers WeChat sharing of one web page from a bottom sheet that opens as soon as the object is
 * built. The constructor registers a WeChatShare helper, stores the page url, title, description
 * and image, and wires the three sheet entries to onClick, which closes the sheet and passes the
 * stored fields to shareWeb with the target code for the tapped entry. An optional listener hears
 * about chat and moments shares.
 */
package com.elvinix.homemenu.forum2020.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvinix.R;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShowShareDialog implements View.OnClickListener {
    private WeChatShare mWeChatShare;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareDesc;
    private Context mContext;
    private OnSharedListener mListener;
    private BottomSheetDialog shareDialog;

    public ShowShareDialog(final Context mContext, String shareUrl, String shareTitle, String shareDesc, String shareImg) {
        this.mContext = mContext;
        mWeChatShare = new WeChatShare(mContext);
        mWeChatShare.register();
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        shareDialog = new BottomSheetDialog(mContext);

        // Inflated with a null parent because the bottom sheet supplies the container when the
        // view is set as its content.
        View sharesView = LayoutInflater.from(mContext).inflate(R.layout.widget_bottom_share_dialog, null);
        View btn_share_wechat = sharesView.findViewById(R.id.ll_share_wechat);
        View btn_share_circle = sharesView.findViewById(R.id.ll_share_moments);
        View btn_share_favorite = sharesView.findViewById(R.id.ll_share_favorite);
        btn_share_wechat.setOnClickListener(this);
        btn_share_circle.setOnClickListener(this);
        btn_share_favorite.setOnClickListener(this);

        shareDialog.setContentView(sharesView);
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // last argument of shareWeb: 0 = chat, 1 = moments, 2 = favorite
        if (viewId == R.id.ll_share_wechat) {
            // Each branch closes the sheet before anything else, so it disappears even when WeChat
            // is missing and only a toast follows.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            if (WeChatShare.isWeChatInstalled()) {
                LogUtils.e("nova:" + shareUrl);
                mWeChatShare.shareWeb(shareUrl, shareImg, shareTitle, shareDesc, 0);
                // Called right after shareWeb returns, only when WeChat is installed; the favorite
                // branch below never calls the listener.
                if (mListener != null) {
                    mListener.onShared(v);
                }
            } else {
                ToastUtils.showLong("需安装微信才能发送给朋友！");
            }
        } else if (viewId == R.id.ll_share_moments) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            if (WeChatShare.isWeChatInstalled()) {
                mWeChatShare.shareWeb(shareUrl, shareImg, shareTitle, shareDesc, 1);
                if (mListener != null) {
                    mListener.onShared(v);
                }
            } else {
                ToastUtils.showLong("需安装微信才能分享到朋友圈！");
            }
        } else if (viewId == R.id.ll_share_favorite) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            if (WeChatShare.isWeChatInstalled()) {
                mWeChatShare.shareWeb(shareUrl, shareImg, shareTitle, shareDesc, 2);
            } else {
                ToastUtils.showLong("需安装微信才能收藏！");
            }
        }
    }

    /**
     * May be set any time before a tap, since onClick reads the field when an entry is tapped;
     * without it, shares still run.
     */
    public void setOnItemClickListener(OnSharedListener listener) {
        mListener = listener;
    }

    public interface OnSharedListener {
        void onShared(View v);
    }
}
