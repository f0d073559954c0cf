/*
 * Chat screen for one rental listing: it shows the listing's summary, loads the conversation by
 * chatId and sends new messages. It is entered either from a listing detail page, which supplies
 * the listing bean and builds chatId from it, or from a chat list, which supplies chatId and has
 * the listing summary fetched. The presenter answers through the show callbacks; sent messages are
 * appended locally from the message field once the save or reply result arrives. The text watcher
 * keeps message in step with the input box and strips emoji.
 */
package com.elvinix.homemenu.rentplatform.chat.detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListBean;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends BaseActivity implements ChatDetailContract.View {

    private ChatDetailContract.Presenter mPresenter;

    private TextView tv_model_name; // 名称

    private TextView tv_pay; // 价格

    private TextView tv_province; // 发布地点省份

    private TextView tv_city; // 发布地点城市

    private TextView tv_update_time; // 更新时间

    private RecyclerView rv_chat_list;

    private EditText et_message;

    private TextView tv_send;

    private ChatRecyclerViewAdapter mAdapter;

    private String type;               // 租机(1)或租工程(2)

    private String infoId;             // 租机或租工程的id

    private String uniquecode;         // 用户uniquecode

    private String realName;           // 用户真实姓名

    private String chatId;             // 租机或租工程的id + "_" + 租机或租工程的uniquecode + "_" + 回复消息的uniquecode

    private String message;            // 所回复的消息

    private String send_uniquecode;    // 发送消息的人的uniquecode

    private String infoUniquecode;     // 租机或租工程的uniquecode

    private String infoRealName;       // 租机或租工程主的realName

    private boolean isFromDetailPage; // 判断用户是通过点击某条详情跳转到此页面，还是通过某一聊天列表跳转到此页面

    @Override
    protected void initView() {
        setContentView(R.layout.act_chat_detail);
        tv_model_name = (TextView) getView(R.id.tv_model_name);
        tv_pay = (TextView) getView(R.id.tv_pay);
        tv_province = (TextView) getView(R.id.tv_province);
        tv_city = (TextView) getView(R.id.tv_city);
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        rv_chat_list = (RecyclerView) getView(R.id.rv_chat_list);
        et_message = (EditText) getView(R.id.et_message);
        tv_send = (TextView) getView(R.id.tv_send);
    }

    private void initRecyclerView() {
        rv_chat_list.setHasFixedSize(true);
        rv_chat_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Created after the initial load is requested in initData; showChatContentList and the
        // send results all need this adapter.
        mAdapter = new ChatRecyclerViewAdapter();
        rv_chat_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        send_uniquecode = Hawk.get("uniquecode");
        mPresenter = new ChatDetailPresenter(this);
        // Defaults to false, so an intent without this flag takes the chat-list path and must
        // carry a "chatList" extra.
        isFromDetailPage = getIntent().getBooleanExtra("isFromDetailPage", false);
        if (isFromDetailPage) { // 如果是从详情界面跳入到该界面，则需要查看该信息id下的聊天列表
            type = getIntent().getStringExtra("type");
            if ("1".equals(type)) { // 从租机详情跳入
                // The "deviceDetail" extra must be present for type "1"; a type other than "1" or
                // "2" sets no ids and requests nothing.
                DeviceDetailBean deviceDetailBean = (DeviceDetailBean) getIntent().getExtras().getSerializable("deviceDetail");
                initToolbar(deviceDetailBean.getRealName());
                updateDeviceDetail(deviceDetailBean);
                infoId = String.valueOf(deviceDetailBean.getId());
                infoUniquecode = deviceDetailBean.getUserUniquecode();
                infoRealName = deviceDetailBean.getRealName();
                uniquecode = Hawk.get("uniquecode");
                List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                // Sender name comes from the first stored user entry, falling back to nick name
                // when real name is null; the stored list must be non-empty.
                String real_name = list.get(0).getReal_name();
                realName = real_name != null ? real_name : list.get(0).getNick_name();
                // Example: info id 42, owner code "abc" and current user "xyz" give chatId
                // "42_abc_xyz", the same form the chat-list path splits.
                chatId = infoId + "_" + infoUniquecode + "_" + uniquecode;
                mPresenter.getMessageContentList(chatId);
            } else if ("2".equals(type)) { // 从工程详情跳入
                ProjectDetailBean projectDetailBean = (ProjectDetailBean) getIntent().getExtras().getSerializable("projectDetail");
                initToolbar(projectDetailBean.getRealName());
                updateProjectDetail(projectDetailBean);
                infoId = String.valueOf(projectDetailBean.getId());
                infoUniquecode = projectDetailBean.getUserUniquecode();
                infoRealName = projectDetailBean.getRealName();
                uniquecode = Hawk.get("uniquecode");
                List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                String real_name = list.get(0).getReal_name();
                realName = real_name != null ? real_name : list.get(0).getNick_name();
                chatId = infoId + "_" + infoUniquecode + "_" + uniquecode;
                mPresenter.getMessageContentList(chatId);
            }
        } else { // 如果是从聊天列表跳入到该界面，则需要查看该信息id下的聊天列表
            ChatListBean chatListBean = (ChatListBean) getIntent().getExtras().getSerializable("chatList");
            // Toolbar and infoRealName start from the list entry's title; showDeviceDetail or
            // showProjectDetail later replaces infoRealName with the fetched owner name.
            initToolbar(chatListBean.getTittle());
            chatId = chatListBean.getChat_id();
            mPresenter.getMessageContentList(chatId);
            type = chatListBean.getType();
            infoId = chatListBean.getCollect_id();
            infoRealName = chatListBean.getTittle();
            // Called with the list entry's numeric id rather than chatId.
            mPresenter.updateMessageStatus(chatListBean.getId());
            // Relies on chatId having at least three underscore-separated parts: "42_abc_xyz"
            // gives owner "abc" at index 1 and the other party "xyz" at index 2; fewer parts
            // throw, and an underscore inside a code would shift them.
            String[] split = chatId.split("_");
            infoUniquecode = split[1];
            uniquecode = split[2];
            if ("1".equals(chatListBean.getType())) {
                // infoId must parse as a long here, or Long.valueOf throws NumberFormatException.
                mPresenter.getDeviceDetail(Long.valueOf(infoId), infoUniquecode);
            } else if ("2".equals(chatListBean.getType())) {
                mPresenter.getProjectDetail(Long.valueOf(infoId), infoUniquecode);
            }
            List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
            String real_name = list.get(0).getReal_name();
            realName = real_name != null ? real_name : list.get(0).getNick_name();
        }
        initRecyclerView();
    }

    @Override
    protected void setListener() {
        tv_send.setOnClickListener(this);
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty at send time.
                message = s.toString().trim();
                // Calling setText below fires this watcher again with the filtered text; with no
                // emoji left the nested call only reassigns message, ending the loop. The cursor
                // is moved to the end because setText resets it.
                if (EmojiFilter.isContainsEmoji(message)){
                    ToastUtils.show("暂不支持EMOJI");
                    message = EmojiFilter.filterCharToNormal(message);
                    et_message.setText(message);
                    et_message.setSelection(message.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.tv_send){
                // Checks the watcher-maintained field, not the EditText directly.
                if (StringUtils.isEmpty(message)) {
                    ToastUtils.show("发送消息不能为空");
                    return;
                }
                // Detail-page sends pass the full listing and both parties' details; chat-list
                // sends need only the existing chatId.
                if (isFromDetailPage) { // 从详情界面过来
                    mPresenter.saveMessage(type, infoId, infoRealName, infoUniquecode, message, uniquecode, realName, send_uniquecode);
                } else {                // 从消息界面过来
                    mPresenter.backMessage(type, chatId, message, send_uniquecode);
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void hideKeyBoard(View v) {
        // Uses the application window token of the given view; called after each successful send
        // with the message box.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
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
    public void showChatContentList(List<ChatContentBean> chatContentBeanList) {
        // The raw cast requires the presenter to hand over an ArrayList; any other List type
        // throws ClassCastException.
        mAdapter.replaceAll((ArrayList) chatContentBeanList);
    }

    @Override
    public void showSaveMessageResult(HttpBeanV3<Boolean> result) {
        // The result payload is not inspected; reaching this callback is taken as success. The
        // bubble is built from the current fields with send_uniquecode as author, and must be
        // added before setText("") because that call fires the watcher and empties message.
        ChatContentBean chatContentBean = new ChatContentBean();
        chatContentBean.setType(type);
        chatContentBean.setChat_id(chatId);
        chatContentBean.setCollect_id(infoId);
        chatContentBean.setUser_uniquecode(send_uniquecode);
        chatContentBean.setMessage(message);
        mAdapter.addMessageInfo(chatContentBean);
        et_message.setText("");
        hideKeyBoard(et_message);
    }

    @Override
    public void showBackMessageResult(HttpBeanV3<Boolean> result) {
        // Same as showSaveMessageResult, including adding the bubble before clearing the box.
        ChatContentBean chatContentBean = new ChatContentBean();
        chatContentBean.setType(type);
        chatContentBean.setChat_id(chatId);
        chatContentBean.setCollect_id(infoId);
        chatContentBean.setUser_uniquecode(send_uniquecode);
        chatContentBean.setMessage(message);
        mAdapter.addMessageInfo(chatContentBean);
        et_message.setText("");
        hideKeyBoard(et_message);
    }

    @Override
    public void showProjectDetail(ProjectDetailBean projectDetailBean) {
        // Reached on the chat-list path after getProjectDetail; the fetched owner name replaces
        // the list title kept in infoRealName.
        infoRealName = projectDetailBean.getRealName();
        updateProjectDetail(projectDetailBean);
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean deviceDetailBean) {
        // Device counterpart of showProjectDetail.
        infoRealName = deviceDetailBean.getRealName();
        updateDeviceDetail(deviceDetailBean);
    }

    private void updateProjectDetail(ProjectDetailBean projectDetailBean) {
        // A null bean leaves the summary views unchanged.
        if (projectDetailBean != null) {
            // Model name falls back to machinery name when null. Price "面议" shows as is; any other
            // value gets the per-day unit, so "300" shows "300 元/天".
            tv_model_name.setText(projectDetailBean.getModelName() == null ? projectDetailBean.getMachineryName() : projectDetailBean.getModelName());
            tv_pay.setText("面议".equals(projectDetailBean.getPayMonthly()) ?
                    "面议" : projectDetailBean.getPayMonthly() + " 元/天");
            tv_province.setText(projectDetailBean.getWorkPlaceProvince());
            tv_city.setText(projectDetailBean.getWorkPlaceCity());
            tv_update_time.setText(projectDetailBean.getUpdateTime());
        }
    }

    private void updateDeviceDetail(DeviceDetailBean deviceDetailBean) {
        if (deviceDetailBean != null) {
            tv_model_name.setText(deviceDetailBean.getModelName() == null ? deviceDetailBean.getMachineryName() : deviceDetailBean.getModelName());
            // Same rules as the project version, reading the device's daily price and place
            // fields.
            tv_pay.setText("面议".equals(deviceDetailBean.getDayMonthly()) ?
                    "面议" : deviceDetailBean.getDayMonthly() + " 元/天");
            tv_province.setText(deviceDetailBean.getPlaceProvince());
            tv_city.setText(deviceDetailBean.getPlaceCity());
            tv_update_time.setText(deviceDetailBean.getUpdateTime());
        }
    }

    @Override
    public void setPresenter(ChatDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown is delegated to the presenter's unsubscribe.
        mPresenter.unsubscribe();
    }

}
