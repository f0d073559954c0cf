/*
 * Shows one job posting alongside the viewing operator's profile, and lets the operator bookmark
 * the job or open a chat about it. initData starts three presenter requests, all keyed by the
 * "jobId" and "userUniquecode" intent extras. The presenters answer through the view callbacks,
 * which fill the fields that onClick later reads. The bookmark checkbox is driven both by taps and
 * by the status each presenter reports.
 */
package com.elvinix.homemenu.operator;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.databinding.ActOpeartorInfoBinding;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.bean.UsersCollect;
import com.elvinix.homemenu.operator.chat.ChatActivity;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.IOperCollectionPresenter;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.OperCollectionPresenter;
import com.elvinix.homemenu.operator.presenter.OperatorInfoPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.homemenu.operator.view.OperatorCollectionView;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.view.WarningDialog;
import com.jimmy.common.util.ToastUtils;

import java.util.List;

public class OperatorInfoActivity extends BaseActivity implements OperatorCollectionView, JobInfoView, OperatorInfoView {
    private OperatorInfoPresenter infoPresenter;
    private OperCollectionPresenter operCollectionPresenter;
    private JobInfoPresenter jobInfoPresenter;
    private String jobId;
    private ActOpeartorInfoBinding binding;
    private CheckBox collection_cb;
    private JobInfo info;
    private OperatorInfo operatorInfo;
    /**
     * Holds the "userUniquecode" extra; it keys the bookmark record and the operator lookup.
     */
    private String userUniquecode;
    private boolean first = true;
    @Override
    protected void initView() {
        binding =  DataBindingUtil.setContentView(this,R.layout.act_opeartor_info);
        jobId=getIntent().getStringExtra("jobId");
        initToolbar(R.string.ope_info_title1);
        collection_cb=(CheckBox)getView(R.id.collection_cb);
    }

    @Override
    protected void initData() {
        userUniquecode=getIntent().getStringExtra("userUniquecode");
        UsersCollect usersCollect=new UsersCollect();
        usersCollect.setUserUniquecode(userUniquecode);
        // A UsersCollect built here with type "1" is handed to the collection presenter, so the
        // later status, save and cancel calls all act on this job and user pair.
        usersCollect.setJobId(jobId+"");
        usersCollect.setType("1");
        operCollectionPresenter=new IOperCollectionPresenter(this,usersCollect);
        operCollectionPresenter.getCollectStatus();

        jobInfoPresenter=new IJobInfoPresenter(this);
        jobInfoPresenter.getEviModelJobById(jobId+"");

        infoPresenter=new IOperatorInfoPresenter(this);
        infoPresenter.getEviModelOperatorByUserCode(userUniquecode);

        // The spinner is hidden again in getCollectStatus, once the bookmark status comes back.
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        collection_cb.setOnClickListener(this);
        getView(R.id.chat_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collection_cb) {
                // Tapping the checkbox has already toggled it, so the new checked state picks save
                // or cancel; the reply callbacks then set the box from the result code.
                if (collection_cb.isChecked())
                    operCollectionPresenter.saveCollect();
                else
                    operCollectionPresenter.cancelCollect();
                showProgressDialog();
        } else if (v.getId() == R.id.chat_tv) {
            // Chat stays unavailable until the operator info and the job info have loaded.
            if (operatorInfo ==null || info == null)
                return;
           String msg =null;
            // Check status "1" or "3" sets a message that blocks the chat; any other status leaves
            // msg null and lets the chat open.
            if ("1".equals(operatorInfo.getCheckStatus())) {
                msg="您的信息正在审核，暂不能给机主留言";
            }else if ("3".equals(operatorInfo.getCheckStatus())){
                msg="您的信息审核不通过，暂不能给机主留言";
            }
            if(msg!=null){
                final WarningDialog dialog = new WarningDialog(this,true);
                dialog.setTitle("提示");
                dialog.setContent(msg);
                dialog.setPositive(getResources().getString(R.string.common_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                return;
            }


            // This reads the same extra that initData stored in the userUniquecode field.
            String userUniquecode=getIntent().getStringExtra("userUniquecode");

            Intent intent=new Intent(this, ChatActivity.class);
            intent.putExtra("jobId", info.getId() + "");
            intent.putExtra("userUniquecode", userUniquecode);
            // The chat id joins job id, the job's user code and the viewer's code with
            // underscores, e.g. job 42, owner "u1", viewer "u2" gives "42_u1_u2".
            intent.putExtra("chatId",info.getId()+"_"+ info.getUserUniquecode()+"_" +userUniquecode);
            startActivity(intent);
        }

    }

    @Override
    public void getCollectStatus(String resultCode) {
        // Any reply other than "true" leaves the checkbox unchanged.
        if ("true".equals(resultCode)) {
            collection_cb.setChecked(true);
        }
        hideProgressDialog();
    }

    @Override
    public void saveCollect(String resultCode) {
        // Only result "1" sets the box, but the toast and the spinner hiding run for every result.
        if ("1".equals(resultCode)) {
            collection_cb.setChecked(true);
        }
        ToastUtils.showShortToast(this, "收藏成功");
        hideProgressDialog();
    }

    @Override
    public void cancelCollect(String resultCode) {
        if ("1".equals(resultCode)) {
            collection_cb.setChecked(false);
        }
        ToastUtils.showShortToast(this, "取消收藏成功");
        hideProgressDialog();
    }

    @Override
    public void getEviModelJobInfo(JobInfo bean) {
            if(bean!=null) {
                info = bean;
                // These fields are rewritten for display before binding, so info afterwards holds
                // formatted text, such as a monthly-pay suffix on the pay value.
                info.setPayMonthly(info.getPayMonthly() + "/月");
                // The city field becomes the full location, e.g. province "A", city "B", district
                // "C" gives "A B C".
                info.setWorkPlaceCity(info.getWorkPlaceProvince() + " " + info.getWorkPlaceCity() + " " + info.getWorkPlaceDistrict());
                binding.setJobInfo(info);
            }
    }

    @Override
    public void saveOrEditEvimodelJob(String resultCode) {

    }


    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> infoList) {

    }



    @Override
    public void getEviModelOperator(OperatorInfo bean) {
        // Stored for the check-status test in onClick; a null bean leaves chat unavailable.
        operatorInfo=bean;

    }

    @Override
    public void saveOrEditEvimodelOpeInfo(String resultCode) {

    }

}
