/*
 * Collects a user's self-service application: name, ID number, device type, service region, agent,
 * optional engineer, and three ID-card photos. It then either submits a new application or
 * forwards an edited one. The region picker fetches agents through the presenter,
 * showAgentEngineerData fills the agent picker, and the chosen agent fills the engineer picker, so
 * each step resets the selections below it. Photos come from an external picker and are routed by
 * imagePosition to one of three slots. New submissions compress and watermark every photo on a
 * worker thread, then a Handler calls the presenter on the main thread. In edit mode each replaced
 * photo is uploaded at once and its returned path is stored on originalApplyData.
 */
package com.elvinix.me.selfservice.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.AgentEngineerBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.study.SelfServiceStudyActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.WaterMark;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the View side of SelfServiceApplyContract; the presenter calls back into
 * showAgentEngineerData, getImagePath, submitApplySuccess and intentNextActivity.
 */
public class SelfServiceApplyActivity extends BaseRxActivity implements SelfServiceApplyContract.View {

    /**
     * Built only in the new-submission branch of submitSelfServiceApply; mHandler sends it to the
     * presenter and intentNextActivity forwards it.
     */
    ApplyBean applyBean;

    /**
     * Each photo list holds what the picker returned for its slot; initImagePicker limits
     * selection to one image, so index 0 is the shown photo.
     */
    private ArrayList<ImageItem> imageFront;//选择的图片
    private ArrayList<ImageItem> imageBack;//选择的图片
    private ArrayList<ImageItem> imageHandle;//选择的图片

    private ImageView iv_id_card_front;
    private ImageView iv_id_card_back;
    private ImageView iv_id_card_handle;

    private EditText et_real_name, et_id_card_num;
    private TextView tv_phone_num, tv_address, tv_agent, tv_server_engineer, tv_submit_apply;
    /**
     * Parallel region tables filled by PickerUtil.initProvnice: cityItems.get(p) lists the cities
     * of provinceItems.get(p), and districtItems.get(p).get(c) lists the districts of that city.
     */
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    /**
     * Agent display names, kept index-aligned with agentData so a picker index selects the
     * matching AgentBean.
     */
    private ArrayList<String> agentOptions1Items = new ArrayList<>();
    private ArrayList<AgentBean> agentData = new ArrayList<>();
    /**
     * Engineer labels in "name（mobile）" form with the raw mobile, in the same order as the
     * selected agent's engineer list; onNewIntent matches returned strings against this list.
     */
    private ArrayList<String> serverOptions1Items = new ArrayList<>();
    private List<AgentEngineerBean> serverList = new ArrayList<>();
    /**
     * Last chosen region indices, restored into the region picker each time it is reopened.
     */
    private int[] chooseNum = new int[]{0, 0, 0};

    private OptionsPickerView mRegionListPickerView, mAgentListPickerView, mServerListPickerView;
    /**
     * Start empty and are overwritten only when the matching picker index is in range, so the
     * address text is built from whatever values are current.
     */
    private String province = "", city = "", district = "";
    private AgentBean selectedAgent;
    private AgentEngineerBean selectedAgentEngineer;

    private SelfServiceApplyContract.Presenter mPresenter;
    private CompositeDisposable mDisposable;
    /**
     * Device type sent with the application and used in the agent query; 1, 2 and 3 match the
     * three radio buttons.
     */
    private int deviceStyle = 1;
    private RadioGroup rg_device_type;
    private RadioButton rb_digger, rb_pile, rb_ladder_truck;
    /**
     * Shared between the compression worker, which fills it, and the Handler that hands it to the
     * presenter; each compression run assigns a fresh list first.
     */
    List<MultipartBody.Part> parts;

    /**
     * Runs on the thread that created the activity, so the presenter call happens on the UI thread
     * after the worker posts message 0.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 压缩当前线程执行完毕
            // 操作主界面，刷新UI
            mPresenter.submitSelfServiceApply(parts, applyBean);
        }
    };

    /**
     * Non-null only when the activity was started with an "applyData" extra; this switches
     * validation, photo handling and submission into edit mode.
     */
    ApplyBean originalApplyData;

