/*
 * Turns a pre-created call order, passed in the intent extra "callPreOrder" together with a
 * "machineData" device, into a service order submitted by the signed-in engineer. initData reads
 * the extras and starts many presenter requests. Their answers return through the show* callbacks,
 * which fill the views and the shared fields the submit step reads: machineData, maintenanceTime,
 * changedWorkTime, techImpInfo, diagnosePreOrderNo and engineerInfo. Pressing create runs check(),
 * starts a 60-second countdown thread that updates the waiting dialog through mHandler, and asks
 * the server whether the pre-order is still idle. Only then does createOrder pick a submit path.
 * The result callbacks confirm the pre-order, may add a Wlx inspection order, and return to
 * HomeActivity. The string malfunctionType ("1", "2" or "3") steers visibility, validation and the
 * codes that are sent.
 */
package com.elvinix.call.onekey.engineer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.FaultCountBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.NearCheckRecommendBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.fault.SearchFaultAppearanceActivity;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;
import com.elvinix.call.onekey.engineer.grabOrder.DeviceOtherPreOrderActivity;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.SelectServiceTypeDialog;
import com.elvinix.view.ShowOrderDialog;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 工程师创建订单
 */
public class EngineerCreateOrderActivity extends BaseRxActivity implements EngineerCreateOrderContract.View {
    private TextView tv_customer_name;
    private TextView tv_device_no;
    private LinearLayout layout_service_area;
    private LinearLayout ll_device_no;
    private TextView tv_service_area;
    private TextView tv_engineer_name;
    private EditText et_total_work_time;
    private TextView tv_service_station;
    private TextView tv_type_maintain;
    private TextView tv_type_repair;
    private TextView tv_maintain_node;
    private LinearLayout ll_appointment_date;
    private LinearLayout ll_appointment_reason;
    private TextView tv_appointment_date;
    private TextView tv_appointment_reason;
    private EditText et_order_desc;
    private AppCompatButton bt_create;
    private RadioGroup rg_work_status;
    private RadioButton rb_working;
    private RadioButton rb_unworking;
    private TextView tv_change_work_time;
    private TextView tv_serious_fault;
    private TextView tv_work_state;
    private ImageView iv_clear_request_time;
    private LinearLayout layout_maintain_node;

    private LinearLayout ll_fault_appear;
    private TextView tv_fault_appear;
    private TextView tv_fault_notice;
    private TextView tv_other_pre_order;

    /**
     * Fault appearance chosen in SearchFaultAppearanceActivity (request code 777). It is required
     * for a type "2" order unless the call source is "fcast" or isGj() is true. It supplies
     * faultModeCode and symptomCode to createOrder, and its content replaces the typed description
     * in getFaultDesc.
     */
    private FaultAppearanceBean faultAppearanceData;

    private LinearLayout ll_service_type;
    private LinearLayout ll_service_type_tech_imp;
    private TextView tv_service_type;

    private LinearLayout ll_teacher;
    private TextView tv_teacher;
    private View v_teacher;

    private LinearLayout ll_reserve_audit;
    private TextView tv_reserve_audit;

    private TextView tv_fault_require;

    private CheckBox cb_special_maintain;

    /**
     * Set only by showEngineerInfo. createOrder returns without submitting while this is still
     * null, so creating depends on the fetchEngineerInfo answer having arrived.
     */
    private EngineerInfoBean engineerInfo;

    /**
     * Receives the near-check recommendations and grab results. It is told when the Wlx tip dialog
     * opens and closes, and it is released in onDestroy.
     */
    private NearCheckRecommendController nearCheckController;

    private EngineerCreateOrderContract.Presenter mPresenter;

    /**
     * Same object as this. All click listeners in setListener are this reference, so they stay
     * null unless initData has already run.
     */
    private EngineerCreateOrderActivity mActivity;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;// 选择设备
    private PreCallOrderBean preCallOrderBean;// 跳转时携带的预创建订单信息
    private SelectServiceTypeDialog selectServiceTypeDialog;
    /**
     * Set from the service type dialog. In createOrder, when techImpInfo exists, both true sends
     * repair and tech-upgrade orders together and only isTechImpSelected sends the tech order
     * alone. Any other combination falls through to the normal paths.
     */
    private boolean isFixSelected, isTechImpSelected;
    private OptionsPickerView mRegionListPickerView;// 服务区域选择器
    private OptionsPickerView mAppointmentPickerView;// 预约原因选择器
    private ArrayList<String> appointmentItems = new ArrayList<>();// 预约原因列表
    /**
     * Dictionary code of the chosen reason, taken from the same index of the reason list as the
     * displayed text. The value "01" triggers the extra time rules in
     * checkAppointmentDateAndReason. The code is sent with every create call.
     */
    private String appointmentReason = "";// 预约原因编码

    private OptionsPickerView mMaintainListPickerView;// 保养节点选择器
    private ArrayList<String> mMaintainListData = new ArrayList<>();// 保养节点列表

    // 省市区数据
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    // 列表索引
    private int[] chooseNum = new int[]{0, 0, 0};
    // 选择省市区
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Filled only by the reverse-geocode callback in queryAddressDetail. It stays "" if no address
     * has resolved, and it is sent as the device region.
     */
    private String diggerAddressDetail = "";// 设备地址详情

    private String uid;
    private WarningDialog creatingOrder;// 订单创建中dialog
    private String malfunctionType = "2";// 保养（1）、故障（2）、巡检（3）
    /**
     * Guards against a second submit. createOrderAction sets it, and the failure and not-idle
     * branches clear it. The success branches of showCreateResult and showCallResult leave it set
     * and start HomeActivity.
     */
    private boolean isCreatingOrder;// 是否正在创建订单
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Reserve time as "yyyy-MM-dd HH:mm:ss" text, as parsed in checkIsValidAppointmentTime. ""
     * means none. It reaches the server as the nullRequestTime argument of createOrder.
     */
    private String requestTime = "";
    /**
     * Maintenance step text from showMaintenanceStep or the step picker. createOrder and the
     * builders prefix it with "GZXS", and isAbleSpecialMaintain passes it to fetchMaintainCheck.
     */
    private String maintenanceTime;// 保养节点
    private MachineData machineData;// 选择的设备
    private List<MachineData> mMachineDataList;// 设备数据
    /**
     * Boxed flags that are unboxed in createOrder, isAbleSpecialMaintain and showMaintainCheckbox.
     * initData sets both to false before any of those can run. When isSpecialMaintain is true,
     * dictOrderWay becomes 21.
     */
    private Boolean isSpecialMaintain;// 是否选择特殊保养
    private Boolean historyWorkTimeEnough;// 近一个月工时低于10小时

