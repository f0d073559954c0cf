/*
 * Runs the app's launch screen. On the first run it shows a privacy agreement dialog and records
 * acceptance in the "readed" preferences. After acceptance, or on later runs, it plays an intro
 * animation. When the text fade ends, the screen routes to the guide on first launch, to the ad
 * screen when a cached ad image is non-empty, and to home otherwise. initData also stores device
 * info and any login extras from the intent in Hawk. rotateRootView uses the views bound in
 * initView, so initView must run first.
 */
package com.elvinix.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.splash.advertisement.AdActivity;
import com.elvinix.splash.guide.GuideActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.FileSizeUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PrivacyAgreementDialog;
import com.orhanobut.hawk.Hawk;

public class SplashActivity extends BaseActivity {
    private RelativeLayout layout_top, layout_bottom;
    private ImageView im_center, im_text;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void initView() {
        LogUtils.e("loki_splash:SplashActivity,initView");
        setContentView(R.layout.act_splash);
        layout_top = getView(R.id.splash_top);
        im_center = getView(R.id.splash_center);
        layout_bottom = getView(R.id.splash_bottom);
        im_text = getView(R.id.splash_text);

        // Replaces the thread policy with one that permits every check, so disk or network work on
        // this thread is not flagged by StrictMode for the rest of the process.
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // 设置全屏
        setFullscreen(true);
    }
    /**** 设置全屏和状态栏透明 */
    public void setFullscreen(boolean isShowStatusBar) {
        // With the true argument used in initView, the flags are LAYOUT_STABLE, LAYOUT_FULLSCREEN,
        // IMMERSIVE_STICKY and LIGHT_STATUS_BAR. Content draws under a status bar that stays
        // visible and transparent, with dark icons.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // 不显示状态栏时隐藏状态栏
        if (!isShowStatusBar) {
            flag = flag | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        flag = flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    @Override
    protected void initData() {
        preferences = mContext.getSharedPreferences("readed", MODE_PRIVATE);
        // The default is true, so a missing key means a first run. Acceptance writes false, and
        // the dialog is then skipped on later launches.
        boolean isFirstReaded = preferences.getBoolean("readed", true);

        if (isFirstReaded) {
           PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(SplashActivity.this);
            dialog.setContentData(null);
            dialog.setOnClickListener(
                    new PrivacyAgreementDialog.OnContinueClickListener() {
                        @Override
                        public void onSubmitClick() {
                            editor = preferences.edit();
                            // clear() wipes every key in the "readed" file before the flag is
                            // written, so this file must hold nothing else.
                            editor.clear();
                            editor.putBoolean("readed", false);
                            editor.commit();
                            dialog.dismiss();
                            // preInit is called here only on the acceptance path. The branch for
                            // later launches does not call it in this class.
                            mApplication.preInit();
                            rotateRootView();
                        }

                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                            // Declining exits without writing the flag, so the dialog appears
                            // again on the next launch.
                            mApplication.exit();
                        }

                        @Override
                        public void onUserAgreementClick() {
                            dialog.setTitleText("UserAgreement");
                        }

                        @Override
                        public void onPrivacyAgreementClick() {
                            dialog.setTitleText("");
                        }
                    }).showDialog();

        } else {
            LogUtils.e("loki_splash:SplashActivity,rotateRootView");
            rotateRootView();
        }
        // Runs on both branches, right after the dialog is shown or the animation is started, and
        // is not delayed until acceptance.
        Hawk.put("device_info", EVIUtils.getDeviceInfo());

        Intent intent_uname = getIntent();
        String uname = intent_uname.getStringExtra("uname");
        String apssword = intent_uname.getStringExtra("password");

        // Both extras must be present. If either is missing, any previously stored credentials are
        // left unchanged.
        if((uname != null)&&(apssword != null)){

            Hawk.put("login_cloud_name", uname);
            Hawk.put("user_cloud_pwd", apssword);
        }

    }

    /**
     * Checks in a fixed order: first launch goes to the guide, then a stored ad path, then home.
     * For example, a later launch whose stored path points to a file of size 0 clears the ad keys
     * and opens home.
     */
    private void choiseAdOrGuide() {
        preferences = mContext.getSharedPreferences("launch", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("launch", true);
        if (isFirst) {
            editor = preferences.edit();
            editor.clear();
            // Guide is shown once, because the flag is set to false before navigating.
            editor.putBoolean("launch", false);
            editor.commit();
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        } else if(Hawk.contains("ad_image_local_url")){
            String adImageLocalUrl = Hawk.get("ad_image_local_url");
            if (!StringUtils.isEmpty(adImageLocalUrl)) {
                // A size of 0 is treated the same as having no image, so a missing or empty file
                // never opens AdActivity.
                if (FileSizeUtil.getFileOrFilesSize(adImageLocalUrl, 1) == 0) {
                    deleteADUrlToHome(true);
                } else {
                    startActivity(new Intent(SplashActivity.this, AdActivity.class));
                    finish();
                }
            }else{
                deleteADUrlToHome(true);
            }
        } else {
            deleteADUrlToHome(false);
        }
    }
    /**
     * When isDelet is true, all three ad keys are removed, so the next launch skips the ad check
     * until they are stored again.
     */
    private void deleteADUrlToHome(boolean isDelet) {
        if (isDelet) {
            Hawk.delete("ad_image_local_url");
            Hawk.delete("ad_image_data");
            Hawk.delete("ad_image_loaded");
        }
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    private void rotateRootView() {

        // Rotates one full turn about the view's centre in 700 ms. fillAfter keeps the final state
        // after the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(700);

        AlphaAnimation loadingAnimation_alpha = new AlphaAnimation(0, 1);
        loadingAnimation_alpha.setFillAfter(true);

        loadingAnimation_alpha.setDuration(700);
        ScaleAnimation loadingAnimation_scale = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation_scale.setFillAfter(true);
        loadingAnimation_scale.setDuration(700);

        im_center.startAnimation(rotateAnimation);
        AnimationSet mAS = new AnimationSet(false);
        mAS.addAnimation(rotateAnimation);

        // Offsets are in multiples of the view's own height: the top block slides in from one
        // height above and the bottom block from one height below.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(true);
        layout_top.startAnimation(translateAnimation);
        layout_top.setVisibility(View.VISIBLE);
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(true);
        layout_bottom.startAnimation(translateAnimation);
        layout_bottom.setVisibility(View.VISIBLE);
        im_text.startAnimation(loadingAnimation_alpha);
        im_text.setVisibility(View.VISIBLE);

        // Routing is tied to the end of the text fade. All animations here last 700 ms, so
        // navigation happens once the intro has finished playing.
        loadingAnimation_alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("loki_splash:SplashActivity,onAnimationEnd");
                choiseAdOrGuide();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Overridden with an empty body. Status bar styling for this screen comes from setFullscreen.
     */
    @Override
    protected void statusBarModification() {
    }
}
