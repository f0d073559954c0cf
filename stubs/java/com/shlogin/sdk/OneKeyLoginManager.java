// Stand-in for the one-key login SDK's OneKeyLoginManager (not served): the carrier's one-key login can't
// be had here. The pre-login answers, on the main looper, that one-key login is unavailable (never 1022),
// so the app keeps to its other login; opening the authorisation page answers the same, and no login
// result follows. removeAllListener drops the listeners of answers not yet given.
package com.shlogin.sdk;

import android.os.Handler;
import android.os.Looper;

import com.shlogin.sdk.listener.GetPhoneInfoListener;
import com.shlogin.sdk.listener.OneKeyLoginListener;
import com.shlogin.sdk.listener.OpenLoginAuthListener;
import com.shlogin.sdk.tool.LoginUIConfig;

public class OneKeyLoginManager {

    private static final int CODE_UNAVAILABLE = -1;
    private static final String MESSAGE_UNAVAILABLE = "一键登录不可用";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GetPhoneInfoListener phoneInfoListener;
    private OpenLoginAuthListener openLoginAuthListener;
    private LoginUIConfig authThemeConfig;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phoneInfoListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                GetPhoneInfoListener pending = phoneInfoListener;
                phoneInfoListener = null;
                if (pending != null) {
                    pending.getPhoneInfoStatus(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
                }
            }
        });
    }

    public void setAuthThemeConfig(LoginUIConfig config) {
        authThemeConfig = config;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OpenLoginAuthListener pending = openLoginAuthListener;
                openLoginAuthListener = null;
                if (pending != null) {
                    pending.getOpenLoginAuthStatus(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
                }
            }
        });
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        phoneInfoListener = null;
        openLoginAuthListener = null;
    }
}
