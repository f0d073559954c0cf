/*
 * Hosts the self-service operator's order list: a sliding tab strip over a ViewPager of five
 * SelfServiceOrderListFragment pages. Above it sit a header with device-list and order-list blocks
 * and a toolbar icon. initView binds the views and colours the header, initData builds the titles
 * and pages and attaches them to the pager and the tab strip, and setListener sends clicks to
 * onClick. Tapping the device-list block closes this screen, and the toolbar icon opens a uni-app
 * page with the stored user code.
 */
package com.elvinix.me.selfservice.operation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.selfservice.operation.adapter.OperationListPagerAdapter;
import com.elvinix.util.UniAppManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自助服务，操作端描述，订单列表-设备列表可以相互切换
 */
public class SelfServiceOrderListActivity extends BaseActivity {
    private SlidingTabLayout stl_order_list;
    private TextView tv_device_list;
    private TextView tv_order_list;
    private ImageView iv_toolbar_insurance;
    private LinearLayout ll_device_list;
    private LinearLayout ll_order_list;
    private ViewPager vg_order_list_pager;
    private OperationListPagerAdapter operationListPagerAdapter;
    private List<BaseFragment> fragmentList;
    private int currentPosition = 0;
    /**
     * User code read from Hawk under "uniquecode" in initData and passed as "uid" to the uni-app
     * page.
     */
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_order_list);
        initToolbar();
        stl_order_list = (SlidingTabLayout) getView(R.id.stl_order_list);
        tv_device_list = (TextView) getView(R.id.tv_device_list);
        tv_order_list = (TextView) getView(R.id.tv_order_list);
        ll_device_list = (LinearLayout) getView(R.id.ll_device_list);
        ll_order_list = (LinearLayout) getView(R.id.ll_order_list);
        vg_order_list_pager = (ViewPager) getView(R.id.vg_order_list_pager);
        iv_toolbar_insurance = (ImageView) getView(R.id.iv_toolbar_right);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_xiuc_auth);
        iv_toolbar_insurance.setVisibility(View.VISIBLE);
        // 工单列表-选中
        tv_device_list.setTextColor(getResources().getColor(R.color.md_white));
        tv_order_list.setTextColor(getResources().getColor(R.color.md_white));
        ll_device_list.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_order_list.setBackgroundColor(getResources().getColor(R.color.md_white));
        // Final colours after the white reset above: the device-list label has red text and the
        // order-list block a red background, so the order list is the block that stands out.
        tv_device_list.setTextColor(getResources().getColor(R.color.important_red));
        ll_order_list.setBackgroundColor(getResources().getColor(R.color.important_red));
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        List<String> titleList = new ArrayList<>();
        titleList.add("未处理");
        titleList.add("已生成");
        titleList.add("待确认");
        titleList.add("已完工");
        titleList.add("已驳回");

        // Keeps up to two pages on each side of the current one alive, so switching to a nearby
        // tab does not rebuild it.
        vg_order_list_pager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        SelfServiceOrderListFragment undealFragment = SelfServiceOrderListFragment.Instance(0);
        SelfServiceOrderListFragment flyForCreateFragment = SelfServiceOrderListFragment.Instance(1);
        SelfServiceOrderListFragment finishFragment = SelfServiceOrderListFragment.Instance(3);
        SelfServiceOrderListFragment rejectFragment = SelfServiceOrderListFragment.Instance(4);
        SelfServiceOrderListFragment createFragment = SelfServiceOrderListFragment.Instance(2);
        // Pages are added with arguments 0, 1, 3, 4, 2 while the titles stay in list order, so the
        // third tab (index 2) shows the fragment built with 3 and the fifth shows the one built
        // with 2.
        fragmentList.add(undealFragment);
        fragmentList.add(flyForCreateFragment);
        fragmentList.add(finishFragment);
        fragmentList.add(rejectFragment);
        fragmentList.add(createFragment);
        operationListPagerAdapter = new OperationListPagerAdapter(this, fragmentList, titleList, getSupportFragmentManager());
        vg_order_list_pager.setAdapter(operationListPagerAdapter);
        // The tab strip gets the same titles as an array, five entries for the five pages.
        String[] stringArr = titleList.toArray(new String[titleList.size()]);
        stl_order_list.setViewPager(vg_order_list_pager, stringArr);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_device_list.setOnClickListener(this);
        ll_order_list.setOnClickListener(this);
        iv_toolbar_insurance.setOnClickListener(this);
        stl_order_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The device-list block finishes this activity to go back; the order-list block does
        // nothing because this screen already shows the order list.
        if (viewId == R.id.ll_device_list) {
            finish();
        } else if (viewId == R.id.ll_order_list) {

        } else if (viewId == R.id.iv_toolbar_right) {
            Map<String, Object> uniMap = new HashMap<>();
            uniMap.put("uid", uid);
            // Opens the uni-app auth page with the user code under "uid", using the server-tools
            // app id from UniAppOpenIdEnum.
            UniAppManager.getInstance().showUniApp("pages/selfService/selfServiceAuth", uniMap, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        }
    }
}
