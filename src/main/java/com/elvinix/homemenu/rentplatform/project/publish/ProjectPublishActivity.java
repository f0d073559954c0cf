/*
 * Collects a project listing (contact name, phone, equipment type, daily price band, region and a
 * short description) and submits it through the presenter. initData reads the skip flag, creates
 * the input bean and presenter, pre-fills the contact fields from the user cached in Hawk and
 * builds both pickers. Each picker callback, the type-selection result and the publish click write
 * into the bean and rebind it, so the layout shows the latest values. Publishing copies the edit
 * texts into the bean, validates the bean with check() and then passes the separately held fields
 * to the presenter, whose success callback builds a confirmation dialog that closes the screen.
 */
package com.elvinix.homemenu.rentplatform.project.publish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActProjectPublishBinding;
import com.elvinix.homemenu.rentplatform.device.publish.selected.TypeSelectedActivity;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectPublishActivity extends BaseRxActivity implements ProjectPublishContract.View {
    private TextView tv_next;
    private TextView tv_skip;
    private List<UserBeanV3.UserDetail> userData;
    private String userUniquecode;
    private String machineryNumber;
    private String modelNumber;
    private String machineryName;
    private String realName;
    private String mobileTel;
    private String modelName;
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String profile;
    private String payMonthly;
    /**
     * Labels for the price picker; the selected index is read straight back from this array, so
     * the picker list and this array must stay in the same order.
     */
    private String[] priceArray = {"面议", "1000以下", "1000-2000", "2000-3000", "3000-4000", "4000以上"};
    /**
     * Whichever picker was opened last; onClick dismisses it before handling any click.
     */
    private BasePickerView showPickerView;
    private OptionsPickerView addressPickerView;
    private OptionsPickerView pricePickerView;
    /**
     * Region data filled by PickerUtil.initProvnice: province names, then the cities of each
     * province, then the districts of each city, with indexes lining up across the three levels.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ProjectPublishContract.Presenter mPresenter;
    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_project_desc;
    private ProjectPublishInputBean bean;
    private ActProjectPublishBinding mBinding;
    /**
     * True when the caller passed my_publish_no_skip; it hides the skip link and stops the success
     * dialog from opening the device list.
     */
    private boolean no_skip = false;
    /**
     * Request code matched in onActivityResult for the equipment type screen.
     */
    private int TYPE_SELECTED_REQUEST_CODE = 102;

    @Override
    protected void initView() {
        // Data binding owns the content view, so later changes to bean only appear once
        // mBinding.setBean is called again.
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_project_publish);
        initToolbar("发布工程信息");
        // The toolbar's right text view is relabelled to act as the publish button.
        tv_next = getToolbarRightView();
        tv_next.setText("发布");

        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_project_desc = getView(R.id.et_project_desc);
        tv_skip = getView(R.id.tv_skip);

    }

    @Override
    protected void initData() {
        // Defaults to false, so the skip link shows unless the caller opts out.
        no_skip = getIntent().getBooleanExtra("my_publish_no_skip", false);
        tv_skip.setVisibility(no_skip ? View.GONE : View.VISIBLE);
        // The bean must exist before initUserInfo and initPicker, because both write into it.
        bean = new ProjectPublishInputBean();
        mPresenter = new ProjectPublishPresenter(this);
        initUserInfo();
        initPicker();

    }

    private void initUserInfo() {
        // Pre-fills only when a cached user list exists; its first entry supplies the unique code,
        // name and phone.
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            userUniquecode = userData.get(0).getUser_uniquecode();

            String real_name = userData.get(0).getReal_name();
            String mobile = userData.get(0).getMobile();
            // realName and mobileTel keep their earlier value when the cached field is null; both
            // are overwritten from the edit texts on publish.
            if (real_name != null) {
                realName = real_name;
            }
            if (mobile != null) {
                mobileTel = mobile;
            }
            bean.setUserUniquecode(userUniquecode);
            bean.setRealName(real_name);
            bean.setMobileTel(mobileTel);
            mBinding.setBean(bean);
        }
    }

    private void initPicker() {
        // Fills the three region lists before the picker is built, so the picker receives
        // populated data.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each level is range-checked before it is read; if a deeper level fails the
                // check, the previous city or district stays in its field and is written to the
                // bean unchanged, e.g. choosing district 5 of a city with 3 districts keeps the
                // old placeDistrict.
                if (options1Items != null && options1 < options1Items.size()) {
                    placeProvince = options1Items.get(options1);
                    if (options2Items.get(options1) != null && option2 < options2Items.get(options1).size()) {
                        placeCity = options2Items.get(options1).get(option2);
                        if (options3Items.get(options1).get(option2) != null && options3 < options3Items.get(options1).get(option2).size()) {
                            placeDistrict = options3Items.get(options1).get(option2).get(options3);
                        }
                    }
                }
                bean.setPlaceProvince(placeProvince);
                bean.setPlaceCity(placeCity);
                bean.setPlaceDistrict(placeDistrict);
                mBinding.setBean(bean);

            }
        });
        // Raw-typed copy of priceArray for the picker; the callback's options1 indexes priceArray
        // directly, so index 2 yields "1000-2000".
        ArrayList list = new ArrayList();
        list.addAll(Arrays.asList(priceArray));
        pricePickerView = PickerHelper.initPicker(this, list, "施工价格(元/天)", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                payMonthly = priceArray[options1];
                bean.setDayMonthly(payMonthly);
                mBinding.setBean(bean);

            }
        });


    }

    @Override
    protected void setListener() {
        tv_skip.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        getView(R.id.rl_device_location).setOnClickListener(this);
        getView(R.id.rl_price).setOnClickListener(this);
        getView(R.id.rl_device_model).setOnClickListener(this);
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; when emoji are found the filtered text is written
                // back and the cursor moved to its end.
                String s_real_name = et_user_name.getText().toString();
                if (EmojiFilter.isContainsEmoji(s_real_name)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String str = EmojiFilter.filterCharToNormal(s_real_name);
                    et_user_name.setText(str);
                    et_user_name.setSelection(str.length());
                }
            }
        });
        et_project_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length out of 50, so leading and trailing spaces
                // are not counted.
                String desc = et_project_desc.getText().toString().trim();
                int length = desc.length();
                StringUtils.setTextView(length + "/50", R.id.tv_word_length, ProjectPublishActivity.this);
                if (EmojiFilter.isContainsEmoji(desc)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String str = EmojiFilter.filterCharToNormal(desc);
                    et_project_desc.setText(str);
                    et_project_desc.setSelection(str.length());
                } else if (!"".equals(StringUtils.checkEmpty(desc))) {
                    if (length > 50) {
                        // Truncation writes back the trimmed text, so 55 typed characters become
                        // the first 50 of the trimmed string and any outer spaces are dropped.
                        String substring = desc.substring(0, 50);
                        et_project_desc.setText(substring);
                        et_project_desc.setSelection(substring.length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            // Any open picker is closed first, so a new click never leaves two pickers on screen.
            if (showPickerView != null && showPickerView.isShowing()) {
                showPickerView.dismiss();
            }
            int id = view.getId();
            if (id == R.id.tv_skip) {
                // Skip opens the device list and closes this screen without publishing.
                startAnimActivity(new Intent(this, DeviceListActivity.class));
                finish();
            } else if (id == R.id.tv_toolbar_right) {
                // Edit text values go into both the fields and the bean: check() validates the
                // bean, while addProject sends the fields.
                realName = et_user_name.getText().toString().trim();
                mobileTel = et_phone.getText().toString().trim();
                profile = et_project_desc.getText().toString().trim();
                bean.setRealName(realName);
                bean.setMobileTel(mobileTel);
                bean.setProfile(profile);
                mBinding.setBean(bean);

                // check() reads the bean, so the machinery number, price and district must already
                // have come from the picker and type-selection callbacks.
                if (check()) {
                    mPresenter.addProject(userUniquecode, realName, mobileTel, machineryNumber,
                            modelNumber, payMonthly, placeProvince, placeCity, placeDistrict, profile);
                }
            } else if (id == R.id.rl_device_model) {
                // The chosen type comes back in onActivityResult.
                startActivityForResult(new Intent(this, TypeSelectedActivity.class), TYPE_SELECTED_REQUEST_CODE);

            } else if (id == R.id.rl_price) {
                pricePickerView.show();
                // Remembered so the next click can dismiss it.
                showPickerView = pricePickerView;
            } else if (id == R.id.rl_device_location) {
                addressPickerView.show();
                showPickerView = addressPickerView;
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private boolean check() {
        // Validation stops at the first missing value, in form order, and shows a single toast; an
        // empty result from StringUtils.checkEmpty counts as missing.
        if ("".equals(StringUtils.checkEmpty(bean.getRealName()))) {
            ToastUtils.show("请填写姓名");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getMobileTel()))) {
            ToastUtils.show("请填写手机号码");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getMachineryNumber()))) {
            ToastUtils.show("请选择设备类型");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getDayMonthly()))) {
            ToastUtils.show("请选择价格");
            return false;
        }
        // Only the district is checked for the address, because the region callback sets a
        // district only after it has set a province and a city.
        if ("".equals(StringUtils.checkEmpty(bean.getPlaceDistrict()))) {
            ToastUtils.show("请选择工程地址");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getProfile()))) {
            ToastUtils.show("请简单描述一下工程情况");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the type screen is accepted; any other result leaves the type
        // fields as they were. The type name goes only into the bean, while the machinery and
        // model numbers are also kept in fields for addProject.
        if (requestCode == TYPE_SELECTED_REQUEST_CODE && resultCode == 200) {
            String type_selected = data.getStringExtra("type_selected");
            machineryNumber = data.getStringExtra("machineryNumber");
            modelNumber = data.getStringExtra("modelNumber");
            bean.setModelName(type_selected);
            bean.setModelNumber(modelNumber);
            bean.setMachineryNumber(machineryNumber);
            mBinding.setBean(bean);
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
    public void showAddProject() {
        // Success callback from the presenter; the dialog's confirm button closes this screen,
        // opening the device list first unless no_skip is set.
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提交成功！");
        dialog.setContent("24小时内（节假日除外）管理员将对您的个人信息进行审核，请耐心等待。在此期间您可以对您的个人信息进行修改。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    dialog.dismiss();
                    if (!no_skip) {
                        startAnimActivity(new Intent(ProjectPublishActivity.this, DeviceListActivity.class));
                    }
                    finish();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }

    @Override
    public void setPresenter(ProjectPublishContract.Presenter presenter) {
        // Replaces the presenter created in initData whenever this is called.
        mPresenter = presenter;

    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
