/*
 * Shows the third guide page layout; it sets no listeners and loads no data.
 */
package com.elvinix.splash.guide;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;

public class GuideFragment3 extends BaseFragment {

	@Override
	protected void initView() {
		setContentView(R.layout.frag_guid_3);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}
}
