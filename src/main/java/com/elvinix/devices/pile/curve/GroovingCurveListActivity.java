/*
 * Lists the slot history of one device and picks the record type from the devicesStyle extra: 11
 * uses the Lxqzd adapter and fetch, 14 the Slx ones. Any other value sets no adapter and fetches
 * nothing. initData builds both adapters, picks a date window and loads page 1. Pull-to-refresh
 * and returning from the detail screen reload page 1, while load-more asks for the next page. The
 * presenter calls back into the two show methods, which use rowNo to decide whether to replace the
 * kept list or append to it.
 */
package com.elvinix.devices.pile.curve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.pile.adapter.GroovingCurveAdapter;
import com.elvinix.devices.pile.adapter.SlxGroovingCurveAdapter;
import com.elvinix.devices.pile.curve.detail.GroovingCurveDetailAct;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * description : 成槽曲线列表 Activity
 */
public class GroovingCurveListActivity extends BaseRxActivity implements GroovingCurveContract.View {
	private MaterialRefreshLayout mrl_refresh_view;
	private RecyclerView rv_data_list;
	private TextView tv_device_no;
	private TextView tv_null_data;

	private String uid, macNo;
	/**
	 * rowNo is the 1-based page sent to the server; pageSize is both the page length requested and
	 * the threshold that decides whether more pages are offered.
	 */
	private int rowNo = 1, pageSize = 20;
	/**
	 * Set once in initData and reused by every refresh and load-more, so the window does not move
	 * while the screen is open.
	 */
	private String mStartTime, mEndTime;
	private int devicesStyle;
	/**
	 * Rows gathered across pages; each is replaced by a new list whenever page 1 arrives.
	 */
	private List<LxqzdSlotBean> slotBeans;
	private List<SlxSlotBean> slxSlotBeans;

