/*
 * First step in creating or editing a job posting. The JobInfo is either passed in as "jobInfo" or
 * built new from the first cached user record in Hawk, and it is bound to the layout. The region,
 * salary and experience pickers write their choice into that bean and rebind it. The toolbar Next
 * button checks city, salary, phone and working years in that order, then forwards the bean to
 * OpeJobsStep2Activity. For an existing job, a delete button sets status "0" and saves the job
 * through the presenter, and a reply of "1" closes the screen.
 */
package com.elvinix.homemenu.operator.jobs;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActOperatorJobsStep1Binding;
import com.elvinix.homemenu.operator.OperatorListActivity;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;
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
 * 运营招聘界面
 */
public class OpeJobsStep1Activity extends BaseActivity implements JobInfoView {
    /**
     * Its bean is set again after each picker choice, so the bound views show the new values.
     */
    private ActOperatorJobsStep1Binding binding;
    /**
     * The posting being edited. Picker callbacks change it, and Next reads it back from the
     * binding.
     */
    private JobInfo jobInfo;
    private OptionsPickerView addressPickerView;
    private OptionsPickerView rentPickerView;
    private OptionsPickerView experPickerView;
    /**
     * The picker shown last, kept so onClick can dismiss it before opening another picker or
     * acting on a button.
     */
    private BasePickerView showPickerView;
    private JobInfoPresenter jobInfoPresenter;

