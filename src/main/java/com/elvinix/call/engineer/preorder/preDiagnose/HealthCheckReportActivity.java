/*
 * Shows an editable inspection form for one machine. It fills the form from a previously saved
 * report and from the machine's live detail, validates it and sends it back through the contract
 * presenter. initData reads the device and alarm codes from the launching intent and asks for the
 * saved report. showReportDetail restores the radio choices and texts, then requests the machine
 * detail, whose callback writes the serial number, the total hours and a reverse-geocoded address.
 * A click on the toolbar submit view runs checkInput, and when that passes, submitReport copies
 * every widget into a PreOrderReportBean for the presenter; submitSuccess closes the screen.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderReportBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts as the View side of HealthCheckReportContract: the contract callbacks showReportDetail,
 * showMachineDetail, submitSuccess and the two dialog methods are its inputs, and the widget
 * fields hold all form state between those callbacks and the submit click.
 */
public class HealthCheckReportActivity extends BaseRxActivity implements HealthCheckReportContract.View {

    /**
     * Created in initData and replaceable through setPresenter; used for the report fetch, the
     * machine fetch started from showReportDetail and the final submit.
     */
    private HealthCheckReportContract.Presenter mPresenter;

    /**
     * The toolbar's right-hand view, relabelled as the submit button; it is the only view that
     * setListener gives this activity as click listener, and onClick compares its id with
     * R.id.tv_toolbar_right.
     */
    private TextView tv_right_text;

    private TextView tv_device_no;
    /**
     * Filled only by showMachineDetail from the machine detail, never from the saved report;
     * checkInput refuses to submit while it is blank, and submitReport sends its text as the total
     * work time.
     */
    private TextView tv_work_time;
    /**
     * Filled asynchronously by the reverse geocode in showMachineAddress; if that result is null
     * the view keeps its old text, and checkInput blocks submission while it is blank.
     */
    private TextView tv_work_address;
    /**
     * submitReport maps its checked button to recentWork 1 to 4 and showReportDetail maps it back;
     * only the rb_qita choice shows and sends et_work_other.
     */
    private RadioGroup rg_work_type;
    /**
     * Block showing the total hours and address stored in the previously saved report, beside the
     * live values above; hidden when the saved report has neither.
     */
    private LinearLayout ll_last_input;
    private TextView tv_work_time_last;
    private TextView tv_work_address_last;
    /**
     * Free text for the rb_qita work type; hidden at start by initView and required by checkInput
     * only while rb_qita is checked.
     */
    private EditText et_work_other;
    /**
     * Required only when rb_posui is checked, yet submitReport sends its text for every work type.
     */
    private EditText et_smash_work_time;
    private EditText et_machine_work_state;
    private RadioGroup rg_change_operator;
    private RadioGroup rg_sany_service;
    private RadioGroup rg_sany_parts;
    private RadioGroup rg_maintain_step;
    private RadioGroup rg_speed_is_normal;
    /**
     * Required only while rb_speed_normal_no is checked; its text is sent whatever the speed
     * answer.
     */
    private EditText et_speed_performance;

    /**
     * Sent as boomStatus, 0 for its no button and 1 for its yes button.
     */
    private RadioGroup rg_dbts_state;
    /**
     * et_main_pressure_1, et_main_pressure_2 and et_first_pressure are required in every case by
     * checkInput and are sent as trimmed text, not parsed into numbers.
     */
    private EditText et_main_pressure_1;
    private EditText et_main_pressure_2;
    private EditText et_first_pressure;
    /**
     * rg_hydraulic_shake travels as hydraulicSystemComponentStatus and rg_hydraulic_noise as
     * hydraulicPumpStatus; the bean names differ from the widget names, so match them through
     * submitReport and showReportDetail.
     */
    private RadioGroup rg_hydraulic_shake;
    private RadioGroup rg_hydraulic_noise;
    private RadioGroup rg_reliefValve_state;
    private RadioGroup rg_hydraulic_oil;
    private RadioGroup rg_piston_rod;
    /**
     * et_piston_rod and et_hydraulic_oil hold the damage and leak descriptions; checkInput
     * requires each only when its matching yes button is checked, but submitReport copies both in
     * every case.
     */
    private EditText et_piston_rod;
    private EditText et_hydraulic_oil;
    private RadioGroup rg_hydraulic_fix;
    /**
     * Required only while rb_hydraulic_fix_yes is checked; sent as hydraulicSystemRepairTime.
     */
    private EditText et_hydraulic_fix_time;

    /**
     * Sent as fuelConsumptionStatus with the usual 0 for no and 1 for yes.
     */
    private RadioGroup rg_fuel_consume_state;
    /**
     * Required in every case, unlike the other fuel texts; et_fuel_state below is never validated.
     */
    private EditText et_fuel_consume;
    /**
     * Encoded unlike the other yes/no groups: the yes button becomes fuelSource 1 and the no
     * button 2, never 0.
     */
    private RadioGroup rg_fuel_add_way;
    private EditText et_fuel_state;
    private RadioGroup rg_fuel_clean_state;

    /**
     * rg_engine_noise travels as engineComponentStatus, rg_engine_air_state as
     * engineExhaustStatus, rg_engine_down_air_state as engineDownExhaustStatus and
     * rg_engine_oil_state as engineFuelConsumptionStatus.
     */
    private RadioGroup rg_engine_noise;
    private RadioGroup rg_engine_air_state;
    private RadioGroup rg_engine_down_air_state;
    private RadioGroup rg_engine_oil_state;
    private RadioGroup rg_engine_fix;
    /**
     * Required only while rb_engine_fix_yes is checked; submitReport sets it last, after the
     * radiator fields.
     */
    private EditText et_engine_fix_company;

    /**
     * Taken from the intent extra "macId"; it is the serial number in the submitted bean and the
     * key for both presenter fetches, so a missing extra leaves it null for all three.
     */
    private String deviceNo;
    /**
     * Taken from the intent extra "alarmCode" and sent only as the pre-order code.
     */
    private String alarmCode;
    /**
     * Sent as isShake with the 0/1 encoding.
     */
    private RadioGroup rg_change_is_shake;
    private RadioGroup rg_hydraulic_oil_is_replace;
    private RadioGroup rg_engine_is_drop_speed;
    /**
     * Shown or hidden by the listener on rg_engine_is_drop_speed; validated only when its yes
     * button is checked.
     */
    private EditText et_engine_drop_speed;
    private RadioGroup rg_engine_filter_is_replace;
    private RadioGroup rg_engine_pump_is_replace;
    private RadioGroup rg_engine_pump_is_adjust;
    /**
     * Formats the machine's total work time with exactly two decimals: 1234.5 becomes "1234.50"
     * and 7 becomes "7.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private RadioGroup rg_radiator_water_oil_is_temperature;
    private RadioGroup rg_radiator_is_clear;
    private RadioGroup rg_radiator_filter_is_blocking;
    private RadioGroup rg_radiator_thermostat_is_working;
    private RadioGroup rg_radiator_fan_belt_is_loose;
    private RadioGroup rg_radiator_hydraulic_oil_is_bad;
    /**
     * Toggled by the listener on rg_radiator_hydraulic_oil_is_bad and required only when its yes
     * button is checked.
     */
    private EditText et_radiator_hydraulic_oil_bad_color;
    private RadioGroup rg_radiator_engine_coolant_is_adequate;

