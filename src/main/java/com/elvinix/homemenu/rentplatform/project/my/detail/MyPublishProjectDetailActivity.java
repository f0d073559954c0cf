/*
 * Shows a project the user has published and lets them edit and resubmit it or delete it, with the
 * network work handed to a presenter through the contract's View callbacks. One
 * MyPublishProjectBean is bound to the layout, and the same values are mirrored in plain String
 * fields; every picker, text check and result callback updates both and rebinds. Start-up loads
 * the cached user record, then the project passed in the intent replaces the bean, and only after
 * that are the presenter and the pickers built. Confirm copies the text fields into the bean,
 * checks it, and sends the mirrored fields to the presenter; the presenter's answers close the
 * screen on result 1.
 */
package com.elvinix.homemenu.rentplatform.project.my.detail;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActMyPublishProjectDetailBinding;
import com.elvinix.homemenu.rentplatform.device.publish.selected.TypeSelectedActivity;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editing starts locked: the toolbar button toggles between view mode with the delete icon and
 * edit mode with the confirm button.
 */
public class MyPublishProjectDetailActivity extends BaseActivity implements MyPublishProjectDetailContract.View {

    private ActMyPublishProjectDetailBinding mBinding;
    /**
     * Built once in initPicker and reused on each tap of the price and location rows.
     */
    private OptionsPickerView pricePickerView, addressPickerView;

    private TextView tv_change, tv_confirm;
    private RelativeLayout rl_delete_device;
    private ImageView iv_delete;
    private EditText et_user_name, et_phone, et_project_desc;

    private MyPublishProjectDetailContract.Presenter mPresenter;
    /**
     * Mirrors of the bean's fields; these strings, not the bean, are what updateProject receives.
     */
    private String realName, mobileTel, profile;
    private String placeProvince, placeCity, placeDistrict, payMonthly;
    private String modelName, modelNumber, machineryNumber, machineryName;
    /**
     * Price options in display order; the price picker's selected index reads straight from this
     * array.
     */
    private String[] priceArray = {"面议", "1000以下", "1000-2000", "2000-3000", "3000-4000", "4000以上"};
    /**
     * Province, city and district lists for the region picker, filled in place by PickerUtil
     * before the picker is built and indexed in parallel by its listener.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Project id sent with update and delete requests; after initData it holds the value from the
     * intent's project bean.
     */
    private long id;
    private MyPublishProjectBean bean, projectBean;
    /**
     * False in view mode, true in edit mode; flipped after every toolbar tap.
     */
    private boolean isCancel = false;

    private String userUniquecode;
    private List<UserBeanV3.UserDetail> userData;

    /**
     * Must match the check in onActivityResult so the type selection result is recognised.
     */
    private int TYPE_SELECTED_REQUEST_CODE = 104;

    /**
     * The last picker opened, so any later click can dismiss it first.
     */
    private BasePickerView showPickerView;

