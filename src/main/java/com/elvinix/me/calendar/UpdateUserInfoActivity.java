/*
 * Shows a form for name, sex, calendar type (solar or lunar) and birthday, and sends it through
 * UpdateUserInfoContract.Presenter. initView binds the views and defaults to male and solar, then
 * initData creates the presenter and prefills the form from an optional CalendarUserInfo extra,
 * falling back to a cached user name. The birthday picker and the prefill both end in
 * transmitPeriod, which fills targetBirthday in the format the checked calendar type needs. Submit
 * only goes out when check passes, and the presenter calls back showDialog, hideDialog and
 * showUpdateResult.
 */
package com.elvinix.me.calendar;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.calendar.datepicker.CalendarSelector;
import com.elvinix.me.calendar.datepicker.Utils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UpdateUserInfoActivity extends BaseActivity implements UpdateUserInfoContract.View, CalendarSelector.ICalendarSelectorCallBack {

    private EditText et_user_name;
    private RadioButton rb_sex_male, rb_sex_female;
    private RadioGroup rg_user_birthday;
    private RadioButton rb_birthday_normal, rb_birthday_lunar;
    private TextView tv_user_birthday;
    private TextView tx_submit;

    private UpdateUserInfoContract.Presenter mPresenter;
    private CalendarUserInfo calendarUserInfo;  //该数据可为null
    /**
     * The formatted birthday sent on submit; it stays null or empty until a date is picked or
     * prefilled, and check refuses to submit while it is.
     */
    private String targetBirthday;

    private CalendarSelector mCalendarSelector;

    @Override
    protected void initView() {
        setContentView(R.layout.act_update_user_info);
        initToolbar("完善个人信息");

        et_user_name = (EditText) getView(R.id.et_user_name);
        rb_sex_male = (RadioButton) getView(R.id.rb_sex_male);
        rb_sex_female = (RadioButton) getView(R.id.rb_sex_female);
        // Defaults set here hold unless the prefill in getUpdateUserInfo overrides them.
        rb_sex_male.setChecked(true);
        rg_user_birthday = (RadioGroup) getView(R.id.rg_user_birthday);
        rb_birthday_normal = (RadioButton) getView(R.id.rb_birthday_normal);
        rb_birthday_lunar = (RadioButton) getView(R.id.rb_birthday_lunar);
        rb_birthday_normal.setChecked(true);
        tv_user_birthday = (TextView) getView(R.id.tv_user_birthday);
        tx_submit = (TextView) getView(R.id.tx_submit);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter(this), so mPresenter is assigned here and
        // again from inside that call, both times to the same object.
        mPresenter = new UpdateUserInfoPresenter(this);
        getUpdateUserInfo();
    }

    private void getUpdateUserInfo() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("userCalendarInfo");
            if (serializable != null) {
                calendarUserInfo = (CalendarUserInfo) serializable;
                et_user_name.setText(calendarUserInfo.getRealName());

                // Codes 1 and 2 mean male and female, matching what onClick sends; any other value
                // keeps the male default.
                if (1 == calendarUserInfo.getSex()) {
                    rb_sex_male.setChecked(true);
                } else if (2 == calendarUserInfo.getSex()) {
                    rb_sex_female.setChecked(true);
                }

                // A birthday type other than 1 or 2 leaves this empty, which falls into the lunar
                // branch below, where substring throws and the catch leaves the birthday blank.
                String birthday = "";

                if (1 == calendarUserInfo.getBirthdayType()) {
                    rb_birthday_normal.setChecked(true);
                    birthday = calendarUserInfo.getBirthdayStr();
                } else if (2 == calendarUserInfo.getBirthdayType()) {
                    rb_birthday_lunar.setChecked(true);
                    birthday = calendarUserInfo.getBirthdayStr();
                }

                birthday = birthday.replaceAll(" ", "");

                try {

                    if (calendarUserInfo.getBirthdayType() == 1) {  //公历
                        tv_user_birthday.setText(birthday);
                        // A solar birthday is shown and submitted unchanged, apart from the
                        // removed spaces.
                        targetBirthday = birthday;
                    } else {

                        // With dashes removed, the first five characters become the year, the text
                        // from there through the first 月 the month, and the rest the day. If there
                        // is no 月, indexOf gives -1, so the month end is 0, substring(5, 0)
                        // throws, and the catch swallows it.
                        birthday = birthday.replaceAll("-", "");
                        HashMap<String, String> selectMapData = new HashMap<>();
                        selectMapData.put("year", birthday.substring(0, 5));
                        selectMapData.put("month", birthday.substring(5, (birthday.indexOf("月") + 1)));
                        selectMapData.put("day", birthday.substring((birthday.indexOf("月") + 1)));
                        // transmitPeriod picks lunar formatting because rb_birthday_lunar was
                        // checked just above, so that check must come before this call.
                        transmitPeriod(selectMapData);
                    }
                } catch (Exception e) {

                }

            }
        }

        //姓名为空时用缓存的用户信息填充
        if (StringUtils.isEmpty(et_user_name.getText().toString()) && Hawk.contains("user_info_v3")) {
            // Only the first cached entry is used, and its name is URL-decoded before display.
            List<UserBeanV3.UserDetail> userDetailList = Hawk.get("user_info_v3");
            if (userDetailList != null && !"".equals(StringUtils.checkEmpty(userDetailList.get(0).getReal_name()))) {
                et_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userDetailList.get(0).getReal_name())));
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_user_birthday.setOnClickListener(this);
        tx_submit.setOnClickListener(this);

        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(contents)) {
                    ToastUtils.show("不支持该输入类型!");
                    contents = EmojiFilter.filterCharToNormal(contents);    //确保不重复弹吐司
                    // setText runs this watcher again on the filtered text, and the cursor is then
                    // moved to the end. The trimmed text is written back only when an emoji was
                    // found.
                    et_user_name.setText(contents);
                    et_user_name.setSelection(contents.length());
                }
            }
        });

        rg_user_birthday.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored birthday depends on the calendar type, so switching type clears it
                // and forces a new pick before submit.
                tv_user_birthday.setText("");
                targetBirthday = "";
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        // try/finally makes the click tracking exit and the Sensors tracking run even when
        // handling throws.
        try {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.tv_user_birthday) {

                // The keyboard is hidden before the picker opens over tv_user_birthday.
                hideSoftKeyboard();

                if (rb_birthday_normal.isChecked()) {
                    //公历
                    mCalendarSelector = new CalendarSelector(UpdateUserInfoActivity.this, 79, this);
                    mCalendarSelector.show(tv_user_birthday);

                } else {

                    //农历
                    mCalendarSelector = new CalendarSelector(UpdateUserInfoActivity.this, 79, 1, 15, this);
                    // The lunar picker uses the longer constructor and must be switched to lunar
                    // mode before show.
                    mCalendarSelector.setIsLunar();
                    mCalendarSelector.show(tv_user_birthday);
                }

            } else if (id == R.id.tx_submit) {

                if (check()) {
                    // Maps the radio state back to the same 1/2 codes that the prefill reads.
                    int sex = rb_sex_male.isChecked() ? 1 : 2;
                    int birthdayType = rb_birthday_normal.isChecked() ? 1 : 2;
                    mPresenter.fetchUpdateUserInfo(et_user_name.getText().toString().trim(), targetBirthday, sex, birthdayType);
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Checks the name first and then the birthday, so only the first missing item is toasted.
     */
    private boolean check() {
        if (StringUtils.isEmpty(et_user_name.getText().toString())) {
            ToastUtils.show("请输入姓名");
            return false;
        } else {
            if (StringUtils.isEmpty(targetBirthday)) {
                ToastUtils.show("请选择出生日期");
                return false;
            }
        }
        return true;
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
    public void showUpdateResult() {
        ToastUtils.show("数据提交成功！");
        // Closes the screen only on a successful update; failures stay on the form.
        finish();
    }

    @Override
    public void setPresenter(UpdateUserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initHeader() {
    }


    /**
     * Called back by CalendarSelector and directly by the prefill. The display joins the raw parts
     * with dashes, while targetBirthday gets the Utils format for the checked calendar type, so
     * the two strings can differ.
     */
    @Override
    public void transmitPeriod(HashMap<String, String> data) {
        tv_user_birthday.setText(data.get("year") + "-" + data.get("month") + "-" + data.get("day"));

        String year = data.get("year");
        String month = data.get("month");
        String day = data.get("day");

        if (rb_birthday_normal.isChecked()) {  //公历
            targetBirthday = Utils.solarDateFormat(year, month, day);
        } else {  //农历
            targetBirthday = Utils.lunarDateFormat(year, month, day);
        }
    }
}
