/*
 * Sets up the device-list screen: a toolbar with two right-hand icons, and a container holding one
 * DeviceListTabFragment. Both icon clicks are forwarded to whatever fragment is in the container,
 * so the screen's real behaviour lives in that fragment. setListener uses the views that initView
 * assigns, so initView must run first, or the listeners hit a NullPointerException.
 */
package com.elvinix.devices.list;

import android.view.View;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;

public class DeviceListActivity extends BaseRxActivity
{
	private ImageView ivMaps, ivInsurance;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_device_list_container);
		// The title is passed as a fixed Unicode-escaped string rather than a string resource.
		initToolbar("\u6211\u7684\u8bbe\u5907");
		ivMaps = getView(R.id.iv_toolbar_right);
		ivMaps.setImageResource(R.mipmap.ic_plus_right);
		ivMaps.setVisibility(View.VISIBLE);

		ivInsurance = getView(R.id.iv_toolbar_insurance);
		ivInsurance.setImageResource(R.mipmap.upgrade_ic_search);
		ivInsurance.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {

        // The fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the old fragment and replacing it again would create a second
        // instance.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, new DeviceListTabFragment())
					.commit();
		}
	}

	@Override
	protected void setListener() {
		ivMaps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes the container only ever holds a DeviceListTabFragment, and the
				// null check drops clicks that arrive before the fragment is attached.
				DeviceListTabFragment f = (DeviceListTabFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_container);
				if (f != null) f.handleToolbarRightClick();
			}
		});

		ivInsurance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This looks the fragment up on every click instead of caching it, so it still
				// reaches the current instance after the fragment is recreated.
				DeviceListTabFragment f = (DeviceListTabFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_container);
				if (f != null) f.handleInsuranceClick();
			}
		});
	}
}
