/*
 * Shows a PDF from a URL passed in the Intent, with an optional tiled watermark and an optional
 * idle timer. Lifecycle changes and idle timeouts are sent as CALLBACK_BROADCAST broadcasts whose
 * userAction extra is AppBecomeActive or AppEnterBackground, and PdfPlugin's receiver forwards
 * these to JavaScript. onStart restarts the countdown, each touch restarts it and onStop cancels
 * it. When it runs out, a non-cancelable dialog appears, and its OK button starts the countdown
 * again.
 */
package com.dordebex.plugins.pdfplugin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dynatrace.android.callback.Callback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PdfActivity extends AppCompatActivity implements View.OnTouchListener {
    private Toolbar toolbar;
    private TextView tv_toolbar_title;
    private PDFView pdfView;
    private String title;
    private String url;
    private int maxScale;//最大缩放比例
    private String waterMark;//水印文字
    private boolean handleUserAction;  //是否开启操作监听
    private int timeInterval;  //超过多少时间不操作回调
    private UserActionCountDown userActionCountDown;   //用户操作计时
    private AlertDialog userActionDialog;  //用户无操作回调通知框
    private int time; //无操作倒计时时间
    private String noticeMsg;  //无操作通知消息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is dismissed by the download-completed listener. If url is null or
        // empty, no download starts here and the spinner is dismissed at once.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        setContentView(R.layout.activity_pdf);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            //隐藏原标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        /**返回按钮点击事件**/
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    onBackPressed();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        /**标题**/
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);

        // Missing extras fall back: maxScale to 10, timeInterval to 0 seconds and handleUserAction
        // to false, while title, waterMark and noticeMsg may be null.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        waterMark = getIntent().getStringExtra("waterMark");
        maxScale = getIntent().getIntExtra("maxScale", 10);
        //操作监听
        handleUserAction = getIntent().getBooleanExtra("handleUserAction", false);
        timeInterval = getIntent().getIntExtra("timeInterval", 0);
        noticeMsg = getIntent().getStringExtra("noticeMsg");

        tv_toolbar_title.setText(title);
        pdfView = findViewById(R.id.pdfView);
        pdfView.setOffscreenPageLimit(2);
        pdfView.isCanZoom(true);
        pdfView.setMaxScale(maxScale);
        pdfView.setOnPageChangedListener(new PDFView.OnPageChangedListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
            }
        });
        pdfView.setOnDownloadCompletedListener(new PDFView.OnDownloadCompletedListener() {
            @Override
            public void onDownloadCompleted() {
                progressDialog.dismiss();
            }
        });
        if (url != null && url.length() > 0) {
            pdfView.showPdfFromUrl(url);
        } else {
            progressDialog.dismiss();
        }
        if (waterMark != null && waterMark.length() > 0) {
            showWaterMark();
        }
        pdfView.setOnTouchListener(this);

    }

    /**
     * 监听用户的操作，包括手机触摸（点击或者滑动）
     *
     * @param v
     * @param event 事件的类型
     * @return 是否消耗事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the timeout dialog is showing, touches do not restart the timer. Any other touch
        // cancels the old countdown and starts a fresh one of timeInterval seconds, so 30 gives
        // 30000 ms. Returning false leaves the event to the PDF view, so scrolling and zooming
        // still work.
        if (userActionDialog == null || !userActionDialog.isShowing()) {
            if (handleUserAction) {
                if (userActionCountDown != null) {
                    userActionCountDown.cancel();
                }
                time = timeInterval;
                userActionCountDown = new UserActionCountDown(time * 1000, 1000);
                userActionCountDown.start();
            }
            return false;
        }
        return false;
    }

    /**
     * 展示水印
     */
    protected void showWaterMark() {
        List<String> waterMarkList = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        waterMarkList.add(waterMark);
        // The arguments are the label list, the text colour, a rotation of -45 degrees and a text
        // size of 16, which WaterMarkBg treats as sp.
        WaterMarkBg waterMarkBg = new WaterMarkBg(this,
                waterMarkList, 0x24999999, -45, 16);
        waterMarkBg.show(PdfActivity.this);
    }

    @Override
    protected void onStop() {
        // Leaving the foreground reports AppEnterBackground and stops the countdown, so the
        // timeout cannot fire while hidden.
        super.onStop();
        appEnterBackground();
    }

    @Override
    protected void onStart() {
        // onStart also runs at first launch, so AppBecomeActive is sent and the countdown starts
        // before any touch.
        super.onStart();
        appBecomeActive();
    }

    //app回前台
    private void appBecomeActive() {
        Intent intent = new Intent();
        intent.setAction("CALLBACK_BROADCAST");
        intent.putExtra("userAction", "AppBecomeActive");
        sendBroadcast(intent);
        if (handleUserAction) {
            if (userActionCountDown != null) {
                userActionCountDown.cancel();
            }
            time = timeInterval;
            // A timeInterval of 0 gives a zero-length CountDownTimer, which calls onFinish
            // straight away from start.
            userActionCountDown = new UserActionCountDown(time * 1000, 1000);
            userActionCountDown.start();
        }
    }

    //app退后台
    private void appEnterBackground() {
        Intent intent = new Intent();
        intent.setAction("CALLBACK_BROADCAST");
        intent.putExtra("userAction", "AppEnterBackground");
        sendBroadcast(intent);
        if (userActionCountDown != null) {
            userActionCountDown.cancel();
        }
    }

    /**
     * 用户计时回调
     */
    public class UserActionCountDown extends CountDownTimer {

        /**
         * Counts down the idle period; the one-second ticks are ignored and only the finish
         * matters.
         */
        UserActionCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reports AppEnterBackground first, then blocks with a dialog showing noticeMsg;
            // because it is not cancelable, only OK closes it.
            appEnterBackground();
            userActionDialog = new AlertDialog.Builder(PdfActivity.this).create();
            userActionDialog.setTitle("提示");
            userActionDialog.setMessage(noticeMsg);
            userActionDialog.setCancelable(false);
            userActionDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK reports AppBecomeActive, and appBecomeActive creates a new timer when
                    // handleUserAction is set, so the countdown restarts.
                    appBecomeActive();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            userActionDialog.show();
        }
    }
}
