/*
 * Collects a purchase-intention form made of a name, a phone number, a machine type picked from a
 * two-level picker, a province/city/district area picked from a three-level picker, and a remark,
 * then submits it through the presenter. initView binds the views and creates the presenter.
 * initData fills the option lists and then builds the pickers whose callbacks index into those
 * same lists. setListener routes clicks to onClick and caps text lengths, and onClick validates
 * the fields in order before sending. The presenter reports back through BuyIntention, which
 * closes the screen on code "200".
 */
package com.elvinix.homemenu.productorder;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.productorder.bean.MachineBean;
import com.elvinix.homemenu.productorder.bean.MachineInput;
import com.elvinix.login.LoginUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品购买意向
 * Activity: com.elvinix.homemenu.productorder.GoodsOrderActivity
 */
public class GoodsOrderActivity extends BaseActivity implements GoodsOrderContract.View {
    /**
     * Created in initView and unsubscribed in onDestroy; the presenter's setPresenter callback is
     * a no-op here, so this field is the only reference kept.
     */
    private GoodsOrderContract.Presenter mPresenter;
    private EditText ed_remark;
    private EditText ed_phone;
    private EditText ed_userName;
    private TextView tx_chooseArea;
    private TextView tx_chooseMachine;
    private ArrayList<String> mListSex = new ArrayList<>();
    /**
     * Region options are three parallel levels: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the districts of city j in that province.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Machine options: each entry of optionsMaItems is a top-level bean, and
     * optionsMa2Items.get(i) holds the model names listed under bean i.
     */
    private ArrayList<MachineBean> optionsMaItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionsMa2Items = new ArrayList<>();
    private OptionsPickerView mOptionsRegionPickerView;
    private OptionsPickerView mOptionsMachinePickerView;

    @Override
    protected void initView() {
        setContentView(R.layout.act_goods);

        // The toolbar title comes from the launching intent's "home_item_title" extra.
        String content = getIntent().getStringExtra("home_item_title");
        initToolbar(content);

        // The presenter's constructor calls back setPresenter on this view, which does nothing
        // here.
        mPresenter = new GoodsOrderPresenter(this, ModelRepository.getInstance());
        tx_chooseArea = (TextView) getView(R.id.order_tx_area);
        tx_chooseMachine = (TextView) getView(R.id.order_tx_machineType);
        ed_phone = (EditText) getView(R.id.order_et_phone);
        ed_userName = (EditText) getView(R.id.order_et_username);
        ed_remark = (EditText) getView(R.id.order_et_remark);
    }

