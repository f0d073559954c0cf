/*
 * Lists the operator's job postings, fetched through the presenter on every resume using the
 * "userUniquecode" intent extra. Results come back in getEviModelJobListByUserCode, which wraps
 * each JobInfo in an ItemInfo and appends it to the list the adapter was given in initView, then
 * toggles the empty view. Tapping a row opens OpeJobsStep1Activity with that job to edit it. The
 * toolbar button opens it with no job, to create one.
 */
package com.elvinix.homemenu.operator.jobs;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.adapter.JobListAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营商职位列表页面
 */
public class JobListActivity extends BaseActivity implements JobInfoView {

    /**
     * The adapter holds this same list instance, so rows change only through this list and
     * notifyDataSetChanged, never by assigning a new list.
     */
    private List<ItemInfo<JobInfo>> dataList = new ArrayList<>();
    private ListView collect_lv;
    private JobListAdapter adapter;
    private TextView rightBtn;
    private JobInfoPresenter jobInfoPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_job_list);
        initToolbar(R.string.ope_joblist_title);
        rightBtn = getToolbarRightView();
        rightBtn.setText(R.string.new_add);
        collect_lv = (ListView) getView(R.id.collect_lv);
        adapter = new JobListAdapter(this);
        adapter.setDataList(dataList);
        collect_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String userNo = getIntent().getStringExtra("userUniquecode");
        // Cleared before each fetch so that coming back from the editor reloads the list instead
        // of appending a second copy of the earlier results.
        dataList.clear();
        jobInfoPresenter = new IJobInfoPresenter(this);
        // The result arrives through getEviModelJobListByUserCode below, which hides the progress
        // dialog shown on the next line.
        jobInfoPresenter.getEviModelJobListByUserCode(userNo);
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        rightBtn.setOnClickListener(this);
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JobListActivity.this, OpeJobsStep1Activity.class);
                // The row position indexes dataList directly, because the adapter draws its rows
                // from the same list.
                intent.putExtra("jobInfo", dataList.get(position).getData());
                intent.putExtra("noFirstJump", true);
                // onActivityResult checks only the result code, so the request code 1 here does
                // not affect the outcome.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect_del) {
            showProgressDialog();
        } else if (v == rightBtn) {
            // Started without a result, unlike a row tap, so a result code of 100 from this path
            // never reaches onActivityResult.
            Intent intent = new Intent(JobListActivity.this, OpeJobsStep1Activity.class);
            intent.putExtra("noFirstJump", true);
            startActivity(intent);
        }
    }

    @Override
    public void saveOrEditEvimodelJob(String result) {

    }

    @Override
    public void getEviModelJobInfo(JobInfo jobInfo) {

    }

    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> jobInfoList) {
        // A null or empty reply adds nothing, which leaves the list empty and shows the empty
        // view.
        if (jobInfoList != null && jobInfoList.size() > 0) {
            for (JobInfo item : jobInfoList) {
                ItemInfo<JobInfo> information = new ItemInfo<>();
                information.setData(item);
                dataList.add(information);
            }
        }
        // Checks the accumulated dataList after appending, not the incoming list.
        noData(dataList.size() == 0);
        adapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    private void noData(boolean isEmpty) {
        View view = getView(R.id.tv_list_empty);
        Log.e("noData", "noData   " + isEmpty);
        // Guarded so that a layout without the empty view does not fail here.
        if (view != null) {
            if (isEmpty) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 from the editor, whatever the request code, also closes the list.
        if (resultCode == 100) {
            finish();
        }
    }
}
