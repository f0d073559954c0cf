/*
 * Runs a camera preview, and each decoded code goes through handleCode, which checks the cases in
 * a fixed order and either starts another screen and finishes, or asks the presenter and waits for
 * a View callback. The camera opens in onResume when hasSurface is already true, otherwise in
 * surfaceCreated, and onPause closes it. The stored user id, location and engineer CRM number are
 * read once in initData and passed into later requests.
 */
package com.elvinix.home.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.qrcode.bean.QRAuthBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.web.WebViewActivity;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.orhanobut.hawk.Hawk;
import com.zxing.android.BeepManager;
import com.zxing.android.InactivityTimer;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 扫一扫：解析二维码，按内容跳转（扫码授权、网页、配件防伪验证、SIS系统、配件查询）
 */
public class QRScanActivity extends BaseActivity implements SurfaceHolder.Callback, QRCodeContract.View {

    private ViewfinderView viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume and onPause use it to choose
     * between opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    /**
     * Replaced with a new instance on every onResume, after onPause closed the previous driver.
     */
    private CameraManager cameraManager;

    private QRCodeContract.Presenter mPresenter;

    /**
     * Trimmed text of the latest scan, reused by showQRResult as the "qr_code" extra.
     */
    private String code;
    private String uid;
    private String lng;
    private String lat;
    private String address;
    /**
     * 服务工程师的CRM编号（售后 获取CRM用户名），非工程师为空
     */
    private String srvbp;
    /**
     * 为 true 时只把扫码内容返回给调用页面
     */
    private boolean directReturn;

    @Override
    protected void initView() {
        // Keeps the screen on for as long as this scanning window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_qrcode);
        initToolbar(R.string.qrca_toolbar_title);
    }

