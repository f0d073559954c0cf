/*
 * Shows the last guide page, whose enter button opens the home page. It then finishes the hosting
 * activity, so the back key does not return to the guide. Clicks arrive through onClick, which the
 * listener registered in setListener routes to this fragment.
 */
package com.elvinix.splash.guide;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeActivity;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GuideFragment4 extends BaseFragment {

	private TextView tv_enter;

	@Override
	protected void initView() {
		setContentView(R.layout.frag_guid_5);
		tv_enter = getView(R.id.tv_enter);
	}

	@Override
	protected void setListener() {
		tv_enter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_enter(v);
		try {
			int id = v.getId();
			if (id == R.id.tv_enter) {
				startActivity(new Intent(UIUtils.getContext(), HomeActivity.class));
				// Finishing the host activity removes the guide from the back stack.
				getActivity().finish();
			}
		} finally {
			Callback.onClick_exit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	@Override
	protected void initData() {

	}
}