	private GroovingCurveContract.Presenter mPresenter;
	private GroovingCurveAdapter mAdapter;
	private SlxGroovingCurveAdapter slxGroovingCurveAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.act_pile_grooving_curve_list);
		initToolbar("成槽曲线");
		mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
		// 支持加载更多
		mrl_refresh_view.setLoadMore(true);
		rv_data_list = (RecyclerView) getView(R.id.rv_data_list);
		tv_null_data = (TextView) getView(R.id.tv_null_data);
		tv_device_no = (TextView) getView(R.id.tv_device_no);
	}

	@Override
	protected void initData() {
		// The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
		// there first, to the same object.
		mPresenter = new GroovingCurvePresenter(this);
		uid = Hawk.get("uniquecode");
		macNo = getIntent().getStringExtra("Serialno");
		//设备型号
		devicesStyle = getIntent().getIntExtra("devicesStyle", -1);
		slotBeans = new ArrayList<>();
		slxSlotBeans = new ArrayList<>();
		tv_device_no.setText("设备机号：" + macNo);
		rowNo = 1;
		DateTime dateTime = new DateTime();
		mAdapter = new GroovingCurveAdapter(GroovingCurveListActivity.this, slotBeans);
		slxGroovingCurveAdapter = new SlxGroovingCurveAdapter(GroovingCurveListActivity.this, slxSlotBeans);
		// Type 11 sends compact yyyyMMdd dates and type 14 sends yyyy-MM-dd. Both span from 14
		// days before now to one day after now, and the formatted strings drop the time of day.
		if (devicesStyle == 11) {
			rv_data_list.setAdapter(mAdapter);
			rv_data_list.setLayoutManager(new LinearLayoutManager(GroovingCurveListActivity.this));
			mEndTime = dateTime.plusDays(1).toString("yyyyMMdd");
			mStartTime = dateTime.minusDays(14).toString("yyyyMMdd");
			mPresenter.fetchLxqzdSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
		} else if (devicesStyle == 14) {
			rv_data_list.setAdapter(slxGroovingCurveAdapter);
			rv_data_list.setLayoutManager(new LinearLayoutManager(GroovingCurveListActivity.this));
			mEndTime = dateTime.plusDays(1).toString("yyyy-MM-dd");
			mStartTime = dateTime.minusDays(14).toString("yyyy-MM-dd");
			mPresenter.fetchSlxSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
		}
	}

	@Override
	public void setPresenter(GroovingCurveContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	protected void setListener() {
		mAdapter.setOnItemClickListener(new GroovingCurveAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, LxqzdSlotBean slotBean) {
				// The detail screen opens only for a non-empty project value; the bean, its
				// position, the machine number and the device type travel in the bundle.
				if (null != slotBean && !StringUtils.isEmpty(slotBean.getProjects())) {
					Intent intent = new Intent(GroovingCurveListActivity.this, GroovingCurveDetailAct.class);
					Bundle bundle = new Bundle();
					bundle.putString("Serialno", macNo);
					bundle.putInt("position", position);
					bundle.putSerializable("slotBean", slotBean);
					bundle.putInt("devicesStyle", devicesStyle);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0x29a);
				} else {
					ToastUtils.show("工程编号为空！");
				}
			}
		});

		slxGroovingCurveAdapter.setOnItemClickListener(new SlxGroovingCurveAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, SlxSlotBean bean) {
				if (null != bean && !StringUtils.isEmpty(bean.getReportId())) {
					Intent intent = new Intent(GroovingCurveListActivity.this, GroovingCurveDetailAct.class);
					Bundle bundle = new Bundle();
					bundle.putString("Serialno", macNo);
					bundle.putInt("position", position);
					bundle.putSerializable("slotBean", bean);
					bundle.putInt("devicesStyle", devicesStyle);
					intent.putExtras(bundle);
					// The two types use different request codes, but onActivityResult does not
					// look at them.
					startActivityForResult(intent, 0x309);
				} else {
					ToastUtils.show("工程编号为空！");
				}
			}
		});

		mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Starting again at page 1 makes the show methods replace the kept list instead of
				// appending to it.
				rowNo = 1;
				//刷新数据
				if (devicesStyle == 11) {
					mPresenter.fetchLxqzdSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
				} else if (devicesStyle == 14) {
					mPresenter.fetchSlxSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
				}
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				// rowNo is above 1 from here on, so the callback appends the new page.
				rowNo++;
				//加载更多
				if (devicesStyle == 11) {
					mPresenter.fetchLxqzdSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
				} else if (devicesStyle == 14) {
					mPresenter.fetchSlxSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the detail screen reloads page 1, whatever the request or result code.
		rowNo = 1;
		//刷新数据
		if (devicesStyle == 11) {
			mPresenter.fetchLxqzdSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
		} else if (devicesStyle == 14) {
			mPresenter.fetchSlxSlotHistory(macNo, rowNo, pageSize, mStartTime, mEndTime);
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
	public void showLxqzdSlotHistory(List<LxqzdSlotBean> dataList) {
		// On page 1, an empty result swaps the list for the empty-data text. The kept list is also
		// replaced, so appends start from an empty list.
		if (rowNo == 1) {
			// 第一页
			// 判断是否存在数据
			if (dataList.size() == 0) {
				mrl_refresh_view.setVisibility(View.GONE);
				tv_null_data.setVisibility(View.VISIBLE);
			}
			slotBeans = new ArrayList<>();
		}
		if (dataList.size() > 0) {
			tv_null_data.setVisibility(View.GONE);
			mrl_refresh_view.setVisibility(View.VISIBLE);
		}
		// 判断是否可以继续加载
		if (dataList.size() < pageSize) {
			mrl_refresh_view.setLoadMore(false);
		} else {
			mrl_refresh_view.setLoadMore(true);
		}
		// 结束刷新
		mrl_refresh_view.finishRefresh();
		mrl_refresh_view.finishRefreshLoadMore();
		// 加载数据
		slotBeans.addAll(dataList);
		// After page 1 the list is a new object, so it has to be handed to the adapter again.
		mAdapter.setDataList(slotBeans);
	}

	@Override
	public void showSlxSlotHistory(List<SlxSlotBean> slotBeans) {
		// A null list, which the presenter sends when the request fails, leaves the screen and its
		// spinners as they were.
		if (null != slotBeans) {
			if (rowNo == 1) {
				// 第一页
				// 判断是否存在数据
				if (slotBeans.size() == 0) {
					mrl_refresh_view.setVisibility(View.GONE);
					tv_null_data.setVisibility(View.VISIBLE);
				}
				slxSlotBeans = new ArrayList<>();
			}
			if (slotBeans.size() > 0) {
				tv_null_data.setVisibility(View.GONE);
				mrl_refresh_view.setVisibility(View.VISIBLE);
			}
			// 判断是否可以继续加载
			if (slotBeans.size() < pageSize) {
				mrl_refresh_view.setLoadMore(false);
			} else {
				mrl_refresh_view.setLoadMore(true);
			}
			// 结束刷新
			mrl_refresh_view.finishRefresh();
			mrl_refresh_view.finishRefreshLoadMore();
			// 加载数据
			slxSlotBeans.addAll(slotBeans);
			slxGroovingCurveAdapter.setDataList(slxSlotBeans);
		}

	}
}
