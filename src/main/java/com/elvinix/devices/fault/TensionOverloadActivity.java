/*
 * Shows one month of overload records for a device in a list that can be re-sorted in place by
 * receive time or by main roll tension value. initData builds the presenter, reads the device id
 * from the mac_id extra and requests the current month as yyyyMM. Choosing a month in the picker
 * repeats that request. The presenter toggles the progress dialog and hands results to
 * showTensionOverloadData, which refills the one dataList shared by the adapter and both sort
 * handlers. A new fetch replaces any sort order, while the sort flags and arrows keep their last
 * state.
 */
package com.elvinix.devices.fault;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.fault.adapter.TensionOverloadAdapter;
import com.elvinix.devices.fault.bean.OverloadBean;
import com.elvinix.view.PickerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @description 张力超载记录
 */
public class TensionOverloadActivity extends BaseRxActivity implements TensionOverloadContract.View {
    private RecyclerView rv_data_list;
    private LinearLayout ll_date_picker, ll_sort_time, ll_sort_value;
    private TextView tv_year_month, tv_record_count, tv_null_data;
    private ImageView iv_arrow_time, iv_arrow_value;

    /**
     * Read once from the mac_id extra. If the extra is absent it stays null and is still passed to
     * every fetch.
     */
    private String deviceId;
    private TimePickerView mTimePickerView;
    private TensionOverloadAdapter adapter;
    private TensionOverloadContract.Presenter mPresenter;
    /**
     * One list shared with the adapter. It is cleared and refilled but never reassigned, so the
     * adapter, both comparators and the fetch callback always work on the same instance.
     */
    private List<OverloadBean> dataList;

    /**
     * true 为升序
     */
    private boolean sortTime, sortValue;

    /**
     * initData uses rv_data_list and tv_year_month, so these lookups must already be done when it
     * runs.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_tesion_overload_list);
        initToolbar("超载记录");
        rv_data_list = (RecyclerView) getView(R.id.rv_data_list);
        ll_date_picker = (LinearLayout) getView(R.id.ll_date_picker);
        tv_year_month = (TextView) getView(R.id.tv_year_month);
        tv_record_count = (TextView) getView(R.id.tv_record_count);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        ll_sort_time = (LinearLayout) getView(R.id.ll_sort_time);
        ll_sort_value = (LinearLayout) getView(R.id.ll_sort_value);
        iv_arrow_time = (ImageView) getView(R.id.iv_arrow_time);
        iv_arrow_value = (ImageView) getView(R.id.iv_arrow_value);
    }

    @Override
    protected void initData() {
        // Both flags start true, but each is flipped before its first sort. The first tap on
        // either header therefore sorts descending and shows the down arrow.
        sortTime = true;
        sortValue = true;
        // The presenter constructor calls setPresenter on this view and assigns the same object
        // again, so mPresenter is this instance either way.
        mPresenter = new TensionOverloadPresenter(this);
        deviceId = getIntent().getStringExtra("mac_id");
        dataList = new ArrayList<>();
        adapter = new TensionOverloadAdapter(this, dataList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));
        // The label keeps the yyyy-MM form, while the request uses the same text with the dash
        // removed, giving yyyyMM as the presenter expects.
        String date = new SimpleDateFormat("yyyy-MM").format(new Date());
        tv_year_month.setText(date);
        mPresenter.fetchOverloadList(deviceId, date.replace("-", ""));
        // The callback repeats the same format-and-strip steps for the picked month. The day and
        // time of the chosen Date are dropped.
        mTimePickerView = PickerHelper.initDatePicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String yearMonth = new SimpleDateFormat("yyyy-MM").format(date);
                tv_year_month.setText(yearMonth);
                mPresenter.fetchOverloadList(deviceId, yearMonth.replace("-", ""));
            }
        });
    }

    @Override
    protected void setListener() {
        ll_date_picker.setOnClickListener(this);
        ll_sort_time.setOnClickListener(this);
        ll_sort_value.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ll_date_picker) {
            if (null != mTimePickerView) {
                mTimePickerView.show();
            }
        } else if (id == R.id.ll_sort_time) {
            try {
                // An empty list skips the whole branch, so the flag, highlight and arrow stay
                // unchanged until data has loaded.
                if (dataList.size() != 0) {
                    sortTime = !sortTime;
                    // Highlights the tapped header and resets the other one, so only one sort
                    // header looks active at a time.
                    ll_sort_time.setBackgroundColor(getResources().getColor(R.color.md_red_50));
                    ll_sort_value.setBackgroundColor(getResources().getColor(R.color.md_white));
                    if (sortTime) {
                        iv_arrow_time.setImageResource(R.mipmap.ic_array_up);
                    } else {
                        iv_arrow_time.setImageResource(R.mipmap.ic_array_down);
                    }
                    // The comparator reads sortTime on each comparison. Ascending compares bean1's
                    // receiveTime to bean2's, and descending swaps them. Collections.sort is
                    // stable, so records with equal times keep their previous relative order.
                    Collections.sort(dataList, new Comparator<OverloadBean>() {
                        @Override
                        public int compare(OverloadBean bean1, OverloadBean bean2) {
                            return sortTime ? Long.compare(bean1.getReceiveTime(), bean2.getReceiveTime()) : Long.compare(bean2.getReceiveTime(), bean1.getReceiveTime());
                        }
                    });
                    // Hands the same list back to the adapter so it redraws in the new order.
                    adapter.setDataList(dataList);
                }
            } catch (Exception e) {
                //ignore
            }
        } else if (id == R.id.ll_sort_value) {
            try {
                if (dataList.size() != 0) {
                    // Same toggle, highlight and arrow handling as the time branch, here keyed by
                    // sortValue.
                    sortValue = !sortValue;
                    ll_sort_value.setBackgroundColor(getResources().getColor(R.color.md_red_50));
                    ll_sort_time.setBackgroundColor(getResources().getColor(R.color.md_white));
                    if (sortValue) {
                        iv_arrow_value.setImageResource(R.mipmap.ic_array_up);
                    } else {
                        iv_arrow_value.setImageResource(R.mipmap.ic_array_down);
                    }
                    Collections.sort(dataList, new Comparator<OverloadBean>() {
                        @Override
                        public int compare(OverloadBean bean1, OverloadBean bean2) {
                            // Uses Double.compare, which places NaN after every other value and
                            // -0.0 before 0.0 in ascending order.
                            return sortValue ? Double.compare(bean1.getMainRollTensionOverload(), bean2.getMainRollTensionOverload()) : Double.compare(bean2.getMainRollTensionOverload(), bean1.getMainRollTensionOverload());
                        }
                    });
                    adapter.setDataList(dataList);
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void setPresenter(TensionOverloadContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void showTensionOverloadData(List<OverloadBean> data) {
        // Clearing first means an empty response also drops the previous month's rows. That branch
        // only hides the list and does not hand it to the adapter again.
        dataList.clear();
        // A non-empty result shows the list and hides the empty-state text. An empty one does the
        // reverse.
        if (data.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            rv_data_list.setVisibility(View.VISIBLE);
            dataList.addAll(data);
            adapter.setDataList(dataList);
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
            rv_data_list.setVisibility(View.GONE);
        }
    }
}
