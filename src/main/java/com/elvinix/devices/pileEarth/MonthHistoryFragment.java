/*
 * Shows one device's work for one month as a calendar grid, with month totals and area rankings.
 * initData creates the presenter and the grid adapter, then getMonthData builds the month's cells
 * from `date` and asks the presenter for the history and the ranking. The presenter answers
 * through showMachineHistory and showRanking. Arrow clicks, horizontal flings on the grid and the
 * date picker each set `date` and call getMonthData again. `monthData` and `monthIndex` are
 * written by getMonthData and read by showMachineHistory, so the history reply is laid onto the
 * cells built by the last getMonthData call.
 */
package com.elvinix.devices.pileEarth;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.monthReportCalendar.bean.DateEntity;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pileEarth.adapter.DateMonthAdapter;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PickerHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthHistoryFragment extends BaseLazyFragment implements PileEarthHistoryContract.View{

	//月份选择
	private TextView tv_selected_month;
	private LinearLayout ll_select_date;
	//上下月
	private LinearLayout ll_previous_month;
	private LinearLayout ll_next_month;
	//周统计数据
	private TextView tv_week_work_day;
	private TextView tv_week_work_depth;
	private TextView tv_week_work_amount;
	private TextView tv_week_avg_depth;
	private TextView tv_week_avg_amount;

	private LinearLayout ll_ranking_view;
	private TextView tv_ranking;

	private GridView gridView;
	/**
	 * 手势
	 */
	private GestureDetector gestureDetector;
	//右滑
	final int RIGHT = 0;
	//左滑
	final int LEFT = 1;
	private DateMonthAdapter adapter;
	/**
	 * Calendar cells from DataUtils.getMonth; cells with an empty date come before the first dated
	 * cell and are skipped when the start day is chosen.
	 */
	private ArrayList<DateEntity> monthData = new ArrayList<>();
	/**
	 * Index of the first dated cell in monthData, used as the offset that lines up history entries
	 * with grid cells.
	 */
	private int monthIndex = 0;
	/**
	 * Read from the fragment arguments; its macid keys both the history request and the ranking
	 * request.
	 */
	private MachineData deviceBean;
	private PileEarthHistoryContract.Presenter mPresenter;

	public MonthHistoryFragment(){}

	/**
	 * Puts the device into the arguments bundle, which the framework keeps when it recreates the
	 * fragment; onCreate reads it back under the same key.
	 */
	public static final MonthHistoryFragment Instance(MachineData deviceBean) {
		MonthHistoryFragment mPage = new MonthHistoryFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable("deviceBean", deviceBean);
		mPage.setArguments(bundle);
		return mPage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs arguments set by Instance; the no-argument constructor alone leaves getArguments
		// null here.
		deviceBean = (MachineData) getArguments().getSerializable("deviceBean");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.act_pile_earth_month);

		tv_selected_month = (TextView) getView(R.id.tv_selected_month);
		ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
		tv_week_work_day = (TextView) getView(R.id.tv_week_work_day);
		tv_week_work_depth = (TextView) getView(R.id.tv_week_work_depth);
		tv_week_work_amount = (TextView) getView(R.id.tv_week_work_amount);
		tv_week_avg_depth = (TextView) getView(R.id.tv_week_avg_depth);
		tv_week_avg_amount = (TextView) getView(R.id.tv_week_avg_amount);

		ll_previous_month = (LinearLayout) getView(R.id.ll_previous_month);
		ll_next_month = (LinearLayout) getView(R.id.ll_next_month);
		gridView = (GridView) getView(R.id.list);
		// Built here so the touch listener attached in setListener can feed it grid events.
		gestureDetector = new GestureDetector(getActivity(), onGestureListener);

		ll_ranking_view = (LinearLayout) getView(R.id.ll_ranking_view);
		tv_ranking = (TextView) getView(R.id.tv_ranking);
	}

	@Override
	protected void initData() {
		// 绑定presenter
		mPresenter = new PileEarthHistoryPresenter(this);
		// `date` is public and may already hold a yyyy-MM-dd value; when it is empty, today is
		// used.
		if(TextUtils.isEmpty(date)){
			date = DataUtils.getCurrDate("yyyy-MM-dd");
		}
		adapter = new DateMonthAdapter(getActivity());
		monthData = DataUtils.getMonth(date);
		adapter.setData(monthData);
		// The adapter holds the list built just above; getMonthData later replaces monthData, and
		// showMachineHistory hands the new list to the adapter.
		gridView.setAdapter(adapter);//绑定适配器
		// Must run after mPresenter and adapter exist, since it calls the presenter and the reply
		// writes into the adapter's data.
		getMonthData();

		mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Stored in the same yyyy-MM-dd form that getMonthData and DataUtils.getMonth
				// read.
				MonthHistoryFragment.this.date = new SimpleDateFormat("yyyy-MM-dd").format(date);

				getMonthData();
			}
		});
	}

	/**
	 * Example: if cells 0 to 2 are blank and cell 3 holds the first date, startTime is cell 3's
	 * date and monthIndex becomes 3. If no cell has a date, startTime stays empty and monthIndex
	 * keeps its old value.
	 */
	private void getMonthData(){
		monthData = DataUtils.getMonth(date);
		String yearmonth = DataUtils.formatDate(date,"yyyy-MM");
		// Turns "yyyy-MM" into "yyyy年MM月" for the header.
		tv_selected_month.setText(yearmonth.replace("-","年")+"月");

		String startTime = "";
		for (int i=0; i<monthData.size(); i++) {
			if (!StringUtils.isEmpty(monthData.get(i).date)) {
				startTime = monthData.get(i).date;
				monthIndex = i;
				break;
			}
		}

		// The request runs from the first dated cell to the date of the last cell in the list.
		mPresenter.fetchMachineHistory(deviceBean.getMacid(), startTime, monthData.get(monthData.size()-1).date);

		// Hidden until a ranking reply passes the checks in showRanking.
		ll_ranking_view.setVisibility(View.GONE);
		// The ranking time is the month as yyyyMM followed by "01", which is the first day of the
		// shown month; the "3" is passed through unchanged.
		mPresenter.fetchDeviceRanking(deviceBean.getMacid(), yearmonth.replace("-", "")+"01", "3");

		// Logged on every month load, including the first one from initData.
		StatService.onEvent(getActivity(), "V9_Work_Device_His_Mon_Switch",
				"开工-历史工况-切换查看月工时", 1);
	}

	@Override
	protected void setListener() {
		ll_select_date.setOnClickListener(this);
		ll_previous_month.setOnClickListener(this);
		ll_next_month.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The monitoring enter/exit calls and the list tracking sit in finally, so they
				// run even when the handler throws.
				Callback.onItemClick_enter(view, position);
				try {
					// Blank cells are ignored. Tapping a dated cell only updates `date` and does
					// not reload the month.
					if (!TextUtils.isEmpty(adapter.getItem(position).date)) {
						date = adapter.getItem(position).date;
					}
				} finally {
					Callback.onItemClick_exit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			}
		});
		// The detector's result is returned, so the grid's touch events are consumed whenever the
		// detector handles them.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//返回值只能是true或false,根据手势的返回值来切换
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	//左右滑动手势，用于切换月份
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Only horizontal distance matters, with a threshold of 100 px. A drag of +150 goes to the
		// previous month, a drag of -150 goes to the next month, and a drag of 50 does nothing.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				//当显示二月份时，向右滑动，会显示一月
				float x = e2.getX() - e1.getX();
				//当显示 1月份时，向左滑动，会显示二月
				float y = e2.getY() - e1.getY();
				if (x > 100) {
					//右
					doResult(RIGHT);
				} else if (x < -100) {
					//左
					doResult(LEFT);
				}
				// Returns true even when the distance is under the threshold and no month is
				// switched.
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	};

	//滑动的结果，进行月份切换
	public void doResult(int action) {

		// RIGHT moves one month back and LEFT moves one month forward, both through
		// DataUtils.getSomeMonthDay. Moving back has no lower bound.
		switch (action) {
			case RIGHT:
				date = DataUtils.getSomeMonthDay(date,-1);
				getMonthData();
				break;
			case LEFT:
				// parse reads only the year and month at the start of chooseDate, giving midnight
				// on the first of that month. For the current month this is before now, so the
				// switch is allowed.
				DateFormat df = new SimpleDateFormat("yyyy-MM");
				String chooseDate = DataUtils.getSomeMonthDay(date,1);
				try {
					// The check is on the month of the shifted day. A future month is refused, and
					// the shown month stays as it is.
					if(df.parse(chooseDate).after(new Date())){//大于今天，不能选
						return;
					}
				}catch (ParseException e){
					// A shifted date that cannot be parsed also leaves the month unchanged.
					return;
				}
				date = chooseDate;
				getMonthData();
				break;

		}
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_enter(v);
		try {
			int id = v.getId();
			// The arrow views go through doResult, so they follow the same rules as flings,
			// including the future-month check.
			if (id == R.id.ll_previous_month) {
				doResult(RIGHT);
			} else if (id == R.id.ll_next_month) {
				doResult(LEFT);
			} else if (id == R.id.ll_select_date) {
				// 打开日期选择控件
				if (mTimePickerView != null) {
					// The picker is created in initData, so it is null if this view is clicked
					// before initData runs.
					mTimePickerView.show();
				}
			}
		} finally {
			Callback.onClick_exit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	///////////////////////////////////////   Contract.View   /////////////////////////////////

	@Override
	public void showDialog() {
		showProgressDialog();
	}

	@Override
	public void hideDialog() {
		hideProgressDialog();
	}

	@Override
	public void showMachineHistory(HistoryBean data) {

		// A null data list is treated as a month with no records.
		List<HistoryBean.HistoryData> historyData = data.getData() != null ? data.getData() : new ArrayList<HistoryBean.HistoryData>();
		int tv_week_work_day1 = 0;
		float work_depth = 0;
		float work_amount = 0;
		for (HistoryBean.HistoryData item: historyData) {
			// Only days with a depth above zero count as work days, and only those days add to the
			// totals; a day with an amount but zero depth is left out.
			if (item.getWorkDepth()>0) {
				tv_week_work_day1++;
				work_depth +=item.getWorkDepth();
				work_amount +=item.getDayWorkAmount();
			}
		}

		// historyData is in day order, starting at the first dated cell; cells past its end keep
		// no values.
		for (int i=monthIndex; i<monthData.size() && i-monthIndex<historyData.size(); i++) {
			// Example: with monthIndex 3, history entry 0 goes into cell 3 and entry 1 into cell
			// 4.
			monthData.get(i).workDepth = historyData.get(i-monthIndex).getWorkDepth();
			monthData.get(i).workAmount = historyData.get(i-monthIndex).getDayWorkAmount();
		}
		adapter.setData(monthData);

		if (tv_week_work_day1>0) {
			tv_week_work_day.setText(tv_week_work_day1+"天");
			tv_week_work_depth.setText(NumberUtils.reservedNDecimal(1, work_depth)+"m");
			tv_week_work_amount.setText(NumberUtils.reservedNDecimal(1, work_amount)+"m³");
			// Averages are per work day. For example, 3 work days with a total depth of 30 give
			// 10.0m. This branch runs only when the count is above zero, so the division never
			// divides by zero.
			tv_week_avg_depth.setText(NumberUtils.reservedNDecimal(1, work_depth/tv_week_work_day1)+"m");
			tv_week_avg_amount.setText(NumberUtils.reservedNDecimal(1, work_amount/tv_week_work_day1)+"m³");
		}else {
			// With no work days, every label shows a fixed zero with its unit.
			tv_week_work_day.setText("0天");
			tv_week_work_depth.setText("0m");
			tv_week_work_amount.setText("0m³");
			tv_week_avg_depth.setText("0m");
			tv_week_avg_amount.setText("0m³");
		}

	}

	@Override
	public void showRanking(RankBean rankBean) {
		// All three ranking levels must be present and carry a work amount ranking. Otherwise the
		// view stays hidden as getMonthData left it.
		if (rankBean.getCityRank()==null || rankBean.getProvinceRank()==null || rankBean.getNationRank()==null
				 || StringUtils.isEmpty(rankBean.getCityRank().getWorkAmountRanking())
				|| StringUtils.isEmpty(rankBean.getProvinceRank().getWorkAmountRanking())
				|| StringUtils.isEmpty(rankBean.getNationRank().getWorkAmountRanking())) {
			return;
		}

		ll_ranking_view.setVisibility(View.VISIBLE);

		// Each rank number is wrapped in a font tag with a colour, and Html.fromHtml below renders
		// the tag as coloured text.
		String rankingText = "您本周作业量在"+rankBean.getCityRank().getAreaName()+"排名<font color='#FE9E00'>"+rankBean.getCityRank().getWorkAmountRanking()+"</font>名，"
				+ rankBean.getProvinceRank().getAreaName()+"排名<font color='#FE9E00'>"+rankBean.getProvinceRank().getWorkAmountRanking()+"</font>名，"
				+ rankBean.getNationRank().getAreaName()+"排名<font color='#FE9E00'>"+rankBean.getNationRank().getWorkAmountRanking()+"</font>名。（相同机型排名）";
		tv_ranking.setText(Html.fromHtml(rankingText));
	}

	@Override
	public void hideRanking() {
		ll_ranking_view.setVisibility(View.GONE);
	}

	@Override
	public void setPresenter(PileEarthHistoryContract.Presenter presenter) {
		// Called from the presenter constructor; initData then assigns the same presenter again.
		mPresenter = presenter;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	private TimePickerView mTimePickerView;
	/**
	 * The selected day as yyyy-MM-dd; it is the state that every month switch reads and rewrites.
	 */
	public String date;
}