    /**
     * Binds every view field; initData writes into these views, so this must run before it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_apply);

        initToolbar("基本信息");

        et_real_name = getView(R.id.et_real_name);
        et_id_card_num = getView(R.id.et_id_card_num);
        tv_phone_num = getView(R.id.tv_phone_num);
        tv_address = getView(R.id.tv_address);
        tv_agent = getView(R.id.tv_agent);
        tv_server_engineer = getView(R.id.tv_server_engineer);
        iv_id_card_front = getView(R.id.iv_id_card_front);
        iv_id_card_back = getView(R.id.iv_id_card_back);
        iv_id_card_handle = getView(R.id.iv_id_card_handle);
        tv_submit_apply = getView(R.id.tv_submit_apply);
        rg_device_type = getView(R.id.rg_device_type);
        rb_digger = getView(R.id.rb_digger);
        rb_pile = getView(R.id.rb_pile);
        rb_ladder_truck = getView(R.id.rb_ladder_truck);

        setRadioGroupOnCheckedChangeListener();
    }

    /**
     * Changing the device type blanks the address, agent and engineer text, so the submit checks
     * fail until the region is picked again; that new pick fetches agents for the new deviceStyle.
     */
    private void setRadioGroupOnCheckedChangeListener() {
        rg_device_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == rb_digger.getId()) {
                    deviceStyle = 1;
                    tv_address.setText("");
                    tv_agent.setText("");
                    tv_server_engineer.setText("");
                } else if (id == rb_pile.getId()) {
                    deviceStyle = 2;
                    tv_address.setText("");
                    tv_agent.setText("");
                    tv_server_engineer.setText("");
                } else if (id == rb_ladder_truck.getId()) {
                    deviceStyle = 3;
                    tv_address.setText("");
                    tv_agent.setText("");
                    tv_server_engineer.setText("");
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
    }

