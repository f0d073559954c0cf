/*
 * Shows CFA pile statistics for one device, whose serial comes from the intent's "mac_id" extra,
 * on one chosen day. A week calendar picks the day, and the results appear on three tab pages and
 * in a horizontal list of pile holes. Picking a day stores the year, month and day and calls
 * fetchCFAData, which asks the presenter for work-time data and single-hole detail; the presenter
 * answers through the View callbacks. showPileWorkTimeData refills pileHoleList in place and feeds
 * page 2, while showSingleHoleDetail feeds page 0. currentPosition is kept in step by both the tab
 * strip and the pager, and it decides whether tapping a hole selects one hole or toggles several.
 */
package com.elvinix.devices.pile.CFA;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.pile.CFA.adapter.PileHoleAdapter;
import com.elvinix.devices.pile.CFA.bean.CFADataBean;
import com.elvinix.devices.pile.CFA.bean.CFARequestBean;
import com.elvinix.devices.pile.CFA.bean.Pagination;
import com.elvinix.devices.pile.CFA.bean.PileHoleBean;
import com.elvinix.devices.pile.CFA.bean.PileWorkTimeBean;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.elvinix.devices.pile.CFA.pop.PileHolePop;
import com.elvinix.me.selfservice.operation.adapter.OperationListPagerAdapter;
import com.elvinix.view.PickerHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 *  桩基施工 CFA成桩工法统计界面
 * */
public class PileCFAMethodActivity extends BaseActivity implements PileCFAMethodContract.View ,CalendarView.OnCalendarSelectListener, CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener {

    /**
     * Created in initData before the first fetch; setPresenter can replace it.
     */
    private PileCFAMethodContract.Presenter mPresenter;
    private SlidingTabLayout stl_cfa_list;
    private ViewPager vg_cfa_page;
    private LinearLayout ll_select_date; //日期选择
    private CalendarView calendarView;
    private TextView tv_selected_month; //当前选中的月份
    private LinearLayout ll_check_more; // 查看更多
    private LinearLayout ll_previous_week; // 上周
    private LinearLayout ll_next_week; // 下周

    private HorizontalRefreshLayout hrl_refresh;
    private RecyclerView rv_pile_hole_list;//桩孔展示列表
    private List<BaseFragment> fragmentList;
    private OperationListPagerAdapter operationListPagerAdapter;
    // 日历控件相关参数
    private TimePickerView mTimePickerView; //年月日 选择器
    /**
     * These hold the day last passed to setCurrentSelectDate, with the month stored as the
     * calendar widget gives it; fetchCFAData subtracts one from it for java.util.Calendar.
     */
    private int mCurrentSelectYear; // 当前选中的年份
    private int mCurrentSelectMonth; // 当前选中的月份
    private int mCurrentSelectDay; // 当前选中的日

    private ImageView pop_shadow;
    private PileHolePop pileHolePop;
    private PileHoleAdapter pileHoleAdapter;

    private RelativeLayout rl_pile_hole_view;
    /**
     * Index of the visible page (0 single hole, 1 volume, 2 duration), written by both the tab and
     * page listeners; the hole click handler branches on it.
     */
    private int currentPosition = 0;
    /**
     * One list object is handed to both pileHoleAdapter and pileHolePop; it is only cleared and
     * refilled, never reassigned, so both keep holding the same reference.
     */
    private List<PileHoleBean> pileHoleList;
    /**
     * Sent as serialNo in the work-time request and as the serial for single-hole detail; null if
     * the intent has no "mac_id" extra.
     */
    private String macid; // 设备号

