/*
 * Runs the first step of building an operator's resume. It seeds an OperatorInfo bean from the
 * cached user record and binds it to the layout. Four option pickers write the chosen address,
 * salary, birth year and experience back into that bean and rebind it. The toolbar's next button
 * checks the fields in a fixed order and opens step 2 for a result. A result code of 100 from step
 * 2 closes this screen too, and the skip button leaves for OperatorListActivity without any
 * checks.
 */
package com.elvinix.homemenu.operator.resume;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActOperatorResumeStep1Binding;
import com.elvinix.homemenu.operator.OperatorListActivity;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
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
 * <h1><b>运营人员-生成简历 第一步</b></h1>
 */
public class OpeResumeStep1Activity extends BaseActivity {

    /**
     * Built only in initPicker, which initData calls, so they must exist before onClick calls show
     * on any of them.
     */
    private OptionsPickerView addressPickerView, yearsPickerView, rentPickerView, experPickerView;
    /**
     * Province names. options2Items and options3Items are indexed in parallel as [province][city]
     * and [province][city][district], and the address callback walks them in that order.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Filled in initPicker; the birth-year picker's selected index reads straight from this list.
     */
    private ArrayList<String> years;
    /**
     * The salary picker's list is copied from this array in the same order, so the picker index
     * can be used directly on it.
     */
    private String[] rentPri = {"2000以下", "2-3千", "3-4.5千", "4.5-6千", "6-8千", "0.8-1万", "1-1.5万", "1.5-2万"};
    private String[] experArray = {"1年以内", "1-3年", "3-5年", "5-10年", "10年以上"};
    private ActOperatorResumeStep1Binding binding;
    private EditText operator_et_note;
    private OperatorInfo operatorInfo;
    private BasePickerView showPickerView;//用于存放当前弹出的pickerView，方便其他提示框在弹出时隐藏现有弹出框

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.act_operator_resume_step1);
        operatorInfo = new OperatorInfo();
        // The cached value is cast without a check, and only the first entry of the list is used.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userBeanV3s = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
            operatorInfo.setUserUniquecode(userBeanV3s.get(0).getUser_uniquecode());
            String userName = userBeanV3s.get(0).getReal_name();
            String userMobile = userBeanV3s.get(0).getMobile();

            // A null name or mobile leaves that bean field unset, so the checks on the next button
            // later report it as missing.
            if (userName != null) {
                operatorInfo.setRealName(userName);
            }
            if (userMobile != null) {
                operatorInfo.setMobileTel(userMobile);
            }
        }

        binding.setBean(operatorInfo);
        initToolbar(R.string.ope_res_step1_title);
        getToolbarRightView().setText(R.string.common_next);
        operator_et_note = (EditText) getView(R.id.operator_et_note);
        //首次进入，显示跳过按钮，否则隐藏，默认为false
        if (!getIntent().getBooleanExtra("noFirstJump", false)) {
            getView(R.id.ors_jump_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step 2 returns 100 when a later screen finished the flow. Setting 100 again passes the
        // same signal up to whatever opened this step, so every step in the chain closes.
        if (resultCode == 100) {
            //在下面的界面中跳到上面了，隐藏自己
            setResult(100);
            finish();
        }
    }

    @Override
    protected void initData() {
        // The region lists must be filled before initPicker, because the address picker is built
        // from them.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        initPicker();
    }

    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(this);
        getView(R.id.step1_tv_birthday).setOnClickListener(this);
        getView(R.id.step1_tv_salay).setOnClickListener(this);
        getView(R.id.step1_tv_exper).setOnClickListener(this);
        getView(R.id.step1_tv_addr).setOnClickListener(this);
        getView(R.id.ors_jump_tv).setOnClickListener(this);
        operator_et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and the limit both use the trimmed text. For example, "  ab " shows
                // 2/50.
                String point = operator_et_note.getText().toString().trim();
                int wordLength = point.length();
                //展示当前输入框的长度及当前ui对应的textView
                StringUtils.setTextView(wordLength + "/50", R.id.word_length, OpeResumeStep1Activity.this);
                if (!"".equals(StringUtils.checkEmpty(point))) {
                    // Cuts the text to 50 characters and moves the cursor to the end. setText
                    // fires this watcher again, but by then the length is 50, so it does not loop.
                    if (wordLength > 50) {
                        point = point.substring(0, 50);
                        operator_et_note.setText(point);
                        operator_et_note.setSelection(point.length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Closes whichever picker is open before any branch runs, so at most one picker is visible
        // at a time.
        if (showPickerView != null) {
            if (showPickerView.isShowing()) {
                showPickerView.dismiss();
            }
        }

        if (vId == R.id.step1_tv_birthday) {
            yearsPickerView.show();
            showPickerView = yearsPickerView;

        } else if (vId == R.id.step1_tv_salay) {
            rentPickerView.show();
            showPickerView = rentPickerView;

        } else if (vId == R.id.step1_tv_exper) {
            experPickerView.show();
            showPickerView = experPickerView;

        } else if (vId == R.id.step1_tv_addr) {
            addressPickerView.show();
            showPickerView = addressPickerView;

        } else if (vId == R.id.ors_jump_tv) {
            // Skipping bypasses every check below and closes this step.
            startAnimActivity(new Intent(OpeResumeStep1Activity.this, OperatorListActivity.class));
            finish();

        } else if (getToolbarRightView() == view) {

            // Reads back the bean held by the binding, which is the same object the picker
            // callbacks update.
            operatorInfo = binding.getBean();
            // The checks run in this order, and the first one that fails shows its toast and
            // returns, so only one message appears per tap.
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getHopePlaceDistrict()))) {
                ToastUtils.show("请选择期望工作地址！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getHopeMonthly()))) {
                ToastUtils.show("请填写期望月薪！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getRealName()))) {
                ToastUtils.show("请填写姓名！");
                return;
            }
            // The 20-character limit is checked only after the name has passed the empty check.
            if (operatorInfo.getRealName().length() > 20) {
                ToastUtils.show("填写的姓名不能超过20个字！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getBirthYear()))) {
                ToastUtils.show("请选出生年份！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getProfile()))) {
                ToastUtils.show("请选个人介绍！");
                return;
            }

            // The phone is checked for presence first and then for format, so an empty value gets
            // the "missing" message rather than the format one.
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getMobileTel()))) {
                ToastUtils.show("请选联系电话！");
                return;
            }
            if (!StringUtils.isPhoneNumberValid(operatorInfo.getMobileTel())) {
                ToastUtils.show("联系电话格式不正确！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(operatorInfo.getWorkingYears()))) {
                ToastUtils.show("请选工作年限！");
                return;
            }

            Intent intent = new Intent(this, OpeResumeStep2Activity.class);
            // Passes the first-entry flag on unchanged so step 2 sees the same value this screen
            // received.
            intent.putExtra("noFirstJump", getIntent().getBooleanExtra("noFirstJump", false));
            intent.putExtra("operatorInfo", operatorInfo);
            // The request code is not inspected on return; onActivityResult acts on the result
            // code alone.
            startActivityForResult(intent, 0);
        }
    }

    private void initPicker() {
        /*期望工作地址拾取器*/
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items,
                null, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Each level stays empty unless its index is in range. A missing district
                        // therefore leaves the district empty, and the next button rejects that.
                        String province = "";
                        String city = "";
                        String qu = "";
                        if (options1Items != null) {
                            if (options1 < options1Items.size()) {
                                province = options1Items.get(options1);

                                if (options2Items.get(options1) != null) {
                                    if (option2 < options2Items.get(options1).size()) {
                                        city = options2Items.get(options1).get(option2);
                                        if (options3Items.get(options1).get(option2) != null) {
                                            if (options3 < options3Items.get(options1).get(option2).size()) {
                                                qu = options3Items.get(options1).get(option2).get(options3);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        // All three parts are written on every pick, so a new choice replaces
                        // every part of the previous one, even parts that come out empty.
                        operatorInfo.setHopePlaceProvince(province);
                        operatorInfo.setHopePlaceCity(city);
                        operatorInfo.setHopePlaceDistrict(qu);
                        binding.setBean(operatorInfo);
                    }
                });

        /*薪酬预算*/
        ArrayList<String> rentList = new ArrayList<>();
        // Copying the array keeps the picker's item order identical to rentPri, which the callback
        // relies on.
        rentList.addAll(Arrays.asList(rentPri));

        rentPickerView = PickerHelper.initPicker(this, rentList, "选择薪酬范围", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row in the single-column picker and indexes rentPri directly.
                // For example, row 1 stores "2-3千".
                operatorInfo.setHopeMonthly(rentPri[options1]);
                binding.setBean(operatorInfo);
            }
        });

        /*出生日期-年份*/
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        years = new ArrayList<>();
        // Years run from 1900 up to and including the current year. If that year is Y, the list
        // has Y − 1899 entries, with "1900年" at index 0.
        for (int y = 1900; y <= year; y++) {
            years.add(y + "年");
        }

        yearsPickerView = PickerHelper.initPicker(this, years, "", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the display string, including its suffix, not a number.
                operatorInfo.setBirthYear(years.get(options1));
                binding.setBean(operatorInfo);
            }
        });

        /*工作经验*/
        ArrayList<String> experList = new ArrayList<>();
        // Same pattern as the salary list: the copy keeps picker rows aligned with experArray.
        experList.addAll(Arrays.asList(experArray));

        experPickerView = PickerHelper.initPicker(this, experList, "选择工作年限", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 stores "1年以内" and index 4 stores "10年以上". The row maps straight onto
                // experArray.
                operatorInfo.setWorkingYears(experArray[options1]);
                binding.setBean(operatorInfo);
            }
        });
    }
}
