/*
 * Shows one person's bills in two tabs and lets the user pick which agent the bills belong to. The
 * plant and account data come from the intent extras. One BillListFragment is built per tab, and
 * both start with the first agent. Choosing an agent in the picker passes that agent's code to
 * both fragments. The fragments report bill states back through headerColor, which keeps each
 * tab's latest state so that switching tabs can repaint the header.
 */
package com.elvinix.me.bill.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.me.bill.account.bean.AgentBean;
import com.elvinix.me.bill.account.bean.FixedPlantAgentBean;
import com.elvinix.me.bill.list.adapter.BillListPagerAdapter;
import com.elvinix.view.PickerHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts two bill tabs and lets the user switch agent, which is pushed to both tab fragments; the
 * header colour follows the selected tab's last reported bill state.
 */
public class BillListActivity extends BaseRxActivity {

    private ViewPager vg_bill_pager;
    private SlidingTabLayout stl_bill_type;
    private BillListPagerAdapter billListPagerAdapter;
    private LinearLayout ll_header_view;

    private FixedPlantAgentBean plantData;
    private AccountBean accountData;
    private String uid;
    private TextView tv_switch_agent;
    private List<BaseFragment> fragmentList;
    private OptionsPickerView mAgentPickerView;
    /**
     * Last bill state reported by each tab, keyed by tab position.
     */
    private final Map<Integer, String> tabStates = new HashMap<>();
    /**
     * Starts at 0, the pager's first tab, until a tab is selected.
     */
    private int currentPosition;
    /**
     * Agent descriptions in the same order as plantData.getAgentList(), so a picker index selects
     * the matching agent.
     */
    private ArrayList<String> agentList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_bill_list);
        initToolbar("我的账单");
        vg_bill_pager = (ViewPager) getView(R.id.vg_bill_pager);
        stl_bill_type = (SlidingTabLayout) getView(R.id.stl_bill_type);
        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        tv_switch_agent = (TextView) getView(R.id.tv_switch_agent);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        // The two tab titles; their count and order must match fragmentList.
        String[] stringArray = "分期账单,融资账单".split(",");
        Bundle data = getIntent().getExtras();
        // Expects extras carrying both beans; without extras, or without plantData, the calls
        // below throw.
        plantData = (FixedPlantAgentBean) data.getSerializable("plantData");
        accountData = (AccountBean) data.getSerializable("accountData");
        for (AgentBean agentBean : this.plantData.getAgentList()) {
            agentList.add(agentBean.getAgentdesc());
        }
        // Needs at least one agent; an empty agent list throws here.
        tv_switch_agent.setText(agentList.get(0) + " >");

        // Keeps both pages alive, so later setAgent calls reach fragments that have views.
        vg_bill_pager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        // Both fragments start with the agent at index 0, which matches the label set above.
        fragmentList.add(BillListFragment.Instance(0,accountData, this.plantData.getPlant(), this.plantData.getAgentList().get(0).getAgent()));
        fragmentList.add(BillListFragment.Instance(1,accountData, this.plantData.getPlant(), this.plantData.getAgentList().get(0).getAgent()));
        billListPagerAdapter = new BillListPagerAdapter(this, fragmentList, stringArray, getSupportFragmentManager());
        vg_bill_pager.setAdapter(billListPagerAdapter);
        stl_bill_type.setViewPager(vg_bill_pager, stringArray);
    }

    @Override
    protected void setListener() {
        tv_switch_agent.setOnClickListener(this);
        stl_bill_type.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                // A tab that has not reported a state yet leaves the header colour unchanged.
                if (tabStates.containsKey(position)) {
                    headerColor(tabStates.get(position), currentPosition);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    // Colours the header by bill state, only when the reporting tab is the selected one
    public void headerColor(String billState,int position) {
        // Stored per tab even when the position does not match, so a later tab switch repaints
        // with that tab's most recent state.
        tabStates.put(position, billState);
        // For example, if tab 1 reports while tab 0 is shown, the state is only stored; selecting
        // tab 1 later repaints with it.
        if (position == currentPosition) {
            if ("正常还款".equals(billState)) {
                ll_header_view.setBackgroundColor(getResources().getColor(R.color.md_green_500));
                stl_bill_type.setBackgroundColor(getResources().getColor(R.color.md_green_500));
            } else if ("部分还款".equals(billState)) {
                ll_header_view.setBackgroundColor(getResources().getColor(R.color.md_orange_500));
                stl_bill_type.setBackgroundColor(getResources().getColor(R.color.md_orange_500));
            } else {
                ll_header_view.setBackgroundColor(getResources().getColor(R.color.important_red));
                stl_bill_type.setBackgroundColor(getResources().getColor(R.color.important_red));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_agent:
                // A new picker is built on every click, so it always shows the current agentList.
                mAgentPickerView = PickerHelper.initPicker(this, agentList, "选择代理商", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Guards the picked index before it is used on both lists.
                        if (agentList != null & options1 < agentList.size()) {
                            String agentName = agentList.get(options1);
                            tv_switch_agent.setText(agentName + " >");
                            // Each fragment gets the agent code at the picked index, not the
                            // description shown on the label.
                            for (int i = 0; i < fragmentList.size(); i++) {
                                ((BillListFragment) fragmentList.get(i)).setAgent(plantData.getAgentList().get(options1).getAgent());
                            }
                        }
                    }
                });
                mAgentPickerView.show();

                break;
        }
    }
}