    /**
     * Region data, with matching nested lists: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the districts of city j.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The chosen label text itself, not its index, is stored as payMonthly; experArray works the
     * same way for workingYears.
     */
    private String rentPri[] = {"2000以下", "2-3千", "3-4.5千", "4.5-6千", "6-8千", "0.8-1万", "1-1.5万", "1.5-2万"};
    private String experArray[] = {"1年以内", "1-3年", "3-5年", "5-10年", "10年以上"};

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.act_operator_jobs_step1);
        // Present only when opened from a list row; its absence means a new posting is being
        // created.
        jobInfo = (JobInfo) getIntent().getSerializableExtra("jobInfo");
        if (jobInfo == null) {
            jobInfo = new JobInfo();
            // Fills the owner code and mobile number from the first entry of the cached user list.
            if (Hawk.get("user_info_v3") != null) {
                List<UserBeanV3.UserDetail> userBeanV3 = Hawk.get("user_info_v3");
                jobInfo.setUserUniquecode(userBeanV3.get(0).getUser_uniquecode());
                String mobileTel = userBeanV3.get(0).getReal_name();
                mobileTel = userBeanV3.get(0).getMobile();
                if (mobileTel != null) {//目前只填了手机号
                    jobInfo.setMobileTel(mobileTel);
                }
            }
            // The skip link shows only when noFirstJump is not true; both entry paths in
            // JobListActivity set it to true.
            if (!getIntent().getBooleanExtra("noFirstJump", false)) {
                getView(R.id.ors_jump_tv).setVisibility(View.VISIBLE);
            }
        } else {
            // Delete is offered only for a job passed in, not for a new one.
            getView(R.id.btn_collect_del).setVisibility(View.VISIBLE);
        }
        binding.setBean(jobInfo);
        initToolbar(R.string.ope_jobs_step1_title);
        getToolbarRightView().setText(R.string.common_next);
    }

    @Override
    protected void initData() {
        // Fills the three region lists in place. This must run before initPicker, which gives
        // these same lists to the region picker.
        PickerUtil.initProvnice(OpeJobsStep1Activity.this, options1Items, options2Items, options3Items, null, null);
        initPicker();
    }

    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(this);
        getView(R.id.step1_tv_salay).setOnClickListener(this);
        getView(R.id.step1_tv_exper).setOnClickListener(this);
        getView(R.id.step1_tv_addr).setOnClickListener(this);
        getView(R.id.btn_collect_del).setOnClickListener(this);
        getView(R.id.ors_jump_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Dismissing the open picker first ensures two pickers never overlap.
        if (showPickerView != null && showPickerView.isShowing()) {
            showPickerView.dismiss();
        }
        if (viewId == R.id.step1_tv_salay) {
            rentPickerView.show();
            showPickerView = rentPickerView;
        } else if (viewId == R.id.step1_tv_exper) {
            experPickerView.show();
            showPickerView = experPickerView;
        } else if (viewId == R.id.step1_tv_addr) {
            addressPickerView.show();
            showPickerView = addressPickerView;
        } else if (viewId == R.id.ors_jump_tv) {
            // The skip link leaves the job flow for the operator list and closes this step.
            Intent intent = new Intent(this, OperatorListActivity.class);
            startAnimActivity(intent);
            finish();
        } else if (getToolbarRightView() == v) {
            // Takes the bean the binding currently holds, which is the one the picker callbacks
            // last set.
            jobInfo = binding.getBean();
            // Each check returns at the first missing or invalid field, so only one toast shows at
            // a time. Province and district are not checked, only city.
            if ("".equals(StringUtils.checkEmpty(jobInfo.getWorkPlaceCity()))) {
                ToastUtils.show("请选择期望工作地址！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(jobInfo.getPayMonthly()))) {
                ToastUtils.show("请填写期望月薪！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(jobInfo.getMobileTel()))) {
                ToastUtils.show("请填写联系电话！");
                return;
            } else if (!StringUtils.isPhoneNumberValid(jobInfo.getMobileTel())) {
                ToastUtils.show("联系电话格式不正确！");
                return;
            }
            if ("".equals(StringUtils.checkEmpty(jobInfo.getWorkingYears()))) {
                ToastUtils.show("请选工作年限！");
                return;
            }
            Intent intent = new Intent(this, OpeJobsStep2Activity.class);
            intent.putExtra("jobInfo", jobInfo);
            // Forwards the entry context to step 2 unchanged; it is false when the extra was
            // absent.
            intent.putExtra("noFirstJump", getIntent().getBooleanExtra("noFirstJump", false));
            // A result code of 100 from step 2 closes this step as well (see onActivityResult).
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.btn_collect_del) { //删除
            // Removal is done by saving the job with status "0"; there is no separate delete
            // request.
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("删除职位");
            dialog.setContent("确定要删除这个职位吗？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    jobInfoPresenter = new IJobInfoPresenter(OpeJobsStep1Activity.this);
                    jobInfo.setStatus("0");
                    jobInfoPresenter.saveOrEditEvimodelJob(jobInfo);
                    showProgressDialog();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 closes this step; any other result leaves it open for further
        // edits.
        if (resultCode == 100) {
            finish();
        }
    }

    /**
     * Builds all three pickers. Their callbacks write into jobInfo, so initView must already have
     * set it.
     */
    private void initPicker() {
        //城市选择器
        addressPickerView = PickerHelper.initRegionPicker(
                OpeJobsStep1Activity.this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String provinceS = "";
                        String cityS = "";
                        String districtS = "";
                        // Each level is checked against its list size. For example, if the chosen
                        // city has no district at index options3, the province and city are set
                        // while districtS stays "".
                        if (options1Items != null && options1 < options1Items.size()) {
                            String tempProvince = options1Items.get(options1);
                            provinceS = tempProvince;
                            if (options2Items.get(options1) != null && option2 < options2Items.get(options1).size()) {
                                String tempCity = options2Items.get(options1).get(option2);
                                cityS = tempCity;
                                if (options3Items.get(options1).get(option2) != null && options3 < options3Items.get(options1).get(option2).size()) {
                                    String tempDistrict = options3Items.get(options1).get(option2).get(options3);
                                    districtS = tempDistrict;
                                }
                            }
                        }
                        // All three fields are overwritten on every choice, so a district left
                        // over from an earlier choice is cleared.
                        jobInfo.setWorkPlaceProvince(provinceS);
                        jobInfo.setWorkPlaceCity(cityS);
                        jobInfo.setWorkPlaceDistrict(districtS);
                        binding.setBean(jobInfo);
                    }
                });

        ArrayList<String> rentPriStringAL = new ArrayList<>();
        rentPriStringAL.addAll(Arrays.asList(rentPri));
        rentPickerView = PickerHelper.initPicker(OpeJobsStep1Activity.this, rentPriStringAL, "选择薪酬范围", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes rentPri directly, because the picker was built from a list
                // copied from that array in the same order.
                jobInfo.setPayMonthly(rentPri[options1]);
                binding.setBean(jobInfo);
            }
        });

        ArrayList<String> worksArrayList = new ArrayList<>();
        worksArrayList.addAll(Arrays.asList(experArray));
        experPickerView = PickerHelper.initPicker(OpeJobsStep1Activity.this, worksArrayList, "选择工作年限", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // As with salary, options1 indexes experArray in the order the picker list was
                // built.
                jobInfo.setWorkingYears(experArray[options1]);
                binding.setBean(jobInfo);
            }
        });
    }

    //删除职位
    @Override
    public void saveOrEditEvimodelJob(String result) {
        // The progress dialog is hidden for any reply. Only "1" shows the success toast and closes
        // the screen; any other value leaves it open with no message.
        hideProgressDialog();
        if ("1".equals(result)) {
            ToastUtils.show("删除成功");
            finish();
        }
    }

    @Override
    public void getEviModelJobInfo(JobInfo jobInfo) {

    }

    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> jobInfoList) {

    }
}
