/*
 * Shows a full-width drop-down menu with three entries and sends each tap to a screen, passing on
 * the user code given at construction. The static user type read from OperatorChooseActivity
 * decides the labels and where the first entry leads: the boss type sees other texts for the first
 * two entries, operators go to their résumé and all other types go to the job list. For operators,
 * the info passed through setOperatorInfo picks the route: no info opens the first résumé step,
 * and check status "1" or "3" dismisses the menu and builds a warning dialog instead. setReadCount
 * shows or hides an unread marker in the layout.
 */
package com.elvinix.homemenu.operator.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.OperatorChooseActivity;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.chat.ChatListActivity;
import com.elvinix.homemenu.operator.collection.OperatorCollectActivity;
import com.elvinix.homemenu.operator.jobs.JobListActivity;
import com.elvinix.homemenu.operator.resume.OpeResumeInfoActivity;
import com.elvinix.homemenu.operator.resume.OpeResumeStep1Activity;
import com.elvinix.view.WarningDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OperatorCenterPop<T> extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View popupView;
	/**
	 * Holds the last value passed to setReadCount; its only effect is the visibility of the unread
	 * marker.
	 */
	private int readCount;
	/**
	 * Stays null until setOperatorInfo is called; onClick reads null as "no résumé yet" and opens
	 * the first step.
	 */
	private OperatorInfo operatorInfo;
	private String userUniquecode;

	public OperatorCenterPop(Context context, String userUniquecode) {
		this.userUniquecode = userUniquecode;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		popupView = mInflater.inflate(R.layout.pop_ope_center,null);
		setContentView(popupView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		initPopView();
		
		// A focusable, outside-touchable popup with a non-null background closes on an outside tap
		// or the back key; the empty ColorDrawable supplies that background without showing a
		// color.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		update();
	}
	
	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
		// Any positive count shows the marker; zero or a negative count hides it with GONE, so it
		// takes no layout space.
		if(readCount>0) {
			popupView.findViewById(R.id.unread).setVisibility(View.VISIBLE);
		}else {
			popupView.findViewById(R.id.unread).setVisibility(View.GONE);
		}
	}

	public OperatorInfo getOperatorInfo() {
		return operatorInfo;
	}

	public void setOperatorInfo(OperatorInfo operatorInfo) {
		this.operatorInfo = operatorInfo;
	}

	private void initPopView() {
		TextView tv = (TextView) popupView.findViewById(R.id.ope_center_tv);
		TextView tv2 = (TextView) popupView.findViewById(R.id.ope_center2_tv);
		TextView tv3 = (TextView) popupView.findViewById(R.id.ope_center3_tv);
		tv.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

		// Only the boss type changes labels; the third entry keeps its layout text for every user
		// type.
		if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.boss) {
			tv.setText(R.string.ola_center_job1);
			tv2.setText(R.string.ola_center_job2);
		}
	}

	@Override
	public void onClick(View v) {
		// The Dynatrace enter/exit pair wraps the handler, and the finally block makes the exit
		// and the Sensors Data click tracking run even on the early returns below.
		Callback.onClick_enter(v);
		try {
			Intent intent = null;
			if (v.getId() == R.id.ope_center_tv) {
				if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
					intent = new Intent(mContext, OpeResumeInfoActivity.class);
					// With no operator info, the résumé view built just above is replaced by step
					// one with noFirstJump set, and the method returns at once.
					if(operatorInfo == null) {
						intent = new Intent(mContext, OpeResumeStep1Activity.class);
						intent.putExtra("noFirstJump", true);
						intent.putExtra("userUniquecode", userUniquecode);
						mContext.startActivity(intent);
						dismiss();
						return;
					}
					
					String str = null;
					// Status "1" picks a pending-review message and "3" a rejection message; any
					// other status, including null, leaves str null and falls through to the
					// résumé view.
					if("1".equals(operatorInfo.getCheckStatus())) {
						str = "您的信息正在审核中，请耐心等待";
					}else if("3".equals(operatorInfo.getCheckStatus())) {
						str = "您的信息审核不通过";
					}
					
					if(str != null) {
						// The menu closes and the method returns without starting the résumé view;
						// only the dialog's positive button opens it, with noFirstJump set.
						dismiss();
						final WarningDialog dialog = new WarningDialog(mContext);
						dialog.setTitle("提示");
						dialog.setContent(str);
						dialog.setPositive("我要修改", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Callback.onClick_enter(v);
								try {
									Intent intent = new Intent(mContext, OpeResumeInfoActivity.class);
									intent.putExtra("noFirstJump", true);
									intent.putExtra("userUniquecode", userUniquecode);
									mContext.startActivity(intent);
									dialog.dismiss();
								} finally {
									Callback.onClick_exit();
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							}
						});
						dialog.setNegative(mContext.getResources().getString(R.string.common_cancel), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Callback.onClick_enter(v);
								try {
									dialog.dismiss();
								} finally {
									Callback.onClick_exit();
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							}
						});
						return;
				      }
					
				} else {
					// Every type other than operator, boss included, opens the job list.
					intent = new Intent(mContext, JobListActivity.class);
				}
				// Reached by both the operator résumé view and the job list, so both receive the
				// user code.
				intent.putExtra("userUniquecode", userUniquecode);
			} else if (v.getId() == R.id.ope_center2_tv) {
				intent = new Intent(mContext, ChatListActivity.class);
				intent.putExtra("userUniquecode", userUniquecode);
			} else if (v.getId() == R.id.ope_center3_tv) {
				intent = new Intent(mContext, OperatorCollectActivity.class);
				intent.putExtra("userUniquecode", userUniquecode);
			}

			// Every tap dismisses the menu, but a view id other than the three entries leaves
			// intent null, so nothing is started.
			dismiss();
			if (null != intent) {
				mContext.startActivity(intent);
			}
		} finally {
			Callback.onClick_exit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

}
