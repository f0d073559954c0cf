/*
 * Lets an engineer turn a pre-order, passed in the "callPreOrder" intent extra, into a service
 * order. initData reads the pre-order, picks malfunctionType from its source and fires presenter
 * requests. Their callbacks (showMachineDetail, showMaintenanceStep, showCallerInfoList,
 * showEngineerInfo and others) fill the form and the shared fields machineData, maintenanceTime,
 * engineerInfo and the province, city and district strings. Pressing create runs check(), opens a
 * countdown dialog driven by timerThread and mHandler, then re-reads the pre-order status with
 * type 1; only a status of 0 leads to createOrder submitting a CreateOrderBean. The result
 * callbacks share one latch, may create an extra inspection order, confirm the pre-order and
 * return to HomeActivity.
 */
package com.elvinix.call.engineer.preorder.create;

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
import com.elvinix.call.engineer.preorder.create.bean.CrmMachineInfoBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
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
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 服务师傅创建订单界面
 */
public class EngineerConfirmOrderActivity extends BaseRxActivity implements
        EngineerConfirmOrderContract.View {

    /**
     * Row holding the inspection-type picker; the create-order checkbox handler shows it only
     * while new2022Order is true.
     */
    private LinearLayout ll_check_service_type;
    private TextView tv_service_type;
    private OptionsPickerView serviceTypePickerView;
    private TextView tv_mobile_unregister;
    private TextView tv_mobile_invalid;
    private TextView tv_mobile_low_version;
    /**
     * Options for serviceTypePickerView. createOrder compares selectedServiceType with index 0 and
     * index 1 to choose orderWay "4" or "5", so reordering this array changes the submitted order
     * way.
     */
    private String[] serviceTypeArray = {"联合巡检", "专项巡检"};
    private TextView tv_change_work_time;
    /**
     * Set only by showCrmMachineInfo; canSkipUserCheck reads it, and while it is null the name and
     * phone checks can never be skipped.
     */
    private CrmMachineInfoBean crmMachineInfo;

    private LinearLayout ll_device_no;

    /**
     * Request code matched in onActivityResult before a returned device list is used.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * Progress dialog for one create attempt; mHandler rewrites its text every second, and the
     * countdown end, the result callbacks or an expired pre-order dismiss it.
     */
    private WarningDialog creatingOrder;
    /**
     * Blocks a second create tap while one attempt is in flight; the failure paths reset it, while
     * the success path leaves it set because the activity moves on to HomeActivity.
     */
    private boolean isCreatingOrder;

    private LinearLayout ll_teacher;
    private TextView tv_teacher;
    private View v_teacher;
    /**
     * Lead phone number saved by showGrabOrderDetail for type 0; tapping tv_teacher dials it, and
     * while it is empty the tap does nothing.
     */
    private String zzempLeadmatel;

    private ImageView iv_select_caller_one, iv_select_caller_two;

    private OptionsPickerView mCallerListPickerView;
    private OptionsPickerView mRegionListPickerView;

    /**
     * Pre-order from the intent; supplies serial number, pre-order number, reserve time and the
     * create, grab and reassign times copied into the order bean.
     */
    private PreCallOrderBean preCallOrderBean;
    /**
     * Device data built by showMachineDetail or replaced in onActivityResult; it stays null until
     * machine detail arrives, which is why initMaintainInfo checks for null.
     */
    private MachineData machineData;

    /**
     * Countdown thread started per create attempt; onDestroy and every result path interrupt it so
     * it stops posting to mHandler.
     */
    private Thread timerThread;


    /**
     * Maintenance node labels from OrderUtils.getMaintenanceList; picker indexes map straight into
     * this list.
     */
    private ArrayList<String> mMaintainListData = new ArrayList<>();
    private ArrayList<String> serverOptions1Items = new ArrayList<>();
    private List<CallerBean> mCallerListData = new ArrayList<>();
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    /**
     * Province, city and district indexes into the three parallel region lists; the region picker
     * and PickerUtil.selectAreaLocation both write them, and the region row uses them to preselect
     * the picker.
     */
    private int chooseNum[] = {0, 0, 0};
    private String province = "";
    private String city = "";
    private String district = "";
    private String diggerAddressDetail = "";
    /**
     * Order category code. initData sets "3" to "6" from the pre-order source, and createOrder
     * maps each code to a processType and orderWay; it also controls the maintenance row, the
     * description hint and the create-order checkbox.
     */
    private String malfunctionType = "3";
    private LinearLayout layout_maintain_node;
    /**
     * Two-decimal formatter for the work-time field, e.g. 1234.5 is shown as "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Appointment time sent with the order, filled from the pre-order or the time picker in
     * "yyyy-MM-dd HH:mm:ss" form; an empty string means no appointment.
     */
    private String requestTime = "";

    /**
     * Engineer position read from Hawk in initData and sent as the srv coordinates of every order
     * bean.
     */
    private Double engineerLatitude = 0.0;
    private Double engineerLongitude = 0.0;
    private String engineerLocation = "";

    /**
     * Inspection type picked in serviceTypePickerView; empty means none, which check() rejects
     * while new2022Order is true.
     */
    private String selectedServiceType = "";

    private EngineerConfirmOrderActivity mActivity;
    private EngineerConfirmOrderContract.Presenter mPresenter;
    /**
     * Work-time adjustment from showChangeWorkTime that initMaintainInfo adds to the total hours;
     * 0.0 means no adjustment, and updateMaintainNode resets it to that.
     */
    private Double changedWorkTime = 0.0;

    /**
     * Whether the contact phone is registered. Every phone edit resets it to false and only the
     * isMobileRegister callback sets it, so check() blocks a new2022Order order until that answer
     * arrives.
     */
    private boolean isMobileRegister = false;
    /**
     * Both set together by showWlxCheckInfoTips when pending inspection items exist; after a
     * successful create they make the result callbacks call createWlxCheckOrder, which lists the
     * items.
     */
    private boolean hasWlxCheckItem = false;
    private InspectionRequest inspectionData = null;


    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity, the UI
     * thread. timerThread posts the seconds left as msg.what, and this handler updates the dialog
     * text on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (creatingOrder != null) {
                creatingOrder.setContent("正在创建CRM订单,请等待反馈(" + msg.what + "s)");
            }
        }
    };

    /**
     * Selected maintenance node, set by showMaintenanceStep or the maintenance picker; both create
     * methods send it prefixed with "GZXS".
     */
    private String maintenanceTime;

    private TextView tv_engineer_name;
    private EditText et_total_work_time;
    private TextView tv_service_station;
    private TextView tv_type_maintain;
    private TextView tv_type_repair;
    private TextView tv_maintain_node;
    private LinearLayout ll_appointment_date;
    private TextView tv_appointment_date;
    private AppCompatButton bt_create;

    private ImageView iv_clear_request_time;


    private EditText et_user_name, et_user_phone;
    private TextView tv_customer_name;
    private TextView tv_service_area;
    private LinearLayout layout_service_area;
    private TextView tv_device_no;
    private EditText et_order_desc;

    private RadioButton rb_working, rb_unworking;
    /**
     * Bound to the view id cb_2020_order, which is also the id onClick tests for this checkbox.
     */
    private CheckBox cb_2022_order;
    private String uid;

    /**
     * show2022Order becomes true only through show2022NewOrderOption; new2022Order mirrors the
     * checkbox tick and is tracked by hand in onClick.
     */
    private Boolean show2022Order = false;
    private Boolean new2022Order = false;


    @Override
    protected void initView() {
        // Binds every view field; initData and setListener use these fields, and they are null
        // until this method has run.
        setContentView(R.layout.act_create_sys_service_order);
        initToolbar("创建订单");
        tv_customer_name = (TextView) getView(R.id.tv_customer_name);
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_user_phone = (EditText) getView(R.id.et_user_phone);
        iv_select_caller_one = (ImageView) getView(R.id.iv_select_caller_one);
        iv_select_caller_two = (ImageView) getView(R.id.iv_select_caller_two);

        tv_device_no = (TextView) getView(R.id.tv_device_no);
        layout_service_area = (LinearLayout) getView(R.id.layout_service_area);
        ll_device_no = (LinearLayout) getView(R.id.ll_device_no);
        tv_service_area = (TextView) getView(R.id.tv_service_area);
        tv_engineer_name = (TextView) getView(R.id.tv_engineer_name);
        et_total_work_time = (EditText) getView(R.id.et_total_work_time);
        tv_service_station = (TextView) getView(R.id.tv_service_station);
        tv_type_maintain = (TextView) getView(R.id.tv_type_maintain);
        tv_type_repair = (TextView) getView(R.id.tv_type_repair);
        tv_change_work_time = (TextView) getView(R.id.tv_change_work_time);
        // Both type labels get fixed texts here; initData later relabels or hides them depending
        // on the pre-order source.
        tv_type_maintain.setText("巡检");
        tv_type_repair.setText("技改");
        ll_check_service_type = (LinearLayout) getView(R.id.ll_check_service_type);
        tv_service_type = (TextView) getView(R.id.tv_service_type);
        tv_mobile_unregister = (TextView) getView(R.id.tv_mobile_unregister);
        tv_mobile_invalid = (TextView) getView(R.id.tv_mobile_invalid);
        tv_mobile_low_version = (TextView) getView(R.id.tv_mobile_low_version);
        cb_2022_order = (CheckBox) getView(R.id.cb_2020_order);
        iv_clear_request_time = (ImageView) getView(R.id.iv_clear_request_time);
        tv_maintain_node = (TextView) getView(R.id.tv_maintain_node);
        ll_appointment_date = (LinearLayout) getView(R.id.ll_appointment_date);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        et_order_desc = (EditText) getView(R.id.et_order_desc);
        bt_create = (AppCompatButton) getView(R.id.bt_create);
        rb_working = (RadioButton) getView(R.id.rb_working);
        rb_unworking = (RadioButton) getView(R.id.rb_unworking);
        layout_maintain_node = (LinearLayout) getView(R.id.layout_maintain_node);
        ll_teacher = (LinearLayout) getView(R.id.ll_teacher);
        tv_teacher = (TextView) getView(R.id.tv_teacher);
        v_teacher = getView(R.id.v_teacher);
    }

    @Override
    protected void initData() {
        // Keeps a reference used as click listener and as context inside anonymous callbacks.
        mActivity = this;
        mPresenter = new EngineerConfirmOrderPresenter(mActivity);
        // Unique code read from Hawk; it is used to fetch engineer info and is copied into every
        // order bean.
        uid = (String) Hawk.get("uniquecode");
        show2022Order = false;
        new2022Order = false;
        // Fills three parallel lists: province names, city names per province, and district names
        // per province and city. Indexes must line up across them for the region picker.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);
        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each level is bounds-checked, so an out-of-range index keeps the previous city
                // or district. For example, options (2, 0, 3) give provinceItems[2],
                // cityItems[2][0] and districtItems[2][0][3].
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

                // Stores the indexes so that reopening the picker preselects the current choice.
                chooseNum[0] = options1;
                chooseNum[1] = option2;
                chooseNum[2] = options3;
            }
        });

        ArrayList<String> serviceTypeList = new ArrayList<>();
        serviceTypeList.addAll(Arrays.asList(serviceTypeArray));
        serviceTypePickerView = PickerHelper.initPicker(this, serviceTypeList, "巡检类型", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedServiceType = serviceTypeArray[options1];
                tv_service_type.setText(selectedServiceType);
            }
        });

        // The answer lands in showEngineerInfo. Both create methods read engineerInfo, so order
        // creation depends on this response having arrived.
        mPresenter.fetchEngineerInfo(uid);

        // Cached coordinates are reverse-geocoded asynchronously into engineerLocation; a null
        // result leaves it as an empty string.
        Double latitude = (Double) Hawk.get("latitude");
        Double longitude = (Double) Hawk.get("longitude");
        engineerLatitude = latitude;
        engineerLongitude = longitude;
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                engineerLocation = result.getAddress() + result.getSematicDescription();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });


        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");
        mPresenter.fetchMachineDetail(preCallOrderBean.getSerialNo());
        // Type 0 only loads the lead engineer shown in showGrabOrderDetail; the same call with
        // type 1 is made again on create to verify the pre-order status.
        mPresenter.fetchGrabOrderDetail(preCallOrderBean.getPreOrderNo(), 0);
        if (preCallOrderBean != null) {
            // Source 3 gives "3" and hides the repair label; 4 gives "4", 5 gives "5" and 6 gives
            // "6", each hiding the maintain label. Any other source keeps the default "3" with
            // both labels visible.
            if (preCallOrderBean.getPreOrderSource() == 3) {
                tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_type_maintain.setTextColor(getResources().getColor(R.color.important_red));
                tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_type_repair.setTextColor(getResources().getColor(R.color.important_grey));
                tv_type_repair.setVisibility(View.GONE);
                malfunctionType = "3";
                // The create-order option is only requested when the call source is not "hyPsc";
                // show2022NewOrderOption then decides on the checkbox.
                if (!"hyPsc".equals(preCallOrderBean.getCallSource())) {
                    mPresenter.fetchShow2022Order();
                }
                // This extra only relabels the item here; createOrder reads the same extra again
                // and forces orderWay "20".
                if( getIntent().getBooleanExtra("isSpecialCheck", false) ){
                    tv_type_maintain.setText("专项巡检");
                }
            } else if (preCallOrderBean.getPreOrderSource() == 4) {
                tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_type_maintain.setTextColor(getResources().getColor(R.color.important_grey));
                tv_type_maintain.setVisibility(View.GONE);
                tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_type_repair.setTextColor(getResources().getColor(R.color.important_red));
                malfunctionType = "4";
            } else if (preCallOrderBean.getPreOrderSource() == 5) {
                tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_type_maintain.setTextColor(getResources().getColor(R.color.important_grey));
                tv_type_maintain.setVisibility(View.GONE);
                tv_type_repair.setText("预验收");
                tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_type_repair.setTextColor(getResources().getColor(R.color.important_red));
                malfunctionType = "5";
            } else if (preCallOrderBean.getPreOrderSource() == 6) {
                tv_type_maintain.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_type_maintain.setTextColor(getResources().getColor(R.color.important_grey));
                tv_type_maintain.setVisibility(View.GONE);
                tv_type_repair.setText("交机");
                tv_type_repair.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_type_repair.setTextColor(getResources().getColor(R.color.important_red));
                malfunctionType = "6";
            }
        }

        // Inspection items are only looked up for sources 0, 1, 2 and 4; a pending result reaches
        // showWlxCheckInfoTips.
        if (preCallOrderBean.getPreOrderSource() == 0 || 1 == preCallOrderBean.getPreOrderSource()
                || 2 == preCallOrderBean.getPreOrderSource()
                || 4 == preCallOrderBean.getPreOrderSource()) {
            mPresenter.fetchWlxCheckInfo(preCallOrderBean.getSerialNo());
        }

        tv_customer_name.setText(preCallOrderBean.getUserName());

        et_user_name.setText(StringUtils.checkEmpty(preCallOrderBean.getUserName()));
        et_user_phone.setText(StringUtils.checkEmpty(preCallOrderBean.getUserTelNo()));
        // The registration check only runs for a prefilled number; an empty number leaves
        // isMobileRegister false until the user types one.
        if( !StringUtils.isEmpty(preCallOrderBean.getUserTelNo())) {
            mPresenter.checkMobileUser(StringUtils.checkEmpty(preCallOrderBean.getUserTelNo()));
        }
        // The first cached user entry is the signed-in engineer. The mobile number is masked by
        // keeping characters 0 to 2 and from index 7 on, e.g. "13812345678" becomes "138****5678".
        // The real name is preferred and the nick name is used when it is empty.
        List<UserBeanV3.UserDetail> userInfoList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        String mobile = StringUtils.checkEmpty(userInfoList.get(0).getMobile());
        if ("".equals(StringUtils.checkEmpty(userInfoList.get(0).getReal_name()))) {
            tv_engineer_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfoList.get(0).getNick_name())) + "(" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ")");
        } else {
            tv_engineer_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userInfoList.get(0).getReal_name())) + "(" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ")");
        }
        // A reserve time on the pre-order becomes the default appointment, and the clear icon lets
        // the user drop it.
        if (!StringUtils.isEmpty(preCallOrderBean.getReserveTime())) {
            tv_appointment_date.setText(preCallOrderBean.getReserveTime());
            requestTime = preCallOrderBean.getReserveTime();
            iv_clear_request_time.setVisibility(View.VISIBLE);
        }

        // A serial number triggers the unpaid-order warning and loads the CRM machine info used by
        // canSkipUserCheck.
        if (!StringUtils.isEmpty(preCallOrderBean.getSerialNo())) {
            tv_device_no.setText(preCallOrderBean.getSerialNo());
            mPresenter.fetchCrmOrderUnpaid(preCallOrderBean.getSerialNo());
            mPresenter.fetchCrmMachineInfo(preCallOrderBean.getSerialNo());
        }

        // The device row is disabled when the pre-order has no user unique code.
        if( StringUtils.isEmpty(preCallOrderBean.getUserUniquecode())){
            ll_device_no.setEnabled(false);
        }

    }

    /**
     * Presenter callback for the phone check: it stores the result for check(), shows the
     * unregistered label, or for a registered user on an old app version shows a label and a
     * dialog with the server message.
     */
    @Override
    public void isMobileRegister(boolean isRegister, boolean isNewVersion, String message) {
        isMobileRegister = isRegister;
        if (!isRegister) {
            tv_mobile_unregister.setText("该号码未注册易维讯，请确认");
            tv_mobile_unregister.setVisibility(View.VISIBLE);
        } else {
            tv_mobile_unregister.setVisibility(View.GONE);
            if (!isNewVersion) {
                tv_mobile_low_version.setVisibility(View.VISIBLE);
                WarningDialog lowVersionDialog = new WarningDialog(this, true);
                lowVersionDialog.setTitle("提示");
                lowVersionDialog.setContent(message);
                lowVersionDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lowVersionDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * The checkbox is shown only when the option is enabled and malfunctionType is "3". Otherwise
     * it is hidden and unticked and new2022Order is cleared, so check() and createOrder ignore it.
     * It is called from both show2022NewOrderOption and initMaintainData, so either arrival order
     * ends in the same state.
     */
    private void wlxOrderOptionShowOrHide() {
        if (show2022Order && "3".equals(malfunctionType)) {
            cb_2022_order.setVisibility(View.VISIBLE);
        } else {
            cb_2022_order.setVisibility(View.GONE);
            cb_2022_order.setChecked(false);
            cb_2022_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            new2022Order = false;
        }
    }

    /**
     * Warns only when the list of unpaid service numbers is non-empty; a null or empty list shows
     * nothing.
     */
    @Override
    public void showCrmOrderUnpaid(List<String> srvNoList, String macId) {
        if (srvNoList != null && srvNoList.size() != 0) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("该设备存在未支付订单，请提醒客户支付？");
            dialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showWlxCheckInfoTips(InspectionRequest inspection) {
        // A handle flag of 0 is the only case that records the items and offers a jump to the
        // uni-app page filtered by this device's serial number.
        if (inspection != null && inspection.getHandleFlag() == 0) {
            hasWlxCheckItem = true;
            inspectionData = inspection;
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；点检项目也可后续在服务->服务赋能->万里行点检模块内查看；是否前往查看万里行点检内容");
            dialog.setPositive("查看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo=" + preCallOrderBean.getSerialNo(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Only stores the info; canSkipUserCheck reads it when the create button is pressed.
     */
    @Override
    public void showCrmMachineInfo(CrmMachineInfoBean machineInfo) {
        crmMachineInfo = machineInfo;
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener for every row, and onClick dispatches on the
        // view id.
        bt_create.setOnClickListener(mActivity);
        ll_appointment_date.setOnClickListener(mActivity);
        layout_maintain_node.setOnClickListener(mActivity);
        layout_service_area.setOnClickListener(mActivity);
        ll_device_no.setOnClickListener(mActivity);

        iv_clear_request_time.setOnClickListener(mActivity);
        tv_service_type.setOnClickListener(mActivity);
        iv_select_caller_one.setOnClickListener(mActivity);
        iv_select_caller_two.setOnClickListener(mActivity);
        cb_2022_order.setOnClickListener(this);
        tv_change_work_time.setOnClickListener(mActivity);
        tv_teacher.setOnClickListener(mActivity);

        // Work-time watcher. Emoji are stripped and written back, which re-enters this watcher
        // with the filtered text; a lone "." is cleared. Any parseable value updates machineData
        // and refetches maintenance nodes, so each programmatic setText here also triggers a
        // fetch.
        et_total_work_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString().trim();
                if (EmojiFilter.isContainsEmoji(number)) {
                    ToastUtils.show("不支持该输入类型!");
                    number = EmojiFilter.filterCharToNormal(number);
                    et_total_work_time.setText(number);
                    et_total_work_time.setSelection(number.length());
                }

                if (".".equals(number)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }

                //更改 总工时，根据总工时等重新生成保养选择列表
                if (!StringUtils.isEmpty(number)) {
                    // Unparseable text such as "1.2.3", and a null machineData before detail
                    // arrives, both end in this catch and the change is ignored.
                    try {
                        Float totalWorkTime = Float.valueOf(number);
                        machineData.setTotalwktime(totalWorkTime);
                        initMaintainInfo(totalWorkTime);
                    } catch (Exception e) {

                    }
                }
            }
        });


        // Phone watcher. Every edit resets the registration state and hides all three warnings
        // before revalidating.
        et_user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString().trim();
                if (EmojiFilter.isContainsEmoji(number)) {
                    ToastUtils.show("不支持该输入类型!");
                    number = EmojiFilter.filterCharToNormal(number);
                    et_user_phone.setText(number);
                    et_user_phone.setSelection(number.length());
                }
                isMobileRegister = false;
                tv_mobile_unregister.setVisibility(View.GONE);
                tv_mobile_invalid.setVisibility(View.GONE);
                tv_mobile_low_version.setVisibility(View.GONE);

                // Eleven digits starting with 1 and a second digit from 2 to 9, e.g.
                // "13912345678", go to the server check. A length other than 11, e.g. "1391234",
                // shows the invalid label. Eleven digits with a second digit of 0 or 1 show no
                // label and leave isMobileRegister false.
                if (Pattern.matches("^[1][23456789][0-9]{9}$", number)){
                    mPresenter.checkMobileUser(number);
                }else {
                    if( number.length() > 0 && number.length() != 11 ){
                        tv_mobile_invalid.setVisibility(View.VISIBLE);
                    }
                }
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

    /**
     * Converts the newer real-time data into DetailData and passes true, so showMachineDetail will
     * not loop back to fetchMachineRealTimeData. A null response falls back to the other-division
     * source.
     */
    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean) {
        if (machineRealTimeDataBean != null) {
            DetailData data = new DetailData();
            data.setSerialno(machineRealTimeDataBean.getSerialNo());
            data.setDivision(machineRealTimeDataBean.getDivision());
            data.setZehd_spart(machineRealTimeDataBean.getZehdSpart());
            data.setLatitude(machineRealTimeDataBean.getLatitudeBd());
            data.setLongitude(machineRealTimeDataBean.getLongitudeBd());
            data.setLatitude_gd(machineRealTimeDataBean.getLatitudeGd());
            data.setLongitude_gd(machineRealTimeDataBean.getLongitudeGd());
            data.setLatitude_gps(machineRealTimeDataBean.getLatitude());
            data.setLongitude_gps(machineRealTimeDataBean.getLongitude());
            data.setTotalwktime(machineRealTimeDataBean.getTotalWorktime().floatValue());
            showMachineDetail(data, true);
            // Formatting here fires the work-time watcher, which recomputes the maintenance nodes.
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        } else {
            mPresenter.fetchOtherDivisionMachineRealTimeData(preCallOrderBean.getSerialNo());
        }
    }

    /**
     * Other-division data comes as strings. A total work time that fails to parse becomes 0, and a
     * location string "lon,lat", e.g. "116.40,39.91", is split with longitude first; a bad
     * location falls back to 1.0 for both. A null response changes nothing.
     */
    @Override
    public void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean machineRealTimeDataBean) {
        if (machineRealTimeDataBean != null) {
            DetailData data = new DetailData();
            data.setSerialno(machineRealTimeDataBean.getSerialNo());
            data.setWorkMileage(machineRealTimeDataBean.getSg_ZLC());
            try {
                data.setTotalwktime(Float.parseFloat(machineRealTimeDataBean.getSg_GZSJ()));
            } catch (Exception e) {
                data.setTotalwktime(0.0f);
            }
            try {
                String[] xy = machineRealTimeDataBean.get_LOCATION_().split(",");
                data.setLongitude(Double.parseDouble(xy[0]));
                data.setLatitude(Double.parseDouble(xy[1]));
            } catch (Exception e) {
                data.setLongitude(1.0);
                data.setLatitude(1.0);
            }
            data.setWorkEx(machineRealTimeDataBean.getWorkEx());
            showMachineDetail(data, true);
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        }
    }

    /**
     * Old-style detail with zero hours and zero coordinates is treated as empty and the real-time
     * data is fetched instead, which comes back through showNewMachineDetail with true. Otherwise
     * it builds machineData, using the serial as macid, and starts the follow-up requests.
     */
    @Override
    public void showMachineDetail(DetailData bean, boolean newVersionRtData) {
        if (!newVersionRtData && bean.getTotalwktime() == 0 && bean.getLatitude() == 0 && bean.getLongitude() == 0) {
            mPresenter.fetchMachineRealTimeData(bean.getSerialno());
        } else {
            queryAddressDetail(bean.getLatitude(), bean.getLongitude());


            MachineData data = new MachineData();
            data.setSerialno(bean.getSerialno());
            data.setMacid(bean.getSerialno());
            data.setTotalwktime(bean.getTotalwktime());
            data.setWktime(bean.getWktime());
            data.setLatitude(bean.getLatitude());
            data.setLongitude(bean.getLongitude());
            data.setDivision(bean.getDivision());
            data.setZehd_spart(bean.getZehd_spart());
            data.setUpdatetime(bean.getUpdatetime());
            data.setWorkEx(bean.getWorkEx());
            data.setWorkMileage(bean.getWorkMileage());
            this.machineData = data;

            // Loads callers who ordered on this device; showCallerInfoList builds the caller
            // picker from them.
            mPresenter.fetchCallerList(bean.getSerialno());
            if (machineData != null) {
                // Running is the default state; createOrder sends halt flag "1" only when the
                // other radio button is chosen.
                rb_working.setChecked(true);
                // When hours are not editable, the presenter is asked whether a change is allowed;
                // a yes comes back through setWorkTimeInputValid, which enables the field.
                boolean isTimeEditable = OrderUtils.workTimeEditable(machineData);
                et_total_work_time.setEnabled(isTimeEditable);
                if (!isTimeEditable) {
                    mPresenter.fetchIsCanChangeTime(machineData.getSerialno());
                }

                et_total_work_time.setText(df.format(machineData.getTotalwktime()));
            }
            // The answer goes to showChangeWorkTime, which stores any adjustment and then requests
            // the maintenance nodes.
            mPresenter.fetchChangeWorkTime(machineData.getSerialno());

            //电动化机型警告提示
            if ("NE".equals(bean.getZehd_spart()) || "RE".equals(bean.getZehd_spart()) || "EL".equals(bean.getZehd_spart())) {
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("电动化机型检修需严格遵守安全操作要求，否则极易引发人身安全风险。如：");
                dialog.setContent(
                        "1、必须持证上岗\n" +
                                "SY870E以下必须持低压电工证；SY870E以上必须持高压电工证\n" +
                                "2、必须断电、测量、使用绝缘工具\n" +
                                "下电负极断低压，维修开关断高压，5分钟后测电压，绝缘工具不可少\n" +
                                "3、配备1000V类专用工具\n" +
                                "包含：绝缘手套、绝缘工具、绝缘检测仪、1000V数字万用表、绝缘胶布等\n\n" +
                                "请确认满足以上条件并接收订单");

                dialog.setContentFontSize(14);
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
    public void setWorkTimeInputValid() {
        et_total_work_time.setEnabled(true);
    }

    /**
     * 初始化服务单基本信息
     */
    private void initMachineData() {

        tv_device_no.setText(machineData.getSerialno());
        rb_working.setChecked(true);

        queryAddressDetail(machineData.getLatitude(), machineData.getLongitude());

        boolean isTimeEditable = OrderUtils.workTimeEditable(machineData);
        et_total_work_time.setEnabled(isTimeEditable);
        if (!isTimeEditable) {
            mPresenter.fetchIsCanChangeTime(machineData.getSerialno());
        }
        et_total_work_time.setText(df.format(machineData.getTotalwktime()));
        mPresenter.fetchChangeWorkTime(machineData.getSerialno());
    }

    private EngineerInfoBean engineerInfo;

    /**
     * Stores the engineer info that both create methods read for srvBp, and shows the engineer's
     * station.
     */
    @Override
    public void showEngineerInfo(EngineerInfoBean engineerInfo) {
        this.engineerInfo = engineerInfo;
        tv_service_station.setText(engineerInfo.getWdBpDesc());
    }

    /**
     * Reverse-geocodes the machine position. It overwrites province, city and district, stores
     * diggerAddressDetail, which is sent as serialRegion, and maps the names back into chooseNum.
     * A null result keeps the previous values.
     */
    private void queryAddressDetail(double latitude, double lontitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, lontitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                province = addressDetail.province;
                city = addressDetail.city;
                district = addressDetail.district;
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();

                tv_service_area.setText(province + " " + city + " " + district);

                String[] location = new String[]{province, city, district};
                PickerUtil.selectAreaLocation(mActivity, location, chooseNum);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /**
     * With no callers, mCallerListPickerView stays null, and the caller icons show the same prompt
     * instead of a picker.
     */
    @Override
    public void showCallerInfoList(List<CallerBean> callerInfoList) {
        if (callerInfoList != null && callerInfoList.size() > 0) {
            mCallerListData = callerInfoList;
            initCallerPickerView(callerInfoList);
        } else {
            ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
        }
    }

    /**
     * Labels are "name mobile". mCallerListData is rebuilt from the same list, so picker index i
     * always refers to the caller at index i.
     */
    private void initCallerPickerView(List<CallerBean> listData) {
        serverOptions1Items = new ArrayList<>();
        if (listData == null || listData.size() == 0) {
            serverOptions1Items.clear();
            mCallerListData.clear();
        } else {
            mCallerListData = new ArrayList<>();
            mCallerListData.addAll(listData);

            for (CallerBean bean : listData) {
                serverOptions1Items.add(bean.getRealName() + " " + bean.getMobile());
            }
        }

        mCallerListPickerView = PickerHelper.initPicker(this, serverOptions1Items, "请选择报请人", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (serverOptions1Items != null &
                        options1 < serverOptions1Items.size()) {
                    // Setting the phone fires the phone watcher, which checks the new number's
                    // registration.
                    et_user_name.setText(mCallerListData.get(options1).getRealName());
                    et_user_phone.setText(mCallerListData.get(options1).getMobile());
                }
            }
        });
    }


    /**
     * Replaces the presenter created in initData with the given one.
     */
    @Override
    public void setPresenter(EngineerConfirmOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Unsubscribes presenter work and stops the countdown so it no longer posts to mHandler after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }


    /**
     * Countdown start in seconds, as a string parsed in startCountingThread.
     */
    private String time = "60";

    /**
     * Counts from 60 down to 0, posting each value to mHandler and sleeping one second: 61
     * messages over about a minute. If the dialog is still showing at the end, it is dismissed
     * with a failure toast. An interrupt from a result path wakes sleep with InterruptedException
     * and ends the thread early.
     */
    private void startCountingThread() {
        time = "60";
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (time != null && !time.equals("")) {
                        for (int i = Integer.valueOf(time); i >= 0; i--) {
                            mHandler.sendEmptyMessage(i);
                            sleep(1000);
                        }

                        if (creatingOrder != null && creatingOrder.isShowing()) {
                            creatingOrder.dismiss();
                            ToastUtils.show("创建订单异常，请退出重试");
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
     * A non-null, non-zero adjustment is stored and shown with a feedback link. The maintenance
     * nodes are then requested; for example, a total of 1200.0 with an adjustment of 35.5 is sent
     * as 1235.5 by initMaintainInfo.
     */
    @Override
    public void showChangeWorkTime(Double changedWorkTime) {
        if (changedWorkTime != null && changedWorkTime != 0) {
            this.changedWorkTime = changedWorkTime;
            tv_change_work_time.setVisibility(View.VISIBLE);
            tv_change_work_time.setText("调表差值：" + changedWorkTime + " 异常反馈>>");
        }
        //初始化保养信息
        initMaintainInfo(machineData.getTotalwktime());
    }

    /**
     * Clears the adjustment, so the maintenance nodes are recomputed from the raw total hours.
     */
    @Override
    public void updateMaintainNode() {
        this.changedWorkTime = 0.0;
        //初始化保养信息
        initMaintainInfo(machineData.getTotalwktime());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bt_create) {
            // Creation is two-step. After validation and the busy guard, the grab-order status is
            // re-read with type 1, and showGrabOrderDetail calls createOrder only when the
            // pre-order is still open.
            if (check()) {
                if (isCreatingOrder) {
                    ToastUtils.show("订单创建中，请稍后");
                } else {
                    isCreatingOrder = true;
                    // Clearing the latch here is what lets the new attempt's result be processed
                    // in showCreateResult or showCallResult.
                    isHandlingCreateResult = false;
                    creatingOrder = new WarningDialog(this, true);
                    creatingOrder.setTitle("订单创建中");
                    StringBuffer contentSb = new StringBuffer(256);
                    contentSb.append("正在创建CRM订单,请等待反馈(60)");
                    creatingOrder.setContent(contentSb.toString());
                    // The positive button does nothing, so the dialog stays until a result, an
                    // expired pre-order or the countdown closes it.
                    creatingOrder.setPositive("请稍等", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    startCountingThread();
                    mPresenter.fetchGrabOrderDetail(preCallOrderBean.getPreOrderNo(), 1);
                }
            }
        } else if (vId == R.id.ll_appointment_date) {
            // With a pre-order number, the allowed reserve window is fetched and showReserveTime
            // opens the picker on it; otherwise the default seven-day window is used.
            if (!StringUtils.isEmpty(preCallOrderBean.getPreOrderNo())) {
                mPresenter.fetchReserveTime(preCallOrderBean.getPreOrderNo());
            } else {
                showTimePicker(null);
            }
        } else if (vId == R.id.tv_change_work_time) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            StringBuffer contentSb = new StringBuffer(256);
            contentSb.append("确认要反馈调表工时异常？\n反馈后下单将不计算调表工时");
            dialog.setContent(contentSb.toString());
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ChangeWorkTimeFeedbackBean bean = new ChangeWorkTimeFeedbackBean();
                    if (preCallOrderBean != null) {
                        bean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                        bean.setSerialNo(preCallOrderBean.getSerialNo());
                        bean.setSrvBpName(preCallOrderBean.getSrvBpName());
                        bean.setSrvTelNo(preCallOrderBean.getSrvTelNo());
                        // Sends the current adjustment as text, e.g. 35.5 becomes "35.5".
                        bean.setAdjustWorkTime(changedWorkTime.toString());
                        mPresenter.feedbackChangeWorkTime(bean);
                    }
                }
            });

            dialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (vId == R.id.iv_select_caller_one || vId == R.id.iv_select_caller_two) {
            if (mCallerListPickerView != null) {
                mCallerListPickerView.show();
            } else {
                ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
            }
        } else if (vId == R.id.layout_maintain_node) {
            // This picker is created in initMaintainData; the row it opens is visible only when
            // malfunctionType is "1", as set in showMaintenanceStep.
            mMaintainListPickerView.show();
        } else if (vId == R.id.layout_service_area) {
            // Preselects the stored indexes only when the picker is not already open, and hides
            // the keyboard so it does not cover the picker.
            if (!mRegionListPickerView.isShowing()) {
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();

        } else if (vId == R.id.ll_device_no) {
        } else if (vId == R.id.iv_clear_request_time) {
            resetAppointmentData();
        } else if (vId == R.id.cb_2020_order) {
            // The drawable is switched by hand to match the state it is about to take; unticking
            // also clears the chosen inspection type so check() does not keep it.
            if (new2022Order) {
                cb_2022_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_2022_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }

            new2022Order = !new2022Order;
            if (new2022Order) {
                ll_check_service_type.setVisibility(View.VISIBLE);
            } else {
                selectedServiceType = "";
                tv_service_type.setText("");
                ll_check_service_type.setVisibility(View.GONE);
            }
        } else if (vId == R.id.tv_service_type) {
            if (serviceTypePickerView != null) {
                serviceTypePickerView.show();
            }
        } else if (vId == R.id.tv_teacher) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            if (!StringUtils.isEmpty(zzempLeadmatel)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + zzempLeadmatel)));
            }

        }


    }

    /**
     * 2022.新建订单界面配置
     */
    @Override
    public void show2022NewOrderOption() {
        show2022Order = true;
        wlxOrderOptionShowOrHide();
    }

    /**
     * An empty requestTime is sent as the order's request time, meaning no appointment.
     */
    private void resetAppointmentData() {
        tv_appointment_date.setText("");
        requestTime = "";
        iv_clear_request_time.setVisibility(View.GONE);
    }

    /**
     * Contact fields may be empty only for type "4" orders whose CRM info is loaded and either has
     * no Zejjdate or has Sblx "03" or "04". For example, type "4" with Sblx "03" skips, while type
     * "3" never does.
     */
    private boolean canSkipUserCheck() {
        if ("4".equals(malfunctionType)
                && crmMachineInfo != null
                && (StringUtils.isEmpty(crmMachineInfo.getZejjdate()) ||
                "03".equals(crmMachineInfo.getZehdSblx()) || "04".equals(crmMachineInfo.getZehdSblx()))) {
            return true;
        }

        return false;
    }

    /**
     * 检查必填项
     */
    private boolean check() {
        if (StringUtils.isEmpty(et_total_work_time.getText().toString().trim())) {
            ToastUtils.show(R.string.croa_toast_device_total_worktime_zero);
            return false;
        }

        if (Double.parseDouble(et_total_work_time.getText().toString().trim()) <= 0) {
            ToastUtils.show("总工时异常，不能创建服务订单，请重新填写!");
            return false;
        }

        if (StringUtils.isEmpty(malfunctionType)) {
            ToastUtils.show("请选择订单备注");
            return false;
        }

        if (StringUtils.isEmpty(et_user_name.getText().toString().trim()) && !canSkipUserCheck()) {
            ToastUtils.show("请选择或输入客户姓名");
            return false;
        }

        if (StringUtils.isEmpty(et_user_phone.getText().toString().trim()) && !canSkipUserCheck()) {
            ToastUtils.show("请选择或输入联系电话");
            return false;
        }

        if (new2022Order && StringUtils.isEmpty(selectedServiceType)) {
            ToastUtils.show("请选择万里行巡检类型");
            return false;
        }
        if (new2022Order && !isMobileRegister) {
            ToastUtils.show("客户电话未注册易维讯，将会影响后续订单流程，请确认客户联系电话！");
            return false;
        }
        return true;
    }

    private OptionsPickerView mMaintainListPickerView;

    //初始化保养信息
    private void initMaintainInfo(Float totalWorkTime) {
        if (machineData != null) {
            int mType = 1;
            if ("41".equals(machineData.getZehd_spart())
                    || "80".equals(machineData.getZehd_spart())
                    || "82".equals(machineData.getZehd_spart())
                    || "AS".equals(machineData.getZehd_spart())
                    || "SD".equals(machineData.getZehd_spart())
                    || "AD".equals(machineData.getZehd_spart())
            ) {
                mType = 2;
            }
            if (changedWorkTime != 0) {
                totalWorkTime = totalWorkTime + changedWorkTime.floatValue();
            }
            mPresenter.fetchMaintenanceInfo(machineData.getSerialno(), mType, totalWorkTime);

        }
    }

    /**
     * Reads "currentMaintenanceStep" from the map. The maintenance row is shown only for type "1".
     * The description hint becomes either the node in hours or the type label, and createOrder
     * falls back to that hint when the description is empty.
     */
    @Override
    public void showMaintenanceStep(Map<String, String> map) {

        String currentMaintenanceStep = map.get("currentMaintenanceStep");
        maintenanceTime = currentMaintenanceStep + "";

        layout_maintain_node.setVisibility("1".equals(malfunctionType) ? View.VISIBLE : View.GONE);

        tv_maintain_node.setText("保养节点：" + maintenanceTime);
        String mMaLfunctionType = "";
        if ("3".equals(malfunctionType)) {
            mMaLfunctionType = "设备巡检";
        } else if ("4".equals(malfunctionType)) {
            mMaLfunctionType = "设备技改";
        } else if ("5".equals(malfunctionType)) {
            mMaLfunctionType = "设备预验收";
        } else if ("6".equals(malfunctionType)) {
            mMaLfunctionType = "设备交机";
        }
        et_order_desc.setHint("1".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : mMaLfunctionType);

        initMaintainData(map);
    }

    private void initMaintainData(Map<String, String> map) {
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_maintain_node.setCompoundDrawables(null, null, drawable, null);

        mMaintainListData = OrderUtils.getMaintenanceList(map);
        // Each pick repeats the hint logic of showMaintenanceStep so that the description fallback
        // follows the chosen node.
        mMaintainListPickerView = PickerHelper.initPicker(this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mMaintainListData != null &
                        options1 < mMaintainListData.size()) {
                    maintenanceTime = mMaintainListData.get(options1);

                    tv_maintain_node.setText("保养节点：" + maintenanceTime);
                    String mMaLfunctionType = "";
                    if ("3".equals(malfunctionType)) {
                        mMaLfunctionType = "设备巡检";
                    } else if ("4".equals(malfunctionType)) {
                        mMaLfunctionType = "设备技改";
                    } else if ("5".equals(malfunctionType)) {
                        mMaLfunctionType = "设备预验收";
                    } else if ("6".equals(malfunctionType)) {
                        mMaLfunctionType = "设备交机";
                    }
                    et_order_desc.setHint("1".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : mMaLfunctionType);
                }
            }
        });
        // Preselects the current node reported by the server.
        mMaintainListPickerView.setSelectOptions(OrderUtils.getCurrentMaintenanceIndex(map));

        //添加万里行点检内容初始化
        wlxOrderOptionShowOrHide();
    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean orderBean, int type) {
        if (type == 0) {
            if (orderBean != null && !StringUtils.isEmpty(orderBean.getZzempLeadma())
                    && !StringUtils.isEmpty(orderBean.getZzempLeadmatel())) {
                zzempLeadmatel = orderBean.getZzempLeadmatel();
                ll_teacher.setVisibility(View.VISIBLE);
                v_teacher.setVisibility(View.VISIBLE);
                StringBuffer contentSb = new StringBuffer(256);
                contentSb.append(orderBean.getZzempLeadma())
                        .append("(<font color='#6FA0E2'>")
                        .append(orderBean.getZzempLeadmatel().substring(0, 3))
                        .append("****")
                        .append(orderBean.getZzempLeadmatel().substring(7))
                        .append("</font>)");
                tv_teacher.setText(Html.fromHtml(contentSb.toString()));
            }
        } else {
            if (orderBean != null && orderBean.getPreOrderStatus() == 0) {
                createOrder(requestTime);
            } else {
                isCreatingOrder = false;
                hideDialog();
                if (creatingOrder != null && creatingOrder.isShowing()) {
                    creatingOrder.dismiss();
                }
                if (timerThread != null && !timerThread.isInterrupted()) {
                    timerThread.interrupt();
                }

                ToastUtils.show("订单已失效，无法再创建");
            }
        }
    }

    /**
     * 创建万里行巡检订单
     */
    private void createWlxCheckOrder() {
        String serialNo = machineData.getSerialno();
        String callUser = et_user_name.getText().toString().trim();
        String callPhone = et_user_phone.getText().toString().trim();

        //赋值万里行点检内容
        String wlxCheckContent = "";
        if (inspectionData != null && inspectionData.getInspectionItemList() != null && !inspectionData.getInspectionItemList().isEmpty()) {
            StringBuilder itemBuilder = new StringBuilder();
            itemBuilder.append("万里行联合巡检：");
            for (int i = 0; i < inspectionData.getInspectionItemList().size(); i++) {
                if (i > 0) {
                    itemBuilder.append("、");
                }
                itemBuilder.append(inspectionData.getInspectionItemList().get(i).getItemName());
            }
            wlxCheckContent = itemBuilder.toString();
        }

        String within7Days = "";
        // "X" marks a machine whose GPS update is within seven days of now, or whose workEx is 1.
        if (TimeUtils.isInDayDiff(machineData.getUpdatetime(), System.currentTimeMillis(), 7) || 1 == machineData.getWorkEx()) {
            within7Days = "X";
        }

        // The local name shadows the field; a node of "500" is sent as "GZXS500".
        String maintenanceTime = "GZXS" + this.maintenanceTime;
        int journeyYear = Calendar.getInstance().get(Calendar.YEAR);
        String latitude = machineData.getLatitude() + "";
        String longitude = machineData.getLongitude() + "";
        String addressDetail = diggerAddressDetail;
        long gpsTime = machineData.getUpdatetime();

        String wdBpTel = engineerInfo.getWdBp();
        if (wdBpTel.contains(",")) {
            wdBpTel = wdBpTel.split(",")[1];
        }

        CreateOrderBean bean = new CreateOrderBean();
        bean.setUid(uid);
        bean.setSerialNo(serialNo);
        bean.setDivision(machineData.getDivision());
        bean.setProductGroup(machineData.getZehd_spart());
        bean.setCallUser(callUser);
        bean.setCallPhone(callPhone);
        bean.setFaultDesc(wlxCheckContent);
        bean.setSrvBp(engineerInfo.getSrvBp());
        // The hours are rounded to two decimals from the field text; check() has already ensured
        // the value is positive.
        bean.setTotalWorkTime(NumberUtils.reservedNDecimalToNumber(2, Double.parseDouble(et_total_work_time.getText().toString().trim())));
        bean.setProcessType("ZV03");
        bean.setMaintainStep(maintenanceTime);
        bean.setSerialLatitude(latitude);
        bean.setSerialLongitude(longitude);

        bean.setSerialRegion(addressDetail);
        bean.setPostUniquecode("");

        bean.setOrderWay("4");
        bean.setSerialGpsUpdateTime(gpsTime);
        bean.setSerialGpsSource("1");
        bean.setSerialHaltFlag("0");
        bean.setJourneyYear(journeyYear + "");
        bean.setAutoReceive("");
        bean.setSrvLatitude(engineerLatitude + "");
        bean.setSrvLongitude(engineerLongitude + "");
        bean.setSrvRegion(engineerLocation);
        bean.setWithin7Days(within7Days);
        bean.setUpdateInspectionState(true);
        bean.setWorkMileage(machineData.getWorkMileage());

        mPresenter.fetchCreateInvitationOrderJava(bean);
    }


    /**
     * Submits the main order. processType and orderWay come from malfunctionType; the
     * isSpecialCheck extra then overrides orderWay with "20", and a ticked new2022Order overrides
     * it last with "4" or "5". For example, type "3" with the second inspection type gives "ZV03"
     * and "5".
     */
    private void createOrder(String requestTime) {
        String serialNo = machineData.getSerialno();
        String callUser = et_user_name.getText().toString().trim();
        String callPhone = et_user_phone.getText().toString().trim();
        String faultDesc = et_order_desc.getText().toString().trim();
        // An empty description falls back to the hint set in showMaintenanceStep, e.g. the type
        // label.
        if (StringUtils.isEmpty(faultDesc)) {
            faultDesc = et_order_desc.getHint().toString();
        }
        String orderWay = "15";

        String processType;
        if ("1".equals(malfunctionType)) {
            processType = "ZV02";
        } else if ("2".equals(malfunctionType)) {
            processType = "ZV04";
        } else if ("3".equals(malfunctionType)) {
            processType = "ZV03";
            if ("hyPsc".equals(preCallOrderBean.getCallSource())) {
                orderWay = "22";
            }
        } else if ("4".equals(malfunctionType)) {
            orderWay = "16";
            processType = "ZV01";
        } else if ("5".equals(malfunctionType)) {
            orderWay = "18";
            processType = "ZV06";
        } else if ("6".equals(malfunctionType)) {
            orderWay = "17";
            processType = "ZV07";
        } else {
            processType = "ZV04";
        }

        if( getIntent().getBooleanExtra("isSpecialCheck", false)){
            orderWay = "20";
        }

        if (new2022Order) {
            if (selectedServiceType.equals(serviceTypeArray[0])) {
                orderWay = "4";
            } else if (selectedServiceType.equals(serviceTypeArray[1])) {
                orderWay = "5";
            }
        }

        String maintenanceTime = "GZXS" + this.maintenanceTime;
        int journeyYear = Calendar.getInstance().get(Calendar.YEAR);
        String latitude = machineData.getLatitude() + "";
        String longitude = machineData.getLongitude() + "";
        String addressDetail = diggerAddressDetail;
        // The text is formatted to two decimals and then rounded to a number again before it goes
        // into the bean.
        String totalWorkTime = new DecimalFormat("0.00").format(Double.parseDouble(et_total_work_time.getText().toString().trim()));
        long gpsTime = machineData.getUpdatetime();

        String within7Days = "";
        if (TimeUtils.isInDayDiff(machineData.getUpdatetime(), System.currentTimeMillis(), 7) || 1 == machineData.getWorkEx()) {
            within7Days = "X";
        }

        String wdBpTel = engineerInfo.getWdBp();
        if (wdBpTel.contains(",")) {
            wdBpTel = wdBpTel.split(",")[1];
        }

        CreateOrderBean bean = new CreateOrderBean();
        bean.setUid(uid);
        bean.setSerialNo(serialNo);
        bean.setDivision(machineData.getDivision());
        bean.setProductGroup(machineData.getZehd_spart());
        bean.setCallUser(callUser);
        bean.setCallPhone(callPhone);
        bean.setFaultDesc(faultDesc);
        bean.setSrvBp(engineerInfo.getSrvBp());
        bean.setTotalWorkTime(StringUtils.isEmpty(totalWorkTime) ? null : Float.valueOf(NumberUtils.reservedNDecimalToNumber(2, Double.parseDouble(totalWorkTime))));
        bean.setProcessType(processType);
        bean.setMaintainStep(maintenanceTime);
        bean.setSerialLatitude(latitude);
        bean.setSerialLongitude(longitude);

        bean.setSerialRegion(addressDetail);
        bean.setPostUniquecode("");
        bean.setRequestTime(requestTime);
        bean.setOrderWay(orderWay);
        bean.setSerialGpsUpdateTime(gpsTime);
        bean.setSerialGpsSource("1");
        // Halt flag "1" means the machine was marked not running; running is preselected when
        // machine data loads.
        bean.setSerialHaltFlag(rb_unworking.isChecked() ? "1" : "0");
        // The journey year is sent only for new2022Order orders; otherwise it is an empty string.
        bean.setJourneyYear(new2022Order ? journeyYear + "" : "");
        bean.setAutoReceive("");
        bean.setPreOrderCreateTime(preCallOrderBean.getCreateTime());
        // Without a grab time, the creation time is sent as the grab time.
        bean.setPreOrderGrabTime(StringUtils.isEmpty(preCallOrderBean.getGrabTime()) ? preCallOrderBean.getCreateTime() : preCallOrderBean.getGrabTime());
        bean.setPreOrderReassignTime(StringUtils.checkEmpty(preCallOrderBean.getCcOrderTime()));
        bean.setPreOrderNo(preCallOrderBean.getPreOrderNo());
        bean.setSrvLatitude(engineerLatitude + "");
        bean.setSrvLongitude(engineerLongitude + "");
        bean.setSrvRegion(engineerLocation);
        bean.setWithin7Days(within7Days);
        bean.setWorkMileage(machineData.getWorkMileage());


        mPresenter.fetchCreateInvitationOrderJava(bean);
    }

    private boolean isHandlingCreateResult = false;

    /**
     * Success requires result 1 and responseStatus 1. The service number is then linked back to
     * the pre-order through fetchConfirmPreOrder and HomeActivity opens with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above it. A non-1 responseStatus
     * shows the server message and allows a retry; a failed result only resets the busy flag.
     */
    @Override
    public void showCreateResult(HttpBeanV3<CreateResponseBean> bean) {
        // This flag is a latch. It is cleared only when a new create attempt starts, so only the
        // first create result of each attempt is handled, whether it arrives here or in
        // showCallResult.
        if (isHandlingCreateResult) {
            return;
        }
        isHandlingCreateResult = true;
        if (creatingOrder != null && creatingOrder.isShowing()) {
            creatingOrder.dismiss();
        }
        if (bean != null && 1 == bean.getResult()) {
            if (bean.getData().getResponseStatus() == 1) {

                // This runs only when the device has check items.
                if (hasWlxCheckItem) {
                    createWlxCheckOrder();
                }

                PreOrderVO orderVO = new PreOrderVO();
                orderVO.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                orderVO.setSerialNo(machineData.getSerialno());
                orderVO.setLatitude(machineData.getLatitude());
                orderVO.setLongitude(machineData.getLongitude());
                orderVO.setOrderNo(bean.getData().getSrvNo());
                mPresenter.fetchConfirmPreOrder(orderVO);


                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("serverOrder", true);
                intent.putExtra("orderId", bean.getData().getSrvNo());
                intent.putExtra("serialNo", machineData.getSerialno());
                intent.putExtra("faultDesc", et_order_desc.getText().toString().trim());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                isCreatingOrder = false;
                showDialog("订单创建失败！", bean.getData().getMessage());
            }
        } else {
            isCreatingOrder = false;
        }
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }

    @Override
    public void showCreateOrderResult() {
    }

    /**
     * Same success path as showCreateResult, keyed on CODE "200" and reading srvno; a failure only
     * resets the busy flag and shows no dialog. Both methods share the latch, so only one of them
     * acts per attempt.
     */
    @Override
    public void showCallResult(CallBean bean) {
        if (isHandlingCreateResult) {
            return;
        }
        isHandlingCreateResult = true;
        if (creatingOrder != null && creatingOrder.isShowing()) {
            creatingOrder.dismiss();
        }
        if ("200".equals(bean.getCODE())) {

            if (hasWlxCheckItem) {
                createWlxCheckOrder();
            }

            PreOrderVO orderVO = new PreOrderVO();
            orderVO.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            orderVO.setSerialNo(machineData.getSerialno());
            orderVO.setLatitude(machineData.getLatitude());
            orderVO.setLongitude(machineData.getLongitude());
            orderVO.setOrderNo(bean.getData().getSrvno());
            mPresenter.fetchConfirmPreOrder(orderVO);


            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("serverOrder", true);
            intent.putExtra("orderId", bean.getData().getSrvno());
            intent.putExtra("serialNo", machineData.getSerialno());
            intent.putExtra("faultDesc", et_order_desc.getText().toString().trim());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            isCreatingOrder = false;
        }
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }

    /**
     * Opens the time picker limited to the reserve window returned for the pre-order.
     */
    @Override
    public void showReserveTime(ReserveTimeBean bean) {
        showTimePicker(bean);
    }

    /**
     * Title-and-message helper, separate from the no-argument showDialog of the view contract.
     */
    private void showDialog(String title, String content) {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出选择上门时间弹框
     */
    private void showTimePicker(ReserveTimeBean mReserveTimeBean) {
        SimpleDateFormat formatTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY) + 2);
        if (startDate.get(Calendar.HOUR_OF_DAY) < 8) {
            startDate.set(Calendar.HOUR_OF_DAY, 8);
            startDate.set(Calendar.MINUTE, 0);
        }
        if (startDate.get(Calendar.HOUR_OF_DAY) > 19) {
            startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) + 1);
            startDate.set(Calendar.HOUR_OF_DAY, 8);
            startDate.set(Calendar.MINUTE, 0);
        }

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.DATE, endDate.get(Calendar.DATE) + 7);
        endDate.set(Calendar.HOUR_OF_DAY, 20);
        endDate.set(Calendar.MINUTE, 0);

        String begin = formatTime2.format(startDate.getTime());
        String end = formatTime2.format(endDate.getTime());

        int lastDay = 7;
        // A server window is clamped to daytime using minutes since midnight, e.g. 09:30 is 570. A
        // start before 08:00 moves to 08:00 that day and one after 20:00 to 08:00 the next day; an
        // end before 08:00 moves back to 20:00 the day before and one after 20:00 to 20:00.
        if (mReserveTimeBean != null) {
            String reserveTime1 = mReserveTimeBean.getStartTime();
            String reserveTime2 = mReserveTimeBean.getEndTime();
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = null;
            Date endTime = null;
            try {
                startTime = formatTime.parse(reserveTime1);
                endTime = formatTime.parse(reserveTime2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar startDate2 = Calendar.getInstance();
            startDate2.setTime(startTime);
            int startTimeSecond = startDate2.get(Calendar.HOUR_OF_DAY) * 60 + startDate2.get(Calendar.MINUTE);
            int amTime = 8 * 60;
            int pmTime = 20 * 60;
            if (startTimeSecond < amTime) {
                startDate2.set(Calendar.HOUR_OF_DAY, 8);
                startDate2.set(Calendar.MINUTE, 0);
                startDate2.set(Calendar.SECOND, 0);
            } else if (startTimeSecond > pmTime) {
                startDate2.add(Calendar.DATE, 1);
                startDate2.set(Calendar.HOUR_OF_DAY, 8);
                startDate2.set(Calendar.MINUTE, 0);
                startDate2.set(Calendar.SECOND, 0);
            }

            Calendar endDate2 = Calendar.getInstance();
            endDate2.setTime(endTime);
            int endTimeSecond = endDate2.get(Calendar.HOUR_OF_DAY) * 60 + endDate2.get(Calendar.MINUTE);
            if (endTimeSecond < amTime) {
                endDate2.add(Calendar.DATE, -1);
                endDate2.set(Calendar.HOUR_OF_DAY, 20);
                endDate2.set(Calendar.MINUTE, 0);
                endDate2.set(Calendar.SECOND, 0);
            } else if (endTimeSecond > pmTime) {
                endDate2.set(Calendar.HOUR_OF_DAY, 20);
                endDate2.set(Calendar.MINUTE, 0);
                endDate2.set(Calendar.SECOND, 0);
            }


            begin = formatTime2.format(startDate2.getTime());
            end = formatTime2.format(endDate2.getTime());

            // The title shows lastDay + 1 days, so the default window reads as 8 days.
            lastDay = DateUtils.getDifferDays(startTime, endTime);

        }

        TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(this, new TimeSelectorUtils.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns minutes only, so ":00" is appended to match the seconds
                // format of the reserve times.
                tv_appointment_date.setText(time + ":00");
                iv_clear_request_time.setVisibility(View.VISIBLE);
                requestTime = time + ":00";
            }
        }, begin, end, "08:00", "20:00");
        timeSelectorUtils.setIsLoop(false);
        timeSelectorUtils.setNextBtTip("确认");
        timeSelectorUtils.setTitle("预约上门时间(" + (lastDay + 1) + "日内)");
        timeSelectorUtils.show();
    }

    /**
     * Only an OK result for REQUEST_CODE_SELECT_DEVICE is used. The first selected device replaces
     * machineData, and the form is refreshed, only when its serial differs from the pre-order's;
     * the device is used as returned, without the detail fetch of showMachineDetail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_DEVICE && data != null && data.getExtras() != null) {
                List<MachineData> selectedDevicesList = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                if (selectedDevicesList != null && selectedDevicesList.size() > 0) {
                    if (!preCallOrderBean.getSerialNo().equals(selectedDevicesList.get(0).getSerialno())) {
                        this.machineData = selectedDevicesList.get(0);
                        //更新信息
                        initMachineData();
                    }
                }
            }
        }
    }
}
