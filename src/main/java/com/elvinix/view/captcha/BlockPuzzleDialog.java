/*
 * Shows a slider-puzzle captcha in a dialog and reports a successful check to a listener. A load
 * asks the repository for a puzzle on an IO thread and handles the reply on the main thread. On
 * success it decodes the two base64 images into the DragImageView, enables the slider and installs
 * the drag listener. When the slider is released, checkCaptcha encrypts the position with the key
 * from the last load and sends it with that load's token. Success shows the ok state, calls the
 * listener and dismisses later; a failed request shows the fail state and loads a new puzzle.
 */
package com.elvinix.view.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.view.captcha.bean.CaptchaBean;
import com.elvinix.view.captcha.bean.CaptchaCheckBean;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.elvinix.view.captcha.model.Point;
import com.elvinix.view.captcha.utils.AESUtil;
import com.elvinix.view.captcha.utils.ImageUtil;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BlockPuzzleDialog extends Dialog {
    private TextView     tvDelete;
    private ImageView    tvRefresh;
    private DragImageView dragView;
    private Context      mContext;
    private String       baseImageBase64;
    private String       slideImageBase64;
    private CaptchaBean captchaBean;
    /**
     * Created on the thread that builds the dialog, so the delayed dismiss posted to it runs on
     * that thread's looper.
     */
    private Handler      handler = new Handler();

    private OnResultsListener mOnResultsListener;
    /**
     * token and key are set by each successful load and read by checkCaptcha, so a load must
     * succeed before a check means anything.
     */
    private String            token;
    private String            key;

    public BlockPuzzleDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;

        setContentView(R.layout.dialog_block_puzzle);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast requires an Activity context; any other Context fails here with
        // ClassCastException.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The dialog takes nine tenths of the screen width, for example 972 px on a 1080 px
        // display. This replaces the MATCH_PARENT width set above.
        p.width = d.getWidth() * 9 / 10;
        getWindow().setAttributes(p);
        // Touches outside the dialog do not close it, which leaves the delete view as the close
        // control.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadCaptcha, because the load callbacks write into dragView.
        initView();
        loadCaptcha();
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The try/finally makes the tracking exit hooks run even if dismiss throws.
                try {
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Refresh fetches a new puzzle, which replaces the images, token and key on
                    // success.
                    loadCaptcha();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    private void initView() {
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvRefresh = (ImageView) findViewById(R.id.tv_refresh);
        dragView = (DragImageView) findViewById(R.id.dragView);

        // The same default drawable fills both the background and the slider piece. The slider
        // stays disabled until a real puzzle arrives.
        Bitmap    bitmap  = ImageUtil.getBitmap(getContext(), R.drawable.bg_default);
        dragView.setUp(bitmap, bitmap);
        dragView.setSBUnMove(false);
    }

    private void loadCaptcha() {
        ModelRepository_Discover.getInstance()
                .captchaGet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<CaptchaBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBeanV3<CaptchaBean> response) {
                        // A result of 1 counts as success. Any other result, or null data, leaves
                        // the current images and slider state as they are.
                        if (1 == response.getResult()) {
                            CaptchaBean captchaBean = response.getData();
                            if (null != captchaBean) {
                                baseImageBase64 = captchaBean.getOriginalImageBase64();
                                slideImageBase64 = captchaBean.getJigsawImageBase64();
                                //获取token验证密钥
                                token = captchaBean.getToken();
                                //获取aes加密密钥
                                key = captchaBean.getSecretKey();
                                dragView.setUp(ImageUtil.base64ToBitmap(baseImageBase64), ImageUtil.base64ToBitmap(
                                        slideImageBase64));
                                dragView.setSBUnMove(true);
                                initEvent();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request disables the slider; the refresh button can start
                        // another load.
                        dragView.setSBUnMove(false);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    private void checkCaptcha(double x) {

        // The y coordinate is fixed at 5.0, so only the horizontal position reported by the drag
        // varies.
        Point point = new Point();
        point.setY(5.0);
        point.setX(x);
        //加密
        String enc = new Gson().toJson(point);
        // The point is serialized to JSON by Gson and encrypted with the key from the last
        // successful load.
        String codes = AESUtil.encode(enc,key);

        // The request pairs the load's token with the encrypted point and the captcha type
        // "blockPuzzle".
        ModelRepository_Discover.getInstance()
                .captchaCheck(new CaptchaCheckBean(token, codes, "blockPuzzle"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<CaptchaCheckResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBeanV3<CaptchaCheckResultBean> response) {
                        if (1 == response.getResult()) {
                            dragView.ok();
                            // The dismiss waits 1500 ms so the ok state stays visible. It runs
                            // only while the host Activity is neither finishing nor destroyed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext != null && mContext instanceof Activity
                                            && !((Activity) mContext).isFinishing()
                                            && !((Activity) mContext).isDestroyed()) {
                                        //取消对话框
                                        dismiss();
                                    }
                                }
                            }, 1500);
                            // The listener is called right away on the main thread, before the
                            // delayed dismiss. It is skipped when no listener is set.
                            if (mOnResultsListener != null) {
                                mOnResultsListener.onResultsClick(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the fail state and immediately loads a new
                        // puzzle, so the next attempt uses a fresh token and key.
                        dragView.fail();
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void initEvent() {
        // Called after every successful load. The callback fires once the slider is released and
        // passes its x position to checkCaptcha.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(double x) {
                //滑块滑动完成后回调坐标
                checkCaptcha(x);
            }
        });
    }


    /**
     * The listener is read only when a check succeeds, so it must be set before the user finishes
     * the puzzle.
     */
    public void setOnResultsListener(OnResultsListener mOnResultsListener) {
        this.mOnResultsListener = mOnResultsListener;
    }

    /**
     * 弹窗点击回调
     */
    public interface OnResultsListener {
        void onResultsClick(CaptchaCheckResultBean bean);
    }

}
