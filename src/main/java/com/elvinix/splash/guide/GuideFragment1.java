/*
 * Shows the first guide page layout; it sets no listeners and loads no data.
 */
package com.elvinix.splash.guide;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;

public class GuideFragment1 extends BaseFragment {
	@Override
	protected void initView() {
		setContentView(R.layout.frag_guid_1);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}
}
