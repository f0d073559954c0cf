/*
 * First step of a rental listing. Contact fields are prefilled from the stored user. Brand, year,
 * price, location and market type come from pickers, and the machine model comes back from
 * TypeSelectedActivity through onActivityResult. The layout binding shows the bean and is
 * refreshed with setPublishBean after each change, except for year and market type, which write
 * their TextViews directly. The my_publish_no_skip extra hides the skip button and is passed to
 * step 2 as no_skip. Without it, skip opens ProjectListActivity and closes this screen.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActDevicePublishBinding;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListActivity;
import com.elvinix.homemenu.rentplatform.device.publish.selected.TypeSelectedActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 发布出租信息第1步(填写设备信息)。Picker choices go into the bound DevicePublishInputBean; the
 * typed fields are read when going on. The bean is checked and handed to step 2, which adds the
 * photos and publishes. Step 2 closes this screen through instance once publishing succeeds.
 */
public class DevicePublishActivity extends BaseActivity {

    /**
     * Set to the newest screen in initView and never reset here, so it points at the last created
     * instance.
     */
    public static DevicePublishActivity instance;

    private ActDevicePublishBinding mBinding;
    /**
     * Created in initData before initPicker registers the callbacks that write into it. Each
     * launch starts with a fresh bean holding only the prefilled user fields.
     */
    private DevicePublishInputBean bean;
    private TextView tv_next;
    private TextView tv_skip;
    private TextView tv_select_year;
    private TextView tv_rent_category;
    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_device_desc;

    /**
     * Last picker shown, kept so the next click can dismiss it before opening another.
     */
    private BasePickerView showPickerView;
    private OptionsPickerView addressPickerView;
    private OptionsPickerView yearsPickerView;
    private OptionsPickerView pricePickerView;
    private OptionsPickerView deviceCategoryPickerView;
    private OptionsPickerView rentCategoryPickerView;

    /**
     * Picker rows are built from these arrays and the callbacks index straight back into them, so
     * a row position and its array entry must stay in the same order.
     */
    private String[] deviceCategoryArray = new String[]{"三一", "其它"};
    /**
     * Position plus one becomes marketType, so reordering this array changes the codes sent; for
     * example, 出售 at index 1 is sent as "2".
     */
    private String[] rentCategoryArray = new String[]{"出租", "出售", "租售"};
    private String[] priceArray = new String[]{"面议", "1000以下", "1000-2000", "2000-3000", "3000-4000", "4000以上"};
    /**
     * Filled side by side in one loop: the same index holds the label shown with its 年 suffix and
     * the bare year stored in the bean.
     */
    private ArrayList<String> yearsNian;
    private ArrayList<String> years;
    /**
     * Filled by PickerUtil.initProvnice as provinces, then cities per province, then districts per
     * city, all indexed the same way.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private boolean no_skip = false;//控制发布后是否跳转
    /**
     * Matched in onActivityResult to recognise the model-selection result.
     */
    private int TYPE_SELECTED_REQUEST_CODE = 101;

