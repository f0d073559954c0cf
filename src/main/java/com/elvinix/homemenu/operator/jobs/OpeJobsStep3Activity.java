/*
 * Last step of the job form: the user writes a job description of up to 50 characters and then
 * saves the JobInfo passed from step 2. Terms requested from the term presenter fill a list, and
 * tapping a term selects it alone and copies its text into the note field. Finish stores the note
 * as the profile, rejects it if it is empty, and sends the JobInfo to the job presenter. When the
 * save returns "1", a dialog is shown, and confirming it may open the operator list, sets result
 * 100 and finishes, which also closes step 2.
 */
package com.elvinix.homemenu.operator.jobs;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.OperatorListActivity;
import com.elvinix.homemenu.operator.adapter.TermAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.Term;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.ITermPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.TermPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.homemenu.operator.view.TermView;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OpeJobsStep3Activity extends BaseActivity implements TermView,JobInfoView {

    private ListView lv;
    private TermAdapter adapter;
    /**
     * The term currently marked as selected, kept so its flag can be cleared when another term is
     * tapped.
     */
    private ItemInfo<Term> term;
    private EditText operator_et_note;
    private JobInfoPresenter jobInfoPresenter;
    private JobInfo jobInfo;
    private TermPresenter termPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_jobs_step3);
        initToolbar(R.string.ope_jobs_step3_title);
        getToolbarRightView().setText(R.string.common_finish);
        lv = (ListView) getView(R.id.term_lv);
        adapter = new TermAdapter(this);
        lv.setAdapter(adapter);
        operator_et_note = (EditText) getView(R.id.operator_et_note);
    }

    @Override
    protected void initData() {
        // The "jobInfo" extra is required. An existing profile is shown in the note field.
        jobInfo = (JobInfo) getIntent().getSerializableExtra("jobInfo");
        if (!StringUtils.isEmpty(jobInfo.getProfile())) {
            operator_et_note.setText(jobInfo.getProfile());
        }

        jobInfoPresenter = new IJobInfoPresenter(this);

        termPresenter = new ITermPresenter(this);
        // The progress dialog shown here is hidden when the terms arrive in
        // getTabEvimodelJobTerms.
        termPresenter.getTabEvimodelJobTerms("1");
        showProgressDialog();
    }


    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Reads from the list given to the adapter by getTabEvimodelJobTerms.
                    ItemInfo<Term> info = adapter.getList().get(position);
                    info.setSelect(1);
                    Log.e("onItemClick", "onItemClick  " + info.getData().getTerm());
                    // The tapped term's text replaces the note, and the length watcher below then
                    // trims it to fit.
                    operator_et_note.setText(info.getData().getTerm());
                    if (term != null) {
                        term.setSelect(0);
                    }
                    term = info;
                    adapter.notifyDataSetChanged();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        //设置输入长度
        operator_et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text and shows it as "n/50". Over 50 characters, it keeps the
                // first 50 and moves the cursor to the end. Calling setText runs this watcher
                // again, so 53 characters first show "53/50" and then "50/50".
                String editStr = operator_et_note.getText().toString().trim();
                int length = editStr.length();
                StringUtils.setTextView(length + "/50", R.id.word_length, OpeJobsStep3Activity.this);
                if (!"".equals(StringUtils.checkEmpty(editStr))) {
                    if (length > 50) {
                        String sub = editStr.substring(0, 50);
                        operator_et_note.setText(sub);
                        operator_et_note.setSelection(sub.length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            v.getId();
            if (getToolbarRightView() == v) {
                // Stores the untrimmed note. If StringUtils.checkEmpty returns an empty string for
                // it, a toast is shown and nothing is saved.
                jobInfo.setProfile(operator_et_note.getText().toString());
                if ("".equals(StringUtils.checkEmpty(jobInfo.getProfile()))) {
                    ToastUtils.show("请填写职业描述！");
                    return;
                }
                jobInfoPresenter.saveOrEditEvimodelJob(jobInfo);
                // Hidden again in saveOrEditEvimodelJob.
                showProgressDialog();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void getTabEvimodelJobTerms(List<Term> eviJobTermList) {
        hideProgressDialog();
        ArrayList<ItemInfo<Term>> info = new ArrayList<>();
        // Wraps each term in an ItemInfo without setting its select flag.
        for (Term term : eviJobTermList) {
            ItemInfo<Term> itemInfo = new ItemInfo<>();
            itemInfo.setData(term);
            info.add(itemInfo);
        }
        adapter.setList(info);
    }

    @Override
    public void getEviModelJobInfo(JobInfo eviModelJobInfo) {

    }

    @Override
    public void saveOrEditEvimodelJob(String result) {
        Log.e("save OpeInfo status", "status  " + result);
        hideProgressDialog();
        // Only the result "1" opens the dialog. Any other result just hides the progress dialog.
        if ("1".equals(result)) {
            final WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("24小时内（节假日除外）管理员将对您的个人信息进行审核，请耐心等待。在此期间您可以对您的个人信息进行修改。");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        dialog.dismiss();
                        // When noFirstJump is false, which is the default, the operator list is
                        // opened before this screen finishes.
                        if (!getIntent().getBooleanExtra("noFirstJump",false)){
                            Intent intent = new Intent(OpeJobsStep3Activity.this, OperatorListActivity.class);
                            startAnimActivity(intent);
                        }
                        // Result 100 makes step 2's onActivityResult finish step 2 as well.
                        setResult(100);
                        finish();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * Left empty; this screen only reacts to term and save results.
     */
    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> eviModelJobInfoList) {

    }
}
