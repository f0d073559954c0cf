/*
 * Shows today's tasks as three tabs (maintenance, call and inspection) over a ViewPager, where
 * each page is a TodayBacklogFragment built with a type number. initView must run first because
 * initData and setListener use the views it looks up. On each resume the presenter is asked for
 * the to-do counts of the user id read from Hawk. The answer comes back through showTodoNum, which
 * puts a count badge on each tab or hides it. Of the view callbacks, only the count and dialog
 * ones act here, and the calendar icon opens the engineer schedule screen.
 */
package com.elvinix.call.engineer.backlog;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.EngineerCallContract;
import com.elvinix.call.EngineerCallPresenter;
import com.elvinix.call.engineer.preorder.adapter.PreOrderPagerAdapter;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.schedule.EngineerScheduleActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 今日待办事项相关activity
 */
public class TodayBacklogActivity extends BaseRxActivity implements TodayBacklogFragment.FragmentInteraction, EngineerCallContract.View {

    /**
     * This holds the toolbar view with id iv_toolbar_insurance, restyled as a calendar button.
     */
    private ImageView iv_toolbar_calendar;
    private ViewPager vg_today_backlog_pager;
    private String uid;
    private EngineerCallContract.Presenter mPresenter;
    /**
     * Holds the latest counts from the presenter, keyed by order type code.
     */
    private Map<String, Integer> mTodoOrderNum;
    private SlidingTabLayout stl_today_backlog_list;
    private List<BaseFragment> fragmentList;
    private PreOrderPagerAdapter preOrderPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_today_backlog_list);
        // The calendar button reuses the toolbar's iv_toolbar_insurance view, which is why onClick
        // matches that id to open the schedule.
        iv_toolbar_calendar = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_calendar.setImageResource(R.mipmap.ic_me_calendar_black);
        iv_toolbar_calendar.setVisibility(View.VISIBLE);
        // The title is the current date in yyyy.MM.dd form followed by the word for tasks.
        initToolbar(DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy.MM.dd")+"任务");
        vg_today_backlog_pager = (ViewPager) getView(R.id.vg_today_backlog_pager);
        stl_today_backlog_list = (SlidingTabLayout) getView(R.id.stl_today_backlog_list);
    }

    @Override
    protected void initData() {

        // The id may be missing, and onResume skips the count request when it is empty.
        uid = Hawk.get("uniquecode");
        //初始化presenter
        mPresenter = new EngineerCallPresenter(this);

        // The page order matters. Types 1, 3 and 2 line up by index with the titles 保养, 召请 and 巡检,
        // and showTodoNum puts its badges on tabs 0, 1 and 2 in the same order. Reordering one
        // list without the others mislabels pages or badges.
        fragmentList = new ArrayList<>();
        //保养任务
        fragmentList.add(TodayBacklogFragment.newInstance(1));
        //召请任务
        fragmentList.add(TodayBacklogFragment.newInstance(3));
        //巡检任务
        fragmentList.add(TodayBacklogFragment.newInstance(2));

        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("todoOrderNum");
        serializableMap.getMap();
        //适配器
        String[] tabTitles = new String[]{"保养", "召请", "巡检"};
        // A limit equal to the page count keeps all three fragments alive while the user swipes
        // between them.
        vg_today_backlog_pager.setOffscreenPageLimit(fragmentList.size());
        preOrderPagerAdapter = new PreOrderPagerAdapter(this, fragmentList,null, getSupportFragmentManager());
        vg_today_backlog_pager.setAdapter(preOrderPagerAdapter);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // Each tab gets a third of the screen width in pixels (integer division: 1080 becomes
        // 360), converted to dp by UIUtils.px2dp.
        stl_today_backlog_list.setTabWidth(UIUtils.px2dp(width / 3));
        stl_today_backlog_list.setTextSelectColor(getResources().getColor(R.color.text_selected));
        stl_today_backlog_list.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        stl_today_backlog_list.setTextsize(16);
        stl_today_backlog_list.setIndicatorWidthEqualTitle(true);
        stl_today_backlog_list.setIndicatorColor(getResources().getColor(R.color.text_selected));
        // The pager must already have its adapter here, because the tab strip takes its page list
        // from it.
        stl_today_backlog_list.setViewPager(vg_today_backlog_pager, tabTitles);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchEngineerTodoNum(uid);
        }
    }

    @Override
    protected void setListener() {
        // The calendar click goes to this activity's onClick, which sends the user to the schedule
        // screen.
        iv_toolbar_calendar.setOnClickListener(this);
        stl_today_backlog_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_right:
                break;
            case R.id.iv_toolbar_insurance:
                startActivity(new Intent(this, EngineerScheduleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void process(ServerOrderBean serverOrderBean, int processType) {

    }

    @Override
    public void showPreOrderType(List<PreOrderTypeBean> preOrderTypeList) {

    }

    @Override
    public void showDeviceList(ArrayList<MachineData> machineData) {

    }

    @Override
    public void showServiceItems(EngineerMenuBean engineerMenuBean) {

    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {

    }

    @Override
    public void goToSisSystem(String url) {

    }

    @Override
    public void showSysConfig(String sysCode) {

    }

    @Override
    public void showEngineerPersona(boolean isExist) {

    }

    /**
     * Maps ZV02 to tab 0, ZV04 to tab 1 and ZV03 to tab 2. The map must hold all three keys,
     * because a missing key gives null and unboxing it throws. For example, {ZV02=2, ZV04=0,
     * ZV03=5} shows 2 on the first tab, hides the badge on the second and shows 5 on the third.
     */
    @Override
    public void showTodoNum(Map<String, Integer> todoOrderNum) {
        mTodoOrderNum = todoOrderNum;
        if (mTodoOrderNum.get("ZV02") != 0) {
            stl_today_backlog_list.showMsg(0, mTodoOrderNum.get("ZV02"));
        } else {
            stl_today_backlog_list.hideMsg(0);
        }
        if (mTodoOrderNum.get("ZV04") != 0) {
            stl_today_backlog_list.showMsg(1, mTodoOrderNum.get("ZV04"));
        } else {
            stl_today_backlog_list.hideMsg(1);
        }
        if (mTodoOrderNum.get("ZV03") != 0) {
            stl_today_backlog_list.showMsg(2, mTodoOrderNum.get("ZV03"));
        } else {
            stl_today_backlog_list.hideMsg(2);
        }
    }

    @Override
    public void setPresenter(EngineerCallContract.Presenter presenter) {

    }

    @Override
    public void showOtherBrandOrderCount(int otherBrandOrderCount) {

    }

    @Override
    public void showCrmUserName(String crmUserName, String deviceNo) {

    }

    /**
     * Delegates to the base activity's progress dialog, which the presenter calls around its
     * requests.
     */
    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }
}
