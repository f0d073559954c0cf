/*
 * Base activity that the app's screens extend. onCreate fixes the orientation to portrait, styles
 * the status bar, fills the shared context fields, registers the activity with the application,
 * and then runs the subclass hooks initView, initData and setListener in that order. It also
 * offers toolbar setup, progress-dialog display routed through a main-thread Handler, fast-tap
 * filtering on every touch, runtime permission requests through XXPermissions, and font-scale
 * enforcement on the context and resources. The image-upload path runs from compressImageData to a
 * background thread, then to a Luban compression on the io scheduler, and then back to the main
 * thread. There each file is watermarked, rewritten as a JPEG and added to the caller's multipart
 * list before the caller's Handler is told the list is ready.
 */
package com.elvinix.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.config.EVIApplication;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.splash.SplashActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.FontScaleUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.WaterMark;
import com.dordebex.plugins.pdfplugin.WaterMarkBg;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.ProgressDialog;
import com.elvinix.view.WarningDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ScreenAutoTracker {
    /**
     * Created in onCreate and shared by both branches of baseHandler, so every show and hide
     * request acts on this one dialog instance.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Message resource for the next show request; it is written before message 0 is posted and
     * read later in handleMessage, so two quick calls with different ids both show the last id
     * written.
     */
    private int mProgressMsgId;
    //    双击控制
    protected long lastClickTime = System.currentTimeMillis();
    protected TextView tvTollbarTitle;
    private TextView tvTollbarRightText;
    private View llTollbarSearch;
    protected EVIApplication mApplication;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected InputMethodManager inputMethodManager;
    /**
     * Rationale dialog, kept so a second request while it is still showing returns early instead
     * of stacking another dialog.
     */
    private WarningDialog dialog;
    private String queryString;

    /**
     * Wraps the base context with the font-scale adjustment before the activity builds any
     * resources from it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontScaleUtils.applyFontScale(newBase));
    }

    /**
     * Runs on every resource lookup, for this activity and the application, so a font scale that
     * changed after attach is enforced again before values are returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        FontScaleUtils.ensureFontScale(resources);
        FontScaleUtils.ensureApplicationFontScale(this);
        return resources;
    }

    /**
     * Any exception from these steps is printed and the remaining steps are skipped, so a subclass
     * whose initView throws never gets initData or setListener called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            statusBarModification();
            Log.i("当前活动", this.getClass().getSimpleName());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // These fields are filled before the subclass hooks run, so initView and initData may
            // use mApplication, mContext, mInflater, mProgressDialog and inputMethodManager.
            mApplication = EVIApplication.getInstance();
            mContext = EVIApplication.getContext();
            mInflater = LayoutInflater.from(this);
            mApplication.addActivity(this);
            mProgressDialog = new ProgressDialog(this);
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            // initView is expected to set the content view, because initToolbar and getView look
            // views up in the current layout.
            initView();
            initData();
            setListener();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches screens by simple class name, so renaming HomeActivity or AiServiceMainActivity
     * would start applying the white status bar and light-icon flags to them.
     */
    protected void statusBarModification() {
        if (!getClass().getSimpleName().equals("HomeActivity") && !getClass().getSimpleName().equals("AiServiceMainActivity")) {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.md_white), 0);
            setAndroidNativeLightStatusBar(this);
        }
    }

    /**
     * 判断关键权限是否丢失，缺少时重启APP
     * 目前判断 权限是对地图的使用和对内存卡的使用进行判断
     */
    private void checkPermissions() {
        // The splash screen is excluded; on API 23 and above, a missing fine-location or storage
        // grant relaunches the launcher activity.
        if (this instanceof SplashActivity) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                restartApp();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                restartApp();
            }
        }
    }

    /***
     * 重启APP，重新打开启动页
     */
    private void restartApp() {
        // Starts the package's launch intent with CLEAR_TOP; this activity itself is not finished
        // here.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 初始化布局，并返回Toolbar
     * 设置返回箭头
     */
    protected Toolbar initToolbar(int titleString) {
        // Needs initToolbar() to find tv_toolbar_title, which it then uses, so the layout must
        // contain the toolbar views.
        Toolbar toolbar = initToolbar();
        tvTollbarTitle.setText(titleString);
        return toolbar;
    }

    /**
     * 初始化布局，title，并返回Toolbar
     * 设置返回箭头
     */
    protected Toolbar initToolbar(String titleString) {
        Toolbar toolbar = initToolbar();
        // A null or empty title falls back to the fixed app-name string.
        tvTollbarTitle.setText(StringUtils.isEmpty(titleString) ? "易维讯" : titleString);
        return toolbar;
    }

    /**
     * 初始化布局，并返回Toolbar
     * 设置返回箭头
     */
    protected Toolbar initToolbarSearch() {
        // Hides the title and shows the search container; the layout must contain
        // ll_toolbar_search, or this throws on a null view.
        Toolbar toolbar = initToolbar();
        tvTollbarTitle.setVisibility(View.GONE);
        llTollbarSearch.setVisibility(View.VISIBLE);
        return toolbar;
    }

    public void showWaterMark() {
        // Uses only the first stored user entry. The watermark is shown only when both real name
        // and mobile are non-empty, with three text lines: the name, the mobile passed through
        // WaterMark.changPhoneNumber, and today's date as yyyy-MM-dd.
        List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
        if (userInfo != null && userInfo.size() > 0) {
            if (!StringUtils.isEmpty(userInfo.get(0).getReal_name()) && !StringUtils.isEmpty(userInfo.get(0).getMobile())) {
                List<String> strings = new ArrayList<>();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                strings.add(userInfo.get(0).getReal_name());
                strings.add(WaterMark.changPhoneNumber(userInfo.get(0).getMobile()));
                strings.add(simpleDateFormat.format(new Date()));
                // Grey text with the fixed style arguments passed through to WaterMarkBg.
                WaterMarkBg waterMarkBg = new WaterMarkBg(this, strings, Color.rgb(153, 153, 153), -45.0f, 16.0f);
                waterMarkBg.show(this);
            }
        }
    }

    /**
     * 初始化布局，并返回Toolbar
     * 设置返回箭头
     */
    protected Toolbar initToolbar() {
        // Caches the title, right-text and search views in fields, so setToolbarTitle,
        // getToolbarRightView and setToolbarRightViewGone work only after one of the initToolbar
        // variants has run.
        Toolbar toolbar = getView(R.id.toolbar);
        toolbar.setTitle("");
        tvTollbarTitle = getView(R.id.tv_toolbar_title);
        tvTollbarRightText = getView(R.id.tv_toolbar_right);
        llTollbarSearch = getView(R.id.ll_toolbar_search);
        // The built-in title is disabled right after the toolbar is installed, so only
        // tv_toolbar_title shows text.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The navigation arrow goes through onBackPressed, so subclasses that override back
        // handling also control the arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    public void setToolbarTitle(int titleString) {
        tvTollbarTitle.setText(titleString);
    }

    /**
     * Makes the right-hand text visible as a side effect of fetching it.
     */
    public TextView getToolbarRightView() {
        tvTollbarRightText.setVisibility(View.VISIBLE);
        return tvTollbarRightText;
    }

    //改灰颜色
    public void setGreyTheme() {
        try {
            // Saturation 0 turns every color into its grey level; the filter is applied as a
            // hardware layer paint on the decor view, so the whole window, including views added
            // later, draws grey.
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            //饱和度值，0为灰色，1为正常
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(filter);
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception e) {
        }
    }

    public void setToolbarRightViewGone() {
        tvTollbarRightText.setVisibility(View.GONE);
    }


    /**
     * Called from onCreate after the base fields are set; must set the layout.
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * Optional hook, called after initData.
     */
    protected void setListener() {

    }

    /**
     * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
     * assignment, and an id missing from the layout yields null.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Posts to baseHandler instead of touching the dialog directly, so this can be called from
     * background threads, as compressImageData does.
     */
    public void showProgressDialog(int msgId) {
        mProgressMsgId = msgId;
        baseHandler.sendEmptyMessage(0);
    }

    public void showProgressDialog() {
        // Shows the dialog with the placeholder string resource R.string.nil.
        mProgressMsgId = R.string.nil;
        baseHandler.sendEmptyMessage(0);
    }

    public void hideProgressDialog() {
        baseHandler.sendEmptyMessage(1);
    }

    /**
     * Created during construction on the main thread, so both message codes run there: 0 shows
     * mProgressDialog with mProgressMsgId and 1 closes it.
     */
    private Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.showSimpleProgressDialog(mProgressDialog, mProgressMsgId);
                    break;
                case 1:
                    DialogUtils.closeProgressDialog(mProgressDialog);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        // Statistics pause and resume are skipped while EVIUtils.isFirstEnter returns true.
        super.onPause();
        //百度统计
        if (!EVIUtils.isFirstEnter(mContext))
            StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        if (!EVIUtils.isFirstEnter(mContext))
            StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Pairs with addActivity in onCreate; it assumes onCreate reached that step, since
        // mApplication is otherwise null.
        mApplication.removeActivity(this);
        // Drops pending show and hide messages so none runs against this activity after destroy.
        baseHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Slide-right-in and left-out for forward navigation; finishAnimActivity uses the mirrored
     * pair for going back.
     */
    protected void startAnimActivity(Intent intent) {
        this.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    protected void startAnimActivityForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.popview_sheet_dismiss, R.anim.popview_sheet_show);
    }

    protected void finishAnimActivity() {
        this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already STATE_HIDDEN
        // and some view holds focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event that arrives within 300 ms of the previous one is consumed here, so views
        // never receive it and the tap does not register; this covers scroll starts as well as
        // taps.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否是快速点击
     * 两次点击间隔不超过300毫秒 视为快速点击
     */
    public boolean isFastDoubleClick() {
        // lastClickTime is updated on every call, even for taps that are rejected. Example: downs
        // at 0, 200 and 450 ms give intervals of 200 and 250, so both later taps are rejected.
        // Because lastClickTime starts at construction time, a touch within 300 ms of creation is
        // also rejected.
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        lastClickTime = time;
        return timeInterval <= 300;
    }

    /**
     * 设置一个权限监听器
     */
    public interface PermissionCallBack {
        /**
         * all is true only when every requested permission was granted.
         */
        void onGranted(List<String> permissions, boolean all);

        void onDenied(List<String> permissions, boolean never);
    }

    /**
     * 请求手机读取权限
     */
    protected void requestReadPhoneStatePermissions(PermissionCallBack callBack) {
        // The caller's onGranted is forwarded only when every requested permission was granted; a
        // null callBack is allowed and simply receives nothing. The other request helpers follow
        // the same pattern.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // On a partial grant the caller hears nothing through onGranted.
                        if (!allGranted) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, allGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, doNotAskAgain);
                        }
                    }
                });
    }

    /**
     * 请求定位权限
     */
    protected void requestLocalPermissions(PermissionCallBack callBack) {
        // Requests coarse, fine and background location together, so onGranted reaches the caller
        // only when all three are granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, allGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, doNotAskAgain);
                        }
                    }
                });
    }

    /**
     * 请求读写权限
     */
    protected void requestStoragePermissions(PermissionCallBack callBack) {
        // Requests the media-read permissions, write storage and the user-selected visual media
        // permission as one group, so onGranted reaches the caller only when all five are granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .permission(Manifest.permission.READ_MEDIA_AUDIO)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, allGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, doNotAskAgain);
                        }
                    }
                });
    }


    /**
     * 请求相机权限
     */
    protected void requestCameraPermissions(PermissionCallBack callBack) {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, allGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, doNotAskAgain);
                        }
                    }
                });
    }


    /**
     * 请求录制音频权限
     */
    protected void requestAudioPermissions(PermissionCallBack callBack) {
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, allGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, doNotAskAgain);
                        }
                    }
                });
    }

    /**
     * 在用户已经拒绝过一次权限申请后，提示弹窗显示 申请权限 的必要性，
     * 用户点击弹窗中的确定后继续申请权限，点击取消则不申请。
     * location：0 定位，1 存储，2 相机，3 手机状态，4 录音
     */
    protected void showRequestPermissionRationale(final String msg, int location) {
        // location selects the request to repeat: 0 location, 1 storage, 2 camera, 3 phone state,
        // 4 audio; other values only dismiss. Repeated requests pass a null callback, so the
        // caller receives no result from them.
        if (dialog != null && dialog.isShowing()) {
            return;
        } else {
            dialog = new WarningDialog(this);
        }
        dialog.setTitle(R.string.sa_p_title);
        dialog.setContent(msg);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (location == 3) {
                    requestReadPhoneStatePermissions(null);
                } else if (location == 0) {
                    requestLocalPermissions(null);
                } else if (location == 1) {
                    requestStoragePermissions(null);
                } else if (location == 2) {
                    requestCameraPermissions(null);
                } else if (location == 4) {
                    requestAudioPermissions(null);
                }
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 跳转系统设置
     */
    protected void skip2SystemSettingsDialog(final String msg) {

    }

    /**
     * 获取定位权限并显示定位
     */
    protected void getCurrentLocation(BaiduMap mBaiduMap, LocationClient mLocClient) {
        // On API 23 and above only fine location is checked. If it is missing, the permission
        // request starts and location does not start, so the caller must call this again after the
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocalPermissions(null);
            } else {
                if (mBaiduMap != null && mLocClient != null) {
                    mBaiduMap.setMyLocationEnabled(true);
                    mLocClient.start();
                }
            }
        } else {
            // Below API 23 permissions are granted at install, so location starts directly when
            // both map and client are non-null.
            if (mBaiduMap != null && mLocClient != null) {
                mBaiduMap.setMyLocationEnabled(true);
                mLocClient.start();
            }
        }
    }

    protected static void setAndroidNativeLightStatusBar(Activity act) {
        // Replaces the decor view's whole system UI flag set with layout-fullscreen plus dark
        // status-bar icons, so any flag set earlier is cleared.
        final View decorView = act.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * 图片上传 压缩优化
     */
    public void compressImageData(List<ImageItem> images, List<MultipartBody.Part> parts, String dir, Handler myHandel, CompositeDisposable compositeDisposable) {
        // Shows the progress dialog before any work starts; on the success path it is not hidden
        // here, and only the error paths in withRx hide it.
        showProgressDialog();
        final List<File> files = new ArrayList<>();
        // Compressed and watermarked files are written into the app's external files directory;
        // failure to create it throws before the background thread starts.
        final String rootPath = mContext.getExternalFilesDir(null).getAbsolutePath();
        File file = new File(rootPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        //拿到文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; one File is created per ImageItem path, in list order,
                // with no existence check.
                for (int i = 0; i < images.size(); i++) {
                    ImageItem imageItem = images.get(i);
                    File file = new File(imageItem.path);
                    files.add(file);
                }
                // The list is handed to withRx from the background thread; withRx moves the work
                // to the io scheduler and then to the main thread itself.
                BaseActivity.this.withRx(files, rootPath, parts, dir, myHandel, compositeDisposable);
            }
        }).start();
    }

    //压缩图片
    private <T> void withRx(final List<T> photos, final String rootPath, List<MultipartBody.Part> newParts, String dir, Handler myHandel, CompositeDisposable compositeDisposable) {
        // Flowable.just emits the whole list once. The map step compresses every file with Luban
        // on the io scheduler, and the results are handled on the main thread. The subscription is
        // added to the caller's CompositeDisposable, so disposing it cancels delivery.
        compositeDisposable.add(Flowable
                .just(photos)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(@io.reactivex.annotations.NonNull List<T> photos) throws Exception {
                        // Luban writes its outputs into rootPath and returns them as one list, so
                        // a failure on any file fails the whole batch.
                        return Luban.with(mContext)
                                .setTargetDir(rootPath)
                                .load(photos)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {
                        // On error the dialog is hidden and the message shown; onErrorResumeNext
                        // then completes the stream empty, so neither the subscriber nor myHandel
                        // runs.
                        hideProgressDialog();
                        ToastUtils.show(throwable.getMessage());
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<File> files) {
                        // Each compressed file is decoded, scaled and watermarked, then written
                        // again as a new file, so rootPath ends up with both the compressed and
                        // the watermarked copy.
                        for (File file : files) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            Bitmap bitmap = WaterMask(myBitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null));

                            // 随机一个文件名
                            String fileName = UUID.randomUUID().toString();
                            // A random UUID name keeps the outputs from overwriting one another or
                            // the compressed inputs.
                            File filee = new File(rootPath + "/" + fileName + ".jpg"); // 新建空白文件
                            // 打开一个文件输出流，将图像数据写入新建的空白文件
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(filee);

                                // Quality 100 keeps the JPEG at maximum quality, so the
                                // compression done earlier by Luban is not repeated here.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 进行压缩，压缩质量为 100
                                /**
                                 * 进行刷新，用于将内存流中的数据全部写入到文件中去
                                 */
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                hideProgressDialog();
                                ToastUtils.show(e.getMessage());
                            }

                            //然后将此file 放进list
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), filee);
                            //自定义报文名称
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", filee.getName(), requestFile);
                            // Each image becomes a part under the form field "file", in the order
                            // the images were given; newParts is appended to and never cleared, so
                            // the caller owns its contents.
                            newParts.add(part);
                        }
                        //加入附加param dir
                        final MultipartBody.Part param = MultipartBody.Part.createFormData("dir", dir);
                        // The dir field is always the last part, added once after all files.
                        newParts.add(param);
                        // Message 0 on the caller's Handler signals that newParts is complete and
                        // ready to send.
                        myHandel.sendEmptyMessage(0);
                    }
                }));
    }

    /**
     * Scales src so its width matches the screen width, then draws the watermark at its own size
     * near the lower-left corner onto a new ARGB_8888 bitmap of the scaled size.
     */
    private Bitmap WaterMask(Bitmap src, Bitmap watermark) {

        /**
         * 底图处理
         */
        int w = src.getWidth();
        int h = src.getHeight();

        // Example: a 2160-pixel-wide photo on a 1080-pixel-wide screen gives a factor of 0.5, and
        // a 1080-wide photo gives 1.0.
        float widthPercent = ScreenUtil.getScreenWidth(mContext) / (float) w;

        float heightPercent;
        // widthPercent * h / h evaluates to widthPercent, so both axes use the same factor and the
        // aspect ratio is kept: 2160x1440 at 0.5 becomes 1080x720.
        heightPercent = widthPercent * h / h;
        Matrix matrixSrc = new Matrix();
        matrixSrc.postScale(widthPercent, heightPercent);
        //要返回的底图
        Bitmap newsrc = Bitmap.createBitmap(src, 0, 0, w, h, matrixSrc, true);

        /**
         * 水印图片处理
         */
        int newWb = w / 5;
        // The scale of 1.0 keeps the watermark at its decoded resource size; the copy's size is
        // read back below for placement.
        int mWidth = watermark.getWidth(), mHeight = watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, 1.0f);
        //制作新的水印图片
        Bitmap newMark = Bitmap.createBitmap(watermark, 0, 0, mWidth, mHeight, matrix, true);


        mWidth = newMark.getWidth();
        mHeight = newMark.getHeight();

        //创建画布
        Bitmap newb = Bitmap.createBitmap(newsrc.getWidth(), newsrc.getHeight(), Bitmap.Config.ARGB_8888);
        // The base image fills the canvas, and the mark is placed 20 px from the left edge and
        // with its bottom 20 px above the bottom edge; for a 720-high image and a 100-high mark,
        // it is drawn at y = 720 - 100 - 20 = 600.
        Canvas cv = new Canvas(newb);
        //背景绘制底图
        cv.drawBitmap(newsrc, 0, 0, null);
        //水印绘制在左下角
        cv.drawBitmap(newMark, 20, newsrc.getHeight() - mHeight - 20, null);

        /**
         * 保存
         */
        cv.save();
        cv.restore();
        return newb;
    }


    /**
     * Reports no page URL to the screen auto-tracker; subclasses can override to supply one.
     */
    @Override
    public String getScreenUrl() {
        return "";
    }

    /**
     * Reports no extra tracking properties; subclasses can override this to add their own.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return new JSONObject();
    }
}
