/*
 * Shows one job posting above its message thread and lets the user post new messages to it. The
 * job id, the user's code and the chat id arrive as intent extras. initData requests the job, and
 * only when getEviModelJobInfo answers does the activity request the thread and mark it read. The
 * progress dialog shown at start is hidden once the message list arrives. Typed text is tracked in
 * content, and tapping send builds a MessageInfo from it, saves it through the chat presenter and
 * appends it to the list at once.
 */
package com.elvinix.homemenu.operator.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.adapter.ChatAdapter;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.MessageInfo;
import com.elvinix.homemenu.operator.presenter.ChatPresenter;
import com.elvinix.homemenu.operator.presenter.IChatPresenter;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.homemenu.operator.view.MessageInfoView;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */

public class ChatActivity extends BaseActivity implements JobInfoView, MessageInfoView {

    /**
     * The three ids are read from intent extras in initView and are null when the caller omits
     * one.
     */
    private String jobId;
    private String userUniquecode;
    private String chatId;
    private RecyclerView recyclerView;
    private JobInfoPresenter jobInfoPresenter;
    private ChatPresenter chatPresenter;
    private ChatAdapter adapter;
    private EditText et;
    private TextView tvSend;
    /**
     * Trimmed text of the input box, updated after every edit; it is null until the user first
     * types.
     */
    private String content;


    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_chat);
        // A placeholder title; getEviModelJobInfo replaces it with the job's title once the job
        // loads.
        initToolbar("留言");
        jobId=getIntent().getStringExtra("jobId");
        userUniquecode=getIntent().getStringExtra("userUniquecode");
        chatId=getIntent().getStringExtra("chatId");
        recyclerView=findViewById(R.id.recylerView);
        et=findViewById(R.id.et);
        tvSend=findViewById(R.id.tvSend);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                OrientationHelper.VERTICAL,false));
        adapter=new ChatAdapter(userUniquecode);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        jobInfoPresenter=new IJobInfoPresenter(this);
        jobInfoPresenter.getEviModelJobById(jobId);
        // getEviModelJobInfo calls chatPresenter, so chatPresenter must be assigned before that
        // answer is handled.
        chatPresenter=new IChatPresenter(this);
        // Stays up until getMessageContentList runs.
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input reaches the send check as an empty string.
                content=s.toString().trim();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(content)){
                    ToastUtils.show("发送消息不能为空");
                }else {
                    MessageInfo messageInfo=new MessageInfo();
                    messageInfo.setChatId(chatId);
                    messageInfo.setJobId(jobId);
                    // chatId 形如 x_master_operator
                    String[] strings=chatId.split("_");
                    // The codes are filled only when the id splits into exactly three parts.
                    // "j_m1_o2" gives master m1 and operator o2, while an id with an extra
                    // underscore splits into four parts and leaves both unset.
                    if(strings.length == 3){
                        messageInfo.setOperatorUserCode(strings[2]);
                        messageInfo.setMasterUserCode(strings[1]);
                    }
                    messageInfo.setUserUniquecode(userUniquecode);
                    messageInfo.setMessage(content);
                    Gson gson = new Gson();
                    chatPresenter.saveMessage(messageInfo);
                    // Shown at once, without waiting for saveMessage's answer. A failed send only
                    // shows a toast in saveMessage, and the message stays in the list.
                    adapter.addMessageInfo(messageInfo);
                    // Clearing the box fires afterTextChanged, which resets content to an empty
                    // string, so the same text cannot be sent twice.
                    et.setText("");
                    hideKeyBorad(et);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.collection_cb){
            showProgressDialog();
        }

    }

    private void hideKeyBorad(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 passes no extra options to hideSoftInputFromWindow.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(), 0);
        }

    }

    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> jobInfos) {

    }

    @Override
    public void getEviModelJobInfo(JobInfo jobInfo) {
        // A null job leaves the header views unchanged, but the message request and read update
        // below still run.
        if (jobInfo!=null){
            TextView title= (TextView) getView(R.id.item_operator_title);
            TextView deploy= (TextView) getView(R.id.item_operator_deploy);
            TextView province= (TextView) getView(R.id.item_operator_address_province);
            TextView city= (TextView) getView(R.id.item_operator_address_city);
            TextView district= (TextView) getView(R.id.item_operator_address_district);
            TextView rentPrice= (TextView) getView(R.id.item_operator_rentPrice);
            TextView time= (TextView) getView(R.id.item_operator_time);
            title.setText(StringUtils.checkEmpty(jobInfo.getTitle()));
            deploy.setText(StringUtils.checkEmpty(jobInfo.getWorkingYears()));
            province.setText(StringUtils.checkEmpty(jobInfo.getWorkPlaceProvince()));
            city.setText(StringUtils.checkEmpty(jobInfo.getWorkPlaceCity()));
            district.setText(StringUtils.checkEmpty(jobInfo.getWorkPlaceDistrict()));
            // The pay label gets a per-month suffix appended after the checked value.
            rentPrice.setText(StringUtils.checkEmpty(jobInfo.getPayMonthly()) + "/月");
            time.setText(StringUtils.checkEmpty(jobInfo.getUpdateTime()));
            initToolbar(jobInfo.getTitle());
        }
        //请求 chat消息
        chatPresenter.getMessageContentList(chatId);
        //更新 已读状态
        chatPresenter.updateReadStatusOfJobDetail(chatId,userUniquecode);
    }

    @Override
    public void getMessageContentList(List<MessageInfo> messageInfos) {
        Log.e("getMessageContentList ","getMessageContentList ");
        // The cast needs the presenter to deliver an ArrayList; any other List type throws
        // ClassCastException here.
        adapter.replaceAll((ArrayList<MessageInfo>) messageInfos);
        // Closing the dialog here ends the loading state begun in initData, once both the job and
        // its messages have arrived.
        hideProgressDialog();
    }

    @Override
    public void updateReadStatusOfJobDetail(String status) {
        //消息已读
        if("1".equals(status)){

        }else {

        }
    }

    @Override
    public void saveOrEditEvimodelJob(String status) {

    }

    @Override
    public void saveMessage(String s) {
        // Only "1" counts as success; any other value, null included, shows the failure toast.
        if("1".equals(s)){
            //消息已推送
        }else {
            ToastUtils.show("消息发送失败");
        }
    }
}
