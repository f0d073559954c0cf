/*
 * Runs a camera barcode scanner for fitting codes. The camera opens once a preview surface exists,
 * a FittingsQRCodeHandler decodes frames, and results reach handleDecode, where only http or https
 * links on one fixed vendor host or its subdomains open FittingsDetailWebViewActivity. When that
 * page returns RESULT_OK, its unique_code extra is passed back to this activity's caller and the
 * scanner closes. The camera manager and decode handler are rebuilt in each onResume and torn down
 * in onPause, while hasSurface tracks whether the preview surface survives between the two. A link
 * to the user's own QR code is shown only for certain role groups.
 */
package com.elvinix.fittings.maintenance.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.fittings.maintenance.scan.zxing.FittingsQRCodeHandler;
import com.elvinix.fittings.maintenance.web.FittingsDetailWebViewActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.me.personalinfo.MyQRCodeActivity;
import com.elvinix.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zxing.android.BeepManager;
import com.zxing.android.InactivityTimer;
import com.zxing.android.IntentSource;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:保养-配件二维码
 */
public class FittingsQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    private ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private IntentSource source;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private Map<DecodeHintType, ?> decodeHints;
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;
    private CameraManager cameraManager;

    /**
     * Created by initCamera after the camera driver opens and set back to null in onResume and
     * onPause, so onPause only stops a handler that exists.
     */
    private FittingsQRCodeHandler handler;


    private String code;
    private String uid;
    private String lng;
    private String lat;
    private String address;
    private TextView tv_my_qrcode;

    private static Map<String, String[]> getParamsMap(String query, String enc) {
        Map<String, String[]> map = new HashMap<String, String[]>();
        if (query != null && query.length() > 0) {
            int start = 0;
            int end = 0;

            do {
                start = end;
                end = query.indexOf('_', start);
                final String param;
                if (end >= 0) {
                    param = query.substring(start, end);
                    end++;
                } else {
                    param = query.substring(start);
                }

                String[] pair = param.split("=");
                String key = pair[0];
                int len = pair.length;
                String value;
                if (len == 1) value = "";
                else value = pair[1];
                try {
                    value = URLDecoder.decode(value, enc);
                } catch (UnsupportedEncodingException e) {
                }

                String[] values;
                if (map.containsKey(key)) {
                    String[] savedValues = map.get(key);
                    int n = savedValues.length;

                    values = new String[n + 1];

                    System.arraycopy(savedValues, 0, values, 0, n);

                    values[n] = value;
                } else {
                    values = new String[]{value};
                }
                map.put(key, values);
            } while (end > 0);
        }
        return map;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for as long as this activity is showing, so the preview does not dim
        // mid-scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_qrcode);

        initToolbar(R.string.qrca_toolbar_title);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        if (Hawk.contains("uniquecode")) {
            uid = (String) Hawk.get("uniquecode");
        }
        if (Hawk.contains("longitude")) {
            lng = "" + Hawk.get("longitude");
            lat = "" + Hawk.get("latitude");
            address = "" + Hawk.get("address");
        }

        tv_my_qrcode = getView(R.id.tv_my_qrcode);
        tv_my_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dynatrace.android.callback.Callback.onClick_enter(v);
                try {
                    Intent intent = new Intent(mContext, MyQRCodeActivity.class);
                    mContext.startActivity(intent);
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The link is shown if any stored role has group id 2 or 0; once set, has stays true, so
        // roles with ids 1 and 2 still show it. This needs user_config to be stored with a
        // non-null role list.
        boolean has = false;
        UserConfigBean userBean = Hawk.get("user_config");
        List<UserRoleBean> roleList = userBean.getListRole();
        for (UserRoleBean role : roleList) {
            if (2 == role.getRole_group_id() || 0 == role.getRole_group_id()) {
                has = true;
            }
        }
        if (has) {
            tv_my_qrcode.setVisibility(View.VISIBLE);
        } else {
            tv_my_qrcode.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new camera manager is made on every resume because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = getView(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a fresh handler bound to the new camera manager.
        handler = null;

        SurfaceView surfaceView = getView(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();

        // These are passed to the handler when it is created, so each resume starts decoding with
        // no format list and no character set.
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera driver closes, so decoding is not left
        // running against a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();

        // If the surface never appeared, the callback added in onResume is removed so a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(com.zxing.R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops the camera from being opened twice if the callback fires more than once.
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

    /**
     * A result without a bitmap only counts as activity, with no beep and no navigation. Decoded
     * text that is a vendor link opens the detail page with request code 998; any other text shows
     * a toast asking for a genuine fitting code.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {

        inactivityTimer.onActivity();
        if (barcode != null) {
            beepManager.playBeepSoundAndVibrate();
            code = rawResult.getText();

            if (isFittingsUrl(code)){
                Intent intent = new Intent(this, FittingsDetailWebViewActivity.class);
                intent.putExtra("home_item_url", code);
                startActivityForResult(intent, 998);
            }else {
                ToastUtils.show("请扫描示例纯正配件二维码");
            }
        }
    }

    /**
     * Accepts only absolute http or https URLs whose host, in lower case, equals the vendor host
     * or ends with a dot plus that host. An HTTPS link on an upper-case subdomain passes, while an
     * ftp link, a host that only ends with the same letters without the dot, or plain text with no
     * scheme all fail.
     */
    private static boolean isFittingsUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("qr.partsvendor.example") || host.endsWith(".qr.partsvendor.example");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the detail page opened from handleDecode; a successful result must carry
        // data, whose unique_code is forwarded to this activity's caller before it closes.
        if (requestCode == 998 && resultCode == RESULT_OK) {
            Intent intent = new Intent();

            String unique_code = data.getStringExtra("unique_code");
            intent.putExtra("unique_code", unique_code);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Throws on a missing holder, does nothing if the camera is already open, and creates the
     * handler only when none exists. An IOException or runtime failure while opening shows an
     * error toast and ends the activity.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new FittingsQRCodeHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }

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
    protected void onDestroy() {
        super.onDestroy();
        // Shuts the inactivity timer down here, whereas onPause only pauses it.
        inactivityTimer.shutdown();
    }
}
