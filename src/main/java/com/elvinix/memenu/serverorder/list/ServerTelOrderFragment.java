/*
 * Shows a paged list of phone service orders for the order class passed to newInstance, loading
 * page 1 each time the page becomes visible or is pulled down and the next page on pull-up. Every
 * request goes through the presenter, whose answer comes back to showServerOrder. There, the page
 * counter rowstart decides whether the list is replaced or appended to, and the page size decides
 * whether load-more stays on. Item taps open the detail or trace screens with the order attached.
 * A tap on the phone number opens a call-type dialog that logs the call through the presenter and
 * then opens the dialer.
 */
package com.elvinix.memenu.serverorder.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CallTypeDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ServerTelOrderFragment extends BaseFragment implements ServerTelOrderContract.View {
	/**
	 * Bundle key for the order class. It is read in onCreate and read again each time the page
	 * becomes visible.
	 */
	public static final String            ORDER_CLASS = "orderclass";
	private static      int               itemPosition;
	private             int               orderclass  = 0;
	/**
	 * A 1-based page index, shared by the refresh listeners and showServerOrder. It must hold the
	 * requested page before each fetch, because showServerOrder reads it to choose between
	 * replacing and appending.
	 */
	private             int               rowstart    = 1;
	private             int               num         = 10;
	private             ServerTelOrderContract.Presenter mPresenter;
	private             RecyclerView      rl_server_order;
	private             TextView          tv_null_data;
	private             MaterialRefreshLayout mrl_refresh;

	public static ServerTelOrderFragment newInstance(int orderclass) {
		ServerTelOrderFragment instance = new ServerTelOrderFragment();
		Bundle args = new Bundle();
		args.putInt(ORDER_CLASS, orderclass);
		instance.setArguments(args);
		return instance;
	}

	private String                   userCode;
	private RecyclerViewAdapter      mAdapter;
	private ArrayList<ServerOrderData> mServerOrderData;
	private double                     longitude;
	private double                     latitude;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to be built through newInstance, which supplies the bundle read
		// here.
		orderclass = getArguments().getInt(ORDER_CLASS);
		mPresenter = new ServerTelOrderPresenter(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.frag_server_order);
		rl_server_order = (RecyclerView) getView(R.id.rl_server_order);
		tv_null_data = (TextView) getView(R.id.tv_null_data);
		mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
		// Load-more starts on. showServerOrder then turns it on or off after each page, depending
		// on whether a full page came back.
		mrl_refresh.setLoadMore(true);
	}

	/**
	 * 像Fragment是否被用户可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// In a pager, setUserVisibleHint can be called before onCreate, so the presenter may
			// not exist yet.
			if (mPresenter == null) {
				mPresenter = new ServerTelOrderPresenter(this);
			}
			//用户登录的id
			userCode = (String) Hawk.get("uniquecode");
			orderclass = getArguments().getInt(ORDER_CLASS);
			// Fetches from the first page every time the page becomes visible, so the list is
			// replaced rather than appended to.
			rowstart = 1;
			mPresenter.fetchServerOrder(userCode, orderclass, rowstart, num);
		}
	}

	@Override
	protected void initData() {
		initRecyclerView();
	}

	/**
	 * 套RecyclerView
	 */
	private void initRecyclerView() {
		// The adapter starts with this list. showServerOrder later hands it a replacement list
		// through setDataList.
		mServerOrderData = new ArrayList<>();
		mAdapter = new RecyclerViewAdapter(getActivity(), this.mServerOrderData, orderclass);
		rl_server_order.setAdapter(mAdapter);
		rl_server_order.setLayoutManager(new LinearLayoutManager(getContext()));
		rl_server_order.addItemDecoration(new SpaceItemDecoration(12));

	}

	@Override
	protected void setListener() {
		mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
			//下拉刷新
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// The refresh animation is stopped at once. The presenter's progress dialog covers
				// the wait for the request.
				materialRefreshLayout.finishRefresh();
				mServerOrderData.clear();
				rowstart = 1;
				mPresenter.fetchServerOrder(userCode, orderclass, rowstart, num);
			}
			//上拉加载
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				materialRefreshLayout.finishRefreshLoadMore();
				// Stays advanced if the page comes back empty; showServerOrder rolls it back if the
				// answer is unsuccessful.
				++rowstart;
				mPresenter.fetchServerOrder(userCode, orderclass, rowstart, num);
			}
		});

		//点击事件
		mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, ServerOrderData serverOrderData) {
				//工单详情界面
				Intent intent = new Intent(getActivity(), ServerOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("server_order_data", serverOrderData);
				// The detail screen is opened with "enable" true only for order class 0.
				intent.putExtra("enable", orderclass == 0);
				intent.putExtras(bundle);
				startActivity(intent);

			}

			//电话号码点击事件
			@Override
			public void onItemPhoneClick(View view, int position, ServerOrderData serverOrderData) {

				showCallDialog(serverOrderData, position);

			}

			@Override
			public void onTraceClick(View view, int position, ServerOrderData serverOrderData) {
				Intent intent = new Intent(getActivity(), OrderTraceActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("server_order_data", serverOrderData);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onProposalClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void onCRMOrderClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void onSolutionSearchClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void onRecommendMindClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void onDeviceAppraisalClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void onDiagnoseFeedbackClick(View view, int position, ServerOrderData serverOrderData) {

			}

			@Override
			public void on2020OrderClick(View view, int position, ServerOrderData serverOrderData) {

			}

		});
	}

	private void showCallDialog(ServerOrderData serverOrderData, int position) {
		CallTypeDialog dialog = new CallTypeDialog(getActivity());
		// Preselects the dialog entry that matches order classes 0 to 2. For any other class the
		// dialog keeps its own default.
		if (orderclass == 0) {
			dialog.setDefaultCheck(0);
		} else if (orderclass == 1) {
			dialog.setDefaultCheck(1);
		} else if (orderclass == 2) {
			dialog.setDefaultCheck(2);
		}
		dialog.setNegative(v -> dialog.dismiss());
		dialog.setOnItemClickListener(new CallTypeDialog.OnItemClickListener() {
			@Override
			public void onCallClick(View view, String callType) {
				// The call is logged and dialed only when stored user info exists; otherwise the
				// tap does nothing. The first stored entry supplies the engineer's mobile and id,
				// and the id is left empty when it is blank.
				if (Hawk.get("user_info_v3")!= null){
					List<UserBeanV3.UserDetail> userBeanV3List = Hawk.get("user_info_v3");

					String mobile = userBeanV3List.get(0).getMobile();
					String srvengineerCid = "";
					if (!StringUtils.isEmpty(userBeanV3List.get(0).getSrvengineer_cid())){
						srvengineerCid = userBeanV3List.get(0).getSrvengineer_cid();
					}
					// Sends the caller's mobile, an empty customer code, the engineer id and
					// mobile, the chosen call type, the resource "1" and the service number of the
					// item at this position.
					mPresenter.engineerActionLog(serverOrderData.getMobile_caller(),"",srvengineerCid,mobile,callType,"1",mServerOrderData.get(position).getSrv_no());
					// ACTION_DIAL only opens the dialer with the number filled in. The user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverOrderData.getMobile_caller()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});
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
	public void showServerOrder(ServerOrderBean serverOrder) {
		// With num = 10: page 1 returns 10 items, so the list is replaced and load-more stays on.
		// Page 2 then returns 4 items, which are appended, and load-more turns off because 4 !=
		// 10.
		if (serverOrder != null && serverOrder.getResult() == 1) {
			if (serverOrder.getData() != null && serverOrder.getData().size() > 0) {
				if (rowstart == 1) {
					//清空刚才的数据
					mServerOrderData = new ArrayList<>();
					mServerOrderData.addAll(serverOrder.getData());
				}else{
					mServerOrderData.addAll(serverOrder.getData());
				}
				mAdapter.setDataList(mServerOrderData);
				mrl_refresh.setVisibility(View.VISIBLE);
				tv_null_data.setVisibility(View.GONE);
				mrl_refresh.setLoadMore(serverOrder.getData().size() != num ? false : true);
			}else{
				// An empty later page leaves the current list and views as they are, and rowstart
				// stays advanced.
				if (rowstart == 1) {
					mrl_refresh.setVisibility(View.GONE);
					tv_null_data.setVisibility(View.VISIBLE);
				}
			}

		}else{
			// A failed first page shows the empty-data text. A failed later page steps rowstart
			// back, for example from 3 to 2, so the next pull-up asks for the same page again.
			// Load-more stays on only if the failed answer still held a full page.
			if (rowstart == 1) {
				mrl_refresh.setVisibility(View.GONE);
				tv_null_data.setVisibility(View.VISIBLE);
			}else if (rowstart > 1){
				rowstart--;
				mrl_refresh.setLoadMore(serverOrder != null && serverOrder.getData() != null && serverOrder.getData().size() == num);
			}
		}
	}

	@Override
	public void showNoOrder() {
		//设置空数据
		mServerOrderData = new ArrayList<>();
		mAdapter.setDataList(mServerOrderData);
		tv_null_data.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPresenter(ServerTelOrderContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.unsubscribe();
	}
}