    @Override
    protected void initData() {
        // The lists must be filled before the pickers are built, because the select callbacks read
        // the same list objects by index.
        initProvice();
        initMachineType();
        mOptionsRegionPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = "";
                String str1 = "";
                String str2 = "";
                // Each deeper index is compared with the size of its list, so an out-of-range
                // index leaves the later strings empty instead of throwing.
                if (options1Items != null && options1 < options1Items.size()) {
                    str = options1Items.get(options1);
                    if (options2Items.get(options1) != null && option2 < options2Items.get(options1).size()) {
                        str1 = options2Items.get(options1).get(option2);
                        if (options3Items.get(options1).get(option2) != null && options3 < options3Items.get(options1).get(option2).size()) {
                            str2 = options3Items.get(options1).get(option2).get(options3);
                        }
                    }
                }

                // the city is left out when it repeats the province
                if ("".equals(str) || !str.equals(str1)) {
                    // Example: province "A", city "B", district "C" shows "ABC", while province
                    // "A", city "A", district "C" shows "AC"; with nothing selected, the label is
                    // set to an empty string.
                    tx_chooseArea.setText(str + str1 + str2);
                } else {
                    tx_chooseArea.setText(str + str2);
                }
            }
        });
        mOptionsMachinePickerView = PickerHelper.initMachinePicker(this, optionsMaItems, optionsMa2Items, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str1 = "";
                if (optionsMaItems != null && options1 < optionsMaItems.size()) {
                    String name = optionsMaItems.get(options1).getName();
                    if (optionsMa2Items.get(options1) != null && options2 < optionsMa2Items.get(options1).size()) {
                        str1 = optionsMa2Items.get(options1).get(options2);
                    }
                }
                // Only the second-level model name is shown; if either index is out of range, the
                // label is set to an empty string.
                tx_chooseMachine.setText(str1);
            }
        });


    }

    private void initProvice() {
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
    }

    private void initMachineType() {
        PickerUtil.initMachineType(this, optionsMaItems, optionsMa2Items);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both buttons use this activity as their listener, so onClick tells them apart by view
        // id.
        getView(R.id.order_tx_consult).setOnClickListener(this);
        getView(R.id.order_tx_submit).setOnClickListener(this);
        tx_chooseMachine.setOnClickListener(this);
        tx_chooseArea.setOnClickListener(this);

        ed_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's trimmed text is read rather than s, so leading and trailing spaces
                // do not count toward the 100-character limit.
                String text = ed_remark.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(text))) {
                    if (text.length() > 100) {
                        text = text.substring(0, 100);
                        // setText fires this watcher again, but that second pass sees at most 100
                        // characters and stops; the selection is then moved to the end of the
                        // text.
                        ed_remark.setText(text);
                        ToastUtils.show("备注位数不得超过100位！");
                        ed_remark.setSelection(text.length());
                    }
                }
            }
        });
        ed_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = ed_userName.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(text))) {
                    // Trimmed names longer than 20 characters are cut to 20 in the same way as the
                    // remark.
                    if (text.length() > 20) {
                        text = text.substring(0, 20);
                        ed_userName.setText(text);
                        ToastUtils.show("订购人名称位数不得超过18位！");
                        ed_userName.setSelection(text.length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.order_tx_submit) {
            // Fields are checked in the order name, phone, machine, area, and the first failure
            // shows a toast and returns, so nothing is sent.
            MachineInput input = new MachineInput();
            String name = ed_userName.getText().toString().trim();
            String phone = ed_phone.getText().toString().trim();
            String machine = tx_chooseMachine.getText().toString().trim();
            String area = tx_chooseArea.getText().toString().trim();
            String remark = ed_remark.getText().toString().toLowerCase();
            // The prompt text is compared as well, so a label still showing its hint counts as
            // unfilled.
            if ("您的称呼".equals(name) || "".equals(StringUtils.checkEmpty(name))) {
                ToastUtils.show("请输入您的称呼");
                return;
            } else {
                input.setName(name);
            }
            if ("您的手机号码".equals(phone) || "".equals(StringUtils.checkEmpty(phone))) {
                ToastUtils.show("请输入您的手机号码");
                return;
            } else {
                // The phone is stored only if LoginUtils.regexMobile accepts its format.
                if (LoginUtils.regexMobile(phone)) {
                    input.setPhone(phone);
                } else {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
            }
            if ("意向机型".equals(machine) || "".equals(StringUtils.checkEmpty(machine))) {
                ToastUtils.show("请选择意向机型");
                return;
            } else {
                input.setMachineType(machine);
            }
            if ("您所属的省市区".equals(area) || "".equals(StringUtils.checkEmpty(area))) {
                ToastUtils.show("请选择您所属的省市区");
                return;
            } else {
                input.setAddress(area);
            }
            // The remark is optional and passes through checkEmpty without validation.
            input.setRemark(StringUtils.checkEmpty(remark));
            //数据上报
            Map<String, String> map = new HashMap<>();
            // A Baidu Mobile Stats event is recorded with the user's roles before the request is
            // sent, so each valid submission is counted whatever the server replies.
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_Home_Buy", "购买意向", 1, map);
            mPresenter.BuyIntention(input.getName(), input.getPhone(), input.getMachineType(), input.getAddress(), input.getRemark());
        } else if (id == R.id.order_tx_consult) {
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.call_title);
            dialog.setContent("Tel: 400-0000-000");

            // On confirm, the event is logged and the dialog dismissed before the dialer opens.
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> map = new HashMap<>();
                    map.put("角色", EVIUtils.getRoles());
                    StatService.onEvent(GoodsOrderActivity.this, "V3_Home_Buy_Call", "咨询热线", 1, map);
                    dialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000-000"));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });


            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.order_tx_area) {
            // The keyboard is hidden before the picker is shown.
            hideSoftKeyboard();
            mOptionsRegionPickerView.show();
        } else if (id == R.id.order_tx_machineType) {
            hideSoftKeyboard();
            mOptionsMachinePickerView.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so the presenter does not call back into a destroyed
        // activity.
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(GoodsOrderContract.Presenter presenter) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void BuyIntention(HttpBean<Object> bean) {
        // Only the code string "200" counts as success, and then the server message is shown and
        // the screen finishes; any other code shows a generic failure toast and keeps the form
        // open.
        if (bean.getCODE().equals("200")) {
            ToastUtils.show(StringUtils.checkEmpty(bean.getMessage()));
            finish();
        } else {
            ToastUtils.show("发布失败，请稍后重试！");
        }
    }

}