    @Override
    protected void initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_my_publish_project_detail);
        initToolbar("发布施工信息");

        tv_change = getToolbarRightView();
        tv_change.setText("修改");

        et_user_name = (EditText) getView(R.id.et_user_name);
        et_phone = (EditText) getView(R.id.et_phone);
        et_project_desc = (EditText) getView(R.id.et_project_desc);
        rl_delete_device = (RelativeLayout) getView(R.id.rl_delete_device);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        bean = new MyPublishProjectBean();

        // Read from the extra, but initArgs reassigns it a few lines later from the project bean.
        id = getIntent().getLongExtra("project_id", id);

        initUserInfo();

        // The project comes in the intent as a serialized extra; showing it replaces the bean made
        // above, so its values win over the user info.
        projectBean = (MyPublishProjectBean) getIntent().getExtras().get("projectData");
        showMyPublishProjectDetailBean(projectBean);
        mPresenter = new MyPublishProjectDetailPresenter(this);

        initPicker();
    }

    private void initUserInfo() {
        // Runs only when a user record is cached; reads the first entry of the stored list as the
        // current user.
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            //用户唯一标识
            userUniquecode = userData.get(0).getUser_uniquecode();

            String userName = userData.get(0).getReal_name();
            String phone = userData.get(0).getMobile();
            // Null values are skipped so earlier field values are not overwritten with null.
            if (userName != null) realName = userName;
            if (phone != null) mobileTel = phone;

            bean.setUserUniquecode(userUniquecode);
            bean.setRealName(userName);
            bean.setMobileTel(mobileTel);
            mBinding.setBean(bean);

            // The text fields keep these user values even after the project bean replaces the
            // bound bean.
            et_user_name.setText(realName);
            et_phone.setText(mobileTel);
        }
    }

    private void initPicker() {
        // Fills the three option lists in place; the region picker below reads them by index.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each level is bounds-checked; if an index is out of range the old province, city
                // or district value stays.
                if (options1Items != null && options1 < options1Items.size()) {
                    placeProvince = options1Items.get(options1);
                    if (options2Items.get(options1) != null && option2 < options2Items.get(options1).size()) {
                        placeCity = options2Items.get(options1).get(option2);
                        // Example: options 0, 1, 2 pick the first province, its second city and
                        // that city's third district.
                        if (options3Items.get(options1).get(option2) != null && options3 < options3Items.get(options1).get(option2).size()) {
                            placeDistrict = options3Items.get(options1).get(option2).get(options3);
                        }
                    }
                }

                bean.setWorkPlaceProvince(placeProvince);
                bean.setWorkPlaceCity(placeCity);
                bean.setWorkPlaceDistrict(placeDistrict);
                mBinding.setBean(bean);
            }
        });

        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(priceArray));
        pricePickerView = PickerHelper.initPicker(this, list, "施工价格(元/天)", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: index 2 gives "1000-2000"; the string itself is stored and sent, not
                // the index.
                payMonthly = priceArray[options1];

                bean.setPayMonthly(payMonthly);
                mBinding.setBean(bean);
            }
        });
    }

    @Override
    protected void setListener() {
        tv_change.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        getView(R.id.rl_device_location).setOnClickListener(this);
        getView(R.id.rl_price).setOnClickListener(this);
        getView(R.id.rl_device_model).setOnClickListener(this);
        rl_delete_device.setOnClickListener(this);
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickName = et_user_name.getText().toString();

                // Emoji are stripped in place and the cursor moved to the end; setText fires this
                // watcher again with the filtered text.
                if (EmojiFilter.isContainsEmoji(nickName)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String strChar = EmojiFilter.filterCharToNormal(nickName);
                    et_user_name.setText(strChar);
                    et_user_name.setSelection(strChar.length());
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

                String companyName = et_project_desc.getText().toString().trim();

                // Counts trimmed length, so trailing spaces do not show in the counter.
                int number = companyName.length();
                StringUtils.setTextView(number + "/50", R.id.tv_word_length, MyPublishProjectDetailActivity.this);

                if (EmojiFilter.isContainsEmoji(companyName)) {
                    ToastUtils.show("暂不支持EMOJI");

                    String strChar = EmojiFilter.filterCharToNormal(companyName);
                    et_project_desc.setText(strChar);
                    et_project_desc.setSelection(strChar.length());
                } else {
                    // Example: a 53-character description is cut to its first 50 characters, and
                    // the counter then shows 50/50 on the next pass.
                    if (!"".equals(StringUtils.checkEmpty(companyName))) {
                        if (number > 50) {
                            String substr = companyName.substring(0, 50);
                            et_project_desc.setText(substr);
                            et_project_desc.setSelection(substr.length());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Closes any open picker before handling the tap, so two pickers are never stacked.
        if (showPickerView != null && showPickerView.isShowing()) showPickerView.dismiss();

        // This local id shadows the project id field, which is why the update call below uses
        // this.id.
        int id = v.getId();
        if (id  == R.id.tv_toolbar_right) {
            // Leaving edit mode restores the delete icon and the delete colour; entering it shows
            // confirm and turns the row red.
            if (isCancel) {
                tv_change.setText("修改");
                iv_delete.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);

                rl_delete_device.setBackgroundColor(getResources().getColor(R.color.color_delete_bg));
            } else {
                tv_change.setText("取消");
                iv_delete.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);

                rl_delete_device.setBackgroundColor(getResources().getColor(R.color.important_red));
            }

            isCancel = !isCancel;

        } else if (id  == R.id.rl_device_model) {
            Intent intent = new Intent(this, TypeSelectedActivity.class);
            startActivityForResult(intent, TYPE_SELECTED_REQUEST_CODE);

        } else if (id  == R.id.rl_price) {
            pricePickerView.show();
            showPickerView = pricePickerView;

        } else if (id  == R.id.rl_device_location) {
            addressPickerView.show();
            showPickerView = addressPickerView;

        } else if (id  == R.id.rl_delete_device) {

        } else if (id  == R.id.iv_delete) {
            showDeleteDeviceDialog();

        } else if (id  == R.id.tv_confirm) {
            // Text fields are read only at confirm time, so typing alone never changes the bean.
            realName = et_user_name.getText().toString().trim();
            mobileTel = et_phone.getText().toString().trim();
            profile = et_project_desc.getText().toString().trim();

            bean.setRealName(realName);
            bean.setMobileTel(mobileTel);
            bean.setProfile(profile);
            mBinding.setBean(bean);

            // Nothing is sent unless every required value passes check.
            if (check()) mPresenter.updateProject(this.id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                    payMonthly, placeProvince, placeCity, placeDistrict, profile);

        }
    }

    private void showDeleteDeviceDialog() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("删除工程");
        dialog.setContent("确定要删除这个发布的工程吗？");

        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The id is sent as a String to the delete request.
                mPresenter.deleteProject(String.valueOf(id));
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fields are checked in form order; the first empty one shows its hint and stops the rest.
     */
    private boolean check() {
        if ("".equals(StringUtils.checkEmpty(bean.getRealName()))) {
            ToastUtils.show("请填写姓名");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getMobileTel()))) {
            ToastUtils.show("请填写手机号码");
            return false;
        }
        // The machinery number comes only from the type selection result or the loaded project.
        if ("".equals(StringUtils.checkEmpty(bean.getMachineryNumber()))) {
            ToastUtils.show("请选择设备类型");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getPayMonthly()))) {
            ToastUtils.show("请选择施工价格");
            return false;
        }
        // The district alone stands for the whole address, since the picker sets it last.
        if ("".equals(StringUtils.checkEmpty(bean.getWorkPlaceDistrict()))) {
            ToastUtils.show("请选择设备地址");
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
        if (requestCode == TYPE_SELECTED_REQUEST_CODE) {
            // The selection screen reports success with result code 200; any other code leaves the
            // current model unchanged.
            if (resultCode == 200) {
                // All three extras are read from the same result and stored in the bean together,
                // so the model name and numbers stay in step.
                String selectedModelName = data.getStringExtra("type_selected");
                machineryNumber = data.getStringExtra("machineryNumber");
                modelNumber = data.getStringExtra("modelNumber");

                bean.setModelName(selectedModelName);
                bean.setModelNumber(modelNumber);
                bean.setMachineryNumber(machineryNumber);
                mBinding.setBean(bean);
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

    public void showMyPublishProjectDetailBean(MyPublishProjectBean bean) {

        // Replaces the bound bean, so later picker and form updates write into this passed object.
        this.bean = bean;
        initArgs(bean);
        mBinding.setBean(bean);
    }

    /**
     * Copies the bean into the mirror fields so an unchanged project can be resubmitted without
     * touching any picker.
     */
    private void initArgs(MyPublishProjectBean bean) {
        id = bean.getId();

        userUniquecode = bean.getUserUniquecode();
        realName = bean.getRealName();
        mobileTel = bean.getMobileTel();
        machineryNumber = bean.getMachineryNumber();
        modelNumber = bean.getModelNumber();
        payMonthly = bean.getPayMonthly();
        placeProvince = bean.getWorkPlaceProvince();
        placeCity = bean.getWorkPlaceCity();
        placeDistrict = bean.getWorkPlaceDistrict();
        profile = bean.getProfile();

    }

    @Override
    public void showUpdateProject(HttpBeanV3 bean) {
        // Result 1 means success: a dialog explains the review period, and confirming it closes
        // the screen. Any other result shows the server message.
        if (bean.getResult() == 1) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("修改成功！");
            dialog.setContent("24小时内（节假日除外）管理员将对您的修改信息进行审核，请耐心等待。在此期间您可以对相关信息进行修改。");

            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    @Override
    public void showDeleteProject(HttpBeanV3 bean) {
        // The message is shown either way; the screen closes only on result 1.
        ToastUtils.show(bean.getMessage());
        if (bean.getResult() == 1) {
            finish();
        }
    }

    @Override
    public void setPresenter(MyPublishProjectDetailContract.Presenter presenter) {
        // Replaces the presenter created in initData with the one supplied.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its pending request subscriptions once the screen is gone.
        mPresenter.unsubscribe();
    }
}
