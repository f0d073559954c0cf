/*
 * Lets the user pick contacts, grouped by organization, and add them to the group named by the
 * "groupId" extra. On start, the presenter loads the contact directory and showAllContacts builds
 * addPersonBeanList: one entry per organization with the contacts whose org name matches. It then
 * removes people listed in the "addedNameList" extra and any organization left empty. A search
 * term returned from SearchActivity builds addPersonBeanSearchList, which holds the same contact
 * objects, so check marks made in either view stay in step. Confirm gathers the checked user codes
 * and sends a join request; success returns RESULT_OK and closes the screen.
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
import com.elvinix.me.onlineCommunication.adapter.AddPersonExpandableAdapter;
import com.elvinix.me.onlineCommunication.bean.AddPersonBean;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.me.onlineCommunication.bean.JoinGroupBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 添加人员
 */
public class AddPersonActivity extends BaseActivity implements AddPersonContract.View {

    private LinearLayout ll_search;
    private RecyclerView rv_choose_person;
    private TextView tv_confirm, tv_null_data;
    private ImageView iv_clear_search;
    private TextView et_search;

    private AddPersonContract.Presenter presenter;

    private AddPersonExpandableAdapter mDeviceRecyclerViewAdapter;

    /**
     * True while the adapter shows addPersonBeanSearchList after a search; the clear button resets
     * it to false.
     */
    private boolean isSearch;

    /**
     * Full grouped list and the reference for checked state: confirm and the selection count read
     * it even while a search filter is shown.
     */
    private List<AddPersonBean> addPersonBeanList = new ArrayList<>();
    /**
     * Filtered view: its organization entries are new objects, but its contacts are the same
     * instances as in addPersonBeanList.
     */
    private List<AddPersonBean> addPersonBeanSearchList = new ArrayList<>();

    /**
     * User codes of checked contacts, filled by the confirm handler and sent as the join request's
     * user ids.
     */
    private List<String> stringList = new ArrayList<>();

    private String groupId;