    /**
     * Creates the presenter and fresh lists, prefills name and phone from the stored user, then
     * builds the region picker and image picker. Edit-mode data is applied last, so it overrides
     * the prefilled name and phone.
     */
    @Override
    protected void initData() {
        mPresenter = new SelfServiceApplyPresenter(this);

        agentData = new ArrayList<>();
        imageFront = new ArrayList<>();
        imageBack = new ArrayList<>();
        imageHandle = new ArrayList<>();
        mDisposable = new CompositeDisposable();
        // The stored value is a list of user details; only its first entry supplies the name,
        // which is URL-decoded via EmojiFilter, and the mobile.
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userBean = Hawk.get("user_info_v3");
            if (userBean != null) {
                et_real_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userBean.get(0).getReal_name())));
                tv_phone_num.setText(userBean.get(0).getMobile());
            }
        }

        /* 初始化城市数据*/
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);
        //适配区域
        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each level is read only when its index is within the list size. For example,
                // options (2,0,5) with only three districts in that city sets province and city
                // but keeps the previous district.
                if (provinceItems != null && options1 < provinceItems.size()) {
                    province = provinceItems.get(options1);
                    if (cityItems.get(options1) != null && option2 < cityItems.get(options1).size()) {
                        city = cityItems.get(options1).get(option2);
                        if (districtItems.get(options1).get(option2) != null && options3 < districtItems.get(options1).get(option2).size()) {
                            district = districtItems.get(options1).get(option2).get(options3);
                        }
                    }
                }
                // The three parts are joined with single spaces, e.g. province "A", city "B",
                // district "C" gives "A B C".
                tv_address.setText(province + " " + city + " " + district);
                chooseNum[0] = options1;
                chooseNum[1] = option2;
                chooseNum[2] = options3;
                // A new region invalidates the engineer choice; the agent list is replaced once
                // the presenter answers through showAgentEngineerData.
                selectedAgentEngineer = null;
                tv_server_engineer.setText("");
                // The agent query uses only province, city and the device type, not the district.
                mPresenter.fetchAgentEngineerData(province, city, deviceStyle);
            }
        });
        initImagePicker();
        // An "applyData" extra means an existing application is being viewed or edited.
        if (getIntent().getSerializableExtra("applyData") != null) {
            originalApplyData = (ApplyBean) getIntent().getSerializableExtra("applyData");
            initApplyData();
        }
    }

    /**
     * Copies an existing application into the form and rebuilds selectedAgent and
     * selectedAgentEngineer from its fields, so submission works without reopening the pickers. It
     * then locks every input and unlocks them only for audit status 0 or 3.
     */
    private void initApplyData() {
        et_real_name.setText(originalApplyData.getReal_name());
        tv_phone_num.setText(originalApplyData.getMobile());
        // Any device type other than 2 or 3 falls back to 1.
        if (originalApplyData.getDevice_type() == 2) {
            deviceStyle = 2;
            rb_pile.setChecked(true);
        } else if (originalApplyData.getDevice_type() == 3) {
            deviceStyle = 3;
            rb_ladder_truck.setChecked(true);
        } else {
            deviceStyle = 1;
            rb_digger.setChecked(true);
        }
        // Existing data carries only province and city, so the address shows two parts and
        // district stays empty.
        tv_address.setText(originalApplyData.getProvince() + " " + originalApplyData.getCity());
        province = originalApplyData.getProvince();
        city = originalApplyData.getCity();
        et_id_card_num.setText(originalApplyData.getId_card_no());
        tv_agent.setText(originalApplyData.getSrv_agent_name());
        tv_server_engineer.setText(StringUtils.checkEmpty(originalApplyData.getSrv_name()) + " " + StringUtils.checkEmpty(originalApplyData.getSrv_mobile()));
        GlideUtil.LoadImage(mContext, originalApplyData.getId_card_pic_front(), R.mipmap.ic_id_card_front, iv_id_card_front);
        GlideUtil.LoadImage(mContext, originalApplyData.getId_card_pic_back(), R.mipmap.ic_id_card_back, iv_id_card_back);
        GlideUtil.LoadImage(mContext, originalApplyData.getId_card_pic_hand(), R.mipmap.ic_id_card_handle, iv_id_card_handle);
        // A minimal AgentBean with only code and name; it has no engineer list, so the engineer
        // picker stays empty until agents are fetched again.
        selectedAgent = new AgentBean();
        selectedAgent.setSrvAgentBp(originalApplyData.getSrv_agent_bp());
        selectedAgent.setSrvAgentName(originalApplyData.getSrv_agent_name());
        // An engineer is rebuilt only when a name exists, so an application without an engineer
        // keeps selectedAgentEngineer null.
        if (!StringUtils.isEmpty(originalApplyData.getSrv_name())) {
            selectedAgentEngineer = new AgentEngineerBean();
            selectedAgentEngineer.setMobile(originalApplyData.getSrv_mobile());
            selectedAgentEngineer.setRealName(originalApplyData.getSrv_name());
            selectedAgentEngineer.setSrvBp(originalApplyData.getSrv_bp());
            selectedAgentEngineer.setUserCode(originalApplyData.getUser_uniquecode_srv());
        }

        // Everything starts disabled; the status check below decides whether editing is allowed.
        et_real_name.setEnabled(false);
        et_id_card_num.setEnabled(false);
        tv_address.setEnabled(false);
        rb_digger.setEnabled(false);
        rb_pile.setEnabled(false);
        rb_ladder_truck.setEnabled(false);
        tv_agent.setEnabled(false);
        tv_server_engineer.setEnabled(false);
        iv_id_card_front.setEnabled(false);
        iv_id_card_back.setEnabled(false);
        iv_id_card_handle.setEnabled(false);


        // For statuses 0 and 3 the form is editable again and agents are refetched for the stored
        // region. The answer runs initAgentPickerView, which preselects the first agent in place
        // of the stored one.
        if (originalApplyData.getAudit_status() == 0 || originalApplyData.getAudit_status() == 3) {
            et_real_name.setEnabled(true);
            et_id_card_num.setEnabled(true);
            tv_address.setEnabled(true);
            rb_digger.setEnabled(true);
            rb_pile.setEnabled(true);
            rb_ladder_truck.setEnabled(true);
            tv_agent.setEnabled(true);
            tv_server_engineer.setEnabled(true);
            iv_id_card_front.setEnabled(true);
            iv_id_card_back.setEnabled(true);
            iv_id_card_handle.setEnabled(true);
            province = originalApplyData.getProvince();
            city = originalApplyData.getCity();
            mPresenter.fetchAgentEngineerData(province, city, deviceStyle);
        } else if (originalApplyData.getAudit_status() == 7) {
            tv_submit_apply.setVisibility(View.GONE);
        }
    }

    /**
     * 图片选择器初始化
     */
    private void initImagePicker() {
        // Configures the shared ImagePicker singleton: camera allowed, no crop, one image per
        // pick, output size 1000×1000 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void setListener() {
        tv_address.setOnClickListener(this);
        tv_agent.setOnClickListener(this);
        tv_server_engineer.setOnClickListener(this);
        iv_id_card_front.setOnClickListener(this);
        iv_id_card_back.setOnClickListener(this);
        iv_id_card_handle.setOnClickListener(this);
        tv_submit_apply.setOnClickListener(this);
    }

    /**
     * Each click is wrapped in monitoring and analytics calls. The finally block closes them even
     * when a validation check returns early.
     */
    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.tv_address) {
                // Restores the last chosen indices only when the picker is not already open, so an
                // open picker keeps its current scroll position.
                if (!mRegionListPickerView.isShowing()) {
                    mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
                }
                hideSoftKeyboard();
                mRegionListPickerView.show();
            } else if (v.getId() == R.id.tv_agent) {
                // Agents depend on a region, so an empty address text blocks the agent picker.
                if (StringUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtils.show("请先选择服务区域");
                    return;
                }
                // mAgentListPickerView exists only after initAgentPickerView has built a non-empty
                // list, which this size check guarantees.
                if (agentOptions1Items != null && agentOptions1Items.size() > 0) {
                    mAgentListPickerView.show();
                }
            } else if (v.getId() == R.id.tv_server_engineer) {
                if (StringUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtils.show("请先选择服务区域");
                    return;
                }
                if (StringUtils.isEmpty(tv_agent.getText().toString())) {
                    ToastUtils.show("请先选择代理商");
                    return;
                }
                if (serverOptions1Items != null && serverOptions1Items.size() > 0) {
                    //若人数超过20人
                    if (serverOptions1Items.size() <= 20) {
                        mServerListPickerView.show();
                    } else {
                        //跳转到新页面可查询搜索
                        Intent intent = new Intent(this, EngineerListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("agentData", agentData);
                        bundle.putStringArrayList("engineerList", serverOptions1Items);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } else if (v.getId() == R.id.iv_id_card_front) {//点击增加图片
                // imagePosition records which slot was tapped, so onActivityResult, clearImage,
                // setImageList and getImagePath update the same slot later.
                imagePosition = 0;
                pickOrPreviewImage(imageFront);
            } else if (v.getId() == R.id.iv_id_card_back) {//点击增加图片
                imagePosition = 1;
                pickOrPreviewImage(imageBack);
            } else if (v.getId() == R.id.iv_id_card_handle) {//点击增加图片
                imagePosition = 2;
                pickOrPreviewImage(imageHandle);
            } else if (v.getId() == R.id.tv_submit_apply) {
                // Checks run in form order and stop at the first missing field, showing one toast
                // at a time.
                if (StringUtils.isEmpty(et_real_name.getText().toString().trim())) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(et_id_card_num.getText().toString().trim())) {
                    ToastUtils.show("请输入身份证号码");
                    return;
                }
                if (StringUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtils.show("请选择服务区域");
                    return;
                }
                if (StringUtils.isEmpty(tv_agent.getText().toString())) {
                    ToastUtils.show("请选择服务代理商");
                    return;
                }

                // In edit mode the stored photo URLs are checked, since clearImage blanks them and
                // getImagePath fills them. New applications check the local picked lists instead.
                if (originalApplyData != null) {
                    if (StringUtils.isEmpty(originalApplyData.getId_card_pic_front())) {
                        ToastUtils.show("请上传身份证正面");
                        return;
                    }
                    if (StringUtils.isEmpty(originalApplyData.getId_card_pic_back())) {
                        ToastUtils.show("请上传身份证背面");
                        return;
                    }
                    if (StringUtils.isEmpty(originalApplyData.getId_card_pic_hand())) {
                        ToastUtils.show("请手持身份证图片");
                        return;
                    }
                } else {
                    if (imageFront == null || imageFront.size() == 0) {
                        ToastUtils.show("请上传身份证正面");
                        return;
                    }
                    if (imageBack == null || imageBack.size() == 0) {
                        ToastUtils.show("请上传身份证背面");
                        return;
                    }

                    if (imageHandle == null || imageHandle.size() == 0) {
                        ToastUtils.show("请手持身份证图片");
                        return;
                    }
                }
                // Final confirmation; only its positive button reaches submitSelfServiceApply.
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("提示");
                // The label is chosen only by deviceStyle == 1 versus any other value.
                dialog.setContent("确定设备类型为'" + (deviceStyle == 1 ? "挖掘机" : "桩机") + "'的基本信息？");
                dialog.setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            dialog.dismiss();
                            //压缩图片并提交工单情,提交工单步骤合并成压缩图片完成之后方可提交
                            submitSelfServiceApply();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });

                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            dialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Receives the engineer chosen in EngineerListActivity when this activity is brought back with
     * a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Expected as "name（mobile）" with full-width parentheses, matching the entries of
            // serverOptions1Items.
            String engineerNameAndMobil = intent.getStringExtra("engineerNameAndMobil");
            if (!StringUtils.isEmpty(engineerNameAndMobil)) {
                setEngineer(engineerNameAndMobil);
            }
        }
    }

    /**
     * Finds the returned label in serverOptions1Items. Its index equals the engineer's index in
     * the selected agent's list, because both were built in one loop.
     */
    private void setEngineer(String engineerNameAndMobil) {
        for (int i = 0; i < serverOptions1Items.size(); i++) {
            if (serverOptions1Items.get(i).equals(engineerNameAndMobil)) {
                // Splitting "Li（138…）" on the full-width open parenthesis gives "Li" and "138…）";
                // the closing parenthesis is removed and the label is rebuilt with the phone
                // passed through WaterMark.changPhoneNumber, like the inline picker labels.
                String[] split = engineerNameAndMobil.split("（");
                String name = split[0];
                String phoneNumber = split[1];
                name = name.replace("（", "");
                phoneNumber = phoneNumber.replace("）", "");
                setSelectEngineerInfo(name + "（" + WaterMark.changPhoneNumber(phoneNumber) + "）", i);
                break;
            }
        }
    }

    /**
     * Edit mode writes the form into originalApplyData and moves straight to the study screen,
     * because its photos were already uploaded one by one. New mode builds applyBean and
     * compresses all three photos; mHandler submits after the worker finishes.
     */
    private void submitSelfServiceApply() {

        //【判断是编辑还是新提交】
        if (originalApplyData != null) {
            originalApplyData.setReal_name(et_real_name.getText().toString().trim());
            originalApplyData.setMobile(tv_phone_num.getText().toString().trim());
            originalApplyData.setProvince(province);
            originalApplyData.setDevice_type(deviceStyle);
            originalApplyData.setCity(city);
            originalApplyData.setId_card_no(et_id_card_num.getText().toString().trim());
            // selectedAgent is non-null here because the agent text passed validation and is only
            // set together with selectedAgent.
            originalApplyData.setSrv_agent_bp(selectedAgent.getSrvAgentBp());
            originalApplyData.setSrv_agent_name(selectedAgent.getSrvAgentName());

            // Without a chosen engineer, all four engineer fields are sent as empty strings
            // instead of keeping old values.
            if (selectedAgentEngineer != null) {
                originalApplyData.setSrv_bp(selectedAgentEngineer.getSrvBp());
                originalApplyData.setSrv_name(selectedAgentEngineer.getRealName());
                originalApplyData.setSrv_mobile(selectedAgentEngineer.getMobile());
                originalApplyData.setUser_uniquecode_srv(selectedAgentEngineer.getUserCode());
            } else {
                originalApplyData.setSrv_bp("");
                originalApplyData.setSrv_name("");
                originalApplyData.setSrv_mobile("");
                originalApplyData.setUser_uniquecode_srv("");
            }

            // Removes a fixed host prefix from each stored photo URL so the relative path is sent
            // back.
            originalApplyData.setId_card_pic_front(originalApplyData.getId_card_pic_front().replaceAll("https://storage.example", ""));
            originalApplyData.setId_card_pic_back(originalApplyData.getId_card_pic_back().replaceAll("https://storage.example", ""));
            originalApplyData.setId_card_pic_hand(originalApplyData.getId_card_pic_hand().replaceAll("https://storage.example", ""));
            Intent intent = new Intent(SelfServiceApplyActivity.this, SelfServiceStudyActivity.class);
            intent.putExtra("applyData", originalApplyData);
            startActivity(intent);
        } else {
            // Audit status 0 is set explicitly for a new application.
            applyBean = new ApplyBean();
            applyBean.setAudit_status(0);
            applyBean.setReal_name(et_real_name.getText().toString().trim());
            applyBean.setMobile(tv_phone_num.getText().toString().trim());
            applyBean.setProvince(province);
            applyBean.setDevice_type(deviceStyle);
            applyBean.setCity(city);
            applyBean.setId_card_no(et_id_card_num.getText().toString().trim());
            applyBean.setSrv_agent_bp(selectedAgent.getSrvAgentBp());
            applyBean.setSrv_agent_name(selectedAgent.getSrvAgentName());
            if (selectedAgentEngineer != null) {
                applyBean.setSrv_bp(selectedAgentEngineer.getSrvBp());
                applyBean.setSrv_name(selectedAgentEngineer.getRealName());
                applyBean.setSrv_mobile(selectedAgentEngineer.getMobile());
                applyBean.setUser_uniquecode_srv(selectedAgentEngineer.getUserCode());
            }

            // Order is front, back, hand, so the uploaded parts follow that order.
            List<ImageItem> selImageList = new ArrayList<>();
            selImageList.addAll(imageFront);
            selImageList.addAll(imageBack);
            selImageList.addAll(imageHandle);
            // 创建压缩服务
            parts = new ArrayList<>();
            // Uses the shared list and mHandler, so completion leads to
            // presenter.submitSelfServiceApply(parts, applyBean).
            compressImageData(selImageList, parts, "selfService", mHandler, mDisposable);
        }
    }

    /**
     * A slot that already has a photo opens the preview/delete screen at position 0; an empty slot
     * opens the grid picker. The request codes tell the two results apart.
     */
    private void pickOrPreviewImage(final ArrayList<ImageItem> images) {
        if (images.size() > 0) {
            Intent intent = new Intent(SelfServiceApplyActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            //打开选择
            Intent intent = new Intent(SelfServiceApplyActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Request codes matched in onActivityResult with the picker's result codes.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * 0 = front, 1 = back, 2 = hand; it is set on click and read when results or upload paths
     * arrive.
     */
    private int imagePosition;


    /**
     * Handles only pairs that belong together: a grid result with REQUEST_CODE_SELECT and a
     * preview back-press with REQUEST_CODE_PREVIEW. A null or empty list clears the current slot,
     * and anything else replaces it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images == null || images.size() <= 0) {
                    clearImage();
                } else {
                    setImageList(images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images == null || images.size() <= 0) {
                    clearImage();
                } else {
                    setImageList(images);
                }
            }
        }
    }


    /**
     * 压缩图片
     */
    private void compressImageData() {
        // Compresses all three slots on a new thread, watermarks them, writes each as a JPEG and
        // adds it as a "file" part. The directory is checked first on the calling thread, which
        // throws if it can't be created.
        showDialog();
        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        List<ImageItem> selImageList = new ArrayList<ImageItem>();
        selImageList.addAll(imageFront);
        selImageList.addAll(imageBack);
        selImageList.addAll(imageHandle);
        // 创建压缩服务
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first failing image hides the dialog, shows a toast and returns, so mHandler
                // is never messaged and nothing is submitted.
                for (int i = 0; i < selImageList.size(); i++) {
                    try {
                        ImageItem imageItem = selImageList.get(i);
                        // Each image is first reduced to at most 1000×1000 at quality 80 in the
                        // pictures directory, then decoded again for watermarking.
                        File thumb = new Compressor(SelfServiceApplyActivity.this)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File((imageItem.path)));

                        Bitmap src = BitmapFactory.decodeFile(thumb.getAbsolutePath());//原图
                        Bitmap watermark = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_water_masker, null);
                        Bitmap bit = WaterMask(src, watermark);
                        // A random UUID name keeps each output file distinct within the directory.
                        String replaceStr = UUID.randomUUID().toString();
                        File myCaptureFile = new File(rootPath + "/" + replaceStr + ".jpg");
                        FileOutputStream bos = new FileOutputStream(myCaptureFile);
                        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), myCaptureFile);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", myCaptureFile.getName(), fileBody);
                        parts.add(part);
                    } catch (Exception e) {
                        hideDialog();
                        LogUtils.e("loki:" + e.getMessage());
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // A "dir" field with value "selfService" follows the file parts.
                MultipartBody.Part dir = MultipartBody.Part.createFormData("dir", "selfService");
                parts.add(dir);
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Counterpart of mHandler for single uploads in edit mode; the presenter upload is expected to
     * report the new path through getImagePath.
     */
    Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 压缩当前线程执行完毕
            // 操作主界面，刷新UI
            mPresenter.uploadSingleImage(parts);
        }
    };

    /**
     * 压缩单张图片并上传
     *
     * @param imageItem 要上传的图片
     */
    private void compressSingleImageData(ImageItem imageItem) {
        // Same compress and watermark steps as the batch version for one image, ending with
        // uploadImageHandler instead of mHandler; a failure toasts and returns without messaging
        // the handler.
        showDialog();
        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        // 创建压缩服务
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File thumb = new Compressor(SelfServiceApplyActivity.this)
                            .setMaxHeight(1000)
                            .setMaxWidth(1000)
                            .setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File((imageItem.path)));

                    Bitmap src = BitmapFactory.decodeFile(thumb.getAbsolutePath());//原图
                    Bitmap watermark = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_water_masker, null);
                    Bitmap bit = WaterMask(src, watermark);
                    String replaceStr = UUID.randomUUID().toString();
                    File myCaptureFile = new File(rootPath + "/" + replaceStr + ".jpg");
                    FileOutputStream bos = new FileOutputStream(myCaptureFile);
                    bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), myCaptureFile);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", myCaptureFile.getName(), fileBody);
                    parts.add(part);
                } catch (Exception e) {
                    hideDialog();
                    LogUtils.e("loki:" + e.getMessage());
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                    return;
                }

                MultipartBody.Part dir = MultipartBody.Part.createFormData("dir", "selfService");
                parts.add(dir);
                uploadImageHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Scales src to the screen width keeping its aspect ratio, then draws the watermark at its own
     * size in the bottom-left corner of a new ARGB_8888 bitmap.
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        // 目标宽度 = 屏幕宽度
        float wScreen = ScreenUtil.getScreenWidth(this);
        // 图片宽度
        float wBitmap = w;
        // 计算 比例 = 目标宽度 / 图片宽度
        float wScale = wScreen / wBitmap;
        Matrix matrix = new Matrix();
        float scaleWidth = wScreen / w;
        // (h * wScale) / h reduces to wScale, so both axes use one factor. With a 1080-pixel
        // screen and a 1000×750 image the factor is 1.08 and the result is 1080×810.
        float scaleHeight = (h * wScale) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        int border = w / 5;

        int ww = watermark.getWidth();
        int wh = watermark.getHeight();

        Matrix matrix2 = new Matrix();
        matrix2.postScale(1, 1);
        // A scale of 1 makes a same-size copy of the watermark, and its width and height are read
        // back from that copy.
        Bitmap water = Bitmap.createBitmap(watermark, 0, 0, ww, wh, matrix2, true);
        ww = water.getWidth();
        wh = water.getHeight();

        //create the new blank bitmap 创建一个新的和缩放后图片长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(newbmp.getWidth(), newbmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        //draw src into
        cv.drawBitmap(newbmp, 0, 0, null);//在 0，0坐标开始画入src
        //draw watermark into

        int padding = 20;
        // Top-left of the watermark is 20 pixels in from the left and bottom edges; with height
        // 810 and a 60-pixel-high watermark it lands at y = 730.
        cv.drawBitmap(water, padding, newbmp.getHeight() - wh - padding, null);//在src的左下角画入水印
        cv.save();// 保存
        cv.restore();
        return newb;
    }

    /**
     * 数据为空的时候清空原地址
     */
    private void clearImage() {
        // Resets the current slot to an empty list and its placeholder image. In edit mode it also
        // blanks the stored URL, so submit validation requires a new photo there.
        if (imagePosition == 0) {
            imageFront = new ArrayList<>();
            iv_id_card_front.setImageResource(R.mipmap.ic_id_card_front);
        } else if (1 == imagePosition) {
            imageBack = new ArrayList<>();
            iv_id_card_back.setImageResource(R.mipmap.ic_id_card_back);
        } else if (2 == imagePosition) {
            imageHandle = new ArrayList<>();
            iv_id_card_handle.setImageResource(R.mipmap.ic_id_card_handle);
        }
        if (originalApplyData != null) {
            if (imagePosition == 0) {
                originalApplyData.setId_card_pic_front("");
            } else if (1 == imagePosition) {
                originalApplyData.setId_card_pic_back("");
            } else if (2 == imagePosition) {
                originalApplyData.setId_card_pic_hand("");
            }
        }
    }

    /**
     * Stores the picked list for the current slot and shows its first image. In edit mode it
     * uploads the slot right away through uploadImageHandler, because edits don't upload again at
     * submit.
     */
    private void setImageList(ArrayList<ImageItem> images) {
        if (imagePosition == 0) {
            imageFront = images;
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, iv_id_card_front, 0, 0);
        } else if (1 == imagePosition) {
            imageBack = images;
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, iv_id_card_back, 0, 0);
        } else if (2 == imagePosition) {
            imageHandle = images;
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, iv_id_card_handle, 0, 0);
        }
        if (originalApplyData != null) {
            parts = new ArrayList<>();
            compressImageData(images, parts, "selfService", uploadImageHandler, mDisposable);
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

    /**
     * Replaces the agents with the presenter's result and rebuilds both pickers; the cast assumes
     * the presenter passes an ArrayList.
     */
    @Override
    public void showAgentEngineerData(List<AgentBean> agentList) {
        agentData = (ArrayList<AgentBean>) agentList;
        initAgentPickerView();
    }

    /**
     * Called after a single upload; the path goes to the slot named by imagePosition, so that
     * value must not change while an upload is running.
     */
    @Override
    public void getImagePath(String imagePath) {
        if (imagePosition == 0) {
            originalApplyData.setId_card_pic_front(imagePath);
        } else if (1 == imagePosition) {
            originalApplyData.setId_card_pic_back(imagePath);
        } else if (2 == imagePosition) {
            originalApplyData.setId_card_pic_hand(imagePath);
        }
    }

    @Override
    public void submitApplySuccess() {
        finish();
    }

    /**
     * An empty result clears the agent text and engineer lists and prompts for a new region.
     * Otherwise the first agent is preselected and its engineers loaded before the agent picker is
     * built.
     */
    private void initAgentPickerView() {
        if (agentData == null || agentData.size() == 0) {
            serverOptions1Items.clear();
            serverList.clear();
            tv_agent.setText("");
            tv_agent.setHint("请重新选择服务区域");
            return;
        }
        agentOptions1Items = new ArrayList<>();
        for (AgentBean item : agentData) {
            agentOptions1Items.add(item.getSrvAgentName());
        }

        tv_agent.setText(agentOptions1Items.get(0));
        selectedAgent = agentData.get(0);
        initServerPickerView();

        mAgentListPickerView = PickerHelper.initPicker(this, agentOptions1Items, "选择代理商", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking an agent drops the previous engineer choice and rebuilds the engineer
                // picker from that agent's list.
                if (agentOptions1Items != null & options1 < agentOptions1Items.size()) {
                    String name = agentOptions1Items.get(options1);
                    tv_agent.setText(name);
                    selectedAgent = agentData.get(options1);
                    selectedAgentEngineer = null;
                    tv_server_engineer.setText("");
                    initServerPickerView();
                }
            }
        });
    }

    /**
     * With no agent or no engineers the engineer data is cleared and the method returns, leaving
     * the previous mServerListPickerView in place; the size checks in onClick keep it from being
     * shown.
     */
    private void initServerPickerView() {
        if (selectedAgent == null || selectedAgent.getSrvEngineerList() == null || selectedAgent.getSrvEngineerList().size() == 0) {
            serverOptions1Items.clear();
            serverList.clear();
            tv_server_engineer.setText("");
            selectedAgentEngineer = null;
            return;
        }
        serverOptions1Items = new ArrayList<>();
        serverList = new ArrayList<>();
        serverList.addAll(selectedAgent.getSrvEngineerList());
        // dataList holds labels with the phone passed through WaterMark.changPhoneNumber and is
        // shown in the picker; serverOptions1Items keeps raw phones for matching. Both share index
        // order with the engineer list.
        ArrayList<String> dataList = new ArrayList<>();
        for (AgentEngineerBean item : selectedAgent.getSrvEngineerList()) {
            dataList.add(item.getRealName() + "（" + WaterMark.changPhoneNumber(item.getMobile()) + "）");
            serverOptions1Items.add(item.getRealName() + "（" + item.getMobile() + "）");
        }

        mServerListPickerView = PickerHelper.initPicker(this, dataList, getResources().getString(R.string.cf_pv_server_title),
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (serverOptions1Items != null & options1 < serverOptions1Items.size()) {
                            String name = dataList.get(options1);
                            setSelectEngineerInfo(name, options1);
                        }
                    }
                });
    }

    /**
     * The index must be a position in selectedAgent's engineer list; both the inline picker and
     * setEngineer provide indices in that order.
     */
    private void setSelectEngineerInfo(String name, int options1) {
        tv_server_engineer.setText(name);
        selectedAgentEngineer = selectedAgent.getSrvEngineerList().get(options1);
    }


    @Override
    public void setPresenter(SelfServiceApplyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Forwards the new-application bean to the study screen; the edit path starts the same screen
     * directly with originalApplyData.
     */
    @Override
    public void intentNextActivity() {
        Intent intent = new Intent(SelfServiceApplyActivity.this, SelfServiceStudyActivity.class);
        intent.putExtra("applyData", applyBean);
        startActivity(intent);
    }

    /**
     * Clearing the composite disposes subscriptions it holds when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.clear();
    }


}
