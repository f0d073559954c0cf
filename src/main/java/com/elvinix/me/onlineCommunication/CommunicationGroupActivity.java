/*
 * Shows the signed-in user's communication groups in a pull-to-refresh list and starts group
 * actions from it. initData reads the user code, builds the presenter and requests the groups. The
 * presenter answers through the show callbacks, which swap the adapter's data. Search opens
 * SearchActivity and, when a result comes back, filters the loaded list by name; isSearchResult
 * records which list the adapter shows, so taps index the right one. The audio and video buttons
 * store the chosen group and mode, then request its members, and showGroupMembers decides by
 * member count what happens next.
 */
package com.elvinix.me.onlineCommunication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.me.onlineCommunication.adapter.CommunicationGroupAdapter;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.elvinix.me.onlineCommunication.bean.CreatGroupBean;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.NewGroupDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 群组
 */

public class CommunicationGroupActivity extends BaseActivity implements
        CommunicationGroupContract.View {


    private RecyclerView rv_communication_group;
    private LinearLayout ll_search;
    private MaterialRefreshLayout refresh;
    private TextView tv_new_group, tv_null_data;
    private CommunicationGroupAdapter communicationGroupAdapter;
    private CommunicationGroupContract.Presenter mPresenter;
    /**
     * userId is read from Hawk in initData. chooseGroupId holds the group most recently tapped for
     * audio or video and is read back in showGroupMembers once the members arrive.
     */
    private String userId, chooseGroupId;
    private List<String> stringList = new ArrayList<>();
    private List<CommunicationGroupBean> communicationGroupBeanList = new ArrayList<>();
    /**
     * Filtered rows built in onActivityResult; it indexes the adapter's rows only while
     * isSearchResult is true.
     */
    private List<CommunicationGroupBean> searchList;
    /**
     * isSearchResult is true while the adapter shows searchList and false after a fresh load.
     * isVoice records whether the last member request came from the audio or the video button,
     * because showGroupMembers receives only the member list.
     */
    private boolean isSearchResult = false, isVoice;
    private ArrayList<String> userIdList = new ArrayList<>();
    /**
     * Size limits used in showGroupMembers: groups up to these sizes have their user codes
     * collected, and larger groups open the group voice or video screen. For example, 8 members
     * exceeds 7 for video but not 20 for voice.
     */
    private int voiceMaxUserCount = 20, videoMaxUserCount = 7;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_communication_group);
        initToolbar("群组");
        rv_communication_group = (RecyclerView) getView(R.id.rv_communication_group);
        tv_new_group = (TextView) getView(R.id.tv_new_group);
        ll_search = (LinearLayout) getView(R.id.ll_search);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        // Load-more is off, so pull-down refresh is the only gesture and it reloads the whole
        // list.
        refresh.setLoadMore(false);


    }

    @Override
    protected void initData() {
        // The user code read from Hawk storage is the key for fetchUserGroup and the first member
        // of any new group.
        userId = Hawk.get("uniquecode");
        mPresenter = new CommunicationGroupPresenter(this);
        // The request is asynchronous, and its answer reaches showUserGroup on the main thread
        // after setup finishes.
        mPresenter.fetchUserGroup(userId);
        for (int i = 0; i < 20; i++) {
            stringList.add("东部代理商沟通群");
        }
        // The adapter starts on the empty communicationGroupBeanList and is later given new lists
        // through setDataSource.
        communicationGroupAdapter = new CommunicationGroupAdapter(this, communicationGroupBeanList);
        rv_communication_group.setLayoutManager(new LinearLayoutManager(CommunicationGroupActivity.this));
        rv_communication_group.addItemDecoration(new SpaceItemDecoration(1));
        rv_communication_group.setAdapter(communicationGroupAdapter);
        communicationGroupAdapter.setOnItemClickListener(new CommunicationGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemAudioClick(View view, int position, String groupId) {
                // The audio and video handlers differ only in isVoice. Both keep the group id
                // because the member callback receives only the list.
                isVoice = true;
                chooseGroupId = groupId;
                mPresenter.fetchGroupMembers(groupId);
            }

            @Override
            public void onItemVideoClick(View view, int position, String groupId) {
                isVoice = false;
                chooseGroupId = groupId;
                mPresenter.fetchGroupMembers(groupId);
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CommunicationGroupActivity.this, SpecificGroupActivity.class);

                // After a search the adapter rows come from searchList, so position must index
                // that list. For example, row 0 of a filtered result is searchList.get(0), not the
                // first loaded group.
                if (isSearchResult) {
                    intent.putExtra("CommunicationGroupBean", searchList.get(position));
                } else {
                    intent.putExtra("CommunicationGroupBean", communicationGroupBeanList.get(position));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_new_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final NewGroupDialog dialog = new NewGroupDialog(CommunicationGroupActivity.this);
                dialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositive(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name shows a toast and leaves the dialog open so the user can
                        // type again.
                        if (StringUtils.isEmpty(dialog.getEditViewContent())) {
                            ToastUtils.show("请输入群组名称");
                        } else {
                            dialog.dismiss();
                            CreatGroupBean creatGroupBean = new CreatGroupBean();
                            List<String> userIdList = new ArrayList<>();
                            // The new group starts with the current user as its only member.
                            userIdList.add(userId);
                            creatGroupBean.setGroupName(dialog.getEditViewContent());
                            creatGroupBean.setUserIds(userIdList);
                            mPresenter.fetchCreatGroup(creatGroupBean);
                        }

                    }
                });
            }
        });

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh refetches every group, and showUserGroup stops the spinner whatever the
                // outcome.
                mPresenter.fetchUserGroup(userId);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only once groups are loaded, because results are filtered locally
                // from communicationGroupBeanList. Request code 1 is matched again in
                // onActivityResult.
                if (communicationGroupBeanList.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(CommunicationGroupActivity.this, SearchActivity.class);
                    intent.putExtra("searchType", 11);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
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
    public void setPresenter(CommunicationGroupContract.Presenter presenter) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns for request code 1 that carry data are handled, so a return without data
        // keeps the current rows.
        if (requestCode == 1 && data != null) {
            String searchContent = data.getStringExtra("SEARCH_CONTENT");
            searchList = new ArrayList<>();
            // Case-sensitive substring match on the group name: "东部" matches "东部代理商沟通群".
            for (CommunicationGroupBean communicationGroupBean : communicationGroupBeanList) {
                if (communicationGroupBean.getGroupName().contains(searchContent)) {
                    searchList.add(communicationGroupBean);
                }
            }

            // communicationGroupBeanList keeps the full list, so the next refresh can restore it.
            communicationGroupAdapter.setDataSource(searchList);
            if (searchList.size() > 0) {
                tv_null_data.setVisibility(View.GONE);
            } else {
                tv_null_data.setVisibility(View.VISIBLE);
            }
            isSearchResult = true;

        }
    }

    @Override
    public void showUserGroup(List<CommunicationGroupBean> communicationGroupBeans) {
        // Stops the refresh spinner on both branches, including the null passed after a failed
        // request.
        refresh.finishRefresh();
        // A null or empty result leaves the previous rows in place but shows the empty-data hint.
        if (communicationGroupBeans != null && communicationGroupBeans.size() > 0) {
            communicationGroupBeanList.clear();
            communicationGroupBeanList = communicationGroupBeans;
            communicationGroupAdapter.setDataSource(communicationGroupBeans);
            // A fresh load replaces any search result, so taps index the full list again.
            isSearchResult = false;
            tv_null_data.setVisibility(View.GONE);
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showCreatGroup(Boolean aBoolean) {
        // Only an explicit true reloads the groups; false and the null sent after a failure do
        // nothing.
        if (aBoolean != null && aBoolean) {
            mPresenter.fetchUserGroup(userId);
        }

    }

    @Override
    public void showGroupMembers(List<GroupMembersBean> groupMembersBeanLis) {
        // A null list (after a failed request) or an empty list does nothing.
        if (groupMembersBeanLis != null && groupMembersBeanLis.size() > 0) {
            if (isVoice) {
                // One member means nobody else to call. With 5 members a voice tap collects 5 user
                // codes; with 21 it opens GroupVoiceActivity for chooseGroupId.
                if (groupMembersBeanLis.size() == 1) {
                    ToastUtils.show("请先添加人员后再发起语音通话");
                } else if (groupMembersBeanLis.size() <= voiceMaxUserCount) {
                    // The list is cleared first so codes from an earlier group are not mixed in.
                    userIdList.clear();
                    for (int i = 0; i < groupMembersBeanLis.size(); i++) {
                        userIdList.add(groupMembersBeanLis.get(i).getUserCode());
                    }
                } else {
                    Intent intent = new Intent(this, GroupVoiceActivity.class);
                    intent.putExtra("groupId", chooseGroupId);
                    startActivity(intent);
                }
            } else {
                // Same rule with videoMaxUserCount: 7 members have their codes collected, and 8
                // open GroupVideoActivity.
                if (groupMembersBeanLis.size() == 1) {
                    ToastUtils.show("请先添加人员后再发起视频通话");
                } else if (groupMembersBeanLis.size() <= videoMaxUserCount) {
                    userIdList.clear();
                    for (int i = 0; i < groupMembersBeanLis.size(); i++) {
                        userIdList.add(groupMembersBeanLis.get(i).getUserCode());
                    }
                } else {
                    Intent intent = new Intent(this, GroupVideoActivity.class);
                    intent.putExtra("groupId", chooseGroupId);
                    startActivity(intent);
                }
            }
        }
    }
}
