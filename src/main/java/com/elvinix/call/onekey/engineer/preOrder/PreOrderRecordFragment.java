/*
 * Lists pre-orders of one status in a paged, pull-to-refresh RecyclerView and turns each row's
 * buttons into navigation, call and order actions. The presenter does the fetching and answers
 * through the view callbacks here: pages arrive in showPreOrderRecord, device extras in
 * showDeviceExtra, and call-state checks in confirmOrder, finishOrder and cancelOrder. Some flows
 * span several calls and share fields: selectedPreCallOrderBean and phoneBindingBean carry one
 * call or detail request across dialogs and presenter replies, while selectedPreOrder and
 * preOrderDeviceList carry the copy-order flow through device selection to onActivityResult. The
 * host must be a PreOrderListActivity, which initData casts.
 */
package com.elvinix.call.onekey.engineer.preOrder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.TechImp.GrabTechImpOrderMapActivity;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.adapter.EngineerConversationViewAdapter;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.CreateSysMaintainOrderActivity;
import com.elvinix.call.onekey.engineer.CustomerDeviceMapActivity;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.EngineerCreateOrderActivity;
import com.elvinix.call.onekey.engineer.fragment.EngineerFinishOrderActivity;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PreOrderRecordFragment extends BaseLazyFragment implements PreOrderRecordContract.View, DialogUtils.TakeImageDialogClickListener {

	/**
	 * Request code for DeviceSelectActivity; onActivityResult only handles a result that carries
	 * this code.
	 */
	private static final int REQUEST_CODE_SELECT_DEVICE = 401;
	/**
	 * Rows from every page loaded so far, with each page appended. A first-page load replaces it
	 * with a new list, so after every change the adapter is handed the list again through
	 * setDataList.
	 */
	private List<PreCallOrderBean> dataList;
	private RecyclerView rl_pre_order;
	private LinearLayout ll_tips;
	private TextView tv_notice;
	private TextView tv_null_data;
	private EngineerConversationViewAdapter mAdapter;
	private MaterialRefreshLayout mrl_refresh;
	/**
	 * One-based page number. Refresh, onResume, lazy load and refreshPreOrderList reset it to 1,
	 * and load-more increments it before fetching.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private String mPreOrderStatus = PreOrderFragment.PRE_ORDER_STATE_UNDEAL;
	private PreOrderRecordContract.Presenter mPresenter;
	private String uid;
	private PreOrderListActivity preOrderListActivity;
	/**
	 * One instance is reused for every call. buildCallRequest overwrites all four of its fields,
	 * and the dialog callbacks takephotoBtnClicked and imageboxClicked read it back later.
	 */
	private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
	/**
	 * The row that the call, contact and machine-detail flows act on. It is set before startCall
	 * runs, and startCall, buildCallRequest, do4008Call and showMachineDetail all read it, so none
	 * of them may run before a row has been chosen.
	 */
	private PreCallOrderBean selectedPreCallOrderBean;
	/**
	 * Becomes true once the first page is delivered, and after that setlazyLoad stops fetching.
	 */
	private boolean mHasLoadedOnce;
	/**
	 * Set at the end of initView, so setlazyLoad fetches only once the views exist.
	 */
	private boolean isPrepared;
	/**
	 * Source row of the copy-order flow. showPreOrderDevices and onActivityResult read it later.
	 */
	private PreCallOrderBean selectedPreOrder;
	/**
	 * Device serials passed to the device picker as filterDevice. Each copy flow clears it first,
	 * so a filter from an earlier run is not reused.
	 */
	private String[] preOrderDeviceList;

	/**
	 * 根据前置订单状态显示对应的前置订单历史记录 静态工厂方法
	 */
	public final static PreOrderRecordFragment Instance(String preOrderStatus) {
		PreOrderRecordFragment fragment = new PreOrderRecordFragment();
		// The status is stored under "preOrderStatus", the key initData reads back. Because it
		// sits in the arguments bundle, it survives when the framework recreates the fragment.
		Bundle bundle = new Bundle(1);
		bundle.putString("preOrderStatus", preOrderStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.frag_pre_order_list);
		mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
		// Load-more starts enabled; showPreOrderRecord turns it off when a page comes back shorter
		// than pageSize.
		mrl_refresh.setLoadMore(true);
		rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
		ll_tips = (LinearLayout) getView(R.id.ll_tips);
		tv_notice = (TextView) getView(R.id.tv_notice);
		tv_null_data = (TextView) getView(R.id.tv_null_data);
		tv_notice.setText("温馨提示:以下订单未处理，请及时处理");
		isPrepared = true;
	}

	@Override
	protected void initData() {
		uid = (String) Hawk.get("uniquecode");
		// getArguments must not be null here, so the fragment has to be created through Instance.
		mPreOrderStatus = getArguments().getString("preOrderStatus");
		mPresenter = new PreOrderRecordPresenter(this);
		// This cast throws ClassCastException under any other host activity. The reference is used
		// later for getEngineerInfo and navigateToSis.
		preOrderListActivity = (PreOrderListActivity) getActivity();
		dataList = new ArrayList<>();
		// The adapter is built over this first list. Because showPreOrderRecord swaps dataList out
		// on page 1, display depends on setDataList and not on this shared reference.
		mAdapter = new EngineerConversationViewAdapter(getActivity(), dataList);
		rl_pre_order.setAdapter(mAdapter);
		rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
		rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
		// The tips banner is kept only for the undealt status and hidden for every other status.
		if(!PreOrderFragment.PRE_ORDER_STATE_UNDEAL.equals(mPreOrderStatus)){
			ll_tips.setVisibility(View.GONE);
		}
		// Runs after mPresenter is assigned, because the lazy fetch calls into it.
		setlazyLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1 whether or not mHasLoadedOnce is set, so on first display
		// this and setlazyLoad may both request page 1.
		currentPage = 1;
		mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
	}

	@Override
	protected void setListener() {
		mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				currentPage = 1;
				mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				// The page is incremented before the request, so showPreOrderRecord appends the
				// reply instead of replacing the list.
				currentPage++;
				mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
			}
		});
		mAdapter.setOnOrderDetailClickListener(new EngineerConversationViewAdapter.OnOrderDetailClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
				// Source codes 3, 5 and 6 open the system grab map, 4 opens the tech map, and any
				// other value opens the default grab map. Each screen gets the row under
				// "preCallOrderBean".
				if(preCallOrderBean.getPreOrderSource() == 3
				|| 5 == preCallOrderBean.getPreOrderSource()
				|| 6 == preCallOrderBean.getPreOrderSource()){
					Intent intent = new Intent(getActivity(), GrabSysOrderMapActivity.class);
					intent.putExtra("preCallOrderBean", preCallOrderBean);
					startActivity(intent);
				}else if(preCallOrderBean.getPreOrderSource() == 4){
					Intent intent = new Intent(getActivity(), GrabTechImpOrderMapActivity.class);
					intent.putExtra("preCallOrderBean", preCallOrderBean);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), GrabOrderMapActivity.class);
					intent.putExtra("preCallOrderBean", preCallOrderBean);
					startActivity(intent);
				}
			}
		});

		mAdapter.setOnSisClickListener(new EngineerConversationViewAdapter.OnSisClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
				preOrderListActivity.navigateToSis(preCallOrderBean.getSerialNo());
			}
		});

		mAdapter.setOnFinishOrderClickListener(new EngineerConversationViewAdapter.OnFinishOrderClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
				// The first argument is 1 for finish clicks, while create clicks pass 0 and cancel
				// clicks pass 2. Each request also passes the row as its third argument.
				mPresenter.fetchPreOrderCallState(1, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
			}
		});

		mAdapter.setOnCreateOrderClickListener(new EngineerConversationViewAdapter.OnCreateOrderClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean bean) {
				mPresenter.fetchPreOrderCallState(0, bean.getPreOrderNo(), bean);
			}
		});

		mAdapter.setOnCancelOrderClickListener(new EngineerConversationViewAdapter.OnCancelOrderClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean bean) {
				// Only sources 1 and 3 go through the call-state check; every other source opens
				// EngineerActionActivity directly.
				if(bean.getPreOrderSource() == 1
						|| bean.getPreOrderSource() == 3){
					mPresenter.fetchPreOrderCallState(2, bean.getPreOrderNo(), bean);
				}else{
					Intent intent = new Intent(getActivity(), EngineerActionActivity.class);
					intent.putExtra("callPreOrder", bean);
					startActivity(intent);
				}
			}
		});

		mAdapter.setOnStartCallClickListener(new EngineerConversationViewAdapter.OnStartCallClickListener() {
			@Override
			public void OnItemClick(View view, int postion) {
				// The row is read from dataList by adapter position. This lines up because the
				// adapter is always given this same list.
				selectedPreCallOrderBean = dataList.get(postion);
				// 直接呼叫客户电话回调
				startCall();
			}
		});

		mAdapter.setOnMoreContactClickListener(new EngineerConversationViewAdapter.OnMoreContactClickListener() {
			@Override
			public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
				// The row is stored because the call button in showDeviceContact leads to
				// buildCallRequest, which reads selectedPreCallOrderBean.
				selectedPreCallOrderBean = dataList.get(postion);
				// 跟进联系人回调
				mPresenter.fetchDeviceContact(preCallOrderBean.getSerialNo());
			}
		});

		mAdapter.setOnCopyOrderClickListener(new EngineerConversationViewAdapter.OnCopyOrderClickListener() {
			@Override
			public void OnItemClick(View view, int postion, final PreCallOrderBean bean) {
				final WarningDialog dialog = new WarningDialog(getActivity());
				dialog.setTitle(R.string.common_tips);
				dialog.setContent("客户还有其他设备需要下单，去选择设备？");

				// Confirming starts the copy flow: it remembers the row, clears any old device
				// filter and requests the customer's pre-order devices, and showPreOrderDevices
				// carries the flow on.
				dialog.setPositive(getResources().getString(R.string.common_confirm),
						v -> {
							dialog.dismiss();
							selectedPreOrder = bean;
							preOrderDeviceList = null;
							mPresenter.fetchUserPreOrderDevice(bean.getUserUniquecode());
						}
				);
				dialog.setNegative(getResources().getString(R.string.common_cancel),
						v -> dialog.dismiss()
				);
			}
		});

		mAdapter.setOnOrderExtraClickListener(new EngineerConversationViewAdapter.OnOrderExtraClickListener() {
			@Override
			public void OnItemClick(View view, int postion, String tips) {
				// This dialog only shows the tips text with a confirm button that closes it.
				final WarningDialog dialog = new WarningDialog(getActivity(), true);
				dialog.setTitle(R.string.common_tips);
				dialog.setContent(tips);

				dialog.setPositive(getResources().getString(R.string.common_confirm),
						v -> {
							dialog.dismiss();
						}
				);
			}
		});
	}

	/**
	 * Shows the follow-up contacts. A chosen number is dialed through buildCallRequest, against
	 * the row saved by the more-contact click.
	 */
	@Override
	public void showDeviceContact(FollowUpContactBean followUpContactBean) {
		EngineerFollowUpDialog dialog = new EngineerFollowUpDialog(getActivity());
		dialog.setNegative(v -> dialog.dismiss());
		dialog.setCustomerInfo(followUpContactBean);
		dialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
			@Override
			public void OnCallClick(String phone) {
				// 跟进联系人回调
				buildCallRequest(phone);
			}
		});
	}

	/**
	 * sblxrTelNotIsEvi is true only when the contact number is non-empty and differs from the
	 * customer's number. For example, if the contact number equals the customer number, the flag
	 * is false and the customer is called directly, with no choice dialog.
	 */
	private void startCall(){
		// 如果用户没有指定联系人
		boolean sblxrTelNotIsEvi = !StringUtils.isEmpty(selectedPreCallOrderBean.getSblxrTel())
				&& (!selectedPreCallOrderBean.getSblxrTel().equals(selectedPreCallOrderBean.getUserTelNo()));

		// When a distinct contact exists, a dialog lets the user choose. callCustomer maps type 0
		// to the customer number and any other type to the contact number.
		if(StringUtils.isEmpty(selectedPreCallOrderBean.getSblxrTel())
				|| !sblxrTelNotIsEvi){
			// 直接呼叫客户电话回调
			callCustomer(0);
		}else{
			EngineerPreOrderCallDialog dialog = new EngineerPreOrderCallDialog(getActivity());
			dialog.setNegative(v -> dialog.dismiss());
			dialog.setCustomerInfo(selectedPreCallOrderBean);
			dialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
				@Override
				public void OnCallClick(int type) {
					callCustomer(type);
				}
			});
		}
	}

	/**
	 * popType 0 goes straight to the create screen. popType 1 shows the message with a confirm
	 * button to go on and a call button. popType 2 offers only the call button, and any other
	 * value does nothing.
	 */
	@Override
	public void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
		if(preOrderCallStateBean.getPopType() == 0){
			confirmOrder(preCallOrderBean);
		}else if(1 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), false);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());

			dialog.setPositive(getResources().getString(R.string.common_confirm),
					v -> {
						dialog.dismiss();
						confirmOrder(preCallOrderBean);
					}
			);
			dialog.setNegative("打电话",
					v -> {
						dialog.dismiss();
						// The row is stored first, because startCall reads only
						// selectedPreCallOrderBean.
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}else if(2 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), true);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());
			dialog.setPositive("打电话",
					v -> {
						dialog.dismiss();
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}
	}

	/**
	 * Handles popType the same way as confirmOrder, except that proceeding opens the finish screen
	 * with the row.
	 */
	@Override
	public void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
		if(preOrderCallStateBean.getPopType() == 0){
			Intent intent = new Intent(getActivity(), EngineerFinishOrderActivity.class);
			intent.putExtra("callPreOrder", preCallOrderBean);
			startActivity(intent);
		}else if(1 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), false);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());

			dialog.setPositive(getResources().getString(R.string.common_confirm),
					v -> {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(), EngineerFinishOrderActivity.class);
						intent.putExtra("callPreOrder", preCallOrderBean);
						startActivity(intent);
					}
			);
			dialog.setNegative("打电话",
					v -> {
						dialog.dismiss();
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}else if(2 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), true);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());
			dialog.setPositive("打电话",
					v -> {
						dialog.dismiss();
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}
	}

	/**
	 * Handles popType the same way as confirmOrder, except that proceeding opens
	 * EngineerActionActivity with the row.
	 */
	@Override
	public void cancelOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
		if(preOrderCallStateBean.getPopType() == 0){
			Intent intent = new Intent(getActivity(), EngineerActionActivity.class);
			intent.putExtra("callPreOrder", preCallOrderBean);
			startActivity(intent);
		}else if(1 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), false);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());

			dialog.setPositive(getResources().getString(R.string.common_confirm),
					v -> {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(), EngineerActionActivity.class);
						intent.putExtra("callPreOrder", preCallOrderBean);
						startActivity(intent);
					}
			);
			dialog.setNegative("打电话",
					v -> {
						dialog.dismiss();
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}else if(2 == preOrderCallStateBean.getPopType()){
			final WarningDialog dialog = new WarningDialog(getActivity(), true);
			dialog.setTitle(R.string.common_tips);
			dialog.setContent(preOrderCallStateBean.getPopMessage());
			dialog.setPositive("打电话",
					v -> {
						dialog.dismiss();
						selectedPreCallOrderBean = preCallOrderBean;
						startCall();
					}
			);
		}
	}

	/**
	 * Fills the shared binding with service number A, virtual number X, the pre-order number as
	 * user data and the dialed number B, then picks a route. Without a virtual number it goes
	 * straight to do4008Call. With one, it shows the call-type dialog, preceded by a warning when
	 * the local phone number does not contain A.
	 */
	private void buildCallRequest(String callNo) {
		phoneBindingBean.setTelA(selectedPreCallOrderBean.getSrvTelNo()); // 服务商客服电话
		phoneBindingBean.setTelX(selectedPreCallOrderBean.getVirtualTelNo()); // 虚拟号码
		phoneBindingBean.setUserData(selectedPreCallOrderBean.getPreOrderNo());
		phoneBindingBean.setTelB(callNo); // 用户电话

		if (StringUtils.isEmpty(selectedPreCallOrderBean.getVirtualTelNo())) {
			do4008Call(phoneBindingBean);
		} else {
			// This is a substring test, so a local number that has extra digits around A still
			// matches. An empty local number always takes the warning path.
			if (!StringUtils.isEmpty(EVIUtils.getPhoneNo())
					&& EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
				// The dialog reports back through takephotoBtnClicked for virtual-number binding
				// and through imageboxClicked for the 4008 call; both use phoneBindingBean.
				DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), this), getActivity());
			} else {
				final WarningDialog dialog = new WarningDialog(getActivity(), false);
				dialog.setTitle("提示");
				StringBuffer stringBuffer = new StringBuffer(256);
				stringBuffer.append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户");
				dialog.setContent(stringBuffer.toString());
				dialog.setPositive("继续拨打", view -> {
                    dialog.dismiss();
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(getActivity(), PreOrderRecordFragment.this), getActivity());
                });
				dialog.setNegative("取消", view -> dialog.dismiss());
			}
		}
	}

	/**
	 * Type 0 dials the customer's number; any other type dials the contact number.
	 */
	private void callCustomer(int type) {
		if(type == 0){
			buildCallRequest(selectedPreCallOrderBean.getUserTelNo());
		}else{
			buildCallRequest(selectedPreCallOrderBean.getSblxrTel());
		}
	}

	@Override
	public void takephotoBtnClicked() {// 虚拟号绑定
		mPresenter.fetchPhoneBinding(phoneBindingBean);
	}

	@Override
	public void imageboxClicked() {// 4008拨打
		do4008Call(phoneBindingBean);
	}

	/**
	 * Chooses the create screen by source. Source 1 opens the system maintenance order, and
	 * sources 3, 4, 5 or 6 open the confirm screen, both with engineer info. Any other source
	 * opens the device map when callSource is empty; otherwise it fetches machine detail, which
	 * showMachineDetail answers.
	 */
	private void confirmOrder(PreCallOrderBean bean){
		if(bean.getPreOrderSource() == 1){
			Intent intent = new Intent(getActivity(), CreateSysMaintainOrderActivity.class);
			intent.putExtra("callPreOrder",bean);
			intent.putExtra("engineerInfo",preOrderListActivity.getEngineerInfo());
			startActivity(intent);
		}else if((bean.getPreOrderSource() == 3
					|| 6 == bean.getPreOrderSource()
					|| 5 == bean.getPreOrderSource()
					|| 4 == bean.getPreOrderSource())){
			Intent intent = new Intent(getActivity(), EngineerConfirmOrderActivity.class);
			intent.putExtra("callPreOrder",bean);
			intent.putExtra("engineerInfo",preOrderListActivity.getEngineerInfo());
			startActivity(intent);
		}else{
			if(StringUtils.isEmpty(bean.getCallSource())){
				Intent intent = new Intent(getActivity(), CustomerDeviceMapActivity.class);
				intent.putExtra("callPreOrder",bean);
				startActivity(intent);
			}else{
				// 根据序列号获取设备信息
				selectedPreCallOrderBean = bean;
				mPresenter.fetchMachineDetail(bean.getSerialNo());
			}
		}
	}

	@Override
	public void show4008BindingSuccess(String number) {
		// ACTION_DIAL only fills in the dialer, and the user still has to press call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		startActivity(callIntent);
	}

	@Override
	public void do4008Call(PhoneBindingBean phoneBindingBean) {
		// A and B must both be set. If either is empty, a toast is shown and no request is made.
		if (StringUtils.isEmpty(phoneBindingBean.getTelA())
				|| StringUtils.isEmpty(phoneBindingBean.getTelB())) {
			ToastUtils.show("主叫、被叫号码不能为空，请核实");
			return;
		}

		// The pre-order number comes from selectedPreCallOrderBean, the same row buildCallRequest
		// used to fill the binding.
		mPresenter.fetch4008BindEngineer(selectedPreCallOrderBean.getPreOrderNo(), phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
	}

	@Override
	public void onClick(View view) {
		// A click while nothing is stored under "user_info_v3" opens login; otherwise nothing
		// happens.
		if (!Hawk.contains("user_info_v3")) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void setlazyLoad() {
		super.setlazyLoad();
		// Fetches page 1 only when the views exist and the fragment is visible, and only until a
		// first page has been delivered.
		if (isPrepared && isVisible) {
			if (!mHasLoadedOnce) {
				currentPage = 1;
				mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
			}
		}
	}

	@Override
	public void showDialog() {
		showProgressDialog();
	}

	@Override
	public void hideDialog() {
		hideProgressDialog();
	}

	@Override
	public void showPreOrderRecord(List<PreCallOrderBean> preCallOrderBeanList) {
		// Set on every delivery, empty pages included, so lazy load does not refetch after an
		// empty result.
		if (!mHasLoadedOnce) {
			mHasLoadedOnce = true;
		}
		// On page 1, an empty or null result hides the list and shows the no-data text. A later
		// empty page leaves the existing rows visible.
		if (currentPage == 1) {
			if (preCallOrderBeanList == null
					|| preCallOrderBeanList.size() == 0) {
				mrl_refresh.setVisibility(View.GONE);
				tv_null_data.setVisibility(View.VISIBLE);
			}
			dataList = new ArrayList<>();
		}
		if (preCallOrderBeanList == null) {
			preCallOrderBeanList = new ArrayList<>();
		}

		// Any non-empty page brings the list view back, undoing an earlier no-data state.
		if (preCallOrderBeanList.size() > 0) {
			tv_null_data.setVisibility(View.GONE);
			mrl_refresh.setVisibility(View.VISIBLE);
		}

		// A short page marks the end. With pageSize 10, a page of 7 disables load-more, while a
		// page of exactly 10 keeps it on, so the next load may return 0 rows.
		if (preCallOrderBeanList.size() < pageSize) {// 没有更多数据
			mrl_refresh.setLoadMore(false);
		} else {
			mrl_refresh.setLoadMore(true);
		}
		mrl_refresh.finishRefresh();
		mrl_refresh.finishRefreshLoadMore();
		// Only the new page is sent for extras; rows from earlier pages were sent when their own
		// page arrived.
		dataList.addAll(preCallOrderBeanList);
		// 获取设备扩展数据
		fetchDeviceExtra(preCallOrderBeanList);
		mAdapter.setDataList(dataList);
	}

	/**
	 * Collects the serial numbers of the given rows, in order and duplicates included, and asks
	 * the presenter for their extras. An empty or null list sends no request.
	 */
	private void fetchDeviceExtra(List<PreCallOrderBean> grabOrderList) {
		if(grabOrderList == null || grabOrderList.isEmpty()){
			return;
		}
		List<String> serialNoList = new ArrayList<>();
		for(PreCallOrderBean preCallOrderBean : grabOrderList){
			serialNoList.add(preCallOrderBean.getSerialNo());
		}
		mPresenter.fetchDeviceExtraData(serialNoList);
	}

	@Override
	public void showDeviceExtra(List<DeviceExtraBean> deviceExtra) {
		if(deviceExtra == null || deviceExtra.isEmpty()){
			return;
		}
		// Each extra is applied to every row in dataList with the same serial, so repeated serials
		// across pages all receive it.
		for(DeviceExtraBean deviceExtraBean : deviceExtra){
			for(PreCallOrderBean preCallOrderBean : dataList){
				if(preCallOrderBean.getSerialNo().equals(deviceExtraBean.getSerialNo())){
					preCallOrderBean.setExtras(deviceExtraBean.getExtras());
				}
			}
		}
		mAdapter.setDataList(dataList);
	}

	@Override
	public void callCustomer(String virtualNo) {
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualNo));
		startActivity(callIntent);
	}

	/**
	 * Restarts from page 1, so the next delivery replaces the list instead of appending to it.
	 */
	@Override
	public void refreshPreOrderList() {
		currentPage = 1;
		mPresenter.fetchOnekeyPreOrder(currentPage, pageSize, mPreOrderStatus);
	}

	@Override
	public void showDeviceList(ArrayList<MachineData> bean) {
		// An empty or null device list opens no picker, and the copy flow ends without a message.
		if (bean != null && bean.size() > 0) {
			Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
			// The device list goes through Hawk under "select_device_data" instead of as an intent
			// extra; the picker is opened for a single selection.
			Hawk.put("select_device_data", bean);
			intent.putExtra("macClass", -1);
			intent.putExtra("filterDevice", preOrderDeviceList);
			intent.putExtra("multiSelect", false);
			startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
		}
	}

	/**
	 * Stores the filter, then asks for the customer's machines with the fixed arguments 0 and 1;
	 * showDeviceList opens the picker with the result.
	 */
	@Override
	public void showPreOrderDevices(String[] preOrderDevices) {
		preOrderDeviceList = preOrderDevices;
		mPresenter.fetchMachineRtList(selectedPreOrder.getUserUniquecode(), 0, 1);
	}

	@Override
	public void showMachineDetail(DetailData bean) {
		// Copies the detail into a MachineData, with macid also set to the serial number.
		MachineData machineData = new MachineData();
		machineData.setSerialno(bean.getSerialno());
		machineData.setMacid(bean.getSerialno());
		machineData.setTotalwktime(bean.getTotalwktime());
		machineData.setWktime(bean.getWktime());
		machineData.setLatitude(bean.getLatitude());
		machineData.setLongitude(bean.getLongitude());
		machineData.setDivision(bean.getDivision());
		machineData.setZehd_spart(bean.getZehd_spart());
		machineData.setUpdatetime(bean.getUpdatetime());
		machineData.setWktime(bean.getWktime());
		// A stored location in the form "longitude,latitude" overrides the detail's coordinates.
		// For example, "120.5,30.2" gives longitude 120.5 and latitude 30.2.
		if(selectedPreCallOrderBean != null
				&& !StringUtils.isEmpty(selectedPreCallOrderBean.getLocation())){
			machineData.setLatitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[1]));
			machineData.setLongitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[0]));
		}
		Intent intent = new Intent(getActivity(), EngineerCreateOrderActivity.class);
		intent.putExtra("callPreOrder", selectedPreCallOrderBean);
		intent.putExtra("machineData", machineData);
		startActivity(intent);
	}

	/**
	 * Replaces the presenter created in initData.
	 */
	@Override
	public void setPresenter(PreOrderRecordContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter's subscriptions when the fragment is destroyed.
		mPresenter.unsubscribe();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled picker is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_DEVICE:
					if (data == null || data.getExtras() == null) {
						return;
					}
					Bundle bundle = data.getExtras();
					ArrayList<MachineData> deviceData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
					if (deviceData == null || deviceData.size() <= 0) {
						return;
					}
					// Only the first selected device is used. Its coordinates and serial, together
					// with the source row's pre-order number, make up the copy request.
					MachineData deviceInfoBean = deviceData.get(0);
					PreOrderVO preOrderVO = new PreOrderVO();
					preOrderVO.setLatitude(deviceInfoBean.getLatitude());
					preOrderVO.setLongitude(deviceInfoBean.getLongitude());
					preOrderVO.setSourcePreOrderNo(selectedPreOrder.getPreOrderNo());
					preOrderVO.setSerialNo(deviceInfoBean.getSerialno());
					mPresenter.fetchCopyPreOrder(preOrderVO);
					break;
			}
		}
	}

	@Override
	public void reassignConfirmResult(String msg, ReassignConfirmBean reassignConfirmBean) {

	}

	@Override
	public void showReassignEngineer(ReassignEngineerDataBean reassignEngineerDataBean) {
		// 重分配工程师结果
	}
}
