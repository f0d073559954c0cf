/*
 * Collects a bill account's mobile number and ID number, encrypts the ID number with AESUtils and
 * passes both to the presenter. On a successful lookup the presenter calls getCrmUserInfo back,
 * which appends an AccountBean to the list kept in Hawk under "bill_local_account_list" and
 * finishes with RESULT_OK. The mobile number is read from stored login keys rather than typed. A
 * request only starts once the notice checkbox is ticked, either directly or through the notice
 * dialog's agree button. initData and setListener both use the views that initView looks up.
 */
package com.elvinix.me.bill.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.util.AESUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends BaseActivity implements AddAccountContract.View {
    private TextView tv_add_account;
    private TextView tv_phone_num, tv_id_card_type;
    private TextView tv_notice_des, tv_add_account_notice;
    private CheckBox ck_notice;
    private EditText et_id_card_num;
    private AddAccountContract.Presenter mPresenter;
    private OptionsPickerView mIdCardTypePickerView;
    private ArrayList<String> idCardTypeList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the stored list when one exists, so each new account is
     * appended to earlier ones and the whole list is written back.
     */
    private List<AccountBean> localAccountList;
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_bill_add_account);
        initToolbar("添加账户");
        ck_notice = getView(R.id.ck_notice);
        tv_notice_des = getView(R.id.tv_notice_des);
        tv_phone_num = getView(R.id.tv_phone_num);
        tv_id_card_type = getView(R.id.tv_id_card_type);
        et_id_card_num = getView(R.id.et_id_card_num);
        tv_add_account = getView(R.id.tv_add_account);
        tv_add_account_notice = getView(R.id.tv_add_account_notice);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        localAccountList = new ArrayList<>();
        // The presenter's constructor calls setPresenter on this view, which assigns the same
        // object to mPresenter a second time.
        mPresenter = new AddAccountPresenter(AddAccountActivity.this);
        // "login_name" wins over "login_cloud_name"; if neither key exists, the field keeps
        // whatever text the layout gives it.
        if (Hawk.contains("login_name")) {
            tv_phone_num.setText(Hawk.get("login_name"));
        } else if (Hawk.contains("login_cloud_name")) {
            tv_phone_num.setText(Hawk.get("login_cloud_name"));
        }
        if (Hawk.contains("bill_local_account_list")) {
            localAccountList = Hawk.get("bill_local_account_list");
        }
        /**身份证类型*/
        idCardTypeList.add("身份证");
        idCardTypeList.add("企业码");
        tv_id_card_type.setText("身份证");
        // options1 indexes idCardTypeList. The check ignores an index past the end, for example 2
        // when there are two entries. A selection only changes the displayed label.
        mIdCardTypePickerView = PickerHelper.initPicker(AddAccountActivity.this, idCardTypeList, "选择类型", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (idCardTypeList != null & !(options1 >= idCardTypeList.size())) {
                    String idCardType = idCardTypeList.get(options1);
                    tv_id_card_type.setText(idCardType);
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

    @Override
    public void getCrmUserInfo(String moblie, String cardNo) {
        ToastUtils.show("添加账号成功");
        // The name receives the data string returned by the server, passed as the first argument.
        // The mobile number comes from the phone field, and cardNo is the encrypted value passed
        // through by the presenter, so the saved bean holds the encrypted form.
        AccountBean accountBean = new AccountBean();
        accountBean.setName(moblie);
        accountBean.setMobile(tv_phone_num.getText().toString());
        accountBean.setIdCardNo(cardNo);
        localAccountList.add(accountBean);
        Hawk.put("bill_local_account_list", localAccountList);
        // RESULT_OK tells the caller a new account was saved, so it can reload the list from Hawk.
        setResult(RESULT_OK, new Intent(AddAccountActivity.this, AccountListActivity.class));
        finish();
    }

    @Override
    protected void setListener() {
        tv_notice_des.setOnClickListener(this);
        tv_add_account.setOnClickListener(this);
        tv_id_card_type.setOnClickListener(this);
        tv_add_account_notice.setOnClickListener(this);
        et_id_card_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardNo = s.toString().trim();
                // setText fires this watcher again. The emoji check makes the second pass do
                // nothing once the filtered text holds no emoji. The cursor is then moved to the
                // end of the replaced text.
                if (!StringUtils.isEmpty(cardNo) && EmojiFilter.isContainsEmoji(cardNo)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String string = EmojiFilter.filterCharToNormal(cardNo);
                    et_id_card_num.setText(string);
                    et_id_card_num.setSelection(string.length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_account) {
            // The notice must be accepted before the card number is checked. Because of the trim,
            // input made only of spaces counts as empty and gets the prompt.
            if (ck_notice.isChecked()) {
                String moblile = tv_phone_num.getText().toString();
                String cardNo = et_id_card_num.getText().toString().trim();
                if (!StringUtils.isEmpty(cardNo)) {
                    try {
                        // If encryption throws, the stack trace is printed and no request or toast
                        // follows, so the tap appears to do nothing.
                        String idCardNo = AESUtils.aesEncrypt(cardNo);
                        mPresenter.fetchBillUserInfo(moblile, idCardNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("请输入身份证号码或者企业码");
                }
            } else {
                ToastUtils.show("请先阅读《账单告知书》，并确认同意告知书内容");
            }
        } else {
            if (id == R.id.tv_notice_des) {
                WarningDialog dialog = new WarningDialog(AddAccountActivity.this);
                dialog.setTitle("账单告知书");
                dialog.setContent("用户您好！\n" +
                        "查询账单需要通过审核，如果您已通过审核，会有相应的账单数据显示，请查看账单信息并参考还款情况。\n" +
                        "如果您还未被审核通过，请耐心等待审核。\n" +
                        "如对账单信息有疑问，可发起账单异常申诉。\n" +
                        "账单信息仅供参考，如和银行收支有冲突的话，请您仔细确认。\n" +
                        "证件号码为敏感信息，系统不进行存储，仅本次登录有效；退出登录或者切换手机登录之后，如需查看账单均需重新添加账户，敬请谅解！\n"
                        + "谢谢！");
                // Agreeing ticks the checkbox, which unblocks the add button in the same way as
                // ticking it by hand.
                dialog.setPositive("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ck_notice.setChecked(true);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else if (id == R.id.tv_id_card_type) {
                if (mIdCardTypePickerView != null) {
                    mIdCardTypePickerView.show();
                }
            } else if (id == R.id.tv_add_account_notice) {
                ToastUtils.show("证件号码为敏感信息，系统不进行存储，仅本次登录有效；退出登录或者切换手机登录之后，如需查看账单均需重新添加账户，敬请谅解！");
            }
        }
    }

    @Override
    public void setPresenter(AddAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