    @Override
    protected void initData() {
        mPresenter = new QRCodePresenter(this);
        // A missing extra means false, so a plain launch goes through the full routing in
        // handleCode.
        directReturn = getIntent().getBooleanExtra("directReturn", false);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        if (Hawk.contains("uniquecode")) {
            // Stays null when nothing is stored, and is then sent to fetchQRScan as null.
            uid = (String) Hawk.get("uniquecode");
        }
        // Latitude and address are read only when longitude is stored; the "" + concatenation
        // turns a missing value into the text "null".
        if (Hawk.contains("longitude")) {
            lng = "" + Hawk.get("longitude");
            lat = "" + Hawk.get("latitude");
            address = "" + Hawk.get("address");
        }
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
            // Only the first stored user detail is checked; an empty CRM number leaves srvbp null,
            // which sends later non-URL codes to the server parse instead of the CRM path.
            if (userInfo != null && userInfo.size() > 0 && !StringUtils.isEmpty(userInfo.get(0).getSrvengineer_cid())) {
                srvbp = userInfo.get(0).getSrvengineer_cid();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        viewfinderView = getView(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        SurfaceView surfaceView = getView(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface may still exist, and then surfaceCreated does not fire again,
        // so the camera must be opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // Timer, sound and camera driver are all stopped before super.onPause.
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // While the surface was never created, the callback is removed so a late surfaceCreated
        // cannot open the camera after the pause.
        if (!hasSurface) {
            SurfaceView surfaceView = getView(R.id.preview_view);
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation, matching the hasSurface check in onResume.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 扫码结果处理
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Resets the inactivity timer and gives sound and vibration feedback before routing the
        // text.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        handleCode(rawResult.getText());
    }

    /**
     * 按二维码内容跳转：
     * 调用页面只要内容时直接返回；type=<类型>_uid=<密文> 的授权码回到首页处理；
     * 含 appKey 的 JSON 为第三方扫码授权；配件二维码的短链接先取防伪验证地址再打开；其他网页地址用网页打开；
     * 服务工程师扫的码先取CRM用户名再进入SIS系统；其他交给服务器解析。
     */
    public void handleCode(String text) {
        code = StringUtils.checkEmpty(text).trim();
        if (directReturn) {
            Intent intent = new Intent();
            intent.putExtra("searchStr", code);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        Uri uri = Uri.parse(code);
        // getQueryParameter throws on an opaque URI such as "mailto:a@b", so only hierarchical
        // ones are queried.
        String type = uri.isHierarchical() ? uri.getQueryParameter("type") : null;
        // Example: type "login_uid=abc" gives extra type "login" and uid "abc" (indexOf is 5, plus
        // 5 is 10). split keeps only the text before the first underscore, so "a_b_uid=x" yields
        // type "a".
        if (!StringUtils.isEmpty(type) && type.contains("_uid=")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("type", type.split("_")[0]);
            intent.putExtra("uid", type.substring(type.indexOf("_uid=") + 5));
            startActivity(intent);
            finish();
            return;
        }
        // Malformed JSON is caught by the empty catch and falls through to the URL, CRM and server
        // checks.
        if (code.startsWith("{")) {
            QRAuthBean authBean = null;
            try {
                authBean = new Gson().fromJson(code, QRAuthBean.class);
            } catch (Exception e) {
            }
            // JSON without an appKey is not treated as an authorization code.
            if (authBean != null && !StringUtils.isEmpty(authBean.getAppKey())) {
                Intent intent = new Intent(this, BaiduArAuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("authData", authBean);
                intent.putExtras(bundle);
                intent.putExtra("authType", 3);
                startActivity(intent);
                finish();
                return;
            }
        }
        if (code.startsWith("http://") || code.startsWith("https://")) {
            if (isAntiCounterfeitingUrl(uri)) {
                // The last path segment is the short code, e.g. "abc123" from path "/abc123"; the
                // activity stays open until showVerificationAddressResult.
                mPresenter.fetchAntiCounterfeitingVerificationAddress(uri.getLastPathSegment());
                return;
            }
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("home_item_url", code);
            startActivity(intent);
            finish();
            return;
        }
        // Non-URL codes scanned by an engineer with a CRM number never reach fetchQRScan.
        if (!StringUtils.isEmpty(srvbp)) {
            mPresenter.fetchCRMUserName(srvbp, code);
            return;
        }
        mPresenter.fetchQRScan(code, uid, lng, lat, address);
    }

    /**
     * 配件二维码（示例纯正配件二维码的域名或其子域名）的短链接，路径末段为短链码
     */
    private static boolean isAntiCounterfeitingUrl(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Lower-cased with Locale.ROOT so the comparison does not depend on the device language.
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot lets subdomains match while a host that only ends in the same letters
        // without the dot does not; a URL with no path segment opens as a plain web page instead.
        return (host.equals("qr.partsvendor.example") || host.endsWith(".qr.partsvendor.example"))
                && !StringUtils.isEmpty(uri.getLastPathSegment());
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both onResume and surfaceCreated can reach here, so an already open camera is left
        // alone.
        if (cameraManager.isOpen()) {
            return;
        }
        // Any IOException or RuntimeException while opening ends the screen with an error toast.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        ToastUtils.showLong(getResources().getString(R.string.qrca_errorMsg));
        finishAnimActivity();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showQRResult(QRCodeBean bean) {
        // Hands the parsed bean and the raw code to the result screen and closes the scanner.
        Intent intent = new Intent(this, QRCodeResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("qr_code_bean", bean);
        bundle.putString("qr_code", code);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showVerificationAddressResult(String url) {
        // An empty address does nothing, and the scanner screen stays open.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("home_item_url", url);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showCrmUserName(String userName, String deviceNo) {
        // 按二维码进入sis系统
        if (userName == null) {
            // A null name ends the chain silently; an empty one is still sent on.
            return;
        }
        // The type 3 and null user code are fixed for this path, and the name is lower-cased
        // first.
        mPresenter.fetchSISNewH5Url(userName.toLowerCase(), deviceNo, 3, null);
    }

    @Override
    public void goToSisSystem(String path) {
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", path);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
