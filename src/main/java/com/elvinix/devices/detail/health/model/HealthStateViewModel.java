/*
 * Feeds a four-section health state list: a week/day selector, a day score, a preliminary
 * diagnosis and alarm codes. A single HealthStateResponseBean is added to the adapter four times.
 * A linker based on position gives each entry its own binder, so all sections read the same bean.
 * The constructor needs the activity first, because the week binder is built with it. update
 * copies new scores, readings, colors, notices and the error state into the shared bean, then
 * redraws every section.
 */
package com.elvinix.devices.detail.health.model;

import com.elvinix.devices.detail.health.HealthStateActivity;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.health.viewbinder.AlarmCodeViewBinder;
import com.elvinix.devices.detail.health.viewbinder.DayScoreViewBinder;
import com.elvinix.devices.detail.health.viewbinder.PreliminaryDiagnosisViewBinder;
import com.elvinix.devices.detail.health.viewbinder.WeekViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 健康状态model层
 */

public class HealthStateViewModel {
    /**
     * Must match the four binders passed to to(...), since the linker returns the position itself
     * as the binder index.
     */
    private final int VIEW_BINDER_COUNTS = 4;//一共四个模块，日周选择模块、评估分数模块、预诊断模块、报警代码模块
    private MultiTypeAdapter adapter;
    private HealthStateActivity activity;

    private HealthStateResponseBean mDataBean;

    public HealthStateViewModel(MultiTypeAdapter adapter, HealthStateActivity activity) {
        this.adapter = adapter;
        mDataBean = new HealthStateResponseBean();
        // Assigned before registerAllViewBinders runs, because WeekViewBinder receives the
        // activity when it is constructed there.
        this.activity = activity;

        registerAllViewBinders();
        initItems();
    }

    private void registerAllViewBinders() {
        adapter.register(HealthStateResponseBean.class)
                .to(new WeekViewBinder(activity)
                        , new DayScoreViewBinder()
                        , new PreliminaryDiagnosisViewBinder()
                        ,new AlarmCodeViewBinder()
                ).withLinker(new Linker<HealthStateResponseBean>() {
            @Override
            public int index(int position, HealthStateResponseBean engineerCallAllBean) {
                // Position 0 goes to WeekViewBinder, 1 to DayScoreViewBinder, 2 to
                // PreliminaryDiagnosisViewBinder and 3 to AlarmCodeViewBinder.
                return position;
            }
        });

    }

    private void initItems() {
        Items items = new Items();
        for (int i = 0; i < VIEW_BINDER_COUNTS; i++) {
            items.add(mDataBean);
        }

        adapter.setItems(items);
    }

    private void updateAllViewBinders() {
        adapter.notifyDataSetChanged();
    }

    public void update(HealthStateResponseBean bean) {

        // Values are copied field by field because the adapter items all reference mDataBean;
        // assigning a new bean object here would not reach any section.
        mDataBean.setHealthScore(bean.getHealthScore());
        mDataBean.setPrognosticsScore(bean.getPrognosticsScore());
        mDataBean.setAlarmCodeScore(bean.getAlarmCodeScore());

        mDataBean.setDropSpeed(bean.getDropSpeed());
        mDataBean.setOilConsumption(bean.getOilConsumption());
        mDataBean.setOilTemp(bean.getOilTemp());
        mDataBean.setPartialMast(bean.getPartialMast());
        mDataBean.setWaterTemp(bean.getWaterTemp());

        mDataBean.setWaterTempHexColor(bean.getWaterTempHexColor());
        mDataBean.setOilTempHexColor(bean.getOilTempHexColor());
        mDataBean.setDropSpeedHexColor(bean.getDropSpeedHexColor());
        mDataBean.setOilConsumptionHexColor(bean.getOilConsumptionHexColor());
        mDataBean.setPartialMastHexColor(bean.getPartialMastHexColor());
        mDataBean.setPileMacHealthDayNoticeList(bean.getPileMacHealthDayNoticeList());

        mDataBean.setErrorContent(bean.getErrorContent());
        mDataBean.setNoData(bean.isNoData());

        // A single full refresh is enough, since every one of the four sections binds from the
        // same updated bean.
        updateAllViewBinders();
    }
}
