/*
 * Shows four guide pages in a ViewPager with a row of gray dots, and a red dot slides across that
 * row as the user swipes. initView builds one dot per entry of mImageIds and adds a scroll
 * listener. It also adds a one-time layout listener that measures the dot spacing into mPointDis.
 * initData builds the four fragments and attaches the adapter. Until the first layout pass,
 * mPointDis is 0, so scrolling leaves the red dot at the left edge.
 */
package com.elvinix.splash.guide;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
	
	private ViewPager mViewPager;
	private LinearLayout llContainer;
	private ImageView ivRedPoint;
	
	/**
	 * The length of this array sets how many dots are drawn, and it must match the size of
	 * fragmentList so that each page has its own dot.
	 */
	private int[] mImageIds = new int[]
				{
						R.mipmap.ic_splash_1,
						R.mipmap.ic_splash_2,
						R.mipmap.ic_splash_3,
						R.mipmap.ic_splash_4
				};
	
	private List<ImageView> mImageViewList;
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	private List<BaseFragment> fragmentList;
	
	
	/**
	 * Pixel distance between the left edges of two neighbouring dots, measured once in
	 * onGlobalLayout.
	 */
	private int mPointDis;
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_guide);
		mViewPager = getView(R.id.vp_guide);
		llContainer = getView(R.id.ll_container);
		ivRedPoint = getView(R.id.iv_red_point);
		
		initContainer();
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// For example, with mPointDis 40, position 1 and positionOffset 0.5, the margin is
				// 20 + 40 = 60, halfway between the second and third dots.
				int leftMargin = (int) (mPointDis * positionOffset) + position * mPointDis;
				
				// This cast requires the red dot's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
				params.leftMargin = leftMargin;
				ivRedPoint.setLayoutParams(params);
			}
			
			@Override
			public void onPageSelected(int position) {
				Callback.onPageSelected_enter(position);
				Callback.onPageSelected_exit();
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener is removed first, so the measurement runs only on the first layout
				// pass.
				ivRedPoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Needs at least two dots; the result is the first dot's width plus the 20 pixel
				// left margin of the second dot.
				mPointDis = llContainer.getChildAt(1).getLeft() - llContainer.getChildAt(0).getLeft();
			}
		});

		// Passing true keeps the status bar visible but transparent, with content drawn behind it.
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
		getWindow().getDecorView().setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
	}

	private void initContainer() {
		mImageViewList = new ArrayList<>();
		for(int i = 0; i < mImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(mImageIds[i]);
			mImageViewList.add(imageView);
			
			ImageView pointView = new ImageView(this);
			pointView.setImageResource(R.drawable.shape_gray_point);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every dot except the first gets a 20 pixel gap before it, and that gap is part of
			// mPointDis.
			if(i > 0) {
				layoutParams.leftMargin = 20;
			}
			
			pointView.setLayoutParams(layoutParams);
			llContainer.addView(pointView);
		}
	}
	
	
	@Override
	protected void initData() {
		initFragmentList();
	}
	
	private void initFragmentList() {
		fragmentList = new ArrayList<>();
		fragmentList.add(new GuideFragment1());
		fragmentList.add(new GuideFragment2());
		fragmentList.add(new GuideFragment3());
		fragmentList.add(new GuideFragment4());
		
		// The state adapter may destroy and restore page fragments as the user swipes.
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mFragmentPagerAdapter);
	}
	
	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initFragmentList; position runs from 0 to 3.
			return fragmentList.get(position);
		}
		
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	protected void statusBarModification() {
		//不修改状态栏
	}
}
