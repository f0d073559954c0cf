/*
 * Shows a device's summary header and a month-filtered, paged list of fuel level alarm records.
 * initData fills the header from a serialized MachineData extra, or, when a deviceId extra is
 * present, asks the presenter for device data. It then requests page one for the current month.
 * The month picker, pull-to-refresh and load-more each call fetchFuelLevelHistoryList with the
 * shared page counter, and the presenter's callbacks showFuelLevelHistory and showDeviceData write
 * results back. The page field decides whether a result replaces or extends the list, so it must
 * be set before each fetch.
 */
package com.elvinix.devices.history.fuelLevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.history.fuelLevel.adapter.FuelLevelHistoryAdapter;
import com.elvinix.devices.history.fuelLevel.bean.DeviceDataBean;
import com.elvinix.devices.history.fuelLevel.bean.FuelLevelHistoryBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.view.PickerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuelLevelHistoryActivity extends BaseRxActivity implements FuelLevelHistoryContract.View {

    private RelativeLayout rl_root_view;

    private RecyclerView rv_data_list;

    private LinearLayout ll_date_picker;

    private TextView tv_year_month;

    private TextView tv_null_data;

    private MaterialRefreshLayout mrl_refresh_view;

    private TimePickerView mTimePickerView;

    private TextView tv_record_count;

    private TextView tv_nickname; //挖机呢称

    private TextView tv_digger_serial_number; //挖机序列号

    private TextView tv_total_work_time; //挖机总工作时长

    private TextView tv_update_time; //挖机更新时间

    private ImageView iv_digger; //挖机照片

    /**
     * 1-based page of the latest request; showFuelLevelHistory treats 1 as a fresh list and
     * anything higher as a page to append.
     */
    private int page;
    /**
     * Rows requested per page, set to 10 in initData; a reply shorter than this ends load-more.
     */
    private int pageSize;

    private FuelLevelHistoryContract.Presenter mPresenter;

    /**
     * Device whose macid keys every history request; replaced by a fresh MachineData when a
     * deviceId extra is given, and later filled in by showDeviceData.
     */
    protected MachineData deviceBean;
    protected String deviceId;
    private FuelLevelHistoryAdapter adapter;


    private List<FuelLevelHistoryBean> dataList;


    @Override
    protected void initView() {
        // initData and setListener use the view fields looked up here, so this must run before
        // them.
        setContentView(R.layout.act_fuel_level_list);
        initToolbar("油位报警记录");
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        rv_data_list = (RecyclerView)getView(R.id.rv_data_list);
        ll_date_picker = (LinearLayout)getView(R.id.ll_date_picker);
        tv_year_month = (TextView)getView(R.id.tv_year_month);
        tv_null_data = (TextView)getView(R.id.tv_null_data);
        mrl_refresh_view = (MaterialRefreshLayout)getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showFuelLevelHistory turns it off once a page comes back
        // short.
        mrl_refresh_view.setLoadMore(true);
        tv_record_count = (TextView)getView(R.id.tv_record_count);
        tv_nickname = (TextView)getView(R.id.tv_nickname);
        tv_digger_serial_number = (TextView)getView(R.id.tv_digger_serial_number);
        tv_total_work_time = (TextView)getView(R.id.tv_total_work_time);
        tv_update_time = (TextView)getView(R.id.tv_update_time);
        iv_digger = (ImageView)getView(R.id.iv_digger);
    }

    @Override
    protected void initData() {
        page = 1;
        pageSize = 10;
        mPresenter = new FuelLevelHistoryPresenter(this);
        // The MachineData extra is read as a Serializable, while deviceId is read separately and
        // may be absent.
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        deviceId = getIntent().getStringExtra("deviceId");

        if (deviceBean != null) {
            tv_nickname.setText(deviceBean.getMachine_nick_name());
            tv_digger_serial_number.setText(deviceBean.getSerialno());
            // A non-positive total work time is shown as a fixed "cannot determine" label instead
            // of a formatted duration.
            if(deviceBean.getTotalwktime() > 0){
                tv_total_work_time.setText(DateUtils.workTimeFormat(deviceBean.getTotalwktime()));
            } else {
                tv_total_work_time.setText("无法确定");
            }
            tv_update_time.setText(TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
            // Uses the picture when machine_ico is empty and machine_ico otherwise; either value
            // passes through checkEmpty first.
            if (StringUtils.isEmpty(deviceBean.getMachine_ico())) {
                GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(deviceBean.getPicture()),
                        R.mipmap.img_default_sany, iv_digger);
            } else {
                GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(deviceBean.getMachine_ico()),
                        R.mipmap.img_default_sany, iv_digger);
            }
            deviceBean.getFunction_machine_service();
        }
        // A deviceId extra takes precedence: deviceBean is rebuilt with macid and serialno both
        // set to that id, so the history request below uses it, and the header is refreshed once
        // fetchDeviceData answers.
        if (!StringUtils.isEmpty(deviceId)) {
            deviceBean = new MachineData();
            deviceBean.setMacid(deviceId);
            deviceBean.setSerialno(deviceId);
            deviceBean.setFunction_machine_service(1);
            // macClass defaults to 1; a present extra is parsed with Integer.parseInt, so a
            // non-numeric value throws NumberFormatException.
            int macClass = 1;
            if (!StringUtils.isEmpty(getIntent().getStringExtra("macClass"))) {
                macClass = Integer.parseInt(getIntent().getStringExtra("macClass"));
            }
            mPresenter.fetchDeviceData(deviceId, macClass);
        }

        // The adapter shares this list. showFuelLevelHistory clears it for the first page and
        // appends later pages in place.
        dataList = new ArrayList<>();
        adapter = new FuelLevelHistoryAdapter(this, dataList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));

        // The same yyyy-MM format feeds both the visible label and the date argument, so refresh
        // and load-more can reread the month from tv_year_month; month 3 renders as "-03" after
        // the four-digit year.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String string = sdf.format(new Date());
        tv_year_month.setText(string);
        mPresenter.fetchFuelLevelHistoryList(deviceBean.getMacid(), string, page, pageSize);

        // Picking a month updates the label and restarts at page 1, so the reply replaces the
        // current list rather than appending to it.
        mTimePickerView = PickerHelper.initDatePicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = sdf.format(date);
                tv_year_month.setText(dateString);
                page = 1;
                mPresenter.fetchFuelLevelHistoryList(deviceBean.getMacid(), dateString, page, pageSize);
            }
        });
    }

    @Override
    protected void setListener() {
        ll_date_picker.setOnClickListener(this);

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh reloads the month shown in tv_year_month from page 1.
                page = 1;
                mPresenter.fetchFuelLevelHistoryList(deviceBean.getMacid(), tv_year_month.getText().toString(), page, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The counter advances before the request, so showFuelLevelHistory sees a page
                // above 1 and appends. Example: after pages 1 and 2 of 10 rows each, the next pull
                // asks for page 3.
                ++page;
                mPresenter.fetchFuelLevelHistoryList(deviceBean.getMacid(), tv_year_month.getText().toString(), page, pageSize);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the date picker container is registered with this listener; the picker is
        // null-checked before showing.
        if (v.getId() == R.id.ll_date_picker) {
            if (mTimePickerView != null) {
                mTimePickerView.show();
            }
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
    public void showFuelLevelHistory(List<FuelLevelHistoryBean> data) {
        // Page 1 means a new month or a refresh, so earlier rows are dropped before the new ones
        // are added.
        if (page == 1) {
            dataList.clear();
        }
        // A reply shorter than pageSize is taken as the last page. Example: with pageSize 10, a
        // first page of 10 rows keeps load-more on, a second of 4 turns it off, and the count then
        // reads 14.
        if (data.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both spinners are stopped whichever gesture started the request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // The count shows the total rows loaded so far, not just this page.
        if (data.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            rv_data_list.setVisibility(View.VISIBLE);

            dataList.addAll(data);
            tv_record_count.setText("累计报警次数:"+dataList.size()+"次");
            tv_record_count.setVisibility(View.VISIBLE);

            adapter.setDataList(dataList);
        } else if (dataList.isEmpty()) {
            tv_record_count.setText("累计报警次数:"+0+"次");
            tv_record_count.setVisibility(View.VISIBLE);

            tv_null_data.setVisibility(View.VISIBLE);
            rv_data_list.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after fetchDeviceData, which initData calls when a deviceId extra is given. It
     * refreshes the header, showing the receive time string as given where initData formats
     * updatetime, and copies division, spart, location and work time into deviceBean.
     */
    @Override
    public void showDeviceData(DeviceDataBean deviceDataBean) {
        tv_nickname.setText(deviceDataBean.getNickName());
        tv_digger_serial_number.setText(deviceDataBean.getSerialNo());
        if(deviceDataBean.getTotalWorkTime() > 0){
            tv_total_work_time.setText(DateUtils.workTimeFormat(deviceDataBean.getTotalWorkTime()));
        } else {
            tv_total_work_time.setText("无法确定");
        }
        tv_update_time.setText(deviceDataBean.getReceiveTime());
        GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(deviceDataBean.getIco()),
                R.mipmap.img_default_sany, iv_digger);
        deviceBean.setDivision(deviceDataBean.getDivision());
        deviceBean.setZehd_spart(deviceDataBean.getZehdSpart());
        deviceBean.setLatitude(deviceDataBean.getLatitude());
        deviceBean.setLongitude(deviceDataBean.getLongitude());
        deviceBean.setTotalwktime(deviceDataBean.getTotalWorkTime());
    }

    /**
     * The presenter's constructor calls this, so mPresenter is already set before the assignment
     * in initData completes.
     */
    @Override
    public void setPresenter(FuelLevelHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
