/*
 * Lets the user choose group members for a group voice call, with at most maxUserCount checked at
 * once. On start it loads the own user code from Hawk and requests members from the presenter,
 * which delivers them to showGroupMembers, where the own entry is flagged and pre-checked before
 * the adapter receives the list. The adapter callback applies the cap, mirrors changes made in
 * search mode onto the full list and sets the confirm button's state and count. A search result
 * from SearchActivity narrows the adapter to matching names, and the clear icon switches back to
 * the full list.
 */
package com.elvinix.me.onlineCommunication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.me.onlineCommunication.adapter.GroupVoiceAdapter;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class GroupVoiceActivity extends BaseActivity implements SpecificGroupContract.View {

    private SpecificGroupContract.Presenter presenter;
    /**
     * Full member list. Cap checks, the confirm label and the confirm tap all read from it,
     * whichever list is on screen. showGroupMembers swaps in the presenter's list.
     */
    private List<GroupMembersBean> groupMembersBeanList = new ArrayList<>();
    private GroupVoiceAdapter groupVoiceAdapter;
    private RecyclerView rv_group_voice;
    /**
     * Codes of the checked members, rebuilt from the full list each time confirm is tapped.
     */
    private ArrayList<String> userIdList2 = new ArrayList<>();//语音通话用户id列表
    private TextView tv_confirm;
    private String userId, groupId;
    /**
     * Members matching the last search. These are the same bean objects as in the full list, so a
     * check changed on one is visible in the other.
     */
    private List<GroupMembersBean> groupMembersBeanSearchList = new ArrayList<>();
    private TextView et_search;
    private LinearLayout ll_search;
    private ImageView iv_clear_search;
    /**
     * Selects which list an adapter position refers to: the search subset when true, otherwise the
     * full list.
     */
    private boolean isSearch;
    /**
     * Highest number of checked members allowed, the user's own entry included.
     */
    private int maxUserCount = 20;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_voice);
        initToolbar("群语音");
        rv_group_voice = (RecyclerView)  getView(R.id.rv_group_voice);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        ll_search = getView(R.id.ll_search);
        iv_clear_search = getView(R.id.iv_clear_search);
        et_search = getView(R.id.et_search);
    }

    @Override
    protected void initData() {
        // Own user code, compared with each member's getUserCode to locate and pre-check the user.
        userId = (String) Hawk.get("uniquecode");
        groupId = getIntent().getStringExtra("groupId");
        presenter = new SpecificGroupPresenter(this);
        // The reply comes through showGroupMembers; meanwhile the adapter holds the empty starting
        // list.
        presenter.fetchGroupMembers(groupId);
        groupVoiceAdapter = new GroupVoiceAdapter(this, groupMembersBeanList);
        rv_group_voice.setLayoutManager(new LinearLayoutManager(this));
        rv_group_voice.addItemDecoration(new SpaceItemDecoration(1));
        rv_group_voice.setAdapter(groupVoiceAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Uses groupVoiceAdapter, so setListener has to run after initData creates it.
        groupVoiceAdapter.setOnItemClickListener(new GroupVoiceAdapter.OnItemClickListener() {
            @Override
            public void onSetConfirmButtonClick2(GroupMembersBean itemSource,boolean isChecked,int position) {
                if (isChecked) {
                    int count = 0;
                    for (int i = 0; i < groupMembersBeanList.size(); i++) {
                        if (groupMembersBeanList.get(i).isChecked()) {
                            count++;
                        }
                    }
                    // Strictly greater than the cap triggers the rollback. With maxUserCount 20, a
                    // tally of 21 unchecks the clicked row, redraws it and returns without
                    // touching the button.
                    if (count>maxUserCount){
                        ToastUtils.show("暂支持最多" + maxUserCount + "人同时语音通话");
                        if (isSearch){
                            groupMembersBeanSearchList.get(position).setChecked(false);
                            groupVoiceAdapter.setItemSource(groupMembersBeanSearchList,position);
                        }else {
                            groupMembersBeanList.get(position).setChecked(false);
                            groupVoiceAdapter.setItemSource(groupMembersBeanList,position);
                        }
                        return;
                    }
                }
                // Copies the new state onto full-list entries with the same user code, since the
                // limit tally and the confirm button read only the full list.
                if (isSearch ){
                    for (int i = 0; i <  groupMembersBeanList.size(); i++) {
                        if (groupMembersBeanList.get(i).getUserCode().equals(itemSource.getUserCode())&&groupMembersBeanList.get(i).isChecked() != isChecked){
                            groupMembersBeanList.get(i).setChecked(isChecked);
                        }
                    }
                }
                if (isSearch){
                    groupVoiceAdapter.setItemSource(groupMembersBeanSearchList,position);
                }else {
                    groupVoiceAdapter.setItemSource(groupMembersBeanList,position);
                }
                // Tally taken after the change so an uncheck lowers the label too.
                int count = 0;
                for (int i = 0; i < groupMembersBeanList.size(); i++) {
                    if (groupMembersBeanList.get(i).isChecked()){
                        count ++;
                    }
                }
                // At least two checked are required, so the pre-checked own entry plus one other
                // enables it. Self and four others give count 5 and the text 确定（5）.
                if (count > 1){
                    tv_confirm.setEnabled(true);
                    tv_confirm.setText("确定（" + count + "）");
                }else {
                    tv_confirm.setEnabled(false);
                    tv_confirm.setText("确定");
                }

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptied first so that tapping twice does not duplicate codes.
                userIdList2.clear();
                for (int i = 0; i < groupMembersBeanList.size(); i++) {
                    if (groupMembersBeanList.get(i).isChecked()){
                        userIdList2.add(groupMembersBeanList.get(i).getUserCode());
                    }
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                intent.setClass(GroupVoiceActivity.this, SearchActivity.class);
                // Search type 14 with request code 1; the result is handled for request code 1
                // whenever data is non-null.
                intent.putExtra("searchType", 14);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1);
            }
        });

        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                // Restores the full list; any checks made during the search are already on these
                // beans.
                groupVoiceAdapter.setDataSource(groupMembersBeanList);
                iv_clear_search.setVisibility(View.GONE);
                isSearch = false;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves the current list and search mode as they were.
        if (requestCode ==1 && data!=null){
            String searchContent = data.getStringExtra("SEARCH_CONTENT");
            et_search.setText(searchContent);
            iv_clear_search.setVisibility(View.VISIBLE);
            groupMembersBeanSearchList.clear();
            for (int i = 0; i <  groupMembersBeanList.size(); i++) {
                // Case-sensitive substring match on the user name: "li" keeps "Lili" but not "LI".
                if (groupMembersBeanList.get(i).getUserName().contains( searchContent)){
                    groupMembersBeanSearchList.add(groupMembersBeanList.get(i));
                }
            }
            groupVoiceAdapter.setDataSource(groupMembersBeanSearchList);
            isSearch = true;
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
    public void showGroupMembers(List<GroupMembersBean> list) { //群详情的人员集合
        // A null or empty result leaves the list that is already displayed.
        if (list != null && list.size() > 0) {
            groupMembersBeanList.clear();
            // The field is repointed to the presenter's list, which every later count, filter and
            // confirm tap reads.
            groupMembersBeanList = list;
            for (int i = 0; i < groupMembersBeanList.size(); i++) {
                if (groupMembersBeanList.get(i).getUserCode().equals(userId)) {
                    groupMembersBeanList.get(i).setMyself(true);
                    // Pre-checking the own entry makes it count toward the cap and the confirm
                    // tally from the outset.
                    groupMembersBeanList.get(i).setChecked(true);
                }
            }
            groupVoiceAdapter.setDataSource(groupMembersBeanList);
        }
    }


    @Override
    public void setPresenter(SpecificGroupContract.Presenter presenter) {

    }
}
