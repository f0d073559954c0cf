/*
 * Drives a three-section health history list. One shared HealthHistoryResponseBean is placed in
 * the adapter three times, and a linker based on position sends each entry to a different view
 * binder: score, preliminary diagnosis and alarm code. The constructor registers the binders and
 * then sets the items. Later, update copies fresh data into the shared bean and refreshes the
 * whole list.
 */
package com.elvinix.devices.detail.health.model;

import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.health.viewbinder.HistoryAlarmCodeViewBinder;
import com.elvinix.devices.detail.health.viewbinder.HistoryPreliminaryDiagnosisViewBinder;
import com.elvinix.devices.detail.health.viewbinder.HistoryScoreViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class HealthHIstoryViewModel {
    /**
     * Must equal the number of binders passed to to(...), because the linker uses the item
     * position directly as the binder index.
     */
    private final int VIEW_BINDER_COUNTS = 3;//一共三个模块，评估分数模块、预诊断模块、报警代码模块
    private MultiTypeAdapter adapter;

    private HealthHistoryResponseBean mDataBean;

    public HealthHIstoryViewModel(MultiTypeAdapter adapter) {
        this.adapter = adapter;
        mDataBean = new HealthHistoryResponseBean();

        // Binders are registered before the items are set, so the adapter can resolve every item
        // when it first binds.
        registerAllViewBinders();
        initItems();
    }

    private void registerAllViewBinders() {
        adapter.register(HealthHistoryResponseBean.class)
                .to(new HistoryScoreViewBinder()
                        , new HistoryPreliminaryDiagnosisViewBinder()
                        , new HistoryAlarmCodeViewBinder()
                ).withLinker(new Linker<HealthHistoryResponseBean>() {
            @Override
            public int index(int position, HealthHistoryResponseBean engineerCallAllBean) {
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

    public void update(HealthHistoryResponseBean bean) {

        // Fields are copied into mDataBean instead of replacing it, because every adapter item
        // points at that same object; a new reference would leave the list showing the old data.
        mDataBean.setPileMacHealthHistoryList(bean.getPileMacHealthHistoryList());
        mDataBean.setWarnCodeNumMax(bean.getWarnCodeNumMax());
        mDataBean.setNoData(bean.isNoData());

        updateAllViewBinders();
    }
}
