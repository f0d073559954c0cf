/*
 * Shows the members of one chat group handed in through the launching intent, with
 * pull-to-refresh, an add-person screen and group voice and video buttons. initData creates
 * SpecificGroupPresenter, whose fetch calls back showGroupMembers, and that replaces
 * groupMembersBeanList, the list every click handler reads. A return from the add-person screen
 * under request code 2 triggers another fetch. initData and setListener use the views looked up in
 * initView, so that lookup has to come first.
 */
package com.elvinix.me.onlineCommunication;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.onlineCommunication.adapter.SpecificGroupActivityAdapter;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 群管理   群成员   群聊
 */
public class SpecificGroupActivity extends BaseActivity implements SpecificGroupContract.View {
    private RecyclerView rv_specific_group;
    private MaterialRefreshLayout refresh;
    private TextView tv_null_data;
    private TextView tv_add_people, tv_group_voice, tv_group_video;
    private CommunicationGroupBean communicationGroupBean;
    /**
     * Starts empty, so the click handlers see size 0 until the first fetch succeeds;
     * showGroupMembers later swaps in the presenter's list.
     */
    private List<GroupMembersBean> groupMembersBeanList = new ArrayList<>();
    private SpecificGroupContract.Presenter presenter;
    private SpecificGroupActivityAdapter specificGroupActivityAdapter;
    private List<GroupMembersBean> searchList;
    private String groupId;
    /**
     * Member-count limits for the call buttons; for example, 8 members is more than maxVideoCount
     * and takes the branch that opens GroupVideoActivity.
     */
    private int maxVideoCount = 7;
    private int maxVoiceCount = 20;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_specific_group);
        rv_specific_group = (RecyclerView) getView(R.id.rv_specific_group);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        // Only pull-to-refresh is used; load-more is switched off.
        refresh.setLoadMore(false);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        tv_add_people = (TextView) getView(R.id.tv_add_people);
        tv_group_voice = (TextView) getView(R.id.tv_group_voice);
        tv_group_video = (TextView) getView(R.id.tv_group_video);
    }

    @Override
    protected void initData() {
        // Building the presenter calls setPresenter, which is empty here, so this assignment is
        // what keeps the reference.
        presenter = new SpecificGroupPresenter(this);
        Intent intent = getIntent();
        // The group has to arrive as a Serializable extra under this key; without it the field is
        // null and the getGroupName call below throws a NullPointerException.
        communicationGroupBean = (CommunicationGroupBean) intent.getSerializableExtra("CommunicationGroupBean");
        if (!StringUtils.isEmpty(communicationGroupBean.getGroupName())){
            initToolbar(communicationGroupBean.getGroupName());
        }
        groupId = communicationGroupBean.getGroupId();
        // Members are fetched only when the group has an id; the adapter is built right after with
        // the still-empty list and gets its data when the fetch returns.
        if(!StringUtils.isEmpty(groupId)){
            presenter.fetchGroupMembers(groupId);//群聊用户
        }
        specificGroupActivityAdapter = new SpecificGroupActivityAdapter(this, groupMembersBeanList);
        // 创建线性布局即RecyclerView的条目展示方式
        rv_specific_group.setLayoutManager(new LinearLayoutManager(this));
        rv_specific_group.addItemDecoration(new SpaceItemDecoration(1));
        rv_specific_group.setAdapter(specificGroupActivityAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Unlike initData, this refetch does not check the group id for emptiness first.
                presenter.fetchGroupMembers(communicationGroupBean.getGroupId()); // 最新群组成员
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
        //add people
        tv_add_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the user names of current members, skipping null entries, and passes
                // them with the group id to AddPersonActivity; request code 2 picks out its return
                // in onActivityResult.
                List<String> addedNameList = new ArrayList<>();
                for(int i =0;i<groupMembersBeanList.size();i++){
                    if(groupMembersBeanList.get(i) != null){
                        addedNameList.add(groupMembersBeanList.get(i).getUserName());
                    }
                }
                Intent intent = new Intent(SpecificGroupActivity.this,AddPersonActivity.class);
                // The cast is needed because Intent has no List overload of putExtra, and
                // ArrayList is Serializable.
                intent.putExtra("addedNameList",(Serializable) addedNameList);
                intent.putExtra("groupId",groupId);
                startActivityForResult(intent,2);
            }
        });
        //group voice
        tv_group_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size 0 or 1 means there is nobody else to call, so the user only gets a toast.
                if(groupMembersBeanList.size()<=1){
                    ToastUtils.show("请先添加人员后再发起语音通话");
                    return;
                }
                // With maxVoiceCount at 20, a 5-member group builds a list of user codes in this
                // branch, while a 21-member group goes to the else branch and opens
                // GroupVoiceActivity with just the group id.
                if(groupMembersBeanList.size()<=maxVoiceCount){
                    List<String> addedNameList = new ArrayList<>();
                    for(int i = 0;i<groupMembersBeanList.size();i++){
                        if(groupMembersBeanList.get(i) != null){
                            addedNameList.add(groupMembersBeanList.get(i).getUserCode());
                        }
                    }
                }else{
                    Intent intent = new Intent(SpecificGroupActivity.this,GroupVoiceActivity.class);
                    intent.putExtra("groupId",groupId);
                    startActivity(intent);
                }

            }
        });
        //group video
        tv_group_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupMembersBeanList.size()<=1){
                    ToastUtils.show("请先添加人员后再发起视频通话");
                    return;
                }
                // Same split as the voice button with a limit of 7: up to 7 members builds the
                // user-code list, more opens GroupVideoActivity.
                if(groupMembersBeanList.size()<=maxVideoCount){
                    List<String> addedNameList = new ArrayList<>();
                    for(int i = 0;i<groupMembersBeanList.size();i++){
                        if(groupMembersBeanList.get(i) != null){
                            addedNameList.add(groupMembersBeanList.get(i).getUserCode());
                        }
                    }
                }else{
                    Intent intent = new Intent(SpecificGroupActivity.this,GroupVideoActivity.class);
                    intent.putExtra("groupId",groupId);
                    startActivity(intent);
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
    public void setPresenter(SpecificGroupContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refetch runs on any return from the add-person screen, whatever resultCode is, and
        // is skipped when the group has no id.
        if(requestCode == 2 && !StringUtils.isEmpty(groupId)){
            presenter.fetchGroupMembers(groupId);
        }
    }
    /**
     * 显示群成员（展示到界面上）
     * @param specificGroupBeans
     */
    @Override
    public void showGroupMembers(List<GroupMembersBean> specificGroupBeans) {
        // Stops the refresh spinner first, also on the error path where the presenter passes null.
        refresh.finishRefresh();
        // A null or empty result keeps the previous list and adapter contents and only shows the
        // empty-data text.
        if (specificGroupBeans != null && specificGroupBeans.size() > 0) {
            groupMembersBeanList.clear();
            // clear() empties the old list object before the field is pointed at the presenter's
            // list, so click handlers then read the fresh members.
            groupMembersBeanList = specificGroupBeans;
            specificGroupActivityAdapter.setDataSource(specificGroupBeans);
            tv_null_data.setVisibility(View.GONE);
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
        }

    }

}
