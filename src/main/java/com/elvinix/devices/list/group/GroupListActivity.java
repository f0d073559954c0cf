/*
 * Shows the user's device groups in a list and lets the user add, rename and delete them, or, when
 * started with the "selectGroup" extra, pick one group and return it to the caller. Each change is
 * sent through the presenter, and each successful change comes back as showGroupUpdate, which
 * refetches the whole list. showGroupList then replaces groupList and the adapter's data.
 * groupList is the local copy that the duplicate-name check and the 20-group cap read, so both
 * rules see only the most recently fetched result. The uid read from Hawk in initData is reused
 * for every fetch and add.
 */
package com.elvinix.devices.list.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.list.group.adapter.GroupAdapter;
import com.elvinix.memenu.device.editremark.RemarkLabelBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.UpsertGroupDialog;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseRxActivity implements GroupListContract.View {

    private RelativeLayout rl_data_view;
    private LinearLayout ll_add_group;
    private RecyclerView cl_group_list;
    private GroupAdapter groupAdapter;
    /**
     * Starts as an empty list, then showGroupList replaces it with the list the presenter fetched,
     * and the adapter shares that same list.
     */
    private List<RemarkLabelBean> groupList;
    private GroupListContract.Presenter mPresenter;
    private TextView tv_toolbar_right;
    private String uid;
    /**
     * True in picker mode: the toolbar "done" action is hidden, a row tap returns that group, and
     * the group named by the "groupId" extra is pre-marked as selected.
     */
    private boolean selectGroup;
    private ImageView iv_null_data;

    @Override
    protected void initView() {
        setContentView(R.layout.act_group_list);
        initToolbar("分组管理");
        ll_add_group = getView(R.id.ll_add_group);
        rl_data_view = getView(R.id.rl_data_view);
        cl_group_list = getView(R.id.cl_group_list);
        tv_toolbar_right = getView(R.id.tv_toolbar_right);
        tv_toolbar_right.setText("完成");
        iv_null_data = getView(R.id.iv_null_data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The presenter's constructor already calls setPresenter on this view, so mPresenter is
        // set twice to the same object.
        mPresenter = new GroupListPresenter(this);
        selectGroup = getIntent().getBooleanExtra("selectGroup", false);
        if (selectGroup) {
            tv_toolbar_right.setVisibility(View.GONE);
        } else {
            tv_toolbar_right.setVisibility(View.VISIBLE);
        }
        groupList = new ArrayList<>();
        // The adapter gets the empty list first, so initial layout has valid data; showGroupList
        // later swaps in the fetched list through setDataList.
        groupAdapter = new GroupAdapter(this, groupList, selectGroup);
        cl_group_list.setAdapter(groupAdapter);
        cl_group_list.setLayoutManager(new LinearLayoutManager(this));
        cl_group_list.addItemDecoration(new SpaceItemDecoration(1));
        // The stored "uniquecode" value is kept as uid and passed both to the list fetch and to
        // group creation.
        uid = Hawk.get("uniquecode");
        // This runs after the adapter is attached because the response reaches showGroupList,
        // which pushes data into groupAdapter.
        mPresenter.fetchGroupList(uid);
    }

    @Override
    protected void setListener() {
        ll_add_group.setOnClickListener(this);
        tv_toolbar_right.setOnClickListener(this);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onMainItemClick(View view, int position, RemarkLabelBean data) {
                // Outside picker mode a row tap does nothing; editing and deleting have their own
                // callbacks.
                if (selectGroup) {
                    Intent intent = new Intent();
                    intent.putExtra("label", data.getTag_name());
                    intent.putExtra("labelId", data.getTag_id());
                    // Result code 100 carries the group's name under "label" and its id under
                    // "labelId"; the toolbar action below uses 201 with no extras instead.
                    setResult(100, intent);
                    finishAnimActivity();
                }
            }

            @Override
            public void onEditClick(View view, int position, RemarkLabelBean data) {
                UpsertGroupDialog dialog = new UpsertGroupDialog(GroupListActivity.this, false, data.getTag_name());
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new UpsertGroupDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String groupName) {
                        if (StringUtils.isEmpty(groupName.trim())) {
                            ToastUtils.show("请输入分组名");
                            return;
                        }
                        dialog.dismiss();
                        // An unchanged name is dropped before the duplicate check; otherwise
                        // checkGroupName would find the group's own name in the list and reject it
                        // as already existing.
                        if (groupName.trim().equals(groupList.get(position).getTag_name())) {
                            return;
                        }
                        if (checkGroupName(groupName.trim())) {
                            // The rename is keyed by the clicked item's tag id; the refreshed list
                            // arrives later through showGroupUpdate.
                            mPresenter.fetchLabelUpdate(data.getTag_id(),groupName.trim());
                        }
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDeleteClick(View view, int position, RemarkLabelBean data) {
                WarningDialog dialog = new WarningDialog(GroupListActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("确认删除此分组？该分组下若有设备存在，删除后设备会放在默认分组下");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletion starts only after confirmation, and the list is refetched on
                        // success rather than edited locally.
                        mPresenter.fetchLabelDelete(data.getTag_id());
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_add_group) {
            UpsertGroupDialog dialog = new UpsertGroupDialog(GroupListActivity.this, true, "");
            dialog.setPositive("确定");
            dialog.setOnItemClickListener(new UpsertGroupDialog.OnItemClickListener() {
                @Override
                public void onConfirmReplyClick(View view, String groupName) {
                    if (StringUtils.isEmpty(groupName.trim())) {
                        ToastUtils.show("请输入分组名");
                        return;
                    }
                    dialog.dismiss();
                    if (checkGroupName(groupName.trim())) {
                        // The cap counts the last fetched list: with 20 groups, a new valid name
                        // gets a warning dialog and no request, while with 19 the add is sent.
                        if (groupList.size() >= 20) {
                            WarningDialog dialog = new WarningDialog(GroupListActivity.this, true);
                            dialog.setTitle("创建失败");
                            dialog.setContent("分组已达上限");
                            dialog.setPositive("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            mPresenter.fetchLabelAdd(uid, groupName.trim());
                        }
                    }
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.tv_toolbar_right) {
            // 完成
            setResult(201,new Intent());
            finishAnimActivity();
        }
    }

    /**
     * 校验分组名
     */
    private boolean checkGroupName(String groupName) {
        // Returns true only when no fetched group has exactly this name, using case-sensitive
        // equals. Callers trim first, so " Home " against an existing "Home" gives false and a
        // toast.
        if (groupList.size() == 0) {
            return true;
        }
        for (int i = 0; i < groupList.size(); i++) {
            if (groupName.equals(groupList.get(i).getTag_name())) {
                ToastUtils.show("您输入的分组名已存在");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setPresenter(GroupListContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showGroupList(List<RemarkLabelBean> groupBeanList) {
        // The empty-data image and the list container are toggled in opposite directions, so only
        // one of them is visible.
        if (groupBeanList.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        } else {
            iv_null_data.setVisibility(View.VISIBLE);
            rl_data_view.setVisibility(View.GONE);
        }
        if (selectGroup) {
            // The "groupId" extra is read only in picker mode. Each fetched bean whose tag id
            // equals it is flagged selected before the adapter sees the list, so a fresh fetch
            // always re-applies the mark.
            if (!StringUtils.isEmpty(getIntent().getStringExtra("groupId"))) {
                String macId = getIntent().getStringExtra("groupId");
                for (int i = 0; i < groupBeanList.size(); i++) {
                    if (macId.equals(groupBeanList.get(i).getTag_id())) {
                        groupBeanList.get(i).setSelected(true);
                    }
                }
            }
        }
        // From here on, name checks and the 20-group cap use this fetched list.
        groupList = groupBeanList;
        groupAdapter.setDataList(groupBeanList);
    }

    @Override
    public void showGroupUpdate() {
        // Add, rename and delete all end here on success, and each reloads the full list instead
        // of patching it.
        mPresenter.fetchGroupList(uid);
    }


}