    @Override
    protected void initView() {

        // Set before the lookups below, which all use ids from this layout.
        setContentView(R.layout.act_diagnose_pre_order_report);

        initToolbar("检查记录");

        // The toolbar's right view is reused as the submit control; setListener attaches the click
        // handler to it.
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("提交");

        tv_device_no = getView(R.id.tv_device_no);// 设备编码
        tv_work_time = getView(R.id.tv_work_time);// 设备总工时
        tv_work_address = getView(R.id.tv_work_address);// 设备作业地点

        rg_work_type = getView(R.id.rg_work_type);

        ll_last_input = getView(R.id.ll_last_input);
        tv_work_time_last = getView(R.id.tv_work_time_last);
        tv_work_address_last = getView(R.id.tv_work_address_last);
        et_work_other = getView(R.id.et_work_other);
        et_smash_work_time = getView(R.id.et_smash_work_time);
        et_machine_work_state = getView(R.id.et_machine_work_state);
        rg_change_operator = getView(R.id.rg_change_operator);
        rg_sany_service = getView(R.id.rg_sany_service);
        rg_sany_parts = getView(R.id.rg_sany_parts);
        rg_maintain_step = getView(R.id.rg_maintain_step);
        rg_speed_is_normal = getView(R.id.rg_speed_is_normal);
        et_speed_performance = getView(R.id.et_speed_performance);

        rg_dbts_state = getView(R.id.rg_dbts_state);
        et_main_pressure_1 = getView(R.id.et_main_pressure_1);
        et_main_pressure_2 = getView(R.id.et_main_pressure_2);
        et_first_pressure = getView(R.id.et_first_pressure);
        rg_hydraulic_shake = getView(R.id.rg_hydraulic_shake);
        rg_hydraulic_noise = getView(R.id.rg_hydraulic_noise);
        rg_reliefValve_state = getView(R.id.rg_reliefValve_state);
        rg_hydraulic_oil = getView(R.id.rg_hydraulic_oil);
        rg_piston_rod = getView(R.id.rg_piston_rod);
        et_piston_rod = getView(R.id.et_piston_rod);
        et_hydraulic_oil = getView(R.id.et_hydraulic_oil);
        rg_hydraulic_fix = getView(R.id.rg_hydraulic_fix);
        et_hydraulic_fix_time = getView(R.id.et_hydraulic_fix_time);

        rg_fuel_consume_state = getView(R.id.rg_fuel_consume_state);
        et_fuel_consume = getView(R.id.et_fuel_consume);
        rg_fuel_add_way = getView(R.id.rg_fuel_add_way);
        et_fuel_state = getView(R.id.et_fuel_state);
        rg_fuel_clean_state = getView(R.id.rg_fuel_clean_state);

        rg_engine_noise = getView(R.id.rg_engine_noise);
        rg_engine_air_state = getView(R.id.rg_engine_air_state);
        rg_engine_down_air_state = getView(R.id.rg_engine_down_air_state);
        rg_engine_oil_state = getView(R.id.rg_engine_oil_state);
        rg_engine_fix = getView(R.id.rg_engine_fix);
        et_engine_fix_company = getView(R.id.et_engine_fix_company);

        // Stays hidden until rb_qita is chosen, either by the user through the rg_work_type
        // listener or by showReportDetail restoring recentWork 4.
        et_work_other.setVisibility(View.GONE);

        rg_change_is_shake = getView(R.id.rg_change_is_shake);
        rg_hydraulic_oil_is_replace = getView(R.id.rg_hydraulic_oil_is_replace);
        rg_engine_is_drop_speed = getView(R.id.rg_engine_is_drop_speed);
        et_engine_drop_speed = getView(R.id.et_engine_drop_speed);
        rg_engine_filter_is_replace = getView(R.id.rg_engine_filter_is_replace);
        rg_engine_pump_is_replace = getView(R.id.rg_engine_pump_is_replace);
        rg_engine_pump_is_adjust = getView(R.id.rg_engine_pump_is_adjust);

        rg_radiator_water_oil_is_temperature = getView(R.id.rg_radiator_water_oil_is_temperature);
        rg_radiator_is_clear = getView(R.id.rg_radiator_is_clear);
        rg_radiator_filter_is_blocking = getView(R.id.rg_radiator_filter_is_blocking);
        rg_radiator_thermostat_is_working = getView(R.id.rg_radiator_thermostat_is_working);
        rg_radiator_fan_belt_is_loose = getView(R.id.rg_radiator_fan_belt_is_loose);
        rg_radiator_hydraulic_oil_is_bad = getView(R.id.rg_radiator_hydraulic_oil_is_bad);
        et_radiator_hydraulic_oil_bad_color = getView(R.id.et_radiator_hydraulic_oil_bad_color);
        rg_radiator_engine_coolant_is_adequate = getView(R.id.rg_radiator_engine_coolant_is_adequate);
    }

    @Override
    protected void initData() {
        mPresenter = new HealthCheckReportPresenter(this);
        deviceNo = getIntent().getStringExtra("macId");
        alarmCode = getIntent().getStringExtra("alarmCode");
        // The machine detail is requested only later, at the end of showReportDetail, so the saved
        // report is applied before the live serial, hours and address arrive.
        mPresenter.fetchReportDetail(deviceNo);
    }

