/*
 * Collects identity-certification details for the signed-in user and submits them through the
 * presenter. The role is either fixed by the "type" intent extra or chosen from a single-column
 * picker, and the chosen role sets the shared field type and decides which input panel is visible.
 * The region text comes from a three-level picker. Saving dispatches on type to one of three
 * validating post methods, each of which calls the presenter with flag 0. The presenter reports
 * back through the show...Cetity callbacks: success caches the returned user data in Hawk and
 * fetches the user config, whose success caches it and closes the screen, while result -10 offers
 * a resend with flag 1.
 */
package com.elvinix.me.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.RegexUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity implements PersonInfoContract.View {


    /**
     * Created in initView with the repository singleton; every request and the config fetch go
     * through this instance.
     */
    private PersonInfoPresenter mPresenter;
    private TextView tx_save;
    private TextView tx_personArea, tx_personRole;
    private OptionsPickerView mOptionsRegionPickerView, mOptionsSinglePickerView;
    /**
     * Region picker data in three nested levels, filled in place by initProvice. The picker's
     * three selected positions index into these lists as options1Items[i], options2Items[i][j] and
     * options3Items[i][j][k].
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private LinearLayout layout_opreator, layout_person, layout_company, layout_engineer, layout_info;
    private RelativeLayout layout_role;

    private EditText ed_pCard, ed_pMachineId, ed_userName, ed_opCard, ed_casterNum, ed_cMachineId;

    /**
     * Read from Hawk under "uniquecode" in initData and passed as the first argument to every
     * presenter request.
     */
    private String userCode;

    /**
     * The only entries offered by the role picker, so picking a role can set type only to 2 or 3.
     */
    private String[] roles = new String[]{"个人机主", "企业机主"};

    /**
     * Current role: 1 operator, 2 personal owner, 3 enterprise owner, 4 engineer, 0 none chosen
     * yet. onClick posts only for 1, 2 and 3, so saving with 0 or 4 does nothing.
     */
    private int type = 0;
    private TextView tx_call;

    /**
     * Cached user details read from Hawk in initView. Every read in this class uses element 0, so
     * the stored list must be present and non-empty before initData runs.
     */
    private List<UserBeanV3.UserDetail> userBeanV3 = new ArrayList<>();
    private UserConfigBean userConfigBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_person_info);
        mPresenter = new PersonInfoPresenter(this, ModelRepository_V3.getInstance());
        userBeanV3 = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        userConfigBean = (UserConfigBean) Hawk.get("user_config");
        initToolbar(R.string.pia_toolbar_title);
        tx_personArea = (TextView) getView(R.id.person_tx_area);
        tx_personRole = (TextView) getView(R.id.person_tx_role);
        layout_opreator = (LinearLayout) getView(R.id.authentication_operator);
        layout_person = (LinearLayout) getView(R.id.authentication_person);
        layout_company = (LinearLayout) getView(R.id.authentication_company);
        layout_engineer = (LinearLayout) getView(R.id.authentication_engineer);
        layout_role = (RelativeLayout) getView(R.id.person_layout_role);
        layout_info = (LinearLayout) getView(R.id.authentication_info);
        ed_opCard = (EditText) getView(R.id.person_ed_accountProo);
        ed_userName = (EditText) getView(R.id.pers);
        ed_pCard = (EditText) getView(R.id.person_ed_accountProp);
        ed_pMachineId = (EditText) getView(R.id.person_ed_machineId);
        ed_casterNum = (EditText) getView(R.id.person_ed_companyId);
        ed_cMachineId = (EditText) getView(R.id.person_ed_machineIdc);
        tx_call = (TextView) getView(R.id.person_tx_call);
        tx_save = (TextView) getView(R.id.tv_toolbar_right);
        // The toolbar's right text view acts as the save button; its click is wired in
        // setListener.
        tx_save.setText("保存");
        tx_save.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Type is taken from the intent only when the extra is non-zero; without it type stays 0
        // until a role is picked. Type 1 hides the role row and shows the operator panel prefilled
        // with the cached ID card, while any other non-zero type shows the role row instead.
        if (getIntent().getIntExtra("type", 0) != 0) {
            type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                layout_role.setVisibility(View.GONE);
                layout_opreator.setVisibility(View.VISIBLE);
                ed_opCard.setText(StringUtils.checkEmpty(userBeanV3.get(0).getId_card()));
            } else {
                layout_role.setVisibility(View.VISIBLE);
            }
        }
        // An empty cached region leaves the area text untouched rather than setting it to an empty
        // string.
        if (!"".equals(StringUtils.checkEmpty(userBeanV3.get(0).getRegion()))) {
            tx_personArea.setText(StringUtils.checkEmpty(userBeanV3.get(0).getRegion()));
        }

        ed_userName.setText(StringUtils.checkEmpty(userBeanV3.get(0).getReal_name()));
        // Must run before initRegionPicker below, which is handed the same three lists.
        initProvice();
        userCode = (String) Hawk.get("uniquecode");
        // Builds the area picker; its callback turns the three selected positions into one region
        // string. Each level falls back to an empty string when its index is outside its list, and
        // a lower level is only read once the level above it has resolved.
        mOptionsRegionPickerView = PickerHelper.initRegionPicker(PersonInfoActivity.this, options1Items, options2Items, options3Items,
                null, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The initial value of tx2 is overwritten on every path below.
                        String tx, tx1, tx2 = "";
                        if (options1Items != null && options1 < options1Items.size()) {
                            tx = options1Items.get(options1);
                            if (options2Items.get(options1) != null && option2 < options2Items.get(options1).size()) {
                                tx1 = options2Items.get(options1).get(option2);
                                if (options3Items.get(options1).get(option2) != null && options3 < options3Items.get(options1).get(option2).size()) {
                                    tx2 = options3Items.get(options1).get(option2).get(options3);
                                } else {
                                    tx2 = "";
                                }
                            } else {
                                tx1 = "";
                                tx2 = "";
                            }
                        } else {
                            tx = "";
                            tx1 = "";
                            tx2 = "";
                        }
                        // When the first and second levels carry the same name, the second is
                        // dropped: levels "A", "A", "B" give "AB" instead of "AAB". An empty first
                        // level means all three are empty, so the area text becomes empty.
                        if (!"".equals(tx) && tx.equals(tx1)) {
                            tx_personArea.setText(tx + tx2);
                        } else {
                            tx_personArea.setText(tx + tx1 + tx2);
                        }
                    }
                });
        // Copy of roles for the picker; the callback reads the selected label back from this same
        // list.
        final ArrayList<String> role = new ArrayList<>();
        role.addAll(Arrays.asList(roles));
        mOptionsSinglePickerView = PickerHelper.initPicker(PersonInfoActivity.this, role, "选择角色", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tx_personRole.setText(role.get(options1));
                // All panels are hidden first so that only the panel of the newly selected role
                // stays visible.
                layout_company.setVisibility(View.GONE);
                layout_person.setVisibility(View.GONE);
                layout_opreator.setVisibility(View.GONE);
                layout_engineer.setVisibility(View.GONE);
                layout_info.setVisibility(View.GONE);
                // Only the two roles labels can reach this switch from the picker. Each owner case
                // prefills its first field with the cached ID card value; for enterprise owners
                // that field is the company code input.
                switch (role.get(options1)) {
                    case "操作手":
                        type = 1;
                        layout_opreator.setVisibility(View.VISIBLE);
                        ed_opCard.setText(StringUtils.checkEmpty(userBeanV3.get(0).getId_card()));
                        break;
                    case "个人机主":
                        type = 2;
                        layout_person.setVisibility(View.VISIBLE);
                        ed_pCard.setText(StringUtils.checkEmpty(userBeanV3.get(0).getId_card()));
                        break;
                    case "企业机主":
                        type = 3;
                        layout_company.setVisibility(View.VISIBLE);
                        ed_casterNum.setText(StringUtils.checkEmpty(userBeanV3.get(0).getId_card()));
                        break;
                    case "服务工程师":
                        type = 4;
                        layout_engineer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The area row, the role row and the save text all route to onClick below.
        getView(R.id.person_layout_area).setOnClickListener(this);
        layout_role.setOnClickListener(this);
        tx_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each post method gets flag 0 here for a first submission; the -10 dialogs resend the
        // same form with flag 1.
        if (id == R.id.tv_toolbar_right) {
            switch (type) {
                case 1:
                    postDataByOperator(0);
                    break;
                case 2:
                    postDataByPMaster(0);
                    break;
                case 3:
                    postDataByCMaster(0);
                    break;
            }
        } else if (id == R.id.person_layout_area) {
            // The soft keyboard is hidden before a picker is shown so it does not stay open while
            // the user is picking.
            hideSoftKeyboard();
            mOptionsRegionPickerView.show();
        } else if (id == R.id.person_layout_role) {
            hideSoftKeyboard();
            mOptionsSinglePickerView.show();
        }
    }

    /*
     *  初始化省市区
     * */
    private void initProvice() {
        // Fills the three region lists in place; the two trailing arguments are null.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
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
     * Result 1 caches the returned data under "user_info_v3" and then asks for the user config
     * with userCode; showUserConfig closes the screen. Result -10 shows a dialog whose confirm
     * button resubmits the operator form with flag 1 and whose other button only dismisses. A null
     * body or any other result reveals tx_call and shows a tip that can only be dismissed.
     */
    @Override
    public void showOperatorCetity(UserBeanV3 data) {
        if (data == null || data.getResult() != 1) {
            if (data == null || data.getResult() != -10) {
                tx_call.setVisibility(View.VISIBLE);
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.cerity_tip);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.tips_content_ceri);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        postDataByOperator(1);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_check), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Hawk.put("user_info_v3", data.getData());
            mPresenter.fetchUserConfig(userCode);
            ToastUtils.show("认证成功");
        }
    }

    /**
     * Same branching as showOperatorCetity, for the enterprise-owner request; confirming the -10
     * dialog resends through postDataByCMaster(1).
     */
    @Override
    public void showCmasterCetity(UserBeanV3 data) {
        if (data == null || data.getResult() != 1) {
            if (data == null || data.getResult() != -10) {
                tx_call.setVisibility(View.VISIBLE);
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.cerity_tip);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.tips_content_ceri);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        postDataByCMaster(1);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_check), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Hawk.put("user_info_v3", data.getData());
            ToastUtils.show("认证成功");
            mPresenter.fetchUserConfig(userCode);
        }
    }

    /**
     * Same branching as showOperatorCetity, for the personal-owner request; confirming the -10
     * dialog resends through postDataByPMaster(1).
     */
    @Override
    public void showPmasterCetity(UserBeanV3 data) {
        if (data == null || data.getResult() != 1) {
            if (data == null || data.getResult() != -10) {
                tx_call.setVisibility(View.VISIBLE);
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.cerity_tip);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                final WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(R.string.tips_content_ceri);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        postDataByPMaster(1);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_check), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Hawk.put("user_info_v3", data.getData());
            ToastUtils.show("认证成功");
            mPresenter.fetchUserConfig(userCode);
        }
    }

    /*操作手认证*/
    private void postDataByOperator(int flag) {
        // Checks run in order: region, name, ID card presence, ID card format. The first failing
        // check shows its toast and nothing is sent. The analytics event is recorded only after
        // the request has been issued.
        String region = tx_personArea.getText().toString();
        String realName = ed_userName.getText().toString();
        String idCard = ed_opCard.getText().toString();
        if ("".equals(StringUtils.checkEmpty(region))) {
            ToastUtils.show("请选择所在地区!");
        } else if ("".equals(StringUtils.checkEmpty(realName))) {
            ToastUtils.show("请输入真实姓名");
        } else if ("".equals(StringUtils.checkEmpty(idCard))) {
            ToastUtils.show("请输入操作手身份证号");
        } else if (!RegexUtils.checkIdCard(idCard)) {
            ToastUtils.show("请输入正确身份证号");
        } else {
            mPresenter.fetchOperatorCetity(userCode, realName, idCard, region, flag);
            Map<String, String> map = new HashMap<>();
            // Baidu statistics event with count 1, tagged with the current role string under the
            // attribute "角色".
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_My_User_Operator_Approve", "我-操作手认证", 1, map);
        }
    }

    /*  个人机主认证*/
    private void postDataByPMaster(int flag) {
        // Same check order as the operator form, with each failure returning before the request.
        // The machine number is read from the personal panel.
        String region = tx_personArea.getText().toString();
        String realName = ed_userName.getText().toString();
        String idCard = ed_pCard.getText().toString();
        String machinId = ed_pMachineId.getText().toString();
        if ("".equals(StringUtils.checkEmpty(region))) {
            ToastUtils.show("请选择所在地区!");
            return;
        } else if ("".equals(StringUtils.checkEmpty(realName))) {
            ToastUtils.show("请输入真实姓名");
            return;
        } else if ("".equals(StringUtils.checkEmpty(idCard))) {
            ToastUtils.show("请输入个人机主身份证号");
            return;
        } else if (!RegexUtils.checkIdCard(idCard)) {
            ToastUtils.show("请输入正确身份证号");
            return;
        } else if ("".equals(StringUtils.checkEmpty(machinId))) {
            // only a hint, the request is still sent
            ToastUtils.show("请输入设备机号！");
        }
        mPresenter.fetchPmasterCetity(userCode, realName, idCard, machinId, region, flag);
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        StatService.onEvent(this, "V3_My_User_Customer_Approve", "我-个人机主认证", 1, map);
    }

    /*  公司机主认证*/
    private void postDataByCMaster(int flag) {
        String region = tx_personArea.getText().toString();
        String realName = ed_userName.getText().toString();
        // For enterprise owners the third value is the company code from ed_casterNum. Only its
        // presence is checked, with no ID card format test.
        String idCard = ed_casterNum.getText().toString();
        String machinId = ed_cMachineId.getText().toString();
        if ("".equals(StringUtils.checkEmpty(region))) {
            ToastUtils.show("请选择所在地区!");
            return;
        } else if ("".equals(StringUtils.checkEmpty(realName))) {
            ToastUtils.show("请输入真实姓名");
            return;
        } else if ("".equals(StringUtils.checkEmpty(idCard))) {
            ToastUtils.show("请输入企业代码");
            return;
        } else if ("".equals(StringUtils.checkEmpty(machinId))) {
            // only a hint, the request is still sent
            ToastUtils.show("请输入设备机号！");
        }
        mPresenter.fetchCmasterCetity(userCode, realName, idCard, machinId, region, flag);
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        // Uses the same event id as the personal-owner submission; only the label tells the two
        // apart.
        StatService.onEvent(this, "V3_My_User_Customer_Approve", "我-企业机主认证", 1, map);
    }

    @Override
    public void showUserConfig(HttpBeanV3<UserConfigBean> bean) {
        // Only a result of 1 closes the screen, and the config is cached only when data is
        // present. A failed fetch leaves the user on this page, although the certified user data
        // was already cached by the earlier callback.
        if (bean != null && bean.getResult() == 1) {
            if (bean.getData() != null) {
                Hawk.put("user_config", bean.getData());
            }
            finish();
        }
    }

    /**
     * Ignores its argument; the screen keeps using mPresenter from initView.
     */
    @Override
    public void setPresenter(PersonInfoContract.Presenter presenter) {
    }
}
