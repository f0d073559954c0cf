/*
 * Shows a locally cached ad image for a short countdown, then opens the home page: tapping the
 * skip label goes home at once, and tapping the image opens the ad's URL in a web page. initView
 * binds the views and reads the cached image path and ad bean from Hawk storage, and initData
 * starts a background thread. That thread posts the seconds left to mHandler once a second. The
 * handler writes to tv_ad_skip, so the views must be bound before the first tick is handled.
 * directToHomePage and onDestroy both interrupt the thread so that no more ticks arrive after the
 * page is left.
 */
package com.elvinix.splash.advertisement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.util.StringUtils;
import com.elvinix.web.WebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class AdActivity extends BaseActivity {
	
	private ImageView iv_welcome_ad;
	private TextView tv_ad_skip;
	/**
	 * Created and started by startCountingThread; interrupted when the page goes home or is
	 * destroyed.
	 */
	private Thread timerThread;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it, so these messages
	 * are handled on the UI thread. msg.what carries the seconds left, and 0 leaves for the home
	 * page unless the page is already leaving.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For example, a message whose what is 2 shows "(2s)" in front of the skip text.
			tv_ad_skip.setText("(" + String.valueOf(msg.what) + "s)"+"跳过");
			
			if(msg.what == 0 && !isFinishing()) {
				directToHomePage();
			}
		}
	};
	
	/**
	 * The loop counts from this value down to 0 inclusive, so 2 sends three ticks (2, 1, 0) about
	 * a second apart, and the page goes home after about two seconds.
	 */
	private int time = 2;//倒计时时间
	/**
	 * Stays null when nothing is cached, and then a tap on the image does nothing.
	 */
	private AdBean adDetail = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void initData() {
		startCountingThread();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.act_advertisement);
		tv_ad_skip = getView(R.id.tv_ad_skip);
		iv_welcome_ad = getView(R.id.iv_welcome_ad);
		
		setAdImage();
		
		setFullscreen(true);
	}
	
	/**
	 *
	 * @param isShowStatusBar 是否显示状态栏，true 显示，false 隐藏
	 */
	public void setFullscreen(boolean isShowStatusBar){
		final int visibility;
		if(!isShowStatusBar) {
			visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_FULLSCREEN;
		}else {
			visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		}
		// Both branches lay the content out behind the status bar, and false also hides the bar;
		// the light flag gives dark icons over the transparent bar.
		getWindow().getDecorView().setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
	}

	/**
	 * Left empty so that only setFullscreen styles the status bar on this page.
	 */
	@Override
	protected void statusBarModification() {
		//不修改状态栏
	}
	
	private void startCountingThread() {
		timerThread = new Thread() {
			@Override
			public void run() {
				try {
					for(int i = time; i >= 0; i--) {
						// The message is sent before the sleep, so the first label appears at once
						// rather than a second late.
						mHandler.sendEmptyMessage(i);
						sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		
		timerThread.start();
	}
	
	private void directToHomePage() {
		if (!timerThread.isInterrupted()) {
			timerThread.interrupt();        //中断计时线程
		}
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
	
	private void directToAdDetailPage() {
		// Needs both a cached bean and a non-empty URL; otherwise the tap is ignored and the
		// countdown keeps running.
		if (adDetail != null && StringUtils.checkEmpty(adDetail.getUrl()).length() > 0) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this, WebViewActivity.class);

			// 传入url和title参数
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isAd", true);
			intent.putExtra("home_item_url", adDetail.getUrl());
			intent.putExtra("home_item_title", "广告");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}
	
	private void setAdImage() {
		// Only the local path key is checked, and it gates reading both values.
		if (Hawk.contains("ad_image_local_url")) {
			adDetail = Hawk.get("ad_image_data");
			String localUrl = Hawk.get("ad_image_local_url");
			if (!StringUtils.isEmpty(localUrl)) {
				// With an empty path, the image from the layout stays in place.
				iv_welcome_ad.setImageURI(Uri.fromFile(new File(localUrl)));
			}
		}
	}
	
	
	@Override
	protected void setListener() {
		tv_ad_skip.setOnClickListener(this);
		iv_welcome_ad.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Callback.onClick_enter(v);
		// The finally block ensures the exit callback and click tracking run even if navigation
		// throws.
		try {
			int id = v.getId();
			if(id == R.id.tv_ad_skip){
				directToHomePage();
			}else if(id == R.id.iv_welcome_ad) {
				directToAdDetailPage();
			}
		} finally {
			Callback.onClick_exit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers leaving by other routes, such as the back key, where directToHomePage was never
		// called.
		if (!timerThread.isInterrupted()) {
			timerThread.interrupt();
		}
	}
}
