/*
 * Shows the fault history of one device as a line chart of four fault-level series and a paged
 * list loaded through the presenter. initData reads deviceNo from the launching intent, builds the
 * presenter and requests the first page. The presenter then calls showDialog, showFaultDataHistory
 * and hideDialog on the main thread. rowStart holds the last page shown and requestedRow the page
 * in flight, so pull-to-refresh and load-more share one paging state. Tapping a row opens
 * FaultDetailActivity for that alarm code.
 */
package com.elvinix.call.engineer.fault;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.fault.adapter.DeviceFaultDetailAdapter;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceFaultDetailActivity extends BaseActivity implements DeviceFaultDetailContract.View {
    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_device_detail);
        initToolbar("设备历史故障");

        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showFaultDataHistory turns it off once a page comes back
        // shorter than pageSize.
        mrl_refresh_view.setLoadMore(true);
        lc_fault_chart = (LineChart) getView(R.id.lc_fault_chart);
        tv_device_no_name = (TextView) getView(R.id.tv_device_no_name);
        rv_data_list = (RecyclerView) getView(R.id.rv_data_list);
        tv_null_data = (TextView) getView(R.id.tv_null_data);

        initLineChartSetting();
    }

    private void initLineChartSetting(){
        lc_fault_chart.getDescription().setEnabled(false);

        // Touch stays on while drag, scaling and pinch zoom are off, so the chart stays fixed in
        // place but still reacts to taps.
        lc_fault_chart.setTouchEnabled(true);

        lc_fault_chart.setDragDecelerationFrictionCoef(0.9f);
        lc_fault_chart.setDragEnabled(false);
        lc_fault_chart.setScaleEnabled(false);
        lc_fault_chart.setDrawGridBackground(false);
        lc_fault_chart.setHighlightPerDragEnabled(true);
        lc_fault_chart.setPinchZoom(false);

        XAxis xAxis = lc_fault_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        // The axis starts at 1 to match the entries, which setChartData numbers 1 to 30;
        // granularity 1 keeps labels on whole numbers.
        xAxis.setAxisMinimum(1);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // 自定义x轴标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates x to an int and prefixes "6/", so x = 15.0 is labelled 6/15.
                return "6/" + (int) value;
            }
        });
        // Forces exactly seven evenly spaced labels across the x range.
        xAxis.setLabelCount(7,true);

        YAxis yAxis = lc_fault_chart.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#aebad0"));
        // The fixed range 0 to 32 holds every generated value; the highest possible is 31, from
        // the last series.
        yAxis.setAxisMaximum(32f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(true);
        // Six labels are forced evenly over the fixed 0 to 32 range.
        yAxis.setLabelCount(6,true);
        yAxis.setGranularityEnabled(true);
        //禁用右侧的y轴
        lc_fault_chart.getAxisRight().setEnabled(false);

        // The legend sits above the plot, outside it, and lists the four series in one row with
        // the given spacing.
        Legend l = lc_fault_chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    @Override
    protected void initData() {
        // The presenter constructor also calls setPresenter on this activity, so mPresenter is set
        // twice to the same object.
        mPresenter = new DeviceFaultDetailPresenter(this);
        // deviceNo is read once here and reused for every page request and for the detail screen
        // opened from a row.
        deviceNo = getIntent().getStringExtra("deviceNo");
        tv_device_no_name.setText(deviceNo);
        dataList = new ArrayList<>();
        // The adapter starts with this empty list; showFaultDataHistory later replaces dataList on
        // page 1 and pushes it back through setDataList.
        adapter = new DeviceFaultDetailAdapter(this, dataList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));

        // 请求数据
        mPresenter.fetchDeviceFaultHistory(rowStart, pageSize, deviceNo);

        //填充折线图数据
        setChartData();
    }

    /**
     * Builds four series of 30 points with x from 1 to 30, each y a random integer in a fixed
     * band: nextInt(5)+5 gives 5–9, nextInt(8)+12 gives 12–19, nextInt(16)+8 gives 8–23 and
     * nextInt(20)+12 gives 12–31.
     */
    private void setChartData(){
        //严重故障
        ArrayList<Entry> values1 = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            float val = (random.nextInt(5)+5);
            values1.add(new Entry(i+1, val, "严重故障"));
        }

        //一般故障
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            float val = (random.nextInt(8)+12);
            values2.add(new Entry(i+1, val, "一般故障"));
        }

        //轻微故障
        ArrayList<Entry> values3 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            float val = (random.nextInt(16)+8);
            values3.add(new Entry(i+1, val, "轻微故障"));
        }

        //提醒故障
        ArrayList<Entry> values4 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            float val = (random.nextInt(20)+12);
            values4.add(new Entry(i+1, val, "提醒故障"));
        }

        // Each set gets a short legend label, its own line and dot colour, and the same line width
        // and circle radius.
        LineDataSet set1, set2, set3, set4;
        // set1为严重故障
        set1 = new LineDataSet(values1, "严重");
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setColor(Color.parseColor("#D72A2F"));
        set1.setCircleColor(Color.parseColor("#D72A2F"));

        //set2为一般故障
        set2 = new LineDataSet(values2, "一般");
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setColor(Color.parseColor("#FF822B"));
        set2.setCircleColor(Color.parseColor("#FF822B"));

        // set3为轻微故障
        set3 = new LineDataSet(values3, "轻微");
        set3.setLineWidth(2f);
        set3.setCircleRadius(3f);
        set3.setColor(Color.parseColor("#0077DC"));
        set3.setCircleColor(Color.parseColor("#0077DC"));

        // set4为提醒故障
        set4 = new LineDataSet(values4, "提醒");
        set4.setLineWidth(2f);
        set4.setCircleRadius(3f);
        set4.setColor(Color.parseColor("#96D044"));
        set4.setCircleColor(Color.parseColor("#96D044"));

        LineData data = new LineData(set1, set2, set3, set4);
        // Value text is hidden on all four sets, so the 120 points don't print numbers.
        data.setDrawValues(false);
        lc_fault_chart.setData(data);
    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh resets both counters to page 1, so the reply replaces the list instead
                // of appending to it.
                rowStart = 1;
                requestedRow = 1;
                mPresenter.fetchDeviceFaultHistory(rowStart, pageSize, deviceNo);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Requests the next page; rowStart advances only once that page arrives.
                requestedRow = rowStart + 1;
                // If this request fails or returns a result other than 1, rowStart stays put, and
                // the next load-more asks for the same page again.
                mPresenter.fetchDeviceFaultHistory(requestedRow, pageSize, deviceNo);
            }
        });

        //列表item单击事件处理
        adapter.setOnItemClickListener(new DeviceFaultDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String alarmCode) {
                // Passes the tapped row's alarm code, this screen's deviceNo and the preOrderNo
                // forwarded from this screen's own intent.
                Intent intent = new Intent(DeviceFaultDetailActivity.this, FaultDetailActivity.class);
                intent.putExtra("alarmCode", alarmCode);
                intent.putExtra("deviceNo", deviceNo);
                intent.putExtra("preOrderNo", getIntent().getStringExtra("preOrderNo"));
                startAnimActivity(intent);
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
        // Also stops both refresh spinners, because the presenter calls this both on completion
        // and on error.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showFaultDataHistory(List<DeviceFaultDetailBean> deviceFaultDetailData) {
         // Commits the page that was in flight; page 1 starts a fresh list and later pages append.
         rowStart = requestedRow;
         if (rowStart == 1) {
            // An empty first page hides the list area and shows the empty-data text instead.
            if (deviceFaultDetailData == null || deviceFaultDetailData.size() == 0) {
                mrl_refresh_view.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            // Starts a fresh list for page 1; the adapter receives it below through setDataList.
            dataList = new ArrayList<>();
        }
        // A null page is handled as empty, so the size check and addAll below still work.
        if (deviceFaultDetailData == null) {
            deviceFaultDetailData = new ArrayList<>();
        }
        // 如果返回的列表小于每页个数则不再显示loadmore
        if (deviceFaultDetailData.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        dataList.addAll(deviceFaultDetailData);
        adapter.setDataList(dataList);
    }

    @Override
    public void setPresenter(DeviceFaultDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private MaterialRefreshLayout mrl_refresh_view;
    private LineChart lc_fault_chart;
    private TextView tv_device_no_name;
    private RecyclerView rv_data_list;
    private TextView tv_null_data;

    private DeviceFaultDetailAdapter adapter;
    private List<DeviceFaultDetailBean> dataList;
    private DeviceFaultDetailContract.Presenter mPresenter;
    /**
     * Number of the last page shown, counting from 1.
     */
    private int rowStart = 1;
    /**
     * Page currently requested; it is copied into rowStart when its data arrives.
     */
    private int requestedRow = 1;
    /**
     * Rows per page, sent with each request and used to decide whether load-more stays on.
     */
    private int pageSize = 10;
    private String deviceNo;
}
