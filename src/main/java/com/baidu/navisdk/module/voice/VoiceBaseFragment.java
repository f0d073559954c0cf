/*
 * Base fragment for voice pages. Subclasses build and set up the content view, and the base keeps
 * it so later view creations return the same view instead of building a new one. On each
 * onCreateView it notifies the optional page listener, applies the status bar style and logs the
 * step. It forwards lifecycle and hide/show events to the analytics tracking helpers. In
 * onViewCreated, a pending back result is delivered to onBackFromOtherPage on a later main-thread
 * pass.
 */
package com.baidu.navisdk.module.voice;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.baidu.navisdk.framework.interfaces.voice.VoicePageListener;
import com.baidu.navisdk.util.common.CommonLogger;
import com.dynatrace.android.callback.Callback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 语音页面基类Fragment
 * 子类负责创建并初始化contentView，基类处理生命周期日志与状态栏样式。
 */
public abstract class VoiceBaseFragment extends Fragment {

    // 创建具体实例，由子类来实现
    protected abstract View createContentView();
    /**
     * Receives whatever createContentView returned, including null, and runs only when a new view
     * was just created.
     */
    protected abstract void initContentView(View contentView);

    /**
     * WHITE sets the platform light-status-bar flag, which asks for dark status bar icons. BLACK
     * clears that flag.
     */
    protected enum StatusBarStyle {
        WHITE,
        BLACK;
    }

    /**
     * Kept after onDestroyView, so a fragment that comes back reuses this view rather than
     * building it again.
     */
    protected View contentView; // 对应的页面View;

    public VoicePageListener voiceListener;


    /**
     * Read in onViewCreated, and reset to false in onCreate and after a delivery.
     */
    private boolean pendingBackResult = false; // 是否有返回任务需要执行
    private Bundle backPageBundle;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 在作为其他页面返回任务的时候需要设置
     */
    public void setBackPageBundle(Bundle backPageBundle) {
        // This bundle is passed to onBackFromOtherPage and set back to null after delivery.
        this.backPageBundle = backPageBundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onCreate");
        }
        pendingBackResult = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onCreateView");
        }
        // Called before the cached-view check, so the listener fires on every view creation,
        // including ones that reuse the cached view.
        if (voiceListener != null) {
            voiceListener.onCreatePageView();
        }
        updateStatusBarStyle();
        // Returning early skips the click listener and initContentView, so subclass setup runs
        // once for each contentView instance.
        if (contentView != null) {
            return contentView;
        }
        contentView = createContentView();
        if (contentView != null) {
            // 拦截事件分发
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Making the root view clickable means it consumes taps, so they do not reach
                    // views behind the page. The handler itself only reports the click to the
                    // tracking hooks.
                    Callback.onClick_enter(view);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // 初始化控件
        initContentView(contentView);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onDestroy");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onDestroyView");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onHiddenCHanged " + hidden);
        }
        // Hiding a fragment does not pause it, so this maps hide to onPause and show to onResume.
        // Subclass overrides and the pause/resume tracking therefore also run on hide and show.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onPause");
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonLogger.VOICE_PAGE.isInfoEnabled()) {
            CommonLogger.VOICE_PAGE.info("voice_page-VoiceBaseFragment", "VoiceBaseFragment onResume");
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingBackResult) {
            // A Handler built this way uses the current thread's looper, which is the main thread
            // here. The delivery runs after the current view-creation pass finishes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // 界面还没有准备好就开始返回了，在创建完成之后可以强制返回
                    onBackFromOtherPage(backPageBundle);
                    // Clearing the flag and the bundle stops the same result from being delivered
                    // again on the next view creation.
                    pendingBackResult = false;
                    setBackPageBundle(null);
                }
            });
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 更新状态栏样式
     */
    private void updateStatusBarStyle() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window eWindow = activity.getWindow();
        // The light-status-bar flag exists only from API 23, so on older devices the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = eWindow.getDecorView().getSystemUiVisibility();
            // Any style other than BLACK counts as white. For example, if vis already has the flag
            // and the style is BLACK, the AND with the inverted flag clears only that bit.
            if (getStatusBarStyle() != StatusBarStyle.BLACK) {
                // 设为白色模式
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // 设为黑色模式
                vis &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            eWindow.getDecorView().setSystemUiVisibility(vis);
        }
    }

    /**
     * Defaults to WHITE, and subclasses override it to get the BLACK style.
     */
    public StatusBarStyle getStatusBarStyle() {
        return StatusBarStyle.WHITE;
    }

    /**
     * 页面切换回来进行的操作
     */
    public void onBackFromOtherPage(Bundle backPageBundle) {
        // The base version only logs the bundle, and subclasses override it to act on the result.
        if (CommonLogger.VOICE_PAGE.isDebugEnabled()) {
            CommonLogger.VOICE_PAGE.debug("voice_page-VoiceBaseFragment", "VoiceBaseFragment onBackFromOtherPage " + backPageBundle);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility-hint changes to the tracking helper, matching the pause/resume
        // tracking above.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
