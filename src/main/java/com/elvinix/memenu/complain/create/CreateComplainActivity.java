/*
 * Runs the screen for filing a complaint about a machine, with a device picker, contact fields
 * filled from stored user data, a region from reverse geocoding or a province, city and district
 * picker, a grid of complaint types, and complaint text that can also be dictated. initView finds
 * the views, starts keyboard detection and creates the speech recognizer. initData then loads
 * stored data and builds the pickers, and setListener wires the input handlers. province, city and
 * district are shared state, written by both the picker and the geocoder and read on submit. A
 * valid form goes to the presenter as a CreateComplainBean, and the screen closes once the result
 * reports success.
 */
package com.elvinix.memenu.complain.create;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.search.JsonParser;
import com.elvinix.common.search.OnSoftKeyboardStateChangedListener;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.complain.create.adapter.ComplainTypeAdapter;
import com.elvinix.memenu.complain.create.adapter.ComplainTypeBean;
import com.elvinix.memenu.complain.create.bean.CreateComplainBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.PickerHelper;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateComplainActivity extends BaseActivity implements CreateComplainContract.View, OnGetDistricSearchResultListener, OnSoftKeyboardStateChangedListener {
    private CreateComplainContract.Presenter mPresenter;
    private AppCompatButton bt_create_complain_order;//创建投诉订单按钮
    private CustomGridView gv_complain_type;//投诉类型
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    /**
     * Last indices picked in the region picker, stored so that the picker reopens at the same
     * province, city and district.
     */
    private int[] chooseNum = new int[]{0, 0, 0};
    /**
     * province, city and district are written by the region picker and by the reverse-geocode
     * callback, whichever fires last, and are read when the order is built.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private OptionsPickerView mRegionListPickerView;
    private ArrayList<ComplainTypeBean> gridViewItems;
    private ComplainTypeAdapter complainTypeAdapter;
    /**
     * Stays empty until a grid item is tapped, and checkInput rejects the form while it is empty.
     */
    private String complainTypeId = "";
    /**
     * The four fixed complaint types, in grid order; the first argument is the id sent as the
     * order's module.
     */
    private ComplainTypeBean complainTypeBean1 = new ComplainTypeBean("A", "服务配件");
    private ComplainTypeBean complainTypeBean2 = new ComplainTypeBean("B", "营销");
    private ComplainTypeBean complainTypeBean3 = new ComplainTypeBean("C", "融资债权");
    private ComplainTypeBean complainTypeBean4 = new ComplainTypeBean("D", "质量");
    /**
     * The currently selected grid item, kept so that it can be deselected when another item is
     * tapped.
     */
    private ComplainTypeBean complainTypeBean;
    private ArrayList<String> diggerOptions1Items;
    private OptionsPickerView mDiggerListPickerView;
    private MachineData deviceBean;
    private ArrayList<MachineData> deviceList;
    /**
     * Set only by checkLatitude, from the device coordinates or from the phone's stored fallback
     * location.
     */
    private double diggerLatitude = 0;// 挖机设备接收到的位置信息（主要是为获取附近地址）
    private double diggerLongitude = 0;// 挖机设备接收到的位置信息（主要是为获取附近地址）
    private RelativeLayout rl_root;
    private LinearLayout ll_tips;
    private LinearLayout ll_speech;
    private ScrollView sl_main_view;
    private Space space;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Last known keyboard state; the layout listener reports only transitions of this flag, not
     * every layout pass.
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * Latest keyboard height reported, stored even when the complaint field lacks focus.
     */
    private int keyboard_height;
    private ImageView iv_recording;
    /**
     * Speech overlay, inflated lazily on the first keyboard show and reused after that.
     */
    private View view;

    //设备编号、地址详细在百度地图获取、联系人手机号通过hawk保存
    private TextView tv_device_number;//设备编号
    private EditText et_device_contact;//联系人
    private EditText et_device_contact_phone;//手机号
    private TextView tv_device_address;//所在地域
    private EditText et_complain_detail;//投诉内容
    private String uid;// UserBeanV3.UserDetail实体类中的UserUniquecode

    @Override
    protected void initView() {
        setContentView(R.layout.act_create_complain_order);
        initToolbar("创建投诉订单");
        tv_device_number = getView(R.id.tv_device_number);
        et_device_contact = getView(R.id.et_device_contact);
        et_device_contact_phone = getView(R.id.et_device_contact_phone);
        tv_device_address = getView(R.id.tv_device_address);
        et_complain_detail = getView(R.id.et_complain_detail);
        bt_create_complain_order = getView(R.id.bt_create_complain_order);
        gv_complain_type = getView(R.id.gv_complain_type);
        initGridView();
        rl_root = getView(R.id.rl_root);
        sl_main_view = getView(R.id.sl_main_view);
        space = getView(R.id.space);
        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;
        int screenHeight = ScreenUtil.getScreenH(mContext);
        mOnGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The keyboard height is estimated as the screen height minus the visible frame
            // height. For example, with a 1920 px screen and a 1200 px visible frame the
            // difference is 720, which is more than 640 (a third of 1920), so the keyboard counts
            // as showing.
            int heightDifference = (screenHeight - (rect.bottom - rect.top));
            boolean isKeyboardShowing = heightDifference > screenHeight / 3;
            // This fires only when the state flips, so a flood of layout passes with the keyboard
            // still open calls the callback once.
            if ((mIsSoftKeyboardShowing && !isKeyboardShowing) || (!mIsSoftKeyboardShowing && isKeyboardShowing)) {
                mIsSoftKeyboardShowing = isKeyboardShowing;
                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isKeyboardShowing, heightDifference);
                }
            }
        };
        mApplication.initIFlyTek();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // The recognizer is created here, but its parameters are set each time dictation starts,
        // in initSpeechRecognizer.
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    @Override
    protected void initData() {
        mPresenter = new CreateComplainPresenter(this);
        if (Hawk.contains("uniquecode")) {
            // This uid can be overwritten by initUserInfo right after, when stored user info
            // exists.
            uid = Hawk.get("uniquecode");
        }
        initUserInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceList = (ArrayList<MachineData>) bundle.getSerializable("deviceList");
            if (deviceList != null) {
                initDiggerPickerView();// 初始化挖机二级选择选择列表
                // The first device is the default, so the device number and region are filled
                // before the user picks anything.
                deviceBean = deviceList.get(0);// 初始化第一台设备的默认详细地址
                tv_device_number.setText(deviceBean.getSerialno());// 挖机编号
                checkLatitude(deviceBean.getLatitude(), deviceBean.getLongitude());
            }
        }
        //所在地域选择器
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);
        // Picker callback: each level is read only when its index is in range, so an index that is
        // out of range leaves the earlier value of that level unchanged while the text still shows
        // all three.
        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (provinceItems != null) {
                    if (options1 < provinceItems.size()) {
                        province = provinceItems.get(options1);//province为省
                        if (cityItems.get(options1) != null) {
                            if (option2 < cityItems.get(options1).size()) {
                                city = cityItems.get(options1).get(option2);//city为市
                                if (districtItems.get(options1).get(option2) != null) {
                                    if (options3 < districtItems.get(options1).get(option2).size()) {
                                        district = districtItems.get(options1).get(option2).get(options3);//district为区
                                    }
                                }
                            }
                        }
                    }
                }
                tv_device_address.setText(province + " " + city + " " + district);
                // Remembered so that onClick can preselect these indices the next time the picker
                // opens.
                chooseNum[0] = options1;
                chooseNum[1] = option2;
                chooseNum[2] = options3;

            }
        });

    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult == null) {
            return;
        }
    }

    @Override
    protected void setListener() {
        tv_device_number.setOnClickListener(this);//设备选择
        tv_device_address.setOnClickListener(this);//省市区选择器
        bt_create_complain_order.setOnClickListener(this);//创建投诉订单
        gv_complain_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Callback.onItemClick_enter(arg1, arg2);
                try {
                    // Item 0 starts out selected by initGridView but is not tracked in
                    // complainTypeBean, so it is cleared here whenever another item is tapped.
                    if (arg2 != 0) {
                        gridViewItems.get(0).setSelected(false);
                    }
                    ComplainTypeBean bean = gridViewItems.get(arg2);
                    bean.setSelected(true);
                    // Only one item stays selected: the previous one is cleared unless the same
                    // item was tapped again.
                    if (complainTypeBean != null && complainTypeBean != bean) {
                        complainTypeBean.setSelected(false);
                    }
                    complainTypeBean = bean;
                    complainTypeId = bean.getComplainTypeId();
                    // The adapter redraws the selection state from the beans' flags.
                    complainTypeAdapter.notifyDataSetChanged();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
                }
            }
        });
        et_device_contact.addTextChangedListener(new TextWatcher() {
            // Emoji are stripped and written back. setText runs this watcher again, and it changes
            // the text again only if the result still holds emoji. Trimming applies only on this
            // path, so plain text keeps its spaces.
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(str)) {
                    ToastUtils.show("不支持该输入类型!");
                    str = EmojiFilter.filterCharToNormal(str);
                    et_device_contact.setText(str);
                    et_device_contact.setSelection(str.length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        et_device_contact_phone.addTextChangedListener(new TextWatcher() {
            // Same emoji filtering as the contact field; the format check is left to checkInput.
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(str)) {
                    ToastUtils.show("不支持该输入类型!");
                    str = EmojiFilter.filterCharToNormal(str);
                    et_device_contact_phone.setText(str);
                    et_device_contact_phone.setSelection(str.length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        et_complain_detail.addTextChangedListener(new TextWatcher() {
            // Same emoji filtering applied to the complaint text, which also receives dictated
            // results from parseResult.
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(str)) {
                    ToastUtils.show("不支持该输入类型!");
                    str = EmojiFilter.filterCharToNormal(str);
                    et_complain_detail.setText(str);
                    et_complain_detail.setSelection(str.length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int viewId = v.getId();
            if (viewId == R.id.tv_device_number) {//设备选择
                // The picker exists only when a device list arrived in the extras, so it is never
                // shown without one.
                if (deviceList != null && deviceList.size() > 0) {
                    hideSoftKeyboard();
                    mDiggerListPickerView.show();
                } else {
                    ToastUtils.show("无创建投诉订单权限的设备。");
                }
            } else if (viewId == R.id.tv_device_address) {//省市区选择器
                // The region can be changed only after a device is set, because the device
                // supplies the initial location.
                if (StringUtils.isEmpty(tv_device_number.getText().toString())) {
                    return;
                }
                // Indices are restored only when the picker is closed, so an open picker is not
                // reset mid-scroll.
                if (!mRegionListPickerView.isShowing()) {
                    mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
                }
                // The keyboard is hidden first so that it does not cover the bottom picker.
                hideSoftKeyboard();
                mRegionListPickerView.show();
            } else if (viewId == R.id.bt_create_complain_order) {//创建投诉订单
                // The bean takes its values from the checked fields plus the shared province and
                // city state, and the presenter then drives the dialog and result callbacks.
                if (checkInput()) {
                    CreateComplainBean bean = new CreateComplainBean();
                    bean.setMacId(tv_device_number.getText().toString());
                    bean.setCallPhone(et_device_contact_phone.getText().toString().trim());
                    bean.setCallUser(et_device_contact.getText().toString().trim());
                    bean.setProvince(province);
                    bean.setCity(city);
                    bean.setContent(et_complain_detail.getText().toString().trim());
                    bean.setModule(complainTypeId);
                    mPresenter.createComplainOrder(bean);
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Fields are checked in form order, and the first failure shows its own toast and returns
     * false, so the user sees one problem at a time.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(tv_device_number.getText().toString())) {
            ToastUtils.show("请选择设备");
            return false;
        }
        if (StringUtils.isEmpty(et_device_contact.getText().toString().trim())) {
            ToastUtils.show("请输入设备联系人");
            return false;
        }
        if (StringUtils.isEmpty(et_device_contact_phone.getText().toString().trim())) {
            ToastUtils.show("请输入设备联系人电话");
            return false;
        } else {
            // This accepts exactly 11 digits, starting with 1 and then 2 to 9. For example,
            // 13912345678 passes, while 12 digits or a leading 10 fails.
            if (!Pattern.matches("^[1][23456789][0-9]{9}$", et_device_contact_phone.getText().toString().trim())) {
                ToastUtils.show("请输入正确的设备联系人电话");
                return false;
            }
        }
        if (StringUtils.isEmpty(tv_device_address.getText().toString().trim())) {
            ToastUtils.show("请选择设备所在区域");
            return false;
        }
        if (StringUtils.isEmpty(complainTypeId)) {
            ToastUtils.show("请选择投诉明细-模块");
            return false;
        }
        if (StringUtils.isEmpty(et_complain_detail.getText().toString().trim())) {
            ToastUtils.show("请输入投诉内容");
            return false;
        }
        return true;
    }

    /**
     * Labels combine serial number and nickname, in deviceList order, so the picker index maps
     * directly back to deviceList.
     */
    private void initDiggerPickerView() {
        diggerOptions1Items = new ArrayList<>();
        for (MachineData data : deviceList) {
            diggerOptions1Items.add(data.getSerialno() + "(" + data.getMachine_nick_name() + ")");
        }
        mDiggerListPickerView = PickerHelper.initPicker(this, diggerOptions1Items, getResources().getString(R.string.cf_pv_digger_title), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (diggerOptions1Items != null & options1 < diggerOptions1Items.size()) {
                    deviceBean = deviceList.get(options1);
                    tv_device_number.setText(deviceBean.getSerialno());
                    // Picking a device updates the region from that device's coordinates,
                    // replacing any region chosen by hand.
                    checkLatitude(deviceList.get(options1).getLatitude(), deviceList.get(options1).getLongitude());
                }
            }
        });
    }

    /**
     * A device with both coordinates nonzero wins. Otherwise the phone's last stored location is
     * used, and with neither the region text is cleared so that checkInput will demand a manual
     * pick. For example, latitude 0 with stored phone coordinates takes the middle branch.
     */
    private void checkLatitude(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {// 挖机设备接收到的位置信息不为0
            diggerLatitude = latitude;
            diggerLongitude = longitude;
            queryAddressDetail(latitude, longitude);//根据经纬度查询地址详情
        } else if (Hawk.get("latitude") != null) {// 如果挖机设备接收到的位置信息为0，判断手机是否存储有上次的定位信息
            diggerLatitude = (Double) Hawk.get("latitude");
            diggerLongitude = (Double) Hawk.get("longitude");
            queryAddressDetail(diggerLatitude, diggerLongitude);//根据经纬度查询地址详情
        } else {// 手机中没有存储信息——说明APP没有定位
            ToastUtils.showLong(R.string.croa_toast_no_device_info);
            tv_device_address.setText("");
        }
    }

    private void queryAddressDetail(double latitude, double longitude) {
        // The lookup runs asynchronously, so the region text updates after this method returns,
        // and a picker choice made in between can be overwritten.
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {//根据经纬度获取省市区详细地址
                if (reverseGeoCodeResult == null) {
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                // The geocoded names overwrite the shared fields but not chooseNum, so the picker
                // still reopens at its last manual indices.
                province = addressDetail.province;
                city = addressDetail.city;
                district = addressDetail.district;
                tv_device_address.setText(province + " " + city + " " + district);
            }
        });
    }

    private void initGridView() {
        gridViewItems = new ArrayList<>();
        gridViewItems.add(complainTypeBean1);
        gridViewItems.add(complainTypeBean2);
        gridViewItems.add(complainTypeBean3);
        gridViewItems.add(complainTypeBean4);
        // Item 0 shows as selected from the start, although complainTypeId stays empty until a
        // tap.
        gridViewItems.get(0).setSelected(true);
        complainTypeAdapter = new ComplainTypeAdapter(gridViewItems);
        gv_complain_type.setAdapter(complainTypeAdapter);
    }

    private List<UserBeanV3.UserDetail> userData;

    /**
     * Reads the first stored user entry and takes its unique code as uid, prefilling contact name
     * and mobile when they are non-null. It uses the views found in initView.
     */
    private void initUserInfo() {
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
            String real_name = userData.get(0).getReal_name();
            String mobile = userData.get(0).getMobile();
            if (real_name != null) {
                et_device_contact.setText(real_name);
            }
            if (mobile != null) {
                et_device_contact_phone.setText(mobile);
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
    public void showCreateOrderResult(HttpBeanV3 bean) {
        // Only a result of 1 shows the accepted message and closes the screen; other values leave
        // the form open unchanged.
        if (1 == bean.getResult()) {
            ToastUtils.show("您的投诉已受理，我们将在24小时内联系您处理");
            finish();
        }
    }

    @Override
    public void setPresenter(CreateComplainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyBoardHeight) {
        keyboard_height = keyBoardHeight;
        // The speech overlay is meant only for the complaint text, so focus on other fields just
        // records the height.
        if (!et_complain_detail.hasFocus()) {
            return;
        }
        showViewOverKeyBoard(isKeyBoardShow, keyBoardHeight);
    }

    /**
     * On show, the spacer is revealed and the overlay is inflated once and pinned above the
     * keyboard by a bottom margin equal to the height at that first inflation, then slid in. On
     * hide, both are hidden and the overlay is kept for reuse.
     */
    private void showViewOverKeyBoard(boolean isKeyBoardShow, int keyBoardHeight) {
        if (isKeyBoardShow) {
            space.setVisibility(View.VISIBLE);
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech_order, null);
                ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
                ll_speech = (LinearLayout) view.findViewById(R.id.ll_speech);
                iv_recording = (ImageView) view.findViewById(R.id.iv_recording);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = keyBoardHeight;
                rl_root.addView(view, layoutParams);
            }
            AnimatorUtils.with(Animators.SlideInUp)
                    .duration(500)
                    .onEnd(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Once the slide ends, the form is scrolled to the bottom so the
                            // complaint field stays visible above the overlay.
                            sl_main_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    })
                    .playOn(view);
            view.setVisibility(View.VISIBLE);
            // The touch listener is reassigned on every show and returns true so that it receives
            // the whole press-and-hold gesture.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Dictation starts only after the audio permission is granted, and the
                            // press position is recorded then as the reference for drag-to-cancel.
                            requestAudioPermissions(new PermissionCallBack() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAllGranted) {
                                    downY = event.getY();
                                    initSpeechRecognizer();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean shouldNotAgain) {

                                }
                            });
                            ll_tips.setVisibility(View.VISIBLE);
                            AnimatorUtils.with(Animators.SlideInUp).duration(300).playOn(ll_tips);
                            iv_recording.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath_anim));
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = event.getY();
                            // Dragging up more than 100 px from the press point cancels the
                            // recognition, so nothing further is transcribed.
                            if (downY - moveY > 100 && null != mSpeechRecognizer) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.VISIBLE);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_UP:
                            if (null != mSpeechRecognizer) {
                                // stopListening ends recording but still lets the final result
                                // arrive, unlike cancel.
                                mSpeechRecognizer.stopListening();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (null != mSpeechRecognizer) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                    }
                    return true;
                }
            });
        } else {
            space.setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private float downY;
    private SpeechRecognizer mSpeechRecognizer;

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            // At the start of each session the current text is snapshotted as lastStr and the old
            // fragments are dropped, so new results are appended after what is already typed.
            isEndOfSpeech = false;
            speechResult = "";
            lastStr = et_complain_detail.getText().toString();
            // 上次听写的结果已包含在lastStr中
            mIatResults.clear();
        }

        @Override
        public void onEndOfSpeech() {
            isEndOfSpeech = true;
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            parseResult(recognizerResult);
            if (isEndOfSpeech) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                } else {
                    isEndOfSpeech = false;
                }
            } else if (!mSpeechRecognizer.isListening()) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.show(speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A code of 0 means the recognizer initialised; any other code is shown to the user.
            if (code != 0) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Parameters are reset and applied before each start: cloud engine, JSON results, Mandarin, a
     * 4000 ms leading-silence timeout, 1000 ms of trailing silence to stop, no punctuation, and
     * the audio saved as a wav file.
     */
    private void initSpeechRecognizer() {
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        //设置为听写模式
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        String lag = "mandarin";
        mSpeechRecognizer.setParameter("language", "zh_cn");// 设置语言
        mSpeechRecognizer.setParameter("accent", lag);// 设置语言区域

        // 设置语音前端点：静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mSpeechRecognizer.setParameter("audio_format", "wav");
        mSpeechRecognizer.setParameter("asr_audio_path", EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");

        // startListening returns 0 on success, and a failure to start is reported as a toast.
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        if (ret != 0) {
            ToastUtils.show("听写失败");
        }
    }

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String speechResult = "";
    private boolean isEndOfSpeech = false;
    private String lastStr = "";

    private void parseResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent. If parsing fails, sn stays null,
            // which the map still accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The session text is appended to the pre-session text with a comma. For example, lastStr
        // "abc" with fragments "de" and "f" gives "abc,def", and spaces are then removed.
        String result = StringUtils.isEmpty(lastStr) ? resultBuffer.toString() : lastStr + "," + resultBuffer.toString();
        result = result.replaceAll(" ", "");
        et_complain_detail.setText(result);
        et_complain_detail.setSelection(et_complain_detail.length());
        // Only this session's text counts toward the emptiness check in onResult, not the earlier
        // text.
        speechResult = resultBuffer.toString().trim();
        // The limit message depends on the text from before this session being exactly 500
        // characters long.
        if (!StringUtils.isEmpty(lastStr) && lastStr.length() == 500) {
            ToastUtils.show("内容已达到500字!");
        }
    }
}
