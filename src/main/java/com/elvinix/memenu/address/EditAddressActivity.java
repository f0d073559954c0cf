/*
 * Provides a screen for entering or editing a shipping address, with contact name, phone, region
 * and street detail. initData picks the mode from the intent's "data" extra. In edit mode it
 * prefills from that AddressBean; for a new address it uses cached user info and a reverse geocode
 * of the cached coordinates. The region comes from a three-level cascading picker whose last
 * indices are kept in chooseNum, so reopening it starts at the previous choice. On submit the
 * fields are checked in order, then handed to EditAddressPresenter, whose reply arrives in
 * showEditAddress.
 */
package com.elvinix.memenu.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：<br>收货地址
 */

public class EditAddressActivity extends BaseActivity implements
        EditAddressContract.View {

    private EditText et_user_name;
    private EditText et_user_phone;
    private TextView tv_address;
    private EditText et_address_detail;
    private TextView tx_submit;

    //地区选择联级选项数据
    private ArrayList<String> provinceItems = new ArrayList<>();
    /**
     * These lists run parallel to provinceItems: cityItems.get(i) lists the cities of province i,
     * and districtItems.get(i).get(j) lists the districts of city j in that province, as the
     * picker listener indexes them.
     */
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    private String province = "";
    private String city = "";
    private String district = "";
    private OptionsPickerView mRegionListPickerView;
    private AddressBean addressBean;

    /**
     * Picker indices of the last chosen province, city and district, starting at 0, 0, 0. The
     * picker listener writes them, they are passed to PickerUtil.selectAreaLocation after
     * geocoding, and setSelectOptions restores them when the picker opens.
     */
    private int[] chooseNum = new int[]{0, 0, 0};


    private EditAddressPresenter mPresent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_edit_address);
        ((TextView) getView(R.id.tx_submit)).setClickable(true);
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_user_phone = (EditText) getView(R.id.et_user_phone);
        tv_address = (TextView) getView(R.id.tv_address);
        et_address_detail = (EditText) getView(R.id.et_address_detail);
        tx_submit = (TextView) getView(R.id.tx_submit);
    }

    @Override
    protected void initData() {
        mPresent = new EditAddressPresenter(this, ModelRepository_V3.getInstance());
        addressBean = new AddressBean();
        // Edit mode is chosen only when the intent carries a non-null serializable "data" extra;
        // its AddressBean fills all four fields, each passed through checkEmpty.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            addressBean = (AddressBean) getIntent().getSerializableExtra("data");
            et_user_name.setText(StringUtils.checkEmpty(addressBean.getUsername()));
            et_user_phone.setText(StringUtils.checkEmpty(addressBean.getMobile()));
            tv_address.setText(StringUtils.checkEmpty(addressBean.getRegion()));
            et_address_detail.setText(StringUtils.checkEmpty(addressBean.getAddress()));
            initToolbar(R.string.eaa_toobar_title_edit);
        } else {
            initToolbar(R.string.eaa_toobar_title_add);

            // For a new address, name and phone are prefilled from the first cached user detail
            // stored under "user_info_v3".
            List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");

            et_user_name.setText(StringUtils.checkEmpty(userDetails.get(0).getReal_name()));
            et_user_phone.setText(StringUtils.checkEmpty(userDetails.get(0).getMobile()));
            // Only the latitude key is tested; both cached values are cast to Double for the
            // reverse geocode, which fills the fields later from its callback.
            if (Hawk.get("latitude") != null) {
                queryAddressDetail((Double) Hawk.get("latitude"), (Double) Hawk.get("longitude"));
            } else {
                ToastUtils.showLong("暂时无法定位，请手动选择");
                et_address_detail.setText("");
                tv_address.setText("");
            }
        }

        // PickerUtil fills the three lists before initRegionPicker is handed the same list
        // objects.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);
        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Each level is read only when its index lies inside the list it selects
                        // from. For example, options (2, 0, 5) set province to provinceItems[2],
                        // city to cityItems[2][0], district to districtItems[2][0][5], and
                        // chooseNum to {2, 0, 5}.
                        if (provinceItems != null && options1 < provinceItems.size()) {
                            province = provinceItems.get(options1);
                            if (cityItems.get(options1) != null &&
                                    option2 < cityItems.get(options1).size()) {
                                city = cityItems.get(options1).get(option2);
                                if (districtItems.get(options1).get(option2) != null
                                        && options3 < districtItems.get(options1).get(option2).size()) {
                                    district = districtItems.get(options1).get(option2).get(options3);
                                }
                            }
                        }
                        // The region text is the three names joined with no separator; the old
                        // street detail is cleared and its field plays a 1500 ms tada animation.
                        tv_address.setText(province + city + district);
                        et_address_detail.setText("");
                        AnimatorUtils.with(Animators.TadaAnimator).duration(1500)
                                .playOn(et_address_detail);

                        chooseNum[0] = options1;
                        chooseNum[1] = option2;
                        chooseNum[2] = options3;
                    }
                });


    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_address.setOnClickListener(this);
        tx_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address) {
            /**
             * 选择地址
             */
            if (!mRegionListPickerView.isShowing()) {
                // The last indices are restored only while the picker is hidden, so an open picker
                // keeps its position; the keyboard is hidden before showing it.
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();

        } else if (v.getId() == R.id.tx_submit) {
            /**
             * 保存地址
             */
            if ("".equals(StringUtils.checkEmpty(et_user_name.getText().toString().trim()))) {
                ToastUtils.show("请输入名称！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(et_user_phone.getText().toString().trim()))) {
                ToastUtils.show("请输入手机号!");
                return;
            }
            // Checks run top to bottom and the first failure shows a toast and returns, so no
            // request is sent; the phone format is tested only after it is known to be non-empty.
            if (!StringUtils.isPhoneNumberValid(et_user_phone.getText().toString().trim())) {
                ToastUtils.show("手机号不符合规则！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(tv_address.getText().toString().trim()))) {
                ToastUtils.show("请选择所在地区！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(et_address_detail.getText().toString().trim()))) {
                ToastUtils.show("请输入详细地址！");
                return;
            }
            ((TextView) getView(R.id.tx_submit)).setClickable(false);
            // Submit was just made unclickable until hideDialog re-enables it. The id sent is 0
            // for a new address, or the edited bean's getAddress_id in edit mode, chosen by the
            // same extra test as initData.
            Integer defaultAddress = 0;
            List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");

            if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
                defaultAddress = addressBean.getAddress_id();
            }

            // The trimmed field values go to the presenter with isdefault fixed at 0, and the user
            // code comes from the first cached user detail.
            mPresent.saveOrUpdateAddress(userDetails.get(0).getUser_uniquecode(),
                    defaultAddress, tv_address.getText().toString().trim(), et_address_detail.getText().toString().trim(),
                    et_user_phone.getText().toString().trim(), et_user_name.getText().toString().trim(), 0);

            // A StatService event tagged with the current roles is recorded right after the
            // request starts, whether or not the save later succeeds.
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_My_Address_Edit", "我-新增或编辑地址", 1, map);
        }
    }

    @Override
    public void setPresenter(EditAddressContract.Presenter presenter) {

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        // Besides closing the progress dialog, this re-enables the submit button that onClick
        // disabled, so the user can submit again.
        hideProgressDialog();
        ((TextView) getView(R.id.tx_submit)).setClickable(true);
    }

    @Override
    public void showEditAddress(HttpBeanV3<List<AddressBean>> data) {
        // Only a result of 1 counts as success: it shows a toast, sets result code 100 for the
        // caller and closes the screen. Any other result leaves the screen open.
        if (1 == data.getResult()) {
            ToastUtils.show("操作成功");
            setResult(100);
            finishAnimActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.unsubscribe();
    }


    /**
     * Reverse-geocodes the given coordinates through BaiduUtils; the result arrives asynchronously
     * in getAddressDetail.
     */
    private void queryAddressDetail(double lat, double lon) {
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lon, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result leaves the fields as they were. Otherwise the semantic description
                // becomes the street detail, and the province, city and district names replace the
                // picker state and region text. selectAreaLocation then receives those names
                // together with chooseNum.
                if (reverseGeoCodeResult == null) {
                    return;
                }
                LogUtils.e(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                et_address_detail.setText(reverseGeoCodeResult.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent address = reverseGeoCodeResult.getAddressDetail();
                province = address.province;
                city = address.city;
                district = address.district;
                tv_address.setText(province + city + district);
                PickerUtil.selectAreaLocation(EditAddressActivity.this,
                        new String[]{province, city, district}, chooseNum);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }
}