    @Override
    public void showDialog() {
        // Maps the contract hook onto the base activity's progress dialog; hideDialog is its
        // counterpart.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    protected void setListener() {
        // Only the submit view is wired to onClick; the radio groups below get their own change
        // listeners.
        tv_right_text.setOnClickListener(this);

        // Shows et_work_other only for rb_qita and hides it for the three other work types; an id
        // matching none of the four leaves its visibility unchanged.
        rg_work_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the group's current selection instead of the checkedId argument; after a
                // user click or a check call both name the same newly checked button.
                int checkedButtonId = rg_work_type.getCheckedRadioButtonId();
                if (checkedButtonId == R.id.rb_tufang || checkedButtonId == R.id.rb_posui || checkedButtonId == R.id.rb_zhuangche) {
                    et_work_other.setVisibility(View.GONE);
                } else if (checkedButtonId == R.id.rb_qita) {
                    et_work_other.setVisibility(View.VISIBLE);
                }
                // Analytics tracking of the selection runs after the visibility change on every
                // callback.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });

        // Shows et_engine_drop_speed only for the yes answer. showReportDetail sets no visibility
        // for this field, so a restored yes reveals it only if this listener is already attached.
        rg_engine_is_drop_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_engine_is_drop_speed_no) {
                    et_engine_drop_speed.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_engine_is_drop_speed_yes) {
                    et_engine_drop_speed.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });

        // Shows the colour text only for the bad-oil yes answer; like the drop-speed field, it
        // depends on this listener when showReportDetail restores a saved yes.
        rg_radiator_hydraulic_oil_is_bad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_radiator_hydraulic_oil_is_bad_no) {
                    et_radiator_hydraulic_oil_bad_color.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_radiator_hydraulic_oil_is_bad_yes) {
                    et_radiator_hydraulic_oil_bad_color.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The monitoring Callback's entry and exit hooks bracket the handler; the finally block
        // runs the exit hook and click tracking even when checkInput or submitReport throws.
        Callback.onClick_enter(v);
        try {
            // Submission happens only from the toolbar view and only after checkInput passes; a
            // failed check has already shown a toast and leaves the form as it was.
            if (v.getId() == R.id.tv_toolbar_right) {
                if (checkInput()) {
                    submitReport();
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Walks the fields in screen order and stops at the first problem, showing one toast for it
     * and returning false. true means every always-required text is non-blank after trimming and
     * every conditional text is filled when its trigger button is checked. No radio group is
     * required itself, so unanswered groups pass.
     */
    private boolean checkInput() {
        // The hours and address come from the machine detail rather than from typing, so these two
        // checks fail until showMachineDetail and the geocode callback have filled them.
        if (StringUtils.isEmpty(tv_work_time.getText().toString().trim())) {
            ToastUtils.show("请输入设备总工时");
            return false;
        }
        if (StringUtils.isEmpty(tv_work_address.getText().toString().trim())) {
            ToastUtils.show("请输入设备作业地点");
            return false;
        }
        // Trigger buttons are looked up again here rather than kept in fields; isChecked on the
        // trigger decides whether the paired text is required.
        RadioButton radioButton_other = getView(R.id.rb_qita);
        if (radioButton_other.isChecked()) {
            if (StringUtils.isEmpty(et_work_other.getText().toString().trim())) {
                ToastUtils.show("请输入近期作业工况");
                return false;
            }
        }
        // With rb_tufang checked this block is skipped, so an empty et_smash_work_time passes;
        // with rb_posui checked it must hold text.
        RadioButton radioButton_sm = getView(R.id.rb_posui);
        if (radioButton_sm.isChecked()) {
            if (StringUtils.isEmpty(et_smash_work_time.getText().toString().trim())) {
                ToastUtils.show("请输入破碎工况大致工时段");
                return false;
            }
        }
        // Required whatever the work type.
        if (StringUtils.isEmpty(et_machine_work_state.getText().toString().trim())) {
            ToastUtils.show("请输入操作手反馈机器工作状态");
            return false;
        }
        // The text is demanded for the no button of rg_speed_is_normal, which submitReport encodes
        // as workSpeedStatus 0.
        RadioButton radioButton_speed = getView(R.id.rb_speed_normal_no);
        if (radioButton_speed.isChecked()) {
            if (StringUtils.isEmpty(et_speed_performance.getText().toString().trim())) {
                ToastUtils.show("请输入作业速度异常表现");
                return false;
            }
        }
        // The three pressures are required in every case; nothing checks that their text is
        // numeric.
        if (StringUtils.isEmpty(et_main_pressure_1.getText().toString().trim())) {
            ToastUtils.show("请输入主压1");
            return false;
        }
        if (StringUtils.isEmpty(et_main_pressure_2.getText().toString().trim())) {
            ToastUtils.show("请输入主压2");
            return false;
        }
        if (StringUtils.isEmpty(et_first_pressure.getText().toString().trim())) {
            ToastUtils.show("请输入先导压力");
            return false;
        }
        // For leaks, rod damage and hydraulic repair, the yes button is the trigger that makes the
        // description required.
        RadioButton radioButton_oil = getView(R.id.rb_hydraulic_oil_yes);
        if (radioButton_oil.isChecked()) {
            if (StringUtils.isEmpty(et_hydraulic_oil.getText().toString().trim())) {
                ToastUtils.show("请输入液压油泄露程度");
                return false;
            }
        }
        RadioButton radioButton_rod = getView(R.id.rb_piston_rod_yes);
        if (radioButton_rod.isChecked()) {
            if (StringUtils.isEmpty(et_piston_rod.getText().toString().trim())) {
                ToastUtils.show("请输入活塞杆损伤程度");
                return false;
            }
        }
        RadioButton radioButton_hydraulic = getView(R.id.rb_hydraulic_fix_yes);
        if (radioButton_hydraulic.isChecked()) {
            if (StringUtils.isEmpty(et_hydraulic_fix_time.getText().toString().trim())) {
                ToastUtils.show("请输入液压系统维修时间");
                return false;
            }
        }
        // The fuel consumption value is mandatory even when rb_fuel_consume_state_no is checked.
        if (StringUtils.isEmpty(et_fuel_consume.getText().toString().trim())) {
            ToastUtils.show("请输入油耗大致值");
            return false;
        }
        RadioButton radioButton_engine = getView(R.id.rb_engine_fix_yes);
        if (radioButton_engine.isChecked()) {
            if (StringUtils.isEmpty(et_engine_fix_company.getText().toString().trim())) {
                ToastUtils.show("请输入发动机维修方");
                return false;
            }
        }
        // Required only once the yes button is checked, which is also what the listener uses to
        // reveal this field.
        RadioButton radioButton_engine_drop_speed = getView(R.id.rb_engine_is_drop_speed_yes);
        if (radioButton_engine_drop_speed.isChecked()) {
            if (StringUtils.isEmpty(et_engine_drop_speed.getText().toString().trim())) {
                ToastUtils.show("请输入常用挡位最高掉速值");
                return false;
            }
        }
        RadioButton radioButton_radiator_hydraulic_oil_is_bad = getView(R.id.rb_radiator_hydraulic_oil_is_bad_yes);
        if (radioButton_radiator_hydraulic_oil_is_bad.isChecked()) {
            if (StringUtils.isEmpty(et_radiator_hydraulic_oil_bad_color.getText().toString().trim())) {
                ToastUtils.show("请输入变质程度（颜色）");
                return false;
            }
        }
        // Reached only when no earlier check returned false.
        return true;
    }

    /**
     * Builds a fresh bean from the current widget state on each call and reuses nothing from the
     * report loaded in showReportDetail. Text fields are trimmed and passed through
     * StringUtils.checkEmpty. A radio group with no checked button returns -1 from
     * getCheckedRadioButtonId, matches no branch and leaves its bean field untouched.
     */
    private void submitReport() {
        PreOrderReportBean bean = new PreOrderReportBean();
        bean.setPreOrderCode(alarmCode);
        bean.setSerialNo(deviceNo);
        // Reads the signed-in user's data from Hawk storage under "user_info_v3"; without that key
        // the service name, phone and recorder stay unset. When present, the list needs at least
        // one entry: the first entry's real name fills both the service name and the recorder, and
        // its mobile fills the phone.
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userDetailList = Hawk.get("user_info_v3");
            bean.setSrvName(StringUtils.checkEmpty(userDetailList.get(0).getReal_name()));
            bean.setSrvTel(StringUtils.checkEmpty(userDetailList.get(0).getMobile()));
            bean.setRecorder(StringUtils.checkEmpty(userDetailList.get(0).getReal_name()));
        }
        bean.setTotalWorkTime(StringUtils.checkEmpty(tv_work_time.getText().toString().trim()));
        bean.setOperatingAddress(StringUtils.checkEmpty(tv_work_address.getText().toString().trim()));

        // Work type mapping is rb_tufang 1, rb_posui 2, rb_zhuangche 3, rb_qita 4. Only 4 also
        // carries the free text, so text typed under rb_qita is dropped if the user then switches
        // to another type.
        int workTypeId = rg_work_type.getCheckedRadioButtonId();
        if (workTypeId == R.id.rb_tufang) {
            bean.setRecentWork(1);
        } else if (workTypeId == R.id.rb_posui) {
            bean.setRecentWork(2);
        } else if (workTypeId == R.id.rb_zhuangche) {
            bean.setRecentWork(3);
        } else if (workTypeId == R.id.rb_qita) {
            bean.setRecentWork(4);
            bean.setRecentWorkOther(StringUtils.checkEmpty(et_work_other.getText().toString().trim()));
        }
        // Sent for every work type, although checkInput requires it only for rb_posui.
        bean.setHammerWorkTime(StringUtils.checkEmpty(et_smash_work_time.getText().toString().trim()));
        bean.setMacWorkStatus(StringUtils.checkEmpty(et_machine_work_state.getText().toString().trim()));

        // From here on each yes/no group sends 0 for its no button and 1 for its yes button;
        // showReportDetail reverses the same mapping.
        int changeOperatorId = rg_change_operator.getCheckedRadioButtonId();
        if (changeOperatorId == R.id.rb_operator_no) {
            bean.setIsChangeOperator(0);
        } else if (changeOperatorId == R.id.rb_operator_yes) {
            bean.setIsChangeOperator(1);
        }
        int sanyServiceId = rg_sany_service.getCheckedRadioButtonId();
        if (sanyServiceId == R.id.rb_sany_service_no) {
            bean.setIsSanyService(0);
        } else if (sanyServiceId == R.id.rb_sany_service_yes) {
            bean.setIsSanyService(1);
        }
        int sanyPartsId = rg_sany_parts.getCheckedRadioButtonId();
        if (sanyPartsId == R.id.rb_sany_parts_no) {
            bean.setIsSanyParts(0);
        } else if (sanyPartsId == R.id.rb_sany_parts_yes) {
            bean.setIsSanyParts(1);
        }
        int maintainStepId = rg_maintain_step.getCheckedRadioButtonId();
        if (maintainStepId == R.id.rb_maintain_step_no) {
            bean.setIsMaintenanceStep(0);
        } else if (maintainStepId == R.id.rb_maintain_step_yes) {
            bean.setIsMaintenanceStep(1);
        }
        int speedNormalId = rg_speed_is_normal.getCheckedRadioButtonId();
        if (speedNormalId == R.id.rb_speed_normal_no) {
            bean.setWorkSpeedStatus(0);
        } else if (speedNormalId == R.id.rb_speed_normal_yes) {
            bean.setWorkSpeedStatus(1);
        }
        // The description is sent whatever the speed answer, so text left over from a no answer
        // still goes out after switching to yes.
        bean.setWorkSpeedDesc(StringUtils.checkEmpty(et_speed_performance.getText().toString().trim()));

        int dbtsStateId = rg_dbts_state.getCheckedRadioButtonId();
        if (dbtsStateId == R.id.rb_dbts_state_no) {
            bean.setBoomStatus(0);
        } else if (dbtsStateId == R.id.rb_dbts_state_yes) {
            bean.setBoomStatus(1);
        }
        // The pressures travel as trimmed strings.
        bean.setPressure1(StringUtils.checkEmpty(et_main_pressure_1.getText().toString().trim()));
        bean.setPressure2(StringUtils.checkEmpty(et_main_pressure_2.getText().toString().trim()));
        bean.setPilotPressure(StringUtils.checkEmpty(et_first_pressure.getText().toString().trim()));
        int hydraulicShakeId = rg_hydraulic_shake.getCheckedRadioButtonId();
        if (hydraulicShakeId == R.id.rb_hydraulic_shake_no) {
            bean.setHydraulicSystemComponentStatus(0);
        } else if (hydraulicShakeId == R.id.rb_hydraulic_shake_yes) {
            bean.setHydraulicSystemComponentStatus(1);
        }
        int hydraulicNoiseId = rg_hydraulic_noise.getCheckedRadioButtonId();
        if (hydraulicNoiseId == R.id.rb_hydraulic_noise_no) {
            bean.setHydraulicPumpStatus(0);
        } else if (hydraulicNoiseId == R.id.rb_hydraulic_noise_yes) {
            bean.setHydraulicPumpStatus(1);
        }
        int reliefValveId = rg_reliefValve_state.getCheckedRadioButtonId();
        if (reliefValveId == R.id.rb_reliefValve_state_no) {
            bean.setReliefValveStatus(0);
        } else if (reliefValveId == R.id.rb_reliefValve_state_yes) {
            bean.setReliefValveStatus(1);
        }
        int hydraulicOilId = rg_hydraulic_oil.getCheckedRadioButtonId();
        if (hydraulicOilId == R.id.rb_hydraulic_oil_no) {
            bean.setHydraulicOilStatus(0);
        } else if (hydraulicOilId == R.id.rb_hydraulic_oil_yes) {
            bean.setHydraulicOilStatus(1);
        }
        bean.setHydraulicOilDesc(StringUtils.checkEmpty(et_hydraulic_oil.getText().toString().trim()));
        int pistonRodId = rg_piston_rod.getCheckedRadioButtonId();
        if (pistonRodId == R.id.rb_piston_rod_no) {
            bean.setPistonRodStatus(0);
        } else if (pistonRodId == R.id.rb_piston_rod_yes) {
            bean.setPistonRodStatus(1);
        }
        bean.setPistonRodDesc(StringUtils.checkEmpty(et_piston_rod.getText().toString().trim()));
        int hydraulicFixId = rg_hydraulic_fix.getCheckedRadioButtonId();
        if (hydraulicFixId == R.id.rb_hydraulic_fix_no) {
            bean.setHydraulicSystemRepairStatus(0);
        } else if (hydraulicFixId == R.id.rb_hydraulic_fix_yes) {
            bean.setHydraulicSystemRepairStatus(1);
        }
        bean.setHydraulicSystemRepairTime(StringUtils.checkEmpty(et_hydraulic_fix_time.getText().toString().trim()));

        int fuelConsumeId = rg_fuel_consume_state.getCheckedRadioButtonId();
        if (fuelConsumeId == R.id.rb_fuel_consume_state_no) {
            bean.setFuelConsumptionStatus(0);
        } else if (fuelConsumeId == R.id.rb_fuel_consume_state_yes) {
            bean.setFuelConsumptionStatus(1);
        }
        bean.setFuelConsumptionValue(StringUtils.checkEmpty(et_fuel_consume.getText().toString().trim()));
        // An exception to the 0/1 rule: yes becomes 1 and no becomes 2; showReportDetail maps 1
        // and 2 back the same way.
        int fuelAddWayId = rg_fuel_add_way.getCheckedRadioButtonId();
        if (fuelAddWayId == R.id.rb_fuel_add_way_yes) {
            bean.setFuelSource(1);
        } else if (fuelAddWayId == R.id.rb_fuel_add_way_no) {
            bean.setFuelSource(2);
        }
        bean.setFuelDesc(StringUtils.checkEmpty(et_fuel_state.getText().toString().trim()));
        int fuelCleanId = rg_fuel_clean_state.getCheckedRadioButtonId();
        if (fuelCleanId == R.id.rb_fuel_clean_state_no) {
            bean.setFuelCleanness(0);
        } else if (fuelCleanId == R.id.rb_fuel_clean_state_yes) {
            bean.setFuelCleanness(1);
        }

        int engineNoiseId = rg_engine_noise.getCheckedRadioButtonId();
        if (engineNoiseId == R.id.rb_engine_noise_no) {
            bean.setEngineComponentStatus(0);
        } else if (engineNoiseId == R.id.rb_engine_noise_yes) {
            bean.setEngineComponentStatus(1);
        }
        int engineAirId = rg_engine_air_state.getCheckedRadioButtonId();
        if (engineAirId == R.id.rb_engine_air_state_no) {
            bean.setEngineExhaustStatus(0);
        } else if (engineAirId == R.id.rb_engine_air_state_yes) {
            bean.setEngineExhaustStatus(1);
        }
        int engineDownAirId = rg_engine_down_air_state.getCheckedRadioButtonId();
        if (engineDownAirId == R.id.rb_engine_down_air_state_no) {
            bean.setEngineDownExhaustStatus(0);
        } else if (engineDownAirId == R.id.rb_engine_down_air_state_yes) {
            bean.setEngineDownExhaustStatus(1);
        }
        int engineOilId = rg_engine_oil_state.getCheckedRadioButtonId();
        if (engineOilId == R.id.rb_engine_oil_state_no) {
            bean.setEngineFuelConsumptionStatus(0);
        } else if (engineOilId == R.id.rb_engine_oil_state_yes) {
            bean.setEngineFuelConsumptionStatus(1);
        }
        int engineFixId = rg_engine_fix.getCheckedRadioButtonId();
        if (engineFixId == R.id.rb_engine_fix_no) {
            bean.setEngineRepairStatus(0);
        } else if (engineFixId == R.id.rb_engine_fix_yes) {
            bean.setEngineRepairStatus(1);
        }

        // The later engine and radiator questions follow the same 0/1 encoding.
        int isShakeId = rg_change_is_shake.getCheckedRadioButtonId();
        if (isShakeId == R.id.rb_is_shake_no) {
            bean.setIsShake(0);
        } else if (isShakeId == R.id.rb_is_shake_yes) {
            bean.setIsShake(1);
        }
        int hydraulicOilReplaceId = rg_hydraulic_oil_is_replace.getCheckedRadioButtonId();
        if (hydraulicOilReplaceId == R.id.rb_hydraulic_oil_is_replace_no) {
            bean.setHydraulicOilIsReplace(0);
        } else if (hydraulicOilReplaceId == R.id.rb_hydraulic_oil_is_replace_yes) {
            bean.setHydraulicOilIsReplace(1);
        }
        int engineDropSpeedId = rg_engine_is_drop_speed.getCheckedRadioButtonId();
        if (engineDropSpeedId == R.id.rb_engine_is_drop_speed_no) {
            bean.setEngineIsDropSpeed(0);
        } else if (engineDropSpeedId == R.id.rb_engine_is_drop_speed_yes) {
            bean.setEngineIsDropSpeed(1);
        }
        // Sent even when the field is hidden because the no button is checked.
        bean.setEngineDropSpeed(StringUtils.checkEmpty(et_engine_drop_speed.getText().toString().trim()));
        int engineFilterReplaceId = rg_engine_filter_is_replace.getCheckedRadioButtonId();
        if (engineFilterReplaceId == R.id.rb_engine_filter_is_replace_no) {
            bean.setEngineFilterIsReplace(0);
        } else if (engineFilterReplaceId == R.id.rb_engine_filter_is_replace_yes) {
            bean.setEngineFilterIsReplace(1);
        }
        int enginePumpReplaceId = rg_engine_pump_is_replace.getCheckedRadioButtonId();
        if (enginePumpReplaceId == R.id.rb_engine_pump_is_replace_no) {
            bean.setEnginePumpIsReplace(0);
        } else if (enginePumpReplaceId == R.id.rb_engine_pump_is_replace_yes) {
            bean.setEnginePumpIsReplace(1);
        }
        int enginePumpAdjustId = rg_engine_pump_is_adjust.getCheckedRadioButtonId();
        if (enginePumpAdjustId == R.id.rb_engine_pump_is_adjust_no) {
            bean.setEnginePumpIsAdjust(0);
        } else if (enginePumpAdjustId == R.id.rb_engine_pump_is_adjust_yes) {
            bean.setEnginePumpIsAdjust(1);
        }

        int radiatorTemperatureId = rg_radiator_water_oil_is_temperature.getCheckedRadioButtonId();
        if (radiatorTemperatureId == R.id.rb_radiator_water_oil_is_temperature_no) {
            bean.setRadiatorWaterOilIsTemperature(0);
        } else if (radiatorTemperatureId == R.id.rb_radiator_water_oil_is_temperature_yes) {
            bean.setRadiatorWaterOilIsTemperature(1);
        }
        int radiatorClearId = rg_radiator_is_clear.getCheckedRadioButtonId();
        if (radiatorClearId == R.id.rb_radiator_is_clear_no) {
            bean.setRadiatorIsClear(0);
        } else if (radiatorClearId == R.id.rb_radiator_is_clear_yes) {
            bean.setRadiatorIsClear(1);
        }
        int radiatorFilterId = rg_radiator_filter_is_blocking.getCheckedRadioButtonId();
        if (radiatorFilterId == R.id.rb_radiator_filter_is_blocking_no) {
            bean.setRadiatorFilterIsBlocking(0);
        } else if (radiatorFilterId == R.id.rb_radiator_filter_is_blocking_yes) {
            bean.setRadiatorFilterIsBlocking(1);
        }
        int radiatorThermostatId = rg_radiator_thermostat_is_working.getCheckedRadioButtonId();
        if (radiatorThermostatId == R.id.rb_radiator_thermostat_is_working_no) {
            bean.setRadiatorThermostatIsWorking(0);
        } else if (radiatorThermostatId == R.id.rb_radiator_thermostat_is_working_yes) {
            bean.setRadiatorThermostatIsWorking(1);
        }
        int radiatorFanBeltId = rg_radiator_fan_belt_is_loose.getCheckedRadioButtonId();
        if (radiatorFanBeltId == R.id.rb_radiator_fan_belt_is_loose_no) {
            bean.setRadiatorFanBeltIsLoose(0);
        } else if (radiatorFanBeltId == R.id.rb_radiator_fan_belt_is_loose_yes) {
            bean.setRadiatorFanBeltIsLoose(1);
        }
        int radiatorOilBadId = rg_radiator_hydraulic_oil_is_bad.getCheckedRadioButtonId();
        if (radiatorOilBadId == R.id.rb_radiator_hydraulic_oil_is_bad_no) {
            bean.setRadiatorHydraulicOilIsBad(0);
        } else if (radiatorOilBadId == R.id.rb_radiator_hydraulic_oil_is_bad_yes) {
            bean.setRadiatorHydraulicOilIsBad(1);
        }
        // The colour text is copied whatever the bad-oil answer.
        bean.setRadiatorHydraulicOilBadColor(StringUtils.checkEmpty(et_radiator_hydraulic_oil_bad_color.getText().toString().trim()));
        int radiatorCoolantId = rg_radiator_engine_coolant_is_adequate.getCheckedRadioButtonId();
        if (radiatorCoolantId == R.id.rb_radiator_engine_coolant_is_adequate_no) {
            bean.setRadiatorEngineCoolantIsAdequate(0);
        } else if (radiatorCoolantId == R.id.rb_radiator_engine_coolant_is_adequate_yes) {
            bean.setRadiatorEngineCoolantIsAdequate(1);
        }
        // Copied whatever rg_engine_fix shows; checkInput demanded it only for the yes answer.
        bean.setEngineRepairCompany(StringUtils.checkEmpty(et_engine_fix_company.getText().toString().trim()));

        // submitSuccess closes the screen when it is called. Nothing here waits for the result or
        // disables the submit view, so a second click builds and sends another bean.
        mPresenter.submitReportDetail(bean);
    }

    /**
     * Fills the live values: the serial number as given, the total hours through df, then the
     * address lookup. These are the values checkInput requires and submitReport sends, separate
     * from the saved ones shown in ll_last_input.
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        tv_device_no.setText(bean.getSerialno());
        // For example, a total of 1234.5 hours shows as "1234.50".
        tv_work_time.setText(df.format(bean.getTotalwktime()));
        showMachineAddress(bean);
    }

    private void showMachineAddress(DetailData bean) {
        // Reverse geocoding through BaiduUtils uses the machine's latitude and longitude; the
        // address appears only when the callback fires.
        BaiduUtils.getInstance().getAddressDetail_V3(bean.getLatitude(), bean.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                // A null result leaves tv_work_address as it was, so checkInput keeps refusing to
                // submit while it is blank.
                if (result == null) {
                    return;
                }
                tv_work_address.setText(result.getAddress());
            }

            // Forward geocoding is not used here; the callback interface requires the method.
            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /**
     * Restores a previously saved report into the widgets, then asks for the machine detail in
     * every case, even when the bean is null. Each Integer field is applied only when non-null and
     * only for the listed codes; any other value leaves the group as it was.
     */
    @Override
    public void showReportDetail(PreOrderReportBean preOrderReportBean) {
        if (preOrderReportBean != null) {
            if (preOrderReportBean.getRecentWork() != null) {
                // recentWork 1 to 4 maps back to the four work-type buttons; 4 also restores the
                // free text and makes it visible directly instead of depending on the rg_work_type
                // listener.
                switch (preOrderReportBean.getRecentWork()) {
                    case 1:
                        rg_work_type.check(R.id.rb_tufang);
                        break;
                    case 2:
                        rg_work_type.check(R.id.rb_posui);
                        break;
                    case 3:
                        rg_work_type.check(R.id.rb_zhuangche);
                        break;
                    case 4:
                        rg_work_type.check(R.id.rb_qita);
                        et_work_other.setVisibility(View.VISIBLE);
                        et_work_other.setText(preOrderReportBean.getRecentWorkOther());
                        break;
                }
            }
            et_smash_work_time.setText(preOrderReportBean.getHammerWorkTime());
            et_machine_work_state.setText(preOrderReportBean.getMacWorkStatus());
            // The last-input block is hidden only when the saved report has neither total hours
            // nor address. With one of them present, both rows are written, the missing one from a
            // null value.
            if (preOrderReportBean.getTotalWorkTime() == null && preOrderReportBean.getOperatingAddress() == null) {
                ll_last_input.setVisibility(View.GONE);
            } else {
                ll_last_input.setVisibility(View.VISIBLE);
                tv_work_time_last.setText(preOrderReportBean.getTotalWorkTime());
                tv_work_address_last.setText(preOrderReportBean.getOperatingAddress());
            }
            // The same 0/1 decoding that submitReport uses for encoding: 0 checks the no button
            // and 1 the yes button.
            if (preOrderReportBean.getIsChangeOperator() != null) {
                switch (preOrderReportBean.getIsChangeOperator()) {
                    case 0:
                        rg_change_operator.check(R.id.rb_operator_no);
                        break;
                    case 1:
                        rg_change_operator.check(R.id.rb_operator_yes);
                        break;
                }
            }
            if (preOrderReportBean.getIsSanyService() != null) {
                switch (preOrderReportBean.getIsSanyService()) {
                    case 0:
                        rg_sany_service.check(R.id.rb_sany_service_no);
                        break;
                    case 1:
                        rg_sany_service.check(R.id.rb_sany_service_yes);
                        break;
                }
            }
            if (preOrderReportBean.getIsSanyParts() != null) {
                switch (preOrderReportBean.getIsSanyParts()) {
                    case 0:
                        rg_sany_parts.check(R.id.rb_sany_parts_no);
                        break;
                    case 1:
                        rg_sany_parts.check(R.id.rb_sany_parts_yes);
                        break;
                }
            }
            if (preOrderReportBean.getIsMaintenanceStep() != null) {
                switch (preOrderReportBean.getIsMaintenanceStep()) {
                    case 0:
                        rg_maintain_step.check(R.id.rb_maintain_step_no);
                        break;
                    case 1:
                        rg_maintain_step.check(R.id.rb_maintain_step_yes);
                        break;
                }
            }
            if (preOrderReportBean.getWorkSpeedStatus() != null) {
                switch (preOrderReportBean.getWorkSpeedStatus()) {
                    case 0:
                        rg_speed_is_normal.check(R.id.rb_speed_normal_no);
                        break;
                    case 1:
                        rg_speed_is_normal.check(R.id.rb_speed_normal_yes);
                        break;
                }
            }
            et_speed_performance.setText(preOrderReportBean.getWorkSpeedDesc());

            if (preOrderReportBean.getBoomStatus() != null) {
                switch (preOrderReportBean.getBoomStatus()) {
                    case 0:
                        rg_dbts_state.check(R.id.rb_dbts_state_no);
                        break;
                    case 1:
                        rg_dbts_state.check(R.id.rb_dbts_state_yes);
                        break;
                }
            }
            et_main_pressure_1.setText(preOrderReportBean.getPressure1());
            et_main_pressure_2.setText(preOrderReportBean.getPressure2());
            et_first_pressure.setText(preOrderReportBean.getPilotPressure());
            if (preOrderReportBean.getHydraulicSystemComponentStatus() != null) {
                switch (preOrderReportBean.getHydraulicSystemComponentStatus()) {
                    case 0:
                        rg_hydraulic_shake.check(R.id.rb_hydraulic_shake_no);
                        break;
                    case 1:
                        rg_hydraulic_shake.check(R.id.rb_hydraulic_shake_yes);
                        break;
                }
            }
            if (preOrderReportBean.getHydraulicPumpStatus() != null) {
                switch (preOrderReportBean.getHydraulicPumpStatus()) {
                    case 0:
                        rg_hydraulic_noise.check(R.id.rb_hydraulic_noise_no);
                        break;
                    case 1:
                        rg_hydraulic_noise.check(R.id.rb_hydraulic_noise_yes);
                        break;
                }
            }
            if (preOrderReportBean.getReliefValveStatus() != null) {
                switch (preOrderReportBean.getReliefValveStatus()) {
                    case 0:
                        rg_reliefValve_state.check(R.id.rb_reliefValve_state_no);
                        break;
                    case 1:
                        rg_reliefValve_state.check(R.id.rb_reliefValve_state_yes);
                        break;
                }
            }
            if (preOrderReportBean.getHydraulicOilStatus() != null) {
                switch (preOrderReportBean.getHydraulicOilStatus()) {
                    case 0:
                        rg_hydraulic_oil.check(R.id.rb_hydraulic_oil_no);
                        break;
                    case 1:
                        rg_hydraulic_oil.check(R.id.rb_hydraulic_oil_yes);
                        break;
                }
            }
            et_hydraulic_oil.setText(preOrderReportBean.getHydraulicOilDesc());
            if (preOrderReportBean.getPistonRodStatus() != null) {
                switch (preOrderReportBean.getPistonRodStatus()) {
                    case 0:
                        rg_piston_rod.check(R.id.rb_piston_rod_no);
                        break;
                    case 1:
                        rg_piston_rod.check(R.id.rb_piston_rod_yes);
                        break;
                }
            }
            et_piston_rod.setText(preOrderReportBean.getPistonRodDesc());
            if (preOrderReportBean.getHydraulicSystemRepairStatus() != null) {
                switch (preOrderReportBean.getHydraulicSystemRepairStatus()) {
                    case 0:
                        rg_hydraulic_fix.check(R.id.rb_hydraulic_fix_no);
                        break;
                    case 1:
                        rg_hydraulic_fix.check(R.id.rb_hydraulic_fix_yes);
                        break;
                }
            }
            et_hydraulic_fix_time.setText(preOrderReportBean.getHydraulicSystemRepairTime());
            if (preOrderReportBean.getFuelConsumptionStatus() != null) {
                switch (preOrderReportBean.getFuelConsumptionStatus()) {
                    case 0:
                        rg_fuel_consume_state.check(R.id.rb_fuel_consume_state_no);
                        break;
                    case 1:
                        rg_fuel_consume_state.check(R.id.rb_fuel_consume_state_yes);
                        break;
                }
            }
            et_fuel_consume.setText(preOrderReportBean.getFuelConsumptionValue());
            // Fuel source decodes 1 and 2, matching submitReport; a stored 0 leaves the group
            // unchanged.
            if (preOrderReportBean.getFuelSource() != null) {
                switch (preOrderReportBean.getFuelSource()) {
                    case 1:
                        rg_fuel_add_way.check(R.id.rb_fuel_add_way_yes);
                        break;
                    case 2:
                        rg_fuel_add_way.check(R.id.rb_fuel_add_way_no);
                        break;
                }
            }
            et_fuel_state.setText(preOrderReportBean.getFuelDesc());
            if (preOrderReportBean.getFuelCleanness() != null) {
                switch (preOrderReportBean.getFuelCleanness()) {
                    case 0:
                        rg_fuel_clean_state.check(R.id.rb_fuel_clean_state_no);
                        break;
                    case 1:
                        rg_fuel_clean_state.check(R.id.rb_fuel_clean_state_yes);
                        break;
                }
            }

            if (preOrderReportBean.getEngineComponentStatus() != null) {
                switch (preOrderReportBean.getEngineComponentStatus()) {
                    case 0:
                        rg_engine_noise.check(R.id.rb_engine_noise_no);
                        break;
                    case 1:
                        rg_engine_noise.check(R.id.rb_engine_noise_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEngineExhaustStatus() != null) {
                switch (preOrderReportBean.getEngineExhaustStatus()) {
                    case 0:
                        rg_engine_air_state.check(R.id.rb_engine_air_state_no);
                        break;
                    case 1:
                        rg_engine_air_state.check(R.id.rb_engine_air_state_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEngineDownExhaustStatus() != null) {
                switch (preOrderReportBean.getEngineDownExhaustStatus()) {
                    case 0:
                        rg_engine_down_air_state.check(R.id.rb_engine_down_air_state_no);
                        break;
                    case 1:
                        rg_engine_down_air_state.check(R.id.rb_engine_down_air_state_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEngineFuelConsumptionStatus() != null) {
                switch (preOrderReportBean.getEngineFuelConsumptionStatus()) {
                    case 0:
                        rg_engine_oil_state.check(R.id.rb_engine_oil_state_no);
                        break;
                    case 1:
                        rg_engine_oil_state.check(R.id.rb_engine_oil_state_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEngineRepairStatus() != null) {
                switch (preOrderReportBean.getEngineRepairStatus()) {
                    case 0:
                        rg_engine_fix.check(R.id.rb_engine_fix_no);
                        break;
                    case 1:
                        rg_engine_fix.check(R.id.rb_engine_fix_yes);
                        break;
                }
            }
            et_engine_fix_company.setText(preOrderReportBean.getEngineRepairCompany());

            if (preOrderReportBean.getIsShake() != null) {
                switch (preOrderReportBean.getIsShake()) {
                    case 0:
                        rg_change_is_shake.check(R.id.rb_is_shake_no);
                        break;
                    case 1:
                        rg_change_is_shake.check(R.id.rb_is_shake_yes);
                        break;
                }
            }
            if (preOrderReportBean.getHydraulicOilIsReplace() != null) {
                switch (preOrderReportBean.getHydraulicOilIsReplace()) {
                    case 0:
                        rg_hydraulic_oil_is_replace.check(R.id.rb_hydraulic_oil_is_replace_no);
                        break;
                    case 1:
                        rg_hydraulic_oil_is_replace.check(R.id.rb_hydraulic_oil_is_replace_yes);
                        break;
                }
            }
            // Checking a button here triggers the group's listener if setListener has already
            // attached it, and that listener is the only code that shows et_engine_drop_speed.
            if (preOrderReportBean.getEngineIsDropSpeed() != null) {
                switch (preOrderReportBean.getEngineIsDropSpeed()) {
                    case 0:
                        rg_engine_is_drop_speed.check(R.id.rb_engine_is_drop_speed_no);
                        break;
                    case 1:
                        rg_engine_is_drop_speed.check(R.id.rb_engine_is_drop_speed_yes);
                        break;
                }
            }
            // The text is restored even if the field stays hidden.
            et_engine_drop_speed.setText(preOrderReportBean.getEngineDropSpeed());
            if (preOrderReportBean.getEngineFilterIsReplace() != null) {
                switch (preOrderReportBean.getEngineFilterIsReplace()) {
                    case 0:
                        rg_engine_filter_is_replace.check(R.id.rb_engine_filter_is_replace_no);
                        break;
                    case 1:
                        rg_engine_filter_is_replace.check(R.id.rb_engine_filter_is_replace_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEnginePumpIsReplace() != null) {
                switch (preOrderReportBean.getEnginePumpIsReplace()) {
                    case 0:
                        rg_engine_pump_is_replace.check(R.id.rb_engine_pump_is_replace_no);
                        break;
                    case 1:
                        rg_engine_pump_is_replace.check(R.id.rb_engine_pump_is_replace_yes);
                        break;
                }
            }
            if (preOrderReportBean.getEnginePumpIsAdjust() != null) {
                switch (preOrderReportBean.getEnginePumpIsAdjust()) {
                    case 0:
                        rg_engine_pump_is_adjust.check(R.id.rb_engine_pump_is_adjust_no);
                        break;
                    case 1:
                        rg_engine_pump_is_adjust.check(R.id.rb_engine_pump_is_adjust_yes);
                        break;
                }
            }

            if (preOrderReportBean.getRadiatorWaterOilIsTemperature() != null) {
                switch (preOrderReportBean.getRadiatorWaterOilIsTemperature()) {
                    case 0:
                        rg_radiator_water_oil_is_temperature.check(R.id.rb_radiator_water_oil_is_temperature_no);
                        break;
                    case 1:
                        rg_radiator_water_oil_is_temperature.check(R.id.rb_radiator_water_oil_is_temperature_yes);
                        break;
                }
            }
            if (preOrderReportBean.getRadiatorIsClear() != null) {
                switch (preOrderReportBean.getRadiatorIsClear()) {
                    case 0:
                        rg_radiator_is_clear.check(R.id.rb_radiator_is_clear_no);
                        break;
                    case 1:
                        rg_radiator_is_clear.check(R.id.rb_radiator_is_clear_yes);
                        break;
                }
            }
            if (preOrderReportBean.getRadiatorFilterIsBlocking() != null) {
                switch (preOrderReportBean.getRadiatorFilterIsBlocking()) {
                    case 0:
                        rg_radiator_filter_is_blocking.check(R.id.rb_radiator_filter_is_blocking_no);
                        break;
                    case 1:
                        rg_radiator_filter_is_blocking.check(R.id.rb_radiator_filter_is_blocking_yes);
                        break;
                }
            }
            if (preOrderReportBean.getRadiatorThermostatIsWorking() != null) {
                switch (preOrderReportBean.getRadiatorThermostatIsWorking()) {
                    case 0:
                        rg_radiator_thermostat_is_working.check(R.id.rb_radiator_thermostat_is_working_no);
                        break;
                    case 1:
                        rg_radiator_thermostat_is_working.check(R.id.rb_radiator_thermostat_is_working_yes);
                        break;
                }
            }
            if (preOrderReportBean.getRadiatorFanBeltIsLoose() != null) {
                switch (preOrderReportBean.getRadiatorFanBeltIsLoose()) {
                    case 0:
                        rg_radiator_fan_belt_is_loose.check(R.id.rb_radiator_fan_belt_is_loose_no);
                        break;
                    case 1:
                        rg_radiator_fan_belt_is_loose.check(R.id.rb_radiator_fan_belt_is_loose_yes);
                        break;
                }
            }
            // The bad-oil colour field's visibility likewise comes only from its group listener
            // reacting to this check.
            if (preOrderReportBean.getRadiatorHydraulicOilIsBad() != null) {
                switch (preOrderReportBean.getRadiatorHydraulicOilIsBad()) {
                    case 0:
                        rg_radiator_hydraulic_oil_is_bad.check(R.id.rb_radiator_hydraulic_oil_is_bad_no);
                        break;
                    case 1:
                        rg_radiator_hydraulic_oil_is_bad.check(R.id.rb_radiator_hydraulic_oil_is_bad_yes);
                        break;
                }
            }
            et_radiator_hydraulic_oil_bad_color.setText(preOrderReportBean.getRadiatorHydraulicOilBadColor());
            if (preOrderReportBean.getRadiatorEngineCoolantIsAdequate() != null) {
                switch (preOrderReportBean.getRadiatorEngineCoolantIsAdequate()) {
                    case 0:
                        rg_radiator_engine_coolant_is_adequate.check(R.id.rb_radiator_engine_coolant_is_adequate_no);
                        break;
                    case 1:
                        rg_radiator_engine_coolant_is_adequate.check(R.id.rb_radiator_engine_coolant_is_adequate_yes);
                        break;
                }
            }
        }
        // Sits outside the null check, so the machine detail is fetched whether or not a saved
        // report exists; this is the only place that fetch starts.
        mPresenter.fetchMachineDetail(deviceNo);
    }

    @Override
    public void submitSuccess() {
        // Closes the screen after a successful submit; this method sets no result for the caller.
        finish();
    }

    @Override
    public void setPresenter(HealthCheckReportContract.Presenter presenter) {
        // Replaces the presenter built in initData; later fetches and the submit go to whichever
        // instance was set last.
        mPresenter = presenter;
    }
}