    @Override
    protected void initView() {
        instance = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_device_publish);
        initToolbar("发布租赁信息(1/2)");
        // The toolbar's right view acts as the next button, and onClick recognises it by the id
        // tv_toolbar_right.
        tv_next = getToolbarRightView();
        tv_next.setText("下一步");

        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_device_desc = getView(R.id.et_device_desc);
        tv_select_year = getView(R.id.tv_select_year);
        tv_rent_category = getView(R.id.tv_rent_category);
        tv_skip = getView(R.id.tv_skip);
    }

    @Override
    protected void initData() {
        // 从我的发布进入时不显示跳过，发布后也不跳转到工程列表
        no_skip = getIntent().getBooleanExtra("my_publish_no_skip", false);
        // Without the extra the flag defaults to false and skip stays visible.
        tv_skip.setVisibility(no_skip ? View.GONE : View.VISIBLE);
        bean = new DevicePublishInputBean();
        initUserInfo();
        initPicker();
    }

    private void initUserInfo() {
        // Prefill runs only when user info is stored and reads the first entry of the list;
        // otherwise the contact fields start empty and must be typed.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userData = Hawk.get("user_info_v3");
            bean.setUserUniquecode(userData.get(0).getUser_uniquecode());
            bean.setRealName(userData.get(0).getReal_name());
            bean.setMobileTel(userData.get(0).getMobile());
            mBinding.setPublishBean(bean);
        }
    }

    private void initPicker() {
        // Must fill the three lists before initRegionPicker reads them, since the region picker is
        // built from their contents.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Each level is written only when its index is inside its list. A level
                        // that is out of range, and the levels below it, keep whatever the bean
                        // held before. For example, index 3 against a province list of size 2
                        // changes nothing, and the callback only rebinds.
                        if (options1Items != null && options1 < options1Items.size()) {
                            bean.setPlaceProvince(options1Items.get(options1));
                            if (options2Items.get(options1) != null && options2 < options2Items.get(options1).size()) {
                                bean.setPlaceCity(options2Items.get(options1).get(options2));
                                if (options3Items.get(options1).get(options2) != null && options3 < options3Items.get(options1).get(options2).size()) {
                                    bean.setPlaceDistrict(options3Items.get(options1).get(options2).get(options3));
                                }
                            }
                        }
                        // Rebinding after each change is how the layout shows the newly picked
                        // values.
                        mBinding.setPublishBean(bean);
                    }
                });

        ArrayList<String> priceList = new ArrayList<>();
        priceList.addAll(Arrays.asList(priceArray));
        pricePickerView = PickerHelper.initPicker(this, priceList, "租赁价格(元/天)",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Stores the label itself, so choosing index 2 sends "1000-2000" as
                        // dayMonthly rather than a number.
                        bean.setDayMonthly(priceArray[options1]);
                        mBinding.setPublishBean(bean);
                    }
                });

        ArrayList<String> deviceList = new ArrayList<>();
        deviceList.addAll(Arrays.asList(deviceCategoryArray));
        deviceCategoryPickerView = PickerHelper.initPicker(this, deviceList, "品牌",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The brand label text itself is what gets stored.
                        bean.setModelBrand(deviceCategoryArray[options1]);
                        mBinding.setPublishBean(bean);
                    }
                });

        ArrayList<String> rentList = new ArrayList<>();
        rentList.addAll(Arrays.asList(rentCategoryArray));
        rentCategoryPickerView = PickerHelper.initPicker(this, rentList, "租售类型",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // 市场类型  1-出租，2-出售，3-租售结合
                        bean.setMarketType(String.valueOf(options1 + 1));
                        // Shown by setting the TextView directly, not through the binding; for
                        // example, index 2 shows 租售 and stores "3".
                        tv_rent_category.setText(rentCategoryArray[options1]);
                    }
                });

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The year list runs from 1990 through the current calendar year inclusive, so index i
        // maps to year 1990 + i, and the list grows by one each new year.
        int year = calendar.get(Calendar.YEAR);
        yearsNian = new ArrayList<>();
        years = new ArrayList<>();
        for (int i = 1990; i <= year; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }
        yearsPickerView = PickerHelper.initPicker(this, yearsNian, "出厂年份",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_select_year.setText(yearsNian.get(options1));
                        // The bean gets the plain digits while the view shows the suffixed label.
                        bean.setSellYears(years.get(options1));
                    }
                });
    }

    @Override
    protected void setListener() {
        // All these views route into this activity's onClick, which dispatches on the view id.
        tv_next.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        getView(R.id.rl_device_model).setOnClickListener(this);
        getView(R.id.rl_device_category).setOnClickListener(this);
        getView(R.id.rl_year).setOnClickListener(this);
        getView(R.id.rl_price).setOnClickListener(this);
        getView(R.id.rl_device_location).setOnClickListener(this);
        getView(R.id.rl_rent_category).setOnClickListener(this);

        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String disText = et_user_name.getText().toString();
                // The setText below fires this watcher again. Once the filtered text no longer
                // contains emoji, that second pass changes nothing and the cycle stops.
                if (EmojiFilter.isContainsEmoji(disText)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String filter = EmojiFilter.filterCharToNormal(disText);
                    et_user_name.setText(filter);
                    // Keeps the cursor at the end after the text is replaced.
                    et_user_name.setSelection(filter.length());
                }
            }
        });

        et_device_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trim, so leading and trailing spaces do not count toward
                // the counter or the limit of 50.
                String disText = et_device_desc.getText().toString().trim();
                int length = disText.length();
                StringUtils.setTextView(length + "/50", R.id.tv_word_length, DevicePublishActivity.this);
                if (EmojiFilter.isContainsEmoji(disText)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String filter = EmojiFilter.filterCharToNormal(disText);
                    et_device_desc.setText(filter);
                    et_device_desc.setSelection(filter.length());
                } else if (length > 50) {
                    // Over 50 characters the text is cut to its first 50; for example, 53 become
                    // 50. setText re-enters the watcher, which then finds length 50 and leaves the
                    // text alone.
                    disText = disText.substring(0, 50);
                    et_device_desc.setText(disText);
                    et_device_desc.setSelection(disText.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 弹出新的选择器前先关掉正在显示的
        if (showPickerView != null && showPickerView.isShowing()) {
            showPickerView.dismiss();
        }
        int id = v.getId();
        // Typed fields enter the bean only here, trimmed, so edits are not in the bean until next
        // is tapped. The bean is then rebound and checked, and this screen is not finished when
        // step 2 opens.
        if (id == R.id.tv_toolbar_right) {
            bean.setRealName(et_user_name.getText().toString().trim());
            bean.setMobileTel(et_phone.getText().toString().trim());
            bean.setProfile(et_device_desc.getText().toString().trim());
            mBinding.setPublishBean(bean);
            if (check()) {
                Intent intent = new Intent(this, DevicePublishStep2Activity.class);
                Bundle bundle = new Bundle();
                // The whole bean, with the picker choices and the model from onActivityResult,
                // travels under the key device_info_bean.
                bundle.putSerializable("device_info_bean", bean);
                intent.putExtras(bundle);
                intent.putExtra("no_skip", no_skip);
                startAnimActivity(intent);
            }
        } else if (id == R.id.tv_skip) {
            // Skip opens the project list and finishes this screen, dropping anything entered.
            startAnimActivity(new Intent(this, ProjectListActivity.class));
            finish();
        } else if (id == R.id.rl_device_model) {
            // The model is chosen in another screen, and its answer arrives in onActivityResult
            // under TYPE_SELECTED_REQUEST_CODE.
            startActivityForResult(new Intent(this, TypeSelectedActivity.class), TYPE_SELECTED_REQUEST_CODE);
        } else if (id == R.id.rl_device_category) {
            deviceCategoryPickerView.show();
            // Each picker branch records what it opened so the next click can dismiss it.
            showPickerView = deviceCategoryPickerView;
        } else if (id == R.id.rl_year) {
            yearsPickerView.show();
            showPickerView = yearsPickerView;
        } else if (id == R.id.rl_price) {
            pricePickerView.show();
            showPickerView = pricePickerView;
        } else if (id == R.id.rl_device_location) {
            addressPickerView.show();
            showPickerView = addressPickerView;
        } else if (id == R.id.rl_rent_category) {
            rentCategoryPickerView.show();
            showPickerView = rentCategoryPickerView;
        }
    }

    /**
     * 按顺序检查，只提示第一个没填的项；地址以选到区县为准。
     */
    private boolean check() {
        // A field counts as missing when StringUtils.checkEmpty of it equals the empty string.
        if ("".equals(StringUtils.checkEmpty(bean.getRealName()))) {
            ToastUtils.show("请填写姓名");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getMobileTel()))) {
            ToastUtils.show("请填写手机号码");
            return false;
        }
        // Device type is judged by machineryNumber, which only onActivityResult sets, not by the
        // model name shown to the user.
        if ("".equals(StringUtils.checkEmpty(bean.getMachineryNumber()))) {
            ToastUtils.show("请选择设备类型");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getModelBrand()))) {
            ToastUtils.show("请选择设备品牌");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getSellYears()))) {
            ToastUtils.show("请选择出厂年份");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getDayMonthly()))) {
            ToastUtils.show("请选择租赁价格");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getPlaceDistrict()))) {
            ToastUtils.show("请选择设备地址");
            return false;
        }
        if ("".equals(StringUtils.checkEmpty(bean.getMarketType()))) {
            ToastUtils.show("请选择租售类型");
            return false;
        }
        // Profile was stored trimmed, so input made only of spaces reaches this check as an empty
        // string.
        if ("".equals(StringUtils.checkEmpty(bean.getProfile()))) {
            ToastUtils.show("请简单描述一下设备");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择机型界面成功时返回 200
        if (requestCode == TYPE_SELECTED_REQUEST_CODE && resultCode == 200) {
            // Stores the display name and the two codes from the result. getStringExtra gives null
            // for any extra the result left out, and the rebind then shows the new model.
            bean.setModelName(data.getStringExtra("type_selected"));
            bean.setMachineryNumber(data.getStringExtra("machineryNumber"));
            bean.setModelNumber(data.getStringExtra("modelNumber"));
            mBinding.setPublishBean(bean);
        }
    }
}