    /**
     * Names of people already in the group, taken from the intent; contacts with these names are
     * hidden from the choice list.
     */
    private List<String> addedNameList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_person);
        initToolbar("添加人员");
        ll_search = (LinearLayout) getView(R.id.ll_search);
        rv_choose_person = (RecyclerView) getView(R.id.rv_choose_person);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        iv_clear_search = (ImageView) getView(R.id.iv_clear_search);
        et_search = (TextView) getView(R.id.et_search);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        List<String> nameList = getIntent().getStringArrayListExtra("addedNameList");
        addedNameList = nameList;

        groupId = getIntent().getStringExtra("groupId");

        presenter = new AddPersonPresenter(this);
        // The contacts arrive later through showAllContacts, on the main thread, by way of the
        // presenter's observer.
        presenter.fetchAllContacts();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_choose_person.setLayoutManager(mLayoutManager);
        rv_choose_person.addItemDecoration(new SpaceItemDecoration(2, "#eeeeee"));

        // The adapter starts with the same list object that showAllContacts fills and later passes
        // to setDataList.
        mDeviceRecyclerViewAdapter = new AddPersonExpandableAdapter(mContext, addPersonBeanList);
        rv_choose_person.setAdapter(mDeviceRecyclerViewAdapter);
        rv_choose_person.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    @Override
    protected void setListener() {
        super.setListener();

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so repeated taps do not send codes collected by an earlier tap.
                stringList.clear();
                // Walks the full list rather than the search list, so contacts checked before a
                // filter was applied are still sent.
                for (int i = 0; i < addPersonBeanList.size(); i++) {
                    for (int j = 0; j < addPersonBeanList.get(i).getContactDTOList().size(); j++) {
                        if (addPersonBeanList.get(i).getContactDTOList().get(j).isChecked()) {
                            stringList.add(addPersonBeanList.get(i).getContactDTOList().get(j).getUserCode());
                        }
                    }
                }

                // With nothing checked, a toast asks the user to add people and no request is
                // made.
                if (stringList.size()>0){
                    JoinGroupBean joinGroupBean = new JoinGroupBean();
                    joinGroupBean.setUserIds(stringList);
                    joinGroupBean.setGroupId(groupId);
                    presenter.fetchJoinGroup(joinGroupBean);
                }else {
                    ToastUtils.show("请添加人员");
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens only once contacts have loaded; request code 1 is the one
                // onActivityResult checks.
                if (addPersonBeanList.size() > 0) {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    i.setClass(AddPersonActivity.this, SearchActivity.class);
                    i.putExtra("searchType", 13);
                    i.putExtras(bundle);
                    startActivityForResult(i, 1);
                }
            }
        });

        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                // Restores the full list in the adapter; check state is kept because both lists
                // share the contact objects.
                mDeviceRecyclerViewAdapter.setData(addPersonBeanList);
                iv_clear_search.setVisibility(View.GONE);
                isSearch = false;
            }
        });

        mDeviceRecyclerViewAdapter.setOnItemClickListener(new AddPersonExpandableAdapter.OnItemClickListener() {
            @Override
            public void onRefreshItemClick() {
                // Called by the adapter after a change; re-sets whichever list is currently on
                // screen.
                if (!isSearch) {
                    mDeviceRecyclerViewAdapter.setData(addPersonBeanList);
                } else {
                    mDeviceRecyclerViewAdapter.setData(addPersonBeanSearchList);
                }

                // Counts checked contacts across the full list, including any hidden by a filter.
                // For example, two checked in one organization and one in another give "确定(3)" and
                // enable the button.
                int checkNum = 0;
                for (int i = 0; i < addPersonBeanList.size(); i++) {
                    for (int j = 0; j < addPersonBeanList.get(i).getContactDTOList().size(); j++) {
                        if (addPersonBeanList.get(i).getContactDTOList().get(j).isChecked()) {
                            stringList.add(addPersonBeanList.get(i).getContactDTOList().get(j).getUserCode());
                            checkNum++;
                        }
                    }
                }

                if (checkNum>0){
                    tv_confirm.setEnabled(true);
                    tv_confirm.setText("确定("+checkNum+")");
                }else {
                    tv_confirm.setEnabled(false);
                    tv_confirm.setText("确定");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent with data applies the filter.
        if (requestCode == 1 && data != null) {
            String searchResult = data.getStringExtra("SEARCH_CONTENT");
            et_search.setText(searchResult);
            iv_clear_search.setVisibility(View.VISIBLE);
            isSearch = true;

            // The search list is rebuilt from scratch on each search result.
            addPersonBeanSearchList.clear();
            for (int i = 0; i < addPersonBeanList.size(); i++) {
                // One new bean per organization; its name and id are set only when at least one
                // contact matches, so the empty-name check below drops organizations with no
                // match. For example, the term "Li" against contacts "Li Na" and "Wang" keeps that
                // organization with one contact.
                List<AddPersonBean.ContactDTO> contactDTOList = new ArrayList<>();
                AddPersonBean addPersonBean = new AddPersonBean();
                for (int j = 0; j < addPersonBeanList.get(i).getContactDTOList().size(); j++) {
                    // A plain case-sensitive substring match on the user name.
                    if (addPersonBeanList.get(i).getContactDTOList().get(j).getUserName().contains(searchResult)) {
                        contactDTOList.add(addPersonBeanList.get(i).getContactDTOList().get(j));
                        addPersonBean.setOrgName(addPersonBeanList.get(i).getOrgName());
                        addPersonBean.setOrgId(addPersonBeanList.get(i).getOrgId());
                        addPersonBean.setContactDTOList(contactDTOList);
                    }
                }
                if (!StringUtils.isEmpty(addPersonBean.getOrgName())){
                    addPersonBeanSearchList.add(addPersonBean);
                }
            }
            mDeviceRecyclerViewAdapter.setDataList(addPersonBeanSearchList);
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
    public void showAllContacts(AllContactsBean t) {
        // Any null or empty input returns early and leaves the current list unchanged.
        if (t == null) {
            return;
        }
        if (t.getContactDTOList() == null || t.getContactDTOList().size() <= 0) {
            return;
        }
        if (t.getOrgEntityDTOList() == null || t.getOrgEntityDTOList().size() <= 0) {
            return;
        }


        // Cleared before rebuilding so a second load does not duplicate organizations.
        addPersonBeanList.clear();

        // Creates one empty bucket per organization and copies the id and name only when they are
        // non-empty.
        for (int i = 0; i < t.getOrgEntityDTOList().size(); i++) {
            AddPersonBean addPersonBean1 = new AddPersonBean();
            addPersonBean1.setContactDTOList(new ArrayList<>());
            if (!StringUtils.isEmpty(t.getOrgEntityDTOList().get(i).getOrgId())) {
                addPersonBean1.setOrgId(t.getOrgEntityDTOList().get(i).getOrgId());
            }
            if (!StringUtils.isEmpty(t.getOrgEntityDTOList().get(i).getOrgName())) {
                addPersonBean1.setOrgName(t.getOrgEntityDTOList().get(i).getOrgName());
            }

            addPersonBeanList.add(addPersonBean1);
        }

        // Contacts are placed by organization name equality, not by id. An organization without a
        // name gets no contacts and is removed below. A contact whose org name matches two entries
        // is added to both.
        for (int i = 0; i < addPersonBeanList.size(); i++) {
            if (!StringUtils.isEmpty(addPersonBeanList.get(i).getOrgName())) {
                String compareString = addPersonBeanList.get(i).getOrgName();
                for (AllContactsBean.ContactDTO contactDTO : t.getContactDTOList()) {
                    if (!StringUtils.isEmpty(contactDTO.getOrgName()) && compareString.equals(contactDTO.getOrgName())) {
                        // ContactDTO is an inner class, so it needs an AddPersonBean instance to
                        // be created.
                        AddPersonBean.ContactDTO contactDTO1 = new AddPersonBean().new ContactDTO();
                        if (!StringUtils.isEmpty(contactDTO.getStatus())) {
                            contactDTO1.setStatus(contactDTO.getStatus());
                        }
                        if (!StringUtils.isEmpty(contactDTO.getTelNo())) {
                            contactDTO1.setTelNo(contactDTO.getTelNo());
                        }

                        if (!StringUtils.isEmpty(contactDTO.getUserCode())) {
                            contactDTO1.setUserCode(contactDTO.getUserCode());
                        }

                        if (!StringUtils.isEmpty(contactDTO.getUserName())) {
                            contactDTO1.setUserName(contactDTO.getUserName());
                        }

                        if (!StringUtils.isEmpty(contactDTO.getUserPortrait())) {
                            contactDTO1.setUserPortrait(contactDTO.getUserPortrait());
                        }

                        addPersonBeanList.get(i).getContactDTOList().add(contactDTO1);
                    }
                }
            }
        }

        // Drops people already in the group; j-- after remove keeps the index on the element that
        // has shifted down into the removed slot.
        for (int i = 0; i < addPersonBeanList.size(); i++) {
            for (int j = 0; j < addPersonBeanList.get(i).getContactDTOList().size(); j++) {
                if (addedNameList.contains(addPersonBeanList.get(i).getContactDTOList().get(j).getUserName())) {
                    addPersonBeanList.get(i).getContactDTOList().remove(j);
                    j--;
                }
            }
        }

        // Removes organizations left with no contacts, using i-- for the same index shift.
        for (int i = 0; i < addPersonBeanList.size(); i++) {
            if (addPersonBeanList.get(i).getContactDTOList().size() == 0) {
                addPersonBeanList.remove(i);
                i--;
            }
        }

        mDeviceRecyclerViewAdapter.setDataList(addPersonBeanList);

        // The empty-state text is shown when nothing remains; this method does not hide it again.
        if(addPersonBeanList.size() == 0){
            tv_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showJoinGroup(Boolean isTure) {
        // Closes only on an explicit true; null from the presenter's error path, or false, leaves
        // the screen open.
        if (isTure!=null && isTure){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void setPresenter(AddPersonContract.Presenter presenter) {

    }
}
