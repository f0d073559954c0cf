/*
 * Entry screen where the user picks between the operator side and the employer side of the
 * operator feature. On open it loads the user code from Hawk storage and shows the protocol dialog
 * until the user has accepted it once. A tap on either option records the choice in the static
 * userType, asks a presenter for the user's existing data, and shows a progress dialog. The
 * matching callback then opens a first-step form when nothing exists yet, or OperatorListActivity
 * otherwise.
 */
package com.elvinix.homemenu.operator;

import android.content.Intent;
import android.view.View;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.jobs.OpeJobsStep1Activity;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.resume.OpeResumeStep1Activity;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.view.ProtocolDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class OperatorChooseActivity extends BaseActivity implements OperatorInfoView, JobInfoView {
    /**
     * Static so later screens can read which side was chosen; it keeps its value until the next
     * tap overwrites it or the process ends.
     */
    public static UserType userType;
    private String userUniquecode;

    @Override
    public void saveOrEditEvimodelOpeInfo(String status) {

    }

    public enum UserType{
        operator, boss
    }
    @Override
    public void getEviModelJobInfo(JobInfo jobInfo) {

    }

    @Override
    public void getEviModelOperator(OperatorInfo operatorInfo) {
        hideProgressDialog();
        // A null result means the user has no resume yet, so the resume form's first step opens
        // instead of the list.
        if(operatorInfo==null){
            startActivity(new Intent(this,OpeResumeStep1Activity.class));
        }else{
            startActivity(new Intent(this,OperatorListActivity.class));
        }

    }

    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> list) {
        hideProgressDialog();
        // Null and empty lists are treated alike; the jobs form then opens with noJump set to
        // true.
        if(list==null||list.size()==0){
            Intent intent = new Intent(this,OpeJobsStep1Activity.class);
            intent.putExtra("noJump",true);
            startActivity(intent);
        }else{
            startActivity(new Intent(this,OperatorListActivity.class));
        }
    }

    @Override
    public void saveOrEditEvimodelJob(String result) {

    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_operator_choose);
        String home_item_title = getIntent().getStringExtra("home_item_title");
        initToolbar(home_item_title);
    }

    @Override
    protected void initData() {
        userUniquecode = (String) Hawk.get("uniquecode");
        // The dialog shows when the flag was never stored or is stored as false; only a stored
        // true skips it.
        if (Hawk.get("ids_protocol") == null) {
            showProtocolDialog();
        }else{
            if (!Hawk.get("ids_protocol", false)) {
                showProtocolDialog();
            }
        }
    }

    private void showProtocolDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persisting true here is what stops the dialog from showing on later visits.
                Hawk.put("ids_protocol",true);
                dialog.dismiss();
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining the protocol closes the screen, so the options cannot be reached
                // without accepting.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        getView(R.id.opechoose_ll_job).setOnClickListener(this);
        getView(R.id.opechoose_ll_work).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.opechoose_ll_job) {
            userType = UserType.operator;
            new IOperatorInfoPresenter(OperatorChooseActivity.this).getEviModelOperatorByUserCode(userUniquecode);
        } else if (id == R.id.opechoose_ll_work) {
            new IJobInfoPresenter(OperatorChooseActivity.this).getEviModelJobListByUserCode(userUniquecode);
            userType = UserType.boss;
        }
        // Shown after either presenter request; the matching callback hides it.
        showProgressDialog();
    }
}