    @Override
    protected void initView() {
        // The fields set here are used by initData and setListener, which would hit null views if
        // they ran before this.
        setContentView(R.layout.act_pile_cfa);
        initToolbar("CFA");

        stl_cfa_list = (SlidingTabLayout) getView(R.id.stl_cfa_list);
        vg_cfa_page = (ViewPager) getView(R.id.vg_cfa_page);
        calendarView = (CalendarView) getView(R.id.calendarView);
        tv_selected_month = (TextView) getView(R.id.tv_selected_month);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_previous_week = (LinearLayout) getView(R.id.ll_previous_week);
        ll_next_week = (LinearLayout) getView(R.id.ll_next_week);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_check_more = (LinearLayout) getView(R.id.ll_check_more);
        hrl_refresh = (HorizontalRefreshLayout) getView(R.id.hrl_refresh);
        rl_pile_hole_view = (RelativeLayout) getView(R.id.rl_pile_hole_view);
        rv_pile_hole_list = (RecyclerView) getView(R.id.rv_pile_hole_list);
        pop_shadow = (ImageView) getView(R.id.pop_shadow);

    }

    @Override
    protected void initData() {
        mPresenter = new PileCFAMethodPresenter(this);
        macid = getIntent().getStringExtra("mac_id");
        List<String> titles = new ArrayList<>();
        titles.add("单孔详情");
        titles.add("有效方量");
        titles.add("有效时长");
        // With three titles the limit is 2, so every page stays attached instead of being
        // destroyed when it scrolls out of view.
        vg_cfa_page.setOffscreenPageLimit(titles.size()-1);
        fragmentList = new ArrayList<>();

        // The order of fragmentList must match titles. showPileWorkTimeData reads index 2 and
        // casts it to PileWorkTimeFragment, so reordering these adds breaks that cast.
        SingleHoleFragment singleHoleFragment = SingleHoleFragment.Instance();
        PileWorkTimeFragment pileWorkTimeFragment = PileWorkTimeFragment.Instance();
        // Page 1 (有效方量) is a second, separate PileWorkTimeFragment instance, distinct from the one
        // at index 2.
        PileWorkTimeFragment workEarthFragment = PileWorkTimeFragment.Instance();

        fragmentList.add(singleHoleFragment);
        fragmentList.add(workEarthFragment);
        fragmentList.add(pileWorkTimeFragment);

        operationListPagerAdapter = new OperationListPagerAdapter(this, fragmentList, titles, getSupportFragmentManager());
        vg_cfa_page.setAdapter(operationListPagerAdapter);
        stl_cfa_list.setViewPager(vg_cfa_page, titles.toArray(new String[titles.size()]));

        // Starts on today's date, and setCurrentSelectDate also triggers the first fetchCFAData,
        // so mPresenter and macid must be set before this line. The responses are delivered on the
        // main thread after initData returns, by which time pileHoleList and the adapter exist.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        onWeekChange(calendarView.getCurrentWeekCalendars());
        String month = "";
        // Zero-pads the month for the label, e.g. month 3 becomes "03" and the label reads year +
        // "年03月"; months 10 to 12 are used as they are.
        if(calendarView.getCurMonth() < 10) month = "0" + calendarView.getCurMonth();
        else month = calendarView.getCurMonth() + "";
        tv_selected_month.setText(calendarView.getCurYear() + "年" + month + "月");
        mTimePickerView = PickerHelper.initDatePicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label is built from the yyyy-MM form of the picked date, with its dash
                // replaced by 年 and 月 appended.
                String change = DataUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd").format(date), "yyyy-MM");
                tv_selected_month.setText(change.replace("-", "年") + "月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is 0-based while the widget takes 1-based months, hence the +1;
                // the view jumps to day 1 of the picked month, so the picker only decides the year
                // and month.
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());

            }
        });
        // Headers are set for both edges (0 and 1); the refresh callbacks in setListener end each
        // pull at once without loading anything.
        hrl_refresh.setRefreshHeader(new LoadingRefreshHeader(mContext),0);
        hrl_refresh.setRefreshHeader(new LoadingRefreshHeader(mContext),1);

        rl_pile_hole_view.setVisibility(View.VISIBLE);
        pileHoleList = new ArrayList<>();
        pileHoleAdapter = new PileHoleAdapter(mContext,pileHoleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pile_hole_list.setAdapter(pileHoleAdapter);
        rv_pile_hole_list.setLayoutManager(layoutManager);
        // With no item animator, the redraws after each selection change happen without change
        // animations.
        rv_pile_hole_list.setItemAnimator(null);
        pileHoleAdapter.setDataList(pileHoleList);

        // Receives the same list object as the adapter; its dismiss listener hides pop_shadow.
        pileHolePop = new PileHolePop(this,pileHoleList);
        pileHolePop.setOnDismissListener(dismissListener);
    }

    /**
     * 按当前设备和选中的日期请求有效时长和单孔详情
     */
    private void fetchCFAData() {
        Calendar calendar = Calendar.getInstance();
        // The month is stored 1-based but Calendar needs it 0-based, so one is subtracted.
        calendar.set(mCurrentSelectYear, mCurrentSelectMonth - 1, mCurrentSelectDay);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String reportDate = format.format(calendar.getTime());
        // The end date is the following day, so the range covers only the selected day; add rolls
        // over month and year ends, so the 31st of December ends on the 1st of January of the next
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        CFARequestBean requestBean = new CFARequestBean();
        requestBean.setSerialNo(macid);
        requestBean.setStartDate(reportDate);
        requestBean.setEndDate(format.format(calendar.getTime()));
        // Both arguments go to the Pagination constructor as is; the single-hole request below
        // takes only the serial and the start date.
        requestBean.setPagination(new Pagination(1,10));
        // Both requests start together, and each shows the progress dialog on subscribe and hides
        // it when it finishes.
        mPresenter.fetchPileWorkTimeData(requestBean);
        mPresenter.fetchSingleHole(macid, reportDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void setListener() {
        super.setListener();
        // Tab taps and page swipes both update currentPosition and the adapter type, so either way
        // of changing pages puts the hole list in the same mode.
        stl_cfa_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                pileHoleAdapter.setType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vg_cfa_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                pileHoleAdapter.setType(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ll_previous_week.setOnClickListener(this); //上一周数据
        ll_next_week.setOnClickListener(this); //下一周数据
        ll_check_more.setOnClickListener(this); //查看更多
        ll_select_date.setOnClickListener(this); //日期选择
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);

        hrl_refresh.setRefreshCallback(new RefreshCallBack() {
            @Override
            public void onLeftRefreshing() {
                // Ends the pull immediately; no request is made on refresh from either edge.
                hrl_refresh.onRefreshComplete();
            }

            @Override
            public void onRightRefreshing() {
                hrl_refresh.onRefreshComplete();
            }
        });


        pileHoleAdapter.setOnItemClickListener(new PileHoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PileHoleBean dataBean) {
                // On the single-hole page only one hole number is selected: every entry is
                // cleared, and any entry whose hole number equals the tapped one is set, so
                // entries that share that number are all selected.
                if(currentPosition == 0){
                    for(int i =0;i <pileHoleList.size();i++){
                        pileHoleList.get(i).setSelected(false);
                        if(dataBean.getHoleNo().equals(pileHoleList.get(i).getHoleNo())){
                            pileHoleList.get(i).setSelected(true);
                        }
                    }
                    pileHoleAdapter.setDataList(pileHoleList);
                }else {
                    // On the other pages a tap flips every entry with the tapped hole number, so
                    // several holes can be selected at once, and tapping the same hole again
                    // unselects it.
                    for(int i =0;i <pileHoleList.size();i++){
                        if(dataBean.getHoleNo().equals(pileHoleList.get(i).getHoleNo())){
                            pileHoleList.get(i).setSelected(!pileHoleList.get(i).isSelected());
                        }
                    }
                    pileHoleAdapter.setDataList(pileHoleList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ll_device_list) {

        } else if (viewId == R.id.ll_order_list) {

        }else if(viewId == R.id.ll_previous_week){ // 上一周
            calendarView.scrollToPre(true);//true显示滚动动画,false不显示,其他滑动同理
        }else if(viewId == R.id.ll_next_week){ //下一周
            calendarView.scrollToNext(true);//true显示滚动动画,false不显示,其他滑动同理
        }else if(viewId == R.id.ll_select_date){ //日期选择 精确到月
            // The picker is built in initData; the check skips the click if it does not exist yet.
            if (mTimePickerView != null) {
                mTimePickerView.show();
            }
        }else if(viewId == R.id.ll_check_more){// 查看更多  弹出当前列表 桩号
            showFilterPopupWindow(pileHolePop);
        }
    }
    /**
     * Works as a toggle. When the popup is already showing it is dismissed and the local reference
     * is cleared, so the second check fails and it is not reopened. The pileHolePop field itself
     * is untouched, so the next click shows it again below the tab strip with its animation style.
     */
    public void showFilterPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        pop_shadow.setVisibility(View.VISIBLE);
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.popview_anim_style);
            popupWindow.showAsDropDown(stl_cfa_list);
        }
    }

    /**
     * Installed on pileHolePop in initData; it hides the dim shadow however the popup closes.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener(){
        @Override
        public void onDismiss() {
            pop_shadow.setVisibility(View.GONE);
        }
    };
    /**
     * 设置当前选中日期
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        String dateTransfer = "" + mCurrentSelectYear;
        String dataMap = mCurrentSelectYear + "年";
        if (mCurrentSelectMonth < 10) {
            dateTransfer += ("0" + mCurrentSelectMonth);
            dataMap += ("0" + mCurrentSelectMonth + "月");
        } else {
            dateTransfer += (mCurrentSelectMonth);
            dataMap += (mCurrentSelectMonth + "月");
        }
        // Every call, including the first one from initData, starts a new fetchCFAData, so
        // selecting a day always sends both requests again.
        fetchCFAData();
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The day is stored as the widget gives it and immediately triggers a reload through
        // setCurrentSelectDate.
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /**
     * 当周变化时触发
     */
    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only the month label changes here; nothing is fetched until a day is selected.
        String change = "";
        if (month < 10) change = "0" + month;
        else change = month + "";
        tv_selected_month.setText(year + "年" + change + "月");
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
    public void showPileWorkTimeData(CFADataBean pileWorkTimeList) { // 有效时长
        // 桩孔列表：服务器返回的桩号和上报时间
        pileHoleList.clear();
        // Needs a non-null payload and content list. Each work-time record becomes a new
        // PileHoleBean carrying its pile number and report time, so selections made before a
        // reload are lost.
        for (PileWorkTimeBean bean : convert(pileWorkTimeList.getContent(), PileWorkTimeBean.class)) {
            PileHoleBean pileHoleBean = new PileHoleBean();
            pileHoleBean.setHoleNo(bean.getPileNo());
            pileHoleBean.setHoleTime(bean.getReportTime());
            pileHoleList.add(pileHoleBean);
        }
        pileHoleAdapter.setDataList(pileHoleList);
        // Index 2 is the 有效时长 page added third in initData. This cast holds only while that order
        // is kept.
        PileWorkTimeFragment pileWorkTimeFragment = (PileWorkTimeFragment) fragmentList.get(2);
        // The same content list is passed on to the duration page after the hole list is rebuilt.
        pileWorkTimeFragment.showPileWorkTimeData(convert(pileWorkTimeList.getContent(),PileWorkTimeBean.class));
    }

    /**
     * Unchecked cast that returns the same list: no element is checked or copied, so an element of
     * another type only fails with ClassCastException where it is read as T, as in the loop above.
     */
    public static <T> List<T> convert(List<?> source, Class<T> targetClass) {
        return (List<T>) source;
    }

    @Override
    public void showPileEarthData(CFADataBean workEarthList) {

    }

    /**
     * Forwards the map to the page at index 0, which must stay a SingleHoleFragment for the cast
     * to hold.
     */
    @Override
    public void showSingleHoleDetail(Map<String, List<SingleHoleBean>> singleHoleBean) {
        ((SingleHoleFragment) fragmentList.get(0)).showSingleHoleDetail(singleHoleBean);
    }

    @Override
    public void setPresenter(PileCFAMethodContract.Presenter presenter) {
        // Replaces the presenter built in initData; fetches after this go through the new one.
        mPresenter = presenter;
    }
}