    // 倒计时更新创建中对话框
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (creatingOrder != null) {
                creatingOrder.setContent("正在创建CRM订单,请等待反馈(" + msg.what + "s)");
            }

        }
    };

    private String engineerLocation = "";// 工程师位置
    /**
     * Read from Hawk in initData. engineerLocation stays "" until the reverse-geocode callback
     * answers. All three values are sent as the service provider's position.
     */
    private Double engineerLatitude = 0.0, engineerLongitude = 0.0;

    private List<TechImpInfoBean> techImpData = new ArrayList<>();// 技改列表
    private TechImpInfoBean techImpInfo;// 技改信息，用于创建订单
    /**
     * Page index for the tech-upgrade list. Page 1 rebuilds techImpData in showUnhandledTechImp,
     * onRefresh resets it to 1 and onLoadMore increments it. A page holding pageSize or more
     * entries keeps "load more" enabled.
     */
    private int rowStart = 1;
    private final int pageSize = 50;
    /**
     * Passed to HomeActivity as "orderType". It is set to remark for a single create and to the
     * tech bean's process type for a tech-only create. The two-order paths don't set it.
     */
    private String currentOrderType;// 当前创建的订单类别

    @Override
    protected void initView() {
        // Binds every view field. Each field stays null until this runs, and the later setup code
        // dereferences them.
        setContentView(R.layout.act_create_service_order);
        initToolbar("创建订单");

        tv_customer_name = getView(R.id.tv_customer_name);
        tv_device_no = getView(R.id.tv_device_no);
        layout_service_area = getView(R.id.layout_service_area);
        ll_device_no = getView(R.id.ll_device_no);
        tv_service_area = getView(R.id.tv_service_area);
        tv_engineer_name = getView(R.id.tv_engineer_name);
        et_total_work_time = getView(R.id.et_total_work_time);
        tv_service_station = getView(R.id.tv_service_station);
        tv_type_maintain = getView(R.id.tv_type_maintain);
        tv_type_repair = getView(R.id.tv_type_repair);
        tv_maintain_node = getView(R.id.tv_maintain_node);
        ll_appointment_reason = getView(R.id.ll_appointment_reason);
        ll_appointment_date = getView(R.id.ll_appointment_date);
        tv_appointment_date = getView(R.id.tv_appointment_date);
        tv_appointment_reason = getView(R.id.tv_appointment_reason);
        et_order_desc = getView(R.id.et_order_desc);
        bt_create = getView(R.id.bt_create);
        rg_work_status = getView(R.id.rg_work_status);
        rb_working = getView(R.id.rb_working);
        rb_unworking = getView(R.id.rb_unworking);
        tv_change_work_time = getView(R.id.tv_change_work_time);
        tv_serious_fault = getView(R.id.tv_serious_fault);
        tv_work_state = getView(R.id.tv_work_state);
        iv_clear_request_time = getView(R.id.iv_clear_request_time);
        layout_maintain_node = getView(R.id.layout_maintain_node);
        ll_fault_appear = getView(R.id.ll_fault_appear);
        tv_fault_appear = getView(R.id.tv_fault_appear);
        tv_fault_notice = getView(R.id.tv_fault_notice);
        tv_other_pre_order = getView(R.id.tv_other_pre_order);

        ll_service_type = getView(R.id.ll_service_type);
        ll_service_type_tech_imp = getView(R.id.ll_service_type_tech_imp);
        tv_service_type = getView(R.id.tv_service_type);

        ll_teacher = getView(R.id.ll_teacher);
        tv_teacher = getView(R.id.tv_teacher);
        v_teacher = getView(R.id.v_teacher);

        ll_reserve_audit = getView(R.id.ll_reserve_audit);
        tv_reserve_audit = getView(R.id.tv_reserve_audit);

        tv_fault_require = getView(R.id.tv_fault_require);

        cb_special_maintain = getView(R.id.cb_special_maintain);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // The presenter gets this view. setPresenter can replace it later.
        mPresenter = new EngineerCreateOrderPresenter(mActivity);
        // 附近点检推荐
        nearCheckController = new NearCheckRecommendController(this, (preNumber, deviceNo) -> {
            mPresenter.grabNearCheckOrders(preNumber, deviceNo);
        });

        // Unique code of the signed-in user from Hawk, sent as uid in every order bean.
        uid = (String) Hawk.get("uniquecode");
        // Fills three parallel lists: cityItems.get(p) holds the cities of provinceItems.get(p),
        // and districtItems.get(p).get(c) holds the districts of that city. The region picker
        // indexes them the same way.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);

        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each level is read only when its index is in range. An out-of-range index leaves
                // that field at its previous value, yet the label and chooseNum are still
                // rewritten.
                if (provinceItems != null && options1 < provinceItems.size()) {
                    province = provinceItems.get(options1);
                    if (cityItems.get(options1) != null && option2 < cityItems.get(options1).size()) {
                        city = cityItems.get(options1).get(option2);
                        if (districtItems.get(options1).get(option2) != null && options3 < districtItems.get(options1).get(option2).size()) {
                            district = districtItems.get(options1).get(option2).get(options3);
                        }
                    }
                }

                tv_service_area.setText(province + " " + city + " " + district);
                chooseNum[0] = options1;
                chooseNum[1] = option2;
                chooseNum[2] = options3;
            }
        });

        isSpecialMaintain = historyWorkTimeEnough = false;

        // The device address lookup is asynchronous. An order submitted before the callback fires
        // carries an empty engineerLocation.
        engineerLatitude = (Double) Hawk.get("latitude");
        engineerLongitude = (Double) Hawk.get("longitude");
        BaiduUtils.getInstance().getAddressDetail_V3(engineerLatitude, engineerLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null)
                    return;
                engineerLocation = result.getAddress() + result.getSematicDescription();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");
        machineData = (MachineData) getIntent().getSerializableExtra("machineData");
        // Called for its side effect: division "25" hides tv_fault_require. The return value is
        // not used here.
        isGj();

        // Pre-order source 0 preselects repair, and an "fcast" call source turns the repair tab
        // into an inspection tab with type "3". Every other source keeps maintenance only and
        // hides the repair tab.
        if (preCallOrderBean != null && preCallOrderBean.getPreOrderSource() == 0) {
            tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
            tv_type_maintain.setTextColor(getResources().getColor(R.color.important_grey));
            tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_selected);
            tv_type_repair.setTextColor(getResources().getColor(R.color.important_red));
            malfunctionType = "2";
            if ("fcast".equals(preCallOrderBean.getCallSource())) {
                malfunctionType = "3";
                tv_type_maintain.setVisibility(View.GONE);
                tv_type_repair.setText("巡检");
            }
        } else {
            tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_selected);
            tv_type_maintain.setTextColor(getResources().getColor(R.color.important_red));
            tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
            tv_type_repair.setTextColor(getResources().getColor(R.color.important_grey));
            tv_type_repair.setVisibility(View.GONE);
            malfunctionType = "1";
        }
        // Only source 0 relabels the radio group as a stop-fault question and requests the first
        // page of pending tech upgrades.
        if (preCallOrderBean.getPreOrderSource() == 0) {
            tv_work_state.setText("是否停机故障");
            rb_unworking.setText("是");
            rb_working.setText("否");

            //请求技改数据
            mPresenter.fetchUnhandledTechImpInfo(preCallOrderBean.getSerialNo(),rowStart,pageSize);

        }

        // Sources 0, 1, 2 and 4 ask for Wlx check data. A pending item sets hasWlxCheckItem, which
        // later lets createWlxCheckOrder run after a successful create.
        if (preCallOrderBean.getPreOrderSource() == 0 || 1 == preCallOrderBean.getPreOrderSource() || 2 == preCallOrderBean.getPreOrderSource() || 4 == preCallOrderBean.getPreOrderSource()) {
            // 请求点检数据
            mPresenter.fetchWlxCheckInfo(preCallOrderBean.getSerialNo());
        }
        if(preCallOrderBean.getPreOrderSource() == 0){
            mPresenter.fetchNearCheckRecommend(preCallOrderBean.getPreOrderNo());
        }

        et_order_desc.setText(StringUtils.checkEmpty(preCallOrderBean.getFaultDesc()));
        tv_customer_name.setText(preCallOrderBean.getUserName());

        List<UserBeanV3.UserDetail> userInfoList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        // The mobile number is masked by keeping characters 0–2 and everything from index 7. An
        // 11-character value "abcdefghijk" shows as "abc****hijk".
        String userMobile = StringUtils.checkEmpty(userInfoList.get(0).getMobile());
        if ("".equals(StringUtils.checkEmpty(userInfoList.get(0).getReal_name()))) {
            tv_engineer_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfoList.get(0).getNick_name())) + "(" + userMobile.substring(0,3) + "****" + userMobile.substring(7) + ")");
        } else {
            tv_engineer_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfoList.get(0).getReal_name())) + "(" + userMobile.substring(0,3) + "****" + userMobile.substring(7) + ")");
        }

        // A reserve time already on the pre-order is shown, stored as requestTime and made
        // clearable.
        if (!StringUtils.isEmpty(preCallOrderBean.getReserveTime())) {
            tv_appointment_date.setText(preCallOrderBean.getReserveTime());
            requestTime = preCallOrderBean.getReserveTime();
            iv_clear_request_time.setVisibility(View.VISIBLE);
        }

        // Device requests start only when the pre-order names a serial number.
        if (!StringUtils.isEmpty(preCallOrderBean.getSerialNo())) {
            tv_device_no.setText(preCallOrderBean.getSerialNo());
            mPresenter.fetchMachineRtList(preCallOrderBean.getUserUniquecode(), 0, 1);

            mPresenter.fetchCrmOrderUnpaid(preCallOrderBean.getSerialNo());
            if (machineData != null) {
                // The location text is split on the comma and both parts parsed. When both are
                // above zero, the address is geocoded from machineData right away and the detail
                // is fetched with isSendLocation false. Otherwise true asks showMachineDetail to
                // geocode the fetched position. Example: "0,0" gives isSendLocation true.
                if (preCallOrderBean != null && !StringUtils.isEmpty(preCallOrderBean.getLocation())) {// 从预创建订单中获取服务工单地址
                    double string1 = Double.parseDouble(preCallOrderBean.getLocation().split(",")[1]);
                    double string2 = Double.parseDouble(preCallOrderBean.getLocation().split(",")[0]);
                    if (string1 > 0 && string2 > 0) {
                        queryAddressDetail(machineData.getLatitude(), machineData.getLongitude());
                        mPresenter.fetchMachineDetail(preCallOrderBean.getSerialNo(), false);
                    } else
                        mPresenter.fetchMachineDetail(preCallOrderBean.getSerialNo(), true);
                }

                // When the work-time field is locked, the server is asked whether a change is
                // allowed, and setWorkTimeInputValid unlocks it.
                boolean enable = OrderUtils.workTimeEditable(machineData);
                et_total_work_time.setEnabled(enable);
                if (!enable) {
                    mPresenter.fetchIsCanChangeTime(machineData.getSerialno());
                }
                et_total_work_time.setText(df.format(machineData.getTotalwktime()));
                mPresenter.fetchChangeWorkTime(machineData.getSerialno());
                // Any diagnose pre-order number returned is stored by
                // showRelativeDiagnosePreOrderNo, which switches createOrder to the two-order
                // follow path.
                mPresenter.fetchDiagnosePreOrderNo(preCallOrderBean.getPreOrderNo(), machineData.getSerialno(), machineData.getTotalwktime() + "");
            }

        }

        // Without a customer code, the device selector row is disabled.
        if (StringUtils.isEmpty(preCallOrderBean.getUserUniquecode())) {
            ll_device_no.setEnabled(false);
        }

        mPresenter.fetchEngineerInfo((String) Hawk.get("uniquecode"));
        // checkType 0 only loads the technical teacher shown in ll_teacher. The same request with
        // checkType 1 is the idle check made before submitting.
        mPresenter.fetchGrabOrderDetail(preCallOrderBean.getPreOrderNo(), 0);// 获取老师信息

    }

    // 获取设备近一个月的历史数据
    private void getDeviceHistoryData(String deviceNo) {
        // Resets the special-maintenance state and hides the box until the history answer shows
        // whether it applies.
        isSpecialMaintain = historyWorkTimeEnough = false;
        cb_special_maintain.setVisibility(View.GONE);
        cb_special_maintain.setChecked(false);
        cb_special_maintain.setButtonDrawable(R.mipmap.ic_collect_unselect);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // The window ends yesterday and starts one month before that. If today is day D, end_date
        // is D-1 and begin_date is the same day one month earlier than D-1.
        cal.add(Calendar.DATE, -1);
        String end_date = sdf.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        String begin_date = sdf.format(cal.getTime());
        mPresenter.fetchMachineHistory(deviceNo, begin_date, end_date);
    }

    // 仅保养类型显示特殊保养选项
    private void showOrHideSpecialMaintain() {
        // Every call unchecks the box and restores the unselected icon, so changing type or step
        // clears the box's look. The box is shown only for type "1".
        cb_special_maintain.setChecked(false);
        cb_special_maintain.setButtonDrawable(R.mipmap.ic_collect_unselect);
        if ("1".equals(malfunctionType))
            cb_special_maintain.setVisibility(View.VISIBLE);
        else
            cb_special_maintain.setVisibility(View.GONE);
    }

    @Override
    public void showMachineHistory(HistoryBean bean) {
        // Sums the daily work hours in the window. Below 10 hours the flag is set, and a
        // maintenance order shows the special box. Example: thirty days of 0.3 h total 9 h, so the
        // box is shown.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            Float totalHour = 0f;
            for (HistoryBean.HistoryData data : bean.getData()) {
                totalHour += data.getTotalwktime();
            }
            if (totalHour < 10f) {
                historyWorkTimeEnough = true;
                if ("1".equals(malfunctionType))
                    cb_special_maintain.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showMaintainCheckbox(Boolean bean) {
        // Answer to fetchMaintainCheck. False shows a notice and keeps the unselected icon, true
        // shows the selected icon. The checked state is carried by the icon and isSpecialMaintain,
        // not by the CheckBox's own state.
        if (!bean) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("不满足选择复工保养的条件，无法选择！");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cb_special_maintain.setButtonDrawable(R.mipmap.ic_collect_unselect);
        } else {
            cb_special_maintain.setButtonDrawable(R.mipmap.ic_collect_selected);
        }
        isSpecialMaintain = bean;
    }

    @Override
    public void showRelativeDiagnosePreOrderNo(String diagnosePreOrderNo) {
        this.diagnosePreOrderNo = diagnosePreOrderNo;
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Every listed view routes to onClick, which tells them apart by view id.
        bt_create.setOnClickListener(mActivity);


        tv_type_maintain.setOnClickListener(mActivity);
        tv_type_repair.setOnClickListener(mActivity);
        ll_appointment_date.setOnClickListener(mActivity);
        tv_appointment_reason.setOnClickListener(mActivity);
        layout_maintain_node.setOnClickListener(mActivity);
        ll_fault_appear.setOnClickListener(mActivity);
        layout_service_area.setOnClickListener(mActivity);
        ll_device_no.setOnClickListener(mActivity);
        iv_clear_request_time.setOnClickListener(mActivity);
        tv_service_type.setOnClickListener(mActivity);
        tv_change_work_time.setOnClickListener(mActivity);
        cb_special_maintain.setOnClickListener(mActivity);
        tv_teacher.setOnClickListener(mActivity);
        tv_other_pre_order.setOnClickListener(mActivity);

        rg_work_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Choosing "working" hides the halt reason. Choosing "not working" shows it only
                // when the pre-order is flagged halted and has a reason; otherwise the label is
                // left as it was.
                int checkId = rg_work_status.getCheckedRadioButtonId();
                if (checkId == R.id.rb_working) {
                    tv_serious_fault.setVisibility(View.GONE);
                } else if (checkId == R.id.rb_unworking && preCallOrderBean != null && preCallOrderBean.getHaltFlag() == 1 && !StringUtils.isEmpty(preCallOrderBean.getHaltReason())) {
                    tv_serious_fault.setVisibility(View.VISIBLE);
                    tv_serious_fault.setText(preCallOrderBean.getHaltReason());
                }

            }
        });

        et_total_work_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emoji are stripped by writing filtered text back, which calls afterTextChanged
                // again with the clean value. A lone "." is cleared.
                String editable = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(editable)) {
                    ToastUtils.show("不支持该输入类型!");
                    editable = EmojiFilter.filterCharToNormal(editable);
                    et_total_work_time.setText(editable);
                    et_total_work_time.setSelection(editable.length());
                }
                if (".".equals(editable)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }
                // A parseable value is copied into machineData and the change-work-time diff is
                // fetched again, and that answer recomputes the maintenance step. Unparseable text
                // is ignored, so machineData keeps its last value. Example: "12." parses to 12.0.
                if (!StringUtils.isEmpty(editable)) {
                    try {
                        float totalWorkTime = Float.valueOf(editable);
                        machineData.setTotalwktime(totalWorkTime);
                        mPresenter.fetchChangeWorkTime(machineData.getSerialno());
                    } catch (Exception e) {

                    }

                }
            }

        });
    }

    @Override
    public void showCancelReason(List<CancelResignReasonBean> bean) {
        if (bean != null && bean.size() > 0) {
            // The names are collected in the same order as bean, so the picker index options1 also
            // selects the matching dictionary code.
            appointmentItems = new ArrayList<>();
            for (CancelResignReasonBean resignReason : bean) {
                appointmentItems.add(resignReason.getDictValue());
            }
            mAppointmentPickerView = PickerHelper.initPicker(this, appointmentItems, "请选择预约原因", new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (appointmentItems != null & (options1 < appointmentItems.size())) {
                        final String item = appointmentItems.get(options1);
                        tv_appointment_reason.setText(item);
                        appointmentReason = bean.get(options1).getDictCode();
                        checkAppointmentDateAndReason();
                    }
                }
            });

            // 如果上门时间存在，显示预约原因
            if (!StringUtils.isEmpty(preCallOrderBean.getReserveTime()) && preCallOrderBean.getPreOrderSource() == 0) {
                if (appointmentItems != null && appointmentItems.size() > 0) {
                    ll_appointment_reason.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing without a reserve time. Only source 0 with reason "01" is tested. Both the
     * pre-order creation hour and the current hour must fall outside 8–20, and the reserve time
     * must not be after the next 12:00 cutoff. A failure shows a toast and offers
     * resetAppointmentData.
     */
    private void checkAppointmentDateAndReason() {
        if (StringUtils.isEmpty(requestTime))
            return;
        if (preCallOrderBean.getPreOrderSource() == 0) {
            // 预约原因为"01"时：当前时间和订单创建时间须都在工作时间以外；预约时间在12点之后则提示并重置
            if ("01".equals(appointmentReason)) {
                Date date = DateUtils.dateStr2Date(preCallOrderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                boolean behindWorking = checkIsInValidDateRange(date);
                if (!behindWorking) {
                    ToastUtils.show("当前或订单创建时间属于工作时间，请立即处理订单或者选择其他预约原因！");
                    resetAppointmentData();// 清除刚刚选择的数据
                    return;
                }
                // 预约原因 -> 预约时间
                boolean inWorking = checkIsValidAppointmentTime();
                if (inWorking) {
                    ToastUtils.show("非工作时间预约的情况下，预约时间必须在12点之前！");
                    resetAppointmentData();
                    return;
                }
            }
        }

    }

    /**
     * 校验订单创建时间和当前时间是否都处于20:00 - 8:00的非工作时间内
     */
    private boolean checkIsInValidDateRange(Date date) {
        // Uses local hours only. Example: created at 21:xx with the current hour 7 gives true;
        // created at 19:xx gives false.
        int createHour = date.getHours();
        int currentHour = new Date().getHours();
        return (createHour >= 20 || createHour < 8) && ((currentHour >= 20) || currentHour < 8);
    }


    // 判断预约时间是否晚于12点（当前已过12点则为次日12点）
    private boolean checkIsValidAppointmentTime() {
        // The cutoff is today at 12:00:00 while the current hour is 12 or less, and tomorrow at
        // 12:00 from 13:00 on. Example: at 14:00 the cutoff is tomorrow noon, so a reserve time of
        // tomorrow 11:00 returns false and is accepted.
        Calendar ca = Calendar.getInstance();
        Calendar curCalendar = Calendar.getInstance();
        if (curCalendar.get(Calendar.HOUR_OF_DAY) > 12) {
            curCalendar.set(Calendar.DATE, ca.get(Calendar.DATE) + 1);
        }
        curCalendar.set(Calendar.HOUR_OF_DAY, 12);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);

        Calendar reserveTime = Calendar.getInstance();
        Date reserveDate = DateUtils.dateStr2Date(requestTime, "yyyy-MM-dd HH:mm:ss");
        reserveTime.setTime(reserveDate);
        // 预约时间是否在当前配置时间以后
        return reserveTime.after(curCalendar);
    }

    /**
     * 如果存在预约时间，并且为不符合规则预约原因时候，重置预约原因、预约时间
     */
    private void resetAppointmentData() {
        // A source 0 repair order marked as stopped refuses the change. Otherwise the values are
        // cleared only when the user confirms the dialog; cancelling keeps them.
        if (preCallOrderBean.getPreOrderSource() == 0) {
            // 如果是故障，并且是停机故障的时候，不允许修改
            if ("2".equals(malfunctionType) && rb_unworking.isChecked()) {
                ToastUtils.show("暂不允许修改预约时间（原因：订单为停机故障）");
                return;
            }
        }

        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("预约时间将短信通知客户，请与客户做好沟通，擅自修改订单预约时间产生的责任均由本人承担！");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_appointment_date.setText("");
                requestTime = "";
                tv_appointment_reason.setText("");
                appointmentReason = "";
                ll_appointment_reason.setVisibility(View.GONE);
                iv_clear_request_time.setVisibility(View.GONE);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
    }

    @Override
    public void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean bean, boolean isSendLocation) {
        if (bean != null) {
            // Converts the other-division data into DetailData. An unparseable work time becomes
            // 0. The location text is read as "longitude,latitude", and a parse failure sets both
            // to 1.0.
            DetailData data = new DetailData();
            data.setSerialno(bean.getSerialNo());
            data.setWorkMileage(bean.getSg_ZLC());
            try {
                data.setTotalwktime(Float.parseFloat(bean.getSg_GZSJ()));
            } catch (Exception e) {
                data.setTotalwktime(0f);
            }
            try {
                String[] split = bean.get_LOCATION_().split(",");
                data.setLongitude(Double.parseDouble(split[0]));
                data.setLatitude(Double.parseDouble(split[1]));
            } catch (Exception e) {
                data.setLongitude(1.0);
                data.setLatitude(1.0);
            }
            data.setWorkEx(bean.getWorkEx());
            // newVersionRtData is true, so showMachineDetail uses this data and doesn't fetch
            // again, which ends the fallback chain.
            showMachineDetail(data, isSendLocation, true);
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        }
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean bean, boolean isSendLocation) {
        // Uses the Baidu-map coordinates as the main latitude and longitude, and keeps the Gaode
        // and GPS pairs in their own fields.
        if (bean != null) {
            DetailData data = new DetailData();
            data.setSerialno(bean.getSerialNo());
            data.setDivision(bean.getDivision());
            data.setZehd_spart(bean.getZehdSpart());
            data.setLatitude(bean.getLatitudeBd());// 百度地图经纬度设置
            data.setLongitude(bean.getLongitudeBd());
            data.setLatitude_gd(bean.getLatitudeGd());
            data.setLongitude_gd(bean.getLongitudeGd());
            data.setLatitude_gps(bean.getLatitude());
            data.setLongitude_gps(bean.getLongitude());
            data.setTotalwktime(bean.getTotalWorktime().floatValue());
            showMachineDetail(data, isSendLocation, true);
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        } else {// 重新请求其他事业部的设备实时数据
            // A null real-time answer falls back to the other-division request, which answers
            // through showOtherDivisionMachineDetail.
            mPresenter.fetchOtherDivisionMachineRealTimeData(machineData.getSerialno(), isSendLocation);
        }

    }

    @Override
    public void showMachineDetail(DetailData bean, boolean isSendLocation, boolean newVersionRtData) {
        // Old-format detail with zero work time and zero coordinates counts as empty and triggers
        // the real-time request. That answer comes back through showNewMachineDetail and, if null,
        // through the other-division fetch.
        if (!newVersionRtData && bean.getTotalwktime() == 0f && bean.getLatitude() == 0f && bean.getLongitude() == 0f) {// 旧版数据无效时重新请求实时数据
            mPresenter.fetchMachineRealTimeData(bean.getSerialno(), isSendLocation);
        } else {
            // Only when asked, the fetched position replaces the device position and is
            // reverse-geocoded for the service area.
            if (isSendLocation) {
                queryAddressDetail(bean.getLatitude(), bean.getLongitude());
                machineData.setLatitude(bean.getLatitude());
                machineData.setLongitude(bean.getLongitude());
            }
            // workEx and workMileage are copied because the order builders read them. workEx == 1
            // forces withIn7 to "X".
            machineData.setWorkEx(bean.getWorkEx());
            machineData.setWorkMileage(bean.getWorkMileage());

            // A halted pre-order checks "not working", which also fires the radio listener, and
            // hides the clear button for the reserve time.
            if (preCallOrderBean != null && preCallOrderBean.getHaltFlag() == 1) {
                rb_unworking.setChecked(true);
                if (!StringUtils.isEmpty(preCallOrderBean.getHaltReason())) {
                    tv_serious_fault.setVisibility(View.VISIBLE);
                    tv_serious_fault.setText(preCallOrderBean.getHaltReason());
                }
                iv_clear_request_time.setVisibility(View.GONE);
            } else {
                rb_working.setChecked(true);
            }

            // 电动化品类
            if ("NE".equals(bean.getZehd_spart()) || "RE".equals(bean.getZehd_spart()) || "EL".equals(bean.getZehd_spart())) {
                StringBuilder builder = new StringBuilder();
                builder.append(
                        "1、必须持证上岗\nSY870E以下必须持低压电工证；SY870E以上必须持高压电工证\n" +
                                "2、必须断电、测量、使用绝缘工具\n下电负极断低压，维修开关断高压，5分钟后测电压，绝缘工具不可少\n" +
                                "3、配全1000V类专用工具\n包含：绝缘手套、绝缘工具、绝缘检测仪、1000V数字万用表、绝缘胶布等\n\n" +
                                "请确认满足以上条件并接收订单");
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("电动化机型检修需严格遵守安全操作要求，否则极易引发人身安全风险。如：");
                dialog.setContent(builder.toString());
                dialog.setContentFontSize(14f);
                dialog.setPositive("确认满足条件", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegative("不接单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        }
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // Kept only to hand the list to DeviceSelectActivity through Hawk.
        this.mMachineDataList = bean;
    }

    private void initMachineData() {
        // The diff is zeroed because showChangeWorkTime overwrites it only with a non-zero value.
        // Without this, the previous device's diff would still be added to the new device's work
        // time.
        tv_change_work_time.setVisibility(View.GONE);// 切换设备后重新隐藏调表差值
        changedWorkTime = 0.0;
        tv_device_no.setText(machineData.getSerialno());
        // isSendLocation false, because the address is geocoded from machineData on the next line.
        mPresenter.fetchMachineDetail(machineData.getSerialno(), false);
        queryAddressDetail(machineData.getLatitude(), machineData.getLongitude());

        boolean enable = OrderUtils.workTimeEditable(machineData);
        et_total_work_time.setEnabled(enable);
        if (!enable) {
            mPresenter.fetchIsCanChangeTime(machineData.getSerialno());
        }
        et_total_work_time.setText(df.format(machineData.getTotalwktime()));
        mPresenter.fetchChangeWorkTime(machineData.getSerialno());
    }

    @Override
    public void showEngineerInfo(EngineerInfoBean bean) {
        engineerInfo = bean;
        // The bean's getWdBp value is later the fallback service point when the pre-order has
        // none.
        tv_service_station.setText(bean.getWdBpDesc());
    }

    /**
     * Asynchronous. A non-null result overwrites the province, city and district, the device
     * address text and the area label, then passes the names and chooseNum to
     * PickerUtil.selectAreaLocation.
     */
    private void queryAddressDetail(double lat, double lng) {
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null)
                    return;
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                province = addressDetail.province;
                city = addressDetail.city;
                district = addressDetail.district;
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();
                tv_service_area.setText(province + " " + city + " " + district);

                String pcd[] = {province, city, district};
                PickerUtil.selectAreaLocation(mActivity, pcd, chooseNum);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    @Override
    public void setPresenter(EngineerCreateOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and the presenter subscriptions. Interrupting the timer ends its
        // sleep with InterruptedException, so it stops posting countdown messages.
        if (nearCheckController!=null){
            nearCheckController.release();
        }
        super.onDestroy();
        mPresenter.unsubscribe();
        if (timerThread != null && !timerThread.isInterrupted())
            timerThread.interrupt();
    }

    private Thread timerThread;
    private String time = "60";

    /**
     * Parses "60" and sends 61 messages, 60 down to 0, one second apart. After the last sleep, a
     * dialog still showing is dismissed with a failure toast. An interrupt from a result callback
     * stops the loop early.
     */
    private void startCountingThread() {
        time = "60";
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (time == null || time.equals("")) {
                        return;
                    }
                    int seconds = Integer.valueOf(time);
                    for (int i = seconds; i >= 0; i--) {
                        Message msg = new Message();
                        msg.what = i;
                        mHandler.sendEmptyMessage(msg.what);

                        sleep(1000);
                        if (i == 0) {
                            if (creatingOrder != null && creatingOrder.isShowing()) {
                                creatingOrder.dismiss();
                                ToastUtils.show("创建订单异常，请退出重试");
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();

    }

    /**
     * Validates before touching the busy flag, so a failed check never blocks the next attempt.
     * The wait dialog's button does nothing. Submission waits for the checkType 1 idle check
     * answered in showGrabOrderDetail.
     */
    private void createOrderAction(boolean isPreOrderChecked) {
        boolean isPass = check(isPreOrderChecked);// 检测动作
        if (!isPass)
            return;
        if (isCreatingOrder) {
            ToastUtils.show("订单创建中，请稍后");
            return;
        }
        isCreatingOrder = true;

        creatingOrder = new WarningDialog(this, true);
        creatingOrder.setTitle("订单创建中");
        creatingOrder.setContent("正在创建CRM订单,请等待反馈(60)");
        creatingOrder.setPositive("请稍等", v -> {

        });
        startCountingThread();
        mPresenter.fetchGrabOrderDetail(preCallOrderBean.getPreOrderNo(), 1);// 检测是否为非空闲订单
    }

    private String diagnosePreOrderNo;// 关联的预诊断预创建单号

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bt_create) {
            // true lets check() raise the reserve-audit prompt. That prompt's continue button
            // calls again with false.
            createOrderAction(true);
        } else if (viewId == R.id.iv_clear_request_time) {
            resetAppointmentData();// 如果请求时间存在，清除
        } else if (viewId == R.id.ll_appointment_date) {// 预约上门二次询问
            // null makes showTimePicker use its default time window.
            changeRequestTimeCheck(null);
        } else if (viewId == R.id.tv_appointment_reason) {
            // The reason picker exists only after showCancelReason received a non-empty list.
            if (appointmentItems != null && appointmentItems.size() > 0) {
                mAppointmentPickerView.show();
            }
        } else if (viewId == R.id.tv_change_work_time) {
            // Sends the current changedWorkTime as the reported diff. updateMaintainNode zeroes it
            // and recomputes the step.
            WarningDialog dialog2 = new WarningDialog(this);
            dialog2.setTitle("提示");
            dialog2.setContent("确认要反馈调表工时异常？\n反馈后下单将不计算调表工时");
            dialog2.setPositive("确认", v1 -> {
                dialog2.dismiss();
                ChangeWorkTimeFeedbackBean bean = new ChangeWorkTimeFeedbackBean();
                if (preCallOrderBean != null) {
                    bean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                    bean.setSerialNo(preCallOrderBean.getSerialNo());
                    bean.setSrvBpName(preCallOrderBean.getSrvBpName());
                    bean.setSrvTelNo(preCallOrderBean.getSrvTelNo());
                    bean.setAdjustWorkTime(changedWorkTime + "");
                    mPresenter.feedbackChangeWorkTime(bean);
                }
            });
            dialog2.setNegative("取消", v12 -> {
                dialog2.dismiss();
            });
        } else if (viewId == R.id.tv_type_maintain) {
            tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_selected);
            tv_type_maintain.setTextColor(getResources().getColor(R.color.important_red));
            tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
            tv_type_repair.setTextColor(getResources().getColor(R.color.important_grey));
            malfunctionType = "1";
            showOrHideSpecialMaintain();
            initMaintainInfo(machineData.getTotalwktime());
        } else if (viewId == R.id.tv_type_repair) {
            tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
            tv_type_maintain.setTextColor(getResources().getColor(R.color.important_grey));
            tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_selected);
            tv_type_repair.setTextColor(getResources().getColor(R.color.important_red));
            malfunctionType = "2";
            showOrHideSpecialMaintain();
            initMaintainInfo(machineData.getTotalwktime());
            if ("fcast".equals(preCallOrderBean.getCallSource())) {
                malfunctionType = "3";
                tv_type_maintain.setVisibility(View.GONE);
                tv_type_repair.setText("巡检");
            }
        } else if (viewId == R.id.layout_maintain_node) {
            // The step picker is built in initMaintainData after the first step answer.
            mMaintainListPickerView.show();
        } else if (viewId == R.id.ll_fault_appear) {
            Intent intent = new Intent();
            intent.setClass(this, SearchFaultAppearanceActivity.class);
            intent.putExtra("searchKeyword", "");
            if (machineData != null) {
                intent.putExtra("deviceType", machineData.getZehd_spart());
            }
            // The result comes back under request code 777 in onActivityResult.
            startActivityForResult(intent, 777);
        } else if (viewId == R.id.layout_service_area) {
            // 记住上一次选取的省市区
            if (!mRegionListPickerView.isShowing()) {
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();
        } else if (viewId == R.id.ll_device_no) {// 选择设备
            // The device list travels through Hawk instead of the intent. The chosen device
            // returns under REQUEST_CODE_SELECT_DEVICE.
            Intent intent = new Intent(this, DeviceSelectActivity.class);
            Hawk.put("select_device_data", mMachineDataList);
            intent.putExtra("macClass", -1);
            intent.putExtra("multiSelect", false);
            intent.putExtra("mOperateType", "1");
            intent.putExtra("mCustomerUid", preCallOrderBean.getUserUniquecode());
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        } else if (viewId == R.id.tv_service_type) {
            // The dialog is created only once showUnhandledTechImp has a non-empty tech-upgrade
            // list.
            if (selectServiceTypeDialog != null) {
                selectServiceTypeDialog.setSelectedService(isFixSelected, isTechImpSelected);
                selectServiceTypeDialog.show();
            }
        } else if (viewId == R.id.cb_special_maintain) {
            this.isAbleSpecialMaintain();
        } else if (viewId == R.id.tv_teacher) {
            // Dials the teacher's full number; the view shows it masked.
            if (!StringUtils.isEmpty(zzempLeadmatel)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + zzempLeadmatel));
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_other_pre_order) {
            Intent intent = new Intent(this, DeviceOtherPreOrderActivity.class);
            if (preCallOrderBean != null) {
                intent.putExtra("deviceNo", preCallOrderBean.getSerialNo());
                intent.putExtra("deviceLat", machineData.getLatitude());
                intent.putExtra("deviceLon", machineData.getLongitude());
            }
            startAnimActivity(intent);
        }
    }

    private void isAbleSpecialMaintain() {
        // Turning off is local. Turning on needs the server check, whose answer sets the flag in
        // showMaintainCheckbox.
        if (isSpecialMaintain) {
            isSpecialMaintain = false;
            cb_special_maintain.setButtonDrawable(R.mipmap.ic_collect_unselect);
        } else {
            // 检测是否满足特殊保养条件
            mPresenter.fetchMaintainCheck(machineData.getDivision(), maintenanceTime, machineData.getSerialno(), machineData.getZehd_spart(), machineData.getTotalwktime().toString());
        }
    }

    private boolean check(boolean isPreOrderChecked) {
        // Checks run in order and the first failure shows a toast. Empty work time, a value of 0
        // or less such as "0.00", and a missing type all stop here. A non-"fcast" repair needs a
        // fault appearance unless isGj() is true.
        if (StringUtils.isEmpty(et_total_work_time.getText().toString().trim())) {
            ToastUtils.show(R.string.croa_toast_device_total_worktime_zero);
            return false;
        } else if (Double.parseDouble(et_total_work_time.getText().toString().trim()) <= 0) {
            ToastUtils.show("总工时异常，不能创建服务订单，请重新填写!");
            return false;
        } else if (StringUtils.isEmpty(malfunctionType)) {
            ToastUtils.show("请选择订单备注");
            return false;
        } else if ("2".equals(malfunctionType) && !"fcast".equals(preCallOrderBean.getCallSource())) {
            if (isGj()) {
                // 特定机型无需选择故障现象
            } else if (faultAppearanceData == null) {
                ToastUtils.show("请选择故障现象");
                return false;
            }
        }

        // A reserve time whose audit status is not 1 asks for confirmation once. "继续创建" re-enters
        // createOrderAction(false), which skips this prompt; "待客户确认" just closes it.
        if (isPreOrderChecked && preCallOrderBean.getReserveAuditInfo() != null// 审核信息
                && preCallOrderBean.getReserveAuditInfo().getAuditStatus() != 1) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("您提交的预约时间客户暂未确认或者客户已拒绝，您将按照订单原来的预约时间创建订单，请您确认！");
            dialog.setPositive("继续创建", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    createOrderAction(false);
                }
            });
            dialog.setNegative("待客户确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            return false;
        }

        return true;
    }

    /**
     * Reads division and product group from machineData. Division "25" hides the required marker,
     * and among those devices AM, AW, AX, AT and AU return true. This method only hides the
     * marker; it never shows it again.
     */
    private boolean isGj() {
        String machineDivison = machineData.getDivision();
        String deviceType = machineData.getZehd_spart();

        boolean specialDevice = false;

        if ("25".equals(machineDivison)) {
            tv_fault_require.setVisibility(View.GONE);
            if ("AM".equals(deviceType) || "AW".equals(deviceType)
                    || "AX".equals(deviceType) || "AT".equals(deviceType)
                    || "AU".equals(deviceType)) {
                specialDevice = true;
            }
        }

        return specialDevice;
    }

    // 计算保养时间节点
    private void initMaintainInfo(Float totalWorkTime) {
        if (machineData != null) {
            // Product groups 41, 80, 82, AS, SD and AD use maintainType 2; all others use 1.
            int maintainType = 1;
            // 养护类型
            if ("41".equals(machineData.getZehd_spart())
                    || "80".equals(machineData.getZehd_spart())
                    || "82".equals(machineData.getZehd_spart())
                    || "AS".equals(machineData.getZehd_spart())
                    || "SD".equals(machineData.getZehd_spart())
                    || "AD".equals(machineData.getZehd_spart())) {
                maintainType = 2;
            }
            Float calculateWorkTime = totalWorkTime;
            // A non-zero diff is added before the request. Example: 495.5 h plus a diff of 4.5
            // gives 500.0.
            if (changedWorkTime != 0.0) {
                calculateWorkTime = totalWorkTime + changedWorkTime.floatValue();
            }

            mPresenter.fetchMaintenanceInfo(machineData.getSerialno(), maintainType, calculateWorkTime.floatValue());
        }

    }

    @Override
    public void showMaintenanceStep(Map<String, String> map) {
        // Concatenating with "" turns a missing "currentMaintenanceStep" into the text "null".
        String maintenanceTime = map.get("currentMaintenanceStep");
        this.maintenanceTime = maintenanceTime + "";

        String editTextHint = "";
        // The step row is shown only for maintenance. The fault row is hidden for maintenance and
        // for "fcast" calls.
        layout_maintain_node.setVisibility("1".equals(malfunctionType) ? View.VISIBLE : View.GONE);// 是否显示保养节点：1为保养类型
        ll_fault_appear.setVisibility("1".equals(malfunctionType) || "fcast".equals(preCallOrderBean.getCallSource()) ? View.GONE
                : View.VISIBLE); // 保养订单或巡检订单无需选择故障现象
        tv_maintain_node.setText("保养节点：" + this.maintenanceTime);

        if ("2".equals(malfunctionType))
            editTextHint = "设备维修召请";
        else if ("3".equals(malfunctionType))
            editTextHint = "设备巡检";

        // The hint is also the fallback description when the field is left empty, because
        // createOrder uses getHint().
        et_order_desc.setHint("1".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : editTextHint);
        initMaintainData(map);
    }

    private void initMaintainData(Map<String, String> map) {

        // setCompoundDrawables draws with the drawable's bounds, so they are set to its natural
        // size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_maintain_node.setCompoundDrawables(null, null, drawable, null);

        showOrHideSpecialMaintain();

        // The picker is rebuilt on every step answer from OrderUtils' list and opens on the
        // current step's index.
        mMaintainListData = OrderUtils.getMaintenanceList(map);
        mMaintainListPickerView = PickerHelper.initPicker(this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mMaintainListData != null & (options1 < mMaintainListData.size())) {

                    showOrHideSpecialMaintain();

                    maintenanceTime = mMaintainListData.get(options1);
                    tv_maintain_node.setText("保养节点：" + maintenanceTime);
                    String editTextHint = "";
                    if ("2".equals(malfunctionType))
                        editTextHint = "设备维修召请";
                    else if ("3".equals(malfunctionType))
                        editTextHint = "设备巡检";
                    et_order_desc.setHint("1".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : editTextHint);
                }
            }
        });
        int careIndex = OrderUtils.getCurrentMaintenanceIndex(map);
        mMaintainListPickerView.setSelectOptions(careIndex);
    }

    private String zzempLeadmatel;// 技术老师电话

    @Override
    public void showGrabOrderDetail(GrabOrderBean bean, int checkType) {
        // Teacher info is shown only when both the name and the number are present. The number is
        // masked with the same 0–3 / 7-onward split and colored with HTML.
        if (checkType == 0) {
            if (bean != null && !StringUtils.isEmpty(bean.getZzempLeadma())
                    && !StringUtils.isEmpty(bean.getZzempLeadmatel())) {
                this.zzempLeadmatel = bean.getZzempLeadmatel();
                ll_teacher.setVisibility(View.VISIBLE);
                v_teacher.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(bean.getZzempLeadma())
                        .append("(<font color='#6FA0E2'>")
                        .append(bean.getZzempLeadmatel().substring(0, 3))
                        .append("****")
                        .append(bean.getZzempLeadmatel().substring(7))
                        .append("</font>)");
                tv_teacher.setText(Html.fromHtml(stringBuilder.toString()));
            }

        } else if (1 == checkType) {// 检测订单是否空闲：0 为空闲
            // preOrderStatus 0 means the pre-order is still free and creation continues with the
            // stored reserve time. Any other answer, or null, clears the busy state, the dialogs
            // and the timer.
            if (bean != null && bean.getPreOrderStatus() == 0) {// 预约单空闲，可以创建
                createOrder(requestTime);
            } else {
                isCreatingOrder = false;
                hideDialog();
                if (creatingOrder != null && creatingOrder.isShowing())// 创建失败！
                    creatingOrder.dismiss();
                if (timerThread != null && !timerThread.isInterrupted())
                    timerThread.interrupt();
                ToastUtils.show("订单已失效，无法再创建");
            }
        }
    }

    private void createOrder(String nullRequestTime) {

        // Returns without submitting, so the busy flag and the wait dialog stay as they were.
        if (engineerInfo == null)
            return;

        String deviceNo = machineData.getSerialno();
        String name = preCallOrderBean.getUserName();
        String tel = preCallOrderBean.getUserTelNo();

        String desc = et_order_desc.getText().toString().trim();
        // 如果未填写描述，则使用系统默认描述
        desc = StringUtils.isEmpty(desc) ? et_order_desc.getHint().toString() : desc;

        // Maps type "1" to ZV02, "2" to ZV04 and "3" to ZV03, and any other value to ZV04.
        String remark = ("1".equals(malfunctionType)) ? "ZV02" : ("2".equals(malfunctionType)) ? "ZV04" : ("3".equals(malfunctionType)) ? "ZV03" : "ZV04";

        // Order way is 8 for "fcast" calls and 13 otherwise; a confirmed special maintenance
        // overrides it with 21.
        int dictOrderWay = "fcast".equals(preCallOrderBean.getCallSource()) ? 8 : 13;
        if (isSpecialMaintain)
            dictOrderWay = 21;

        String maintainTime = "GZXS" + maintenanceTime;
        String longitude = machineData.getLatitude() + "";

        String latitude = machineData.getLongitude() + "";
        String addressDetail = diggerAddressDetail;
        // The text is parsed again and formatted to two decimals. Example: "12.5" becomes "12.50".
        double wk = Double.parseDouble(et_total_work_time.getText().toString().trim());
        DecimalFormat formater = new DecimalFormat("0.00");
        String value = formater.format(wk);
        long positioningTime = machineData.getUpdatetime();// 定位时间传给crm
        // 工程师下单的serviceBp，预创建单未指定时使用工程师网点
        String srvWbBp = !StringUtils.isEmpty(preCallOrderBean.getSrvWbBp()) ? preCallOrderBean.getSrvWbBp() : engineerInfo.getWdBp();

        String observedState = rb_unworking.isChecked() ? "1" : "0";// 停机标记 0 正常 1 停机故障
        int positionSource = 1;// 位置信息来源
        String equipAgeCode = "";

        String faultModeCode = "";
        String symptomCode = "";
        // Fault codes are sent only for a non-"fcast" repair with a chosen appearance; otherwise
        // both are "".
        if ("2".equals(malfunctionType) && !"fcast".equals(preCallOrderBean.getCallSource()) && faultAppearanceData != null) {// 如果第一步选择故障-》故障现象必选
            faultModeCode = faultAppearanceData.getId().toString();
            symptomCode = faultAppearanceData.getContent();
        }
        // 7天内有订单取X

        String withIn7 = equipAgeCode;
        // withIn7 is "X" when the device's update time is within 7 days of now or workEx is 1;
        // otherwise it stays "".
        if (TimeUtils.isInDayDiff(machineData.getUpdatetime(), System.currentTimeMillis(), 7) || 1 == machineData.getWorkEx()) {
            withIn7 = "X";
        }

        // With repair and tech both selected, one call sends the main order plus the tech bean,
        // stripped of the pre-order number, as type 0. With tech only, the tech bean is sent alone
        // and references the pre-order as the one to cancel. Otherwise the code falls through.
        if (techImpInfo != null) {// 存在技改信息
            CreateOrderBean bean = createTechImpOrder(nullRequestTime, withIn7);

            // 维修+技改：同时创建两个订单
            if (isFixSelected && isTechImpSelected) {
                bean.setPreOrderNo("");// 技改单不传预创建单号
                // Pre-order source 2 sends "" in place of "X", the grab time falls back to the
                // creation time, and DIY status 1 sends "X".
                mPresenter.submitTwoOrder(uid, deviceNo, machineData.getDivision(), machineData.getZehd_spart(), name,
                        tel, desc, srvWbBp, engineerInfo.getSrvBp(), value, remark, maintainTime, latitude, longitude, addressDetail,
                        "", nullRequestTime, dictOrderWay, positioningTime, positionSource, observedState, "",
                        2 == preCallOrderBean.getPreOrderSource() ? "" : "X", preCallOrderBean.getCreateTime(),
                        StringUtils.isEmpty(preCallOrderBean.getGrabTime()) ? preCallOrderBean.getCreateTime() : preCallOrderBean.getGrabTime(),
                        StringUtils.checkEmpty(preCallOrderBean.getCcOrderTime()), preCallOrderBean.getPreOrderNo(),
                        engineerLongitude + "", engineerLatitude + "", engineerLocation, preCallOrderBean.getCallDuration() + "",
                        preCallOrderBean.getDiyStatus() == 1 ? "X" : "", appointmentReason, StringUtils.checkEmpty(preCallOrderBean.getReassignCode()), faultModeCode, symptomCode, changedWorkTime.toString(),
                        withIn7, bean, 0, machineData.getWorkMileage());
                return;
            }
            if (isTechImpSelected) {
                bean.setPreOrderNo("");
                bean.setCancelPreOrderNo(preCallOrderBean.getPreOrderNo());
                currentOrderType = bean.getProcessType();// 记录当前创建的订单类型
                mPresenter.fetchCreateInvitationOrderJava(bean);
                return;
            }
        }

        // 存在预诊断预创建单时，同时创建预诊断跟随订单
        if (!StringUtils.isEmpty(diagnosePreOrderNo) && ("1".equals(malfunctionType) || "2".equals(malfunctionType))) {
            CreateOrderBean bean = createTechImpOrder(nullRequestTime, withIn7);
            bean.setProcessType("ZV03");
            bean.setOrderWay("7");
            bean.setZztechupgrdnum("");
            bean.setPreOrderNo(diagnosePreOrderNo);// 预诊断预创建单
            bean.setFaultFollowPreOrderNo(preCallOrderBean.getPreOrderNo());// 跟随的预创建单号
            bean.setFaultFollowFlag(1);// 是否为跟随预诊断的工单

            mPresenter.submitTwoOrder(uid, deviceNo, machineData.getDivision(), machineData.getZehd_spart(), name,
                    tel, desc, srvWbBp, engineerInfo.getSrvBp(), value, remark, maintainTime, latitude, longitude, addressDetail,
                    "", nullRequestTime, dictOrderWay, positioningTime, positionSource, observedState, "",
                    2 == preCallOrderBean.getPreOrderSource() ? "" : "X", preCallOrderBean.getCreateTime(),
                    StringUtils.isEmpty(preCallOrderBean.getGrabTime()) ? preCallOrderBean.getCreateTime() : preCallOrderBean.getGrabTime(),
                    StringUtils.checkEmpty(preCallOrderBean.getCcOrderTime()), preCallOrderBean.getPreOrderNo(),
                    engineerLongitude + "", engineerLatitude + "", engineerLocation,
                    preCallOrderBean.getCallDuration() + "", preCallOrderBean.getDiyStatus() == 1 ? "X" : "", appointmentReason,
                    StringUtils.checkEmpty(preCallOrderBean.getReassignCode()), faultModeCode, symptomCode, changedWorkTime.toString(),
                    withIn7, bean, 1, machineData.getWorkMileage());
            return;
        }

        // Plain single create, the path taken when neither a tech selection nor a diagnose
        // pre-order applies.
        currentOrderType = remark;//记录当前创建的订单类别
        mPresenter.fetchCreateInvitationOrder2021New(uid, deviceNo, machineData.getDivision(), machineData.getZehd_spart(), name, tel,
                desc, srvWbBp, engineerInfo.getSrvBp(), value, remark, maintainTime, latitude, longitude, addressDetail, "",
                nullRequestTime, dictOrderWay, positioningTime, positionSource, observedState, "",
                2 == preCallOrderBean.getPreOrderSource() ? "" : "X", preCallOrderBean.getCreateTime(),
                StringUtils.isEmpty(preCallOrderBean.getGrabTime()) ? preCallOrderBean.getCreateTime() : preCallOrderBean.getGrabTime(),
                StringUtils.checkEmpty(preCallOrderBean.getCcOrderTime()), preCallOrderBean.getPreOrderNo(),
                engineerLongitude + "", engineerLatitude + "", engineerLocation, preCallOrderBean.getCallDuration() + "", preCallOrderBean.getDiyStatus() == 1 ? "X" : "",
                appointmentReason, StringUtils.checkEmpty(preCallOrderBean.getReassignCode()), faultModeCode, symptomCode, changedWorkTime.toString(),
                withIn7, machineData.getWorkMileage());
    }

    // 创建万里行巡检订单
    private void createWlxCheckOrder() {
        // Runs only when showWlxCheckInfoTips stored a pending item. It is called after a
        // successful main create in three callbacks.
        if (!hasWlxCheckItem)
            return;
        String deviceNo = machineData.getSerialno();
        String name = preCallOrderBean.getUserName();
        String tel = preCallOrderBean.getUserTelNo();

        String desc = "";
        // The item names are joined with "、" after the prefix, for example items A and B give
        // "万里行联合巡检：A、B". Without items the description is "".
        if (inspectionData != null && inspectionData.getInspectionItemList() != null && !inspectionData.getInspectionItemList().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("万里行联合巡检：");
            for (int i = 0; i < inspectionData.getInspectionItemList().size(); i++) {
                if (i > 0)
                    sb.append("、");
                sb.append(inspectionData.getInspectionItemList().get(i).getItemName());
            }
            desc = sb.toString();
        }

        // 7天内有订单取X
        String withIn7 = "";
        if (TimeUtils.isInDayDiff(machineData.getUpdatetime(), System.currentTimeMillis(), 7) || 1 == machineData.getWorkEx()) {
            withIn7 = "X";
        }

        String maintainStep = "GZXS" + maintenanceTime;
        String latitude = machineData.getLatitude() + "";
        String longitude = machineData.getLongitude() + "";
        String addressDetail = diggerAddressDetail;
        long positioningTime = machineData.getUpdatetime();// 定位时间传给crm
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Fixed ZV03 order with order way "4" and halt flag "0", tagged with the current year and
        // marked to update inspection state. It carries no pre-order number.
        CreateOrderBean bean = new CreateOrderBean();
        bean.setUid(uid);
        bean.setSerialNo(deviceNo);
        bean.setDivision(machineData.getDivision());
        bean.setProductGroup(machineData.getZehd_spart());
        bean.setCallUser(name);
        bean.setCallPhone(tel);
        bean.setFaultDesc(desc);
        bean.setSrvBp(engineerInfo.getSrvBp());// 工程师营业点
        double workTime = Double.parseDouble(et_total_work_time.getText().toString().trim());
        bean.setTotalWorkTime(NumberUtils.reservedNDecimalToNumber(2, workTime));
        bean.setProcessType("ZV03");
        bean.setMaintainStep(maintainStep);
        bean.setSerialLatitude(latitude);// 设备纬度
        bean.setSerialLongitude(longitude);// 设备经度
        bean.setSerialRegion(addressDetail);// 设备区域
        bean.setPostUniquecode("");
        bean.setOrderWay("4");
        bean.setSerialGpsUpdateTime(positioningTime);// 位置更新时间
        bean.setSerialGpsSource("1");// 定位来源
        bean.setSerialHaltFlag("0");// 默认正常
        bean.setJourneyYear(year + "");
        bean.setAutoReceive("");
        bean.setSrvLatitude(engineerLatitude + "");// 服务商纬度
        bean.setSrvLongitude(engineerLongitude + "");// 服务商经度
        bean.setSrvRegion(engineerLocation);// 服务商地址
        bean.setWithin7Days(withIn7);
        bean.setUpdateInspectionState(true);
        bean.setWorkMileage(machineData.getWorkMileage());

        mPresenter.fetchCreateInvitationOrderJavaFor2026Wlx(bean);
    }

    /**
     * Builds a ZV01 bean with order way "19", the pre-order times and numbers, and the halt flag
     * from the radio. The diagnose path reuses it and overwrites the process type, order way,
     * upgrade number and pre-order number.
     */
    private CreateOrderBean createTechImpOrder(String nullRequestTime, String withIn7) {
        String deviceNo = machineData.getSerialno();
        String name = preCallOrderBean.getUserName();
        String tel = preCallOrderBean.getUserTelNo();

        String desc = et_order_desc.getText().toString().trim();
        // 如果未填写描述，则使用系统默认描述
        desc = StringUtils.isEmpty(desc) ? et_order_desc.getHint().toString() : desc;
        String maintainTime = "GZXS" + maintenanceTime;
        String latitude = "" + machineData.getLatitude();
        String longitude = "" + machineData.getLongitude();
        String addressDetail = diggerAddressDetail;

        long positioningTime = machineData.getUpdatetime();// 定位时间传给crm

        CreateOrderBean bean = new CreateOrderBean();
        bean.setUid(uid);
        bean.setSerialNo(deviceNo);
        bean.setDivision(machineData.getDivision());
        bean.setProductGroup(machineData.getZehd_spart());
        bean.setCallUser(name);
        bean.setCallPhone(tel);
        bean.setFaultDesc(desc);
        bean.setSrvBp(engineerInfo.getSrvBp());// 工程师营业点
        double workTime = Double.parseDouble(et_total_work_time.getText().toString().trim());
        bean.setTotalWorkTime(NumberUtils.reservedNDecimalToNumber(2, workTime));
        bean.setWorkMileage(machineData.getWorkMileage());

        bean.setProcessType("ZV01");
        bean.setMaintainStep(maintainTime);
        bean.setSerialLatitude(latitude);// 设备纬度
        bean.setSerialLongitude(longitude);// 设备经度
        bean.setSerialRegion(addressDetail);// 设备区域
        bean.setPostUniquecode("");
        bean.setRequestTime(nullRequestTime);
        bean.setOrderWay("19");
        bean.setSerialGpsUpdateTime(positioningTime);// 位置更新时间
        bean.setSerialGpsSource("1");// 定位来源
        bean.setSerialHaltFlag(rb_unworking.isChecked() ? "1" : "0");// 0正常1停机故障
        bean.setJourneyYear("");
        bean.setAutoReceive("");

        bean.setPreOrderCreateTime(preCallOrderBean.getCreateTime());
        bean.setPreOrderGrabTime(StringUtils.isEmpty(preCallOrderBean.getGrabTime()) ? preCallOrderBean.getCreateTime() : preCallOrderBean.getGrabTime());
        bean.setPreOrderReassignTime(StringUtils.checkEmpty(preCallOrderBean.getCcOrderTime()));
        bean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
        bean.setSrvLatitude(engineerLatitude + "");// 服务商纬度
        bean.setSrvLongitude(engineerLongitude + "");// 服务商经度
        bean.setSrvRegion(engineerLocation);// 服务商地址
        bean.setWithin7Days(withIn7);
        // 技改
        if (techImpInfo != null)
            bean.setZztechupgrdnum(techImpInfo.getZztechupgrdnum());

        return bean;
    }

    @Override
    public void showCreateResult(HttpBeanV3<CreateResponseBean> bean) {
        if (creatingOrder != null && creatingOrder.isShowing())
            creatingOrder.dismiss();
        // Success needs result 1 and a response status of 1. Any other outcome clears the busy
        // flag and shows the server message; a null bean shows empty text.
        if (bean == null || 1 != bean.getResult()) {
            isCreatingOrder = false;

            showDialog("订单创建失败！", bean == null ? "" : bean.getMessage());
        } else {
            if (bean.getData().getResponseStatus() == 1) {
                PreOrderVO vo = new PreOrderVO();
                vo.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                vo.setSerialNo(machineData.getSerialno());
                vo.setLatitude(machineData.getLatitude());
                vo.setLongitude(machineData.getLongitude());
                vo.setOrderNo(bean.getData().getSrvNo());
                // The pre-order is confirmed with the new order number before the Wlx order and
                // the move to HomeActivity.
                mPresenter.fetchConfirmPreOrder(vo);

                // 创建万里行巡检订单
                createWlxCheckOrder();

                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("serverOrder", true);
                intent.putExtra("orderId", bean.getData().getSrvNo());
                intent.putExtra("orderType", currentOrderType);//订单类别
                intent.putExtra("serialNo", machineData.getSerialno());
                intent.putExtra("faultDesc", getFaultDesc());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // 校验结果失败
                isCreatingOrder = false;
                showDialog("订单创建失败！", bean.getData().getMessage());
            }
        }

        // The countdown is stopped on every outcome so it can't later show its own failure toast.
        if (timerThread != null && !timerThread.isInterrupted())
            timerThread.interrupt();
    }

    private String getFaultDesc() {
        String desc = et_order_desc.getText().toString().trim();
        // A chosen fault appearance replaces the typed description passed to HomeActivity.
        if (faultAppearanceData != null && !StringUtils.isEmpty(faultAppearanceData.getContent()))
            desc = faultAppearanceData.getContent();
        return desc;
    }

    @Override
    public void showReserveTime(ReserveTimeBean bean) {

    }

    @Override
    public void showCallTwoResult(CallBean baseBean, HttpBeanV3<CreateResponseBean> bean, int type) {
        if (creatingOrder != null && creatingOrder.isShowing())
            creatingOrder.dismiss();
        // Both orders are reported in one dialog. The main order succeeds only with CODE "200",
        // and only then is the pre-order confirmed and the Wlx order created.
        isCreatingOrder = false;
        String message = "";
        if (baseBean != null && "200".equals(baseBean.getCODE())) {
            message = "召请订单创建成功，订单编号：" + baseBean.getData().getSrvno();
            // 更新预创建单状态
            PreOrderVO vo = new PreOrderVO();
            vo.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            vo.setSerialNo(machineData.getSerialno());
            vo.setLatitude(machineData.getLatitude());
            vo.setLongitude(machineData.getLongitude());
            vo.setOrderNo(baseBean.getData().getSrvno());
            mPresenter.fetchConfirmPreOrder(vo);
        } else
            message = "召请订单创建失败：" + baseBean.getMessage();
        String typeDesc = "";
        // type 0 labels the second order as a tech order and 1 as a diagnose follow order,
        // matching the values createOrder passes.
        if (type == 0)
            typeDesc = "技改订单";
        else if (1 == type)
            typeDesc = "预诊断跟随巡检订单";
        if (bean != null && 1 == bean.getResult()) {
            if (bean.getData().getResponseStatus() == 1)
                message += "\n\n" + typeDesc + "创建成功，订单编号：" + bean.getData().getSrvNo();
            else
                message += "\n\n" + typeDesc + "创建失败：" + bean.getData().getMessage();
        } else {
            // 校验失败
            message += "\n\n" + typeDesc + "创建失败：" + (bean == null ? "" : bean.getMessage());
        }

        // 创建万里行巡检订单
        if (baseBean != null && "200".equals(baseBean.getCODE()))
            createWlxCheckOrder();

        ShowOrderDialog dialog = new ShowOrderDialog(this);
        dialog.setSrvno(message);
        dialog.hideOrderDetailButton();
        // Closing the dialog returns to HomeActivity whatever the outcome.
        dialog.setClose(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("serverOrder", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        if (timerThread != null && !timerThread.isInterrupted())
            timerThread.interrupt();
    }

    @Override
    public void showCallResult(CallBean bean) {
        if (creatingOrder != null && creatingOrder.isShowing())
            creatingOrder.dismiss();

        // CODE "200" means created. The pre-order is confirmed, the Wlx order added and
        // HomeActivity opened with the order details. Otherwise the busy flag is cleared and the
        // message shown.
        if ("200".equals(bean.getCODE())) {// 创建成功
            // 更新预创建单状态
            PreOrderVO vo = new PreOrderVO();
            vo.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            vo.setSerialNo(machineData.getSerialno());
            vo.setLatitude(machineData.getLatitude());
            vo.setLongitude(machineData.getLongitude());
            vo.setOrderNo(bean.getData().getSrvno());
            mPresenter.fetchConfirmPreOrder(vo);

            // 创建万里行巡检订单
            createWlxCheckOrder();

            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("serverOrder", true);
            intent.putExtra("orderId", bean.getData().getSrvno());
            intent.putExtra("orderType", currentOrderType);//订单类别
            intent.putExtra("serialNo", machineData.getSerialno());
            intent.putExtra("faultDesc", getFaultDesc());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // 创建失败！
            isCreatingOrder = false;
            showDialog("订单创建失败！", bean.getMessage());
        }

        if (timerThread != null && !timerThread.isInterrupted())
            timerThread.interrupt();
    }

    @Override
    public void showMockResult(String orderNo) {
        // Confirms the pre-order with the given number without location, then shows the number and
        // returns home on close.
        PreOrderVO vo = new PreOrderVO();
        vo.setPreOrderNo(preCallOrderBean.getPreOrderNo());
        vo.setSerialNo(machineData.getSerialno());
        vo.setOrderNo(orderNo);
        mPresenter.fetchConfirmPreOrder(vo);

        ShowOrderDialog dialog = new ShowOrderDialog(this);
        dialog.setSrvno("订单编号 " + orderNo);
        dialog.hideOrderDetailButton();
        dialog.setClose(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("serverOrder", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    private void showDialog(String title, String content) {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            dialog.dismiss();
        });
    }

    // 修改预约时间前二次确认
    private void changeRequestTimeCheck(ReserveTimeBean bean) {
        // A source 0, non-"fcast" repair order marked as stopped may not change its reserve time.
        // Otherwise the warning must be confirmed before the picker opens; the only shown caller
        // passes null.
        if (preCallOrderBean.getPreOrderSource() == 0
        ) {
            // 如果是故障，并且是停机故障的时候，不允许修改
            if (("2".equals(malfunctionType) && !"fcast".equals(preCallOrderBean.getCallSource())) && rb_unworking.isChecked()) {
                ToastUtils.show("暂不允许修改预约时间（原因：订单为停机故障）");
                return;
            }
        }


        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("预约时间将短信通知客户，请与客户做好沟通，擅自修改订单预约时间产生的责任均由本人承担！");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showTimePicker(bean);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void showTimePicker(ReserveTimeBean bean) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar startCalendar = Calendar.getInstance();
        // The default start is now plus 2 hours, with the hour rolling into the next day when
        // needed. Before 8 it moves to 8:00; hour 20 or later moves to the next day at 8:00.
        // Example: 23:00 gives 01:00 the next day, which becomes 08:00.
        startCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 2);
        if (startCalendar.get(Calendar.HOUR_OF_DAY) < 8) {
            startCalendar.set(Calendar.HOUR_OF_DAY, 8);
            startCalendar.set(Calendar.MINUTE, 0);
        }
        if (startCalendar.get(Calendar.HOUR_OF_DAY) > 19) {
            startCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE) + 1);
            startCalendar.set(Calendar.HOUR_OF_DAY, 8);
            startCalendar.set(Calendar.MINUTE, 0);
        }
        // The range ends at 20:00, 7 days ahead, or 1 day for a source 0 non-"fcast" repair. The
        // title shows maxDay + 1 days.
        int maxDay = 7;
        if (preCallOrderBean.getPreOrderSource() == 0 && ("2".equals(malfunctionType) && !"fcast".equals(preCallOrderBean.getCallSource()))) {// 故障单：预约时间一天以内
            maxDay = 1;
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) + maxDay);
        endCalendar.set(Calendar.HOUR_OF_DAY, 20);
        endCalendar.set(Calendar.MINUTE, 0);

        String startTime = simpleDateFormat.format(startCalendar.getTime());
        String endTime = simpleDateFormat.format(endCalendar.getTime());

        if (bean != null) {
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
            SimpleDateFormat secondDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = secondDateFormat.parse(startTime);
                endDate = secondDateFormat.parse(endTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar start = Calendar.getInstance();
            start.setTime(startDate);
            int hour = start.get(Calendar.HOUR_OF_DAY);
            int minute = start.get(Calendar.MINUTE);
            // A given window is clamped to 8:00–20:00 (480–1200 minutes). A start before 8:00
            // moves to 8:00 and a start after 20:00 to the next day at 8:00. An end before 8:00
            // moves to the previous day's 20:00 and an end after 20:00 to 20:00.
            if ((hour * 60 + minute) < 480) {
                start.set(Calendar.HOUR_OF_DAY, 8);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
            } else if ((hour * 60 + minute) > 1200) {
                start.add(Calendar.DATE, 1);
                start.set(Calendar.HOUR_OF_DAY, 8);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
            }

            Calendar end = Calendar.getInstance();
            end.setTime(endDate);
            hour = end.get(Calendar.HOUR_OF_DAY);
            minute = end.get(Calendar.MINUTE);
            if ((hour * 60 + minute) < 480) {
                end.add(Calendar.DATE, -1);
                end.set(Calendar.HOUR_OF_DAY, 20);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
            } else if ((hour * 60 + minute) > 1200) {
                end.set(Calendar.HOUR_OF_DAY, 20);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
            }

            startTime = simpleDateFormat.format(start.getTime());
            endTime = simpleDateFormat.format(end.getTime());
            maxDay = DateUtils.getDifferDays(startDate, endDate);


        }


        TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(this, new TimeSelectorUtils.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns "yyyy-MM-dd HH:mm", so ":00" is added. The saved time comes
                // back through showPreOrderReserveTime.
                mPresenter.updatePreOrderReserveTime(preCallOrderBean.getPreOrderNo(), time + ":00");
            }
        }, startTime, endTime, "08:00", "20:00");
        timeSelectorUtils.setIsLoop(false);
        timeSelectorUtils.setNextBtTip("确认");
        timeSelectorUtils.setTitle("预约上门时间(" + (maxDay + 1) + "日内)");
        timeSelectorUtils.show();
    }

    @Override
    public void showPreOrderReserveTime(String requestTime) {
        // An empty answer keeps the previous reserve time.
        if (!StringUtils.isEmpty(requestTime)) {
            tv_appointment_date.setText(requestTime);
            this.requestTime = requestTime;
            iv_clear_request_time.setVisibility(View.VISIBLE);
        }
    }

    private InspectionRequest inspectionData;
    private boolean hasWlxCheckItem;// 是否有万里行点检项
    /**
     * Non-zero only after showChangeWorkTime reported a diff. initMaintainInfo adds it to the work
     * time, and it is sent with each order and with the feedback. Switching device or
     * updateMaintainNode sets it back to 0.
     */
    private Double changedWorkTime = 0.0; // 调表差值

    // 请求点检数据
    @Override
    public void showWlxCheckInfoTips(InspectionRequest inspection) {
        // Only an item with handleFlag 0 is stored and announced. The controller is notified when
        // the tip opens and when it closes by either button.
        if (inspection != null && inspection.getHandleFlag() == 0) {
            hasWlxCheckItem = true;
            inspectionData = inspection;
            nearCheckController.onWlxTipShowing();
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            StringBuilder builder = new StringBuilder();
            builder.append("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；点检项目也可后续在服务->服务赋能->万里行点检模块内查看；是否前往查看万里行点检内容");
            dialog.setContent(builder.toString());
            dialog.setPositive("查看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    nearCheckController.onWlxTipDismissed();
                    // Opens the check page for the current device serial in the uni-app container.
                    UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo=" + machineData.getSerialno(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    nearCheckController.onWlxTipDismissed();
                }
            });
        }

    }

    @Override
    public void showNearCheckRecommend(List<NearCheckRecommendBean> bean) {
        nearCheckController.showRecommend(bean);
    }

    @Override
    public void showNearCheckGrabResult(String bean) {
        nearCheckController.showGrabResult(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DEVICE:// 选择设备
                    if (data == null || data.getExtras() == null)
                        return;
                    ArrayList<MachineData> mDeviceDatas = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                    if (mDeviceDatas != null && mDeviceDatas.size() > 0) {
                        // Only the first selected device is used. isGj runs again for the required
                        // marker, and initMachineData resets the diff and reloads detail, address,
                        // work time and step.
                        machineData = mDeviceDatas.get(0);
                        isGj();
                        initMachineData();
                    }
                    break;
                case 777:// 故障现象
                    if (data == null || data.getExtras() == null)
                        return;
                    FaultAppearanceBean faultAppearance = (FaultAppearanceBean) data.getExtras().getSerializable("faultAppearance");
                    // A null appearance clears the stored choice and both labels. A chosen one
                    // also requests this device's fault counts.
                    faultAppearanceData = faultAppearance;
                    if (faultAppearance != null) {
                        tv_fault_appear.setText(faultAppearance.getContent());

                        if (machineData != null) {
                            mPresenter.fetchFaultCount(machineData.getSerialno(), faultAppearanceData.getContent());
                        }

                    } else {
                        tv_fault_appear.setText("");
                        tv_fault_notice.setText("");
                    }
                    break;
            }
        }
    }

    @Override
    public void showFaultCount(FaultCountBean bean) {
        // Builds the notice from the stored appearance, which onActivityResult set before
        // requesting these counts.
        tv_fault_notice.setText("近一年内该设备总共发生" + bean.getOrderNum() + "次召请\n" + faultAppearanceData.getContent() + "故障发生" + bean.getFaultPhenomenonNum() + "次");
    }

    @Override
    public void showChangeWorkTime(Double changeTime) {// 调表差值
        // A null or zero answer leaves the diff and its label unchanged. The maintenance step is
        // recomputed in every case.
        if (changeTime != null && changeTime != 0.0) {
            changedWorkTime = changeTime;
            tv_change_work_time.setVisibility(View.VISIBLE);
            tv_change_work_time.setText("调表差值：" + changeTime + " 异常反馈>>");
        }
        initMaintainInfo(machineData.getTotalwktime());
    }

    @Override
    public void updateMaintainNode() {
        changedWorkTime = 0.0;
        initMaintainInfo(machineData.getTotalwktime());// 调表差值清零后重新计算保养节点
    }

    @Override
    public void setWorkTimeInputValid() {
        et_total_work_time.setEnabled(true);
    }

    @Override
    public void showUnhandledTechImp(List<TechImpInfoBean> bean) {
        // Page 1 starts a new list and preselects its first entry as techImpInfo; later pages are
        // appended.
        if (rowStart == 1) {
            techImpData = new ArrayList<>();
            if (bean != null && bean.size() > 0) {
                // 初始默认选择第一个
                bean.get(0).setSelected(true);
                techImpInfo = bean.get(0);
            }
        }

        if (bean != null)
            techImpData.addAll(bean);

        if(techImpData != null && techImpData.size()>0){
            ll_service_type.setVisibility(View.GONE);
            ll_service_type_tech_imp.setVisibility(View.VISIBLE);
            // The dialog is created once, on the first non-empty list. Repair is preselected and
            // tech is not, so the default submit is a plain repair order.
            if (selectServiceTypeDialog == null) {
                // 显示选择服务类型对话框
                isFixSelected = true;
                tv_service_type.setText("维修召请");
                selectServiceTypeDialog = new SelectServiceTypeDialog(this,techImpData);
                selectServiceTypeDialog.setSelectedService(isFixSelected, isTechImpSelected);

                selectServiceTypeDialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectServiceTypeDialog.dismiss();
                    }
                });
                selectServiceTypeDialog.setOnItemClickListener(new SelectServiceTypeDialog.OnItemClickListener() {
                    @Override
                    public void onCommitSelection(View v, boolean serviceRepair, boolean serviceTechUpgrade,String  zztechupgrdnum) {
                        isFixSelected = serviceRepair;
                        isTechImpSelected = serviceTechUpgrade;
                        if (serviceRepair && serviceTechUpgrade) {
                            tv_service_type.setText("维修召请，设备技改");
                        } else if (serviceRepair)
                            tv_service_type.setText("维修召请");
                        else
                            tv_service_type.setText("设备技改");

                        // The upgrade number from the dialog selects techImpInfo. With no match,
                        // the previous techImpInfo stays.
                        for (TechImpInfoBean bean:techImpData) {
                            if (StringUtils.checkEmpty(zztechupgrdnum).equals(bean.getZztechupgrdnum())){
                                techImpInfo = bean;
                                break;
                            }
                        }
                        selectServiceTypeDialog.dismiss();
                    }

                    @Override
                    public void onRefresh() {
                        rowStart = 1;
                        if (preCallOrderBean != null) {
                            mPresenter.fetchUnhandledTechImpInfo(preCallOrderBean.getSerialNo(),rowStart,pageSize);
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        rowStart ++;
                        if (preCallOrderBean != null) {
                            mPresenter.fetchUnhandledTechImpInfo(preCallOrderBean.getSerialNo(),rowStart,pageSize);
                        }
                    }

                    // 点击选择
                    @Override
                    public void onItemClick(int position) {
                        // Only one entry stays marked; the refreshed list is pushed back into the
                        // dialog.
                        if(techImpData != null && techImpData.size() > position){
                            for (int i = 0;i<techImpData.size();i++){
                                techImpData.get(i).setSelected(false);
                            }
                            techImpData.get(position).setSelected(true);
                            selectServiceTypeDialog.setTechInfoData(techImpData);
                        }
                    }
                });

            } else {
                // A page with pageSize (50) or more entries keeps "load more" on; a shorter or
                // empty page turns it off. Example: 12 entries ends paging.
                if (bean != null && bean.size() > 0) {
                    if(selectServiceTypeDialog.getTechImpInfoDialog()!= null)
                        selectServiceTypeDialog.getTechImpInfoDialog().setLoadMore(bean.size() >= pageSize);
                } else {
                    selectServiceTypeDialog.getTechImpInfoDialog().setLoadMore(false);
                }

                if(selectServiceTypeDialog.getTechImpInfoDialog()!=null){
                   selectServiceTypeDialog.getTechImpInfoDialog().loadFinish();
                   selectServiceTypeDialog.getTechImpInfoDialog().setTechImpInfoList(techImpData);
                }
            }

        }

    }

    @Override
    public void showCrmOrderUnpaid(List<String> srvNos, String value) {
        // Any unpaid order number shows a reminder dialog; the list itself is not displayed.
        if (srvNos != null && srvNos.size() != 0) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            StringBuilder builder = new StringBuilder();
            builder.append("该设备存在未支付订单，请提醒客户支付？");
            dialog.setContent(builder.toString());
            dialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showCreateOrderResult() {

    }
}
