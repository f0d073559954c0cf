/*
 * Lists the contacts for one tab of the contact screen: either every contact or one organisation's
 * contacts, as chosen by the arguments set in newInstance. initData and pull-to-refresh call the
 * matching presenter fetch. The presenter answers through showAllContacts or showEntityContacts,
 * which replace the list and switch between the list and an empty-data text. Tapping the search
 * bar opens a search screen, and the name it returns filters the loaded list locally into a second
 * list. isSearch records which of the two lists the adapter currently shows, so item clicks read
 * from the right one.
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
import com.elvinix.base.BaseFragment;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.me.onlineCommunication.adapter.OnlineCommunicationAdapter;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineCommunicationFragment extends BaseFragment implements OnlineCommunicationFragmentContract.View {
    private OnlineCommunicationFragmentContract.Presenter presenter;
    private TextView et_search;
    private LinearLayout ll_search;
    private RecyclerView rv_online_communication;
    private TextView tv_null_data;
    private MaterialRefreshLayout refresh;
    /**
     * Read from the arguments. It is empty for the all-contacts page, which does not send it.
     */
    private String orgId;

    private boolean isAllTab = false;
    private List<AllContactsBean.ContactDTO> contactDTOList = new ArrayList<>();
    /**
     * Holds only the matches from the latest local filter of contactDTOList.
     */
    private List<AllContactsBean.ContactDTO> contactDTOSearchList = new ArrayList<>();
    private OnlineCommunicationAdapter adapter;
    private String mSearchContent = "";
    /**
     * True only while the adapter shows contactDTOSearchList. Both loaders reset it to false.
     */
    private boolean isSearch;
    private String userId;

    /**
     * Values go into the arguments bundle, which survives fragment recreation, and initData reads
     * them back. The screen calls this with ("", true) for its all page.
     */
    public static OnlineCommunicationFragment newInstance(String orgId, boolean isAllTab) {
        OnlineCommunicationFragment mFragment = new OnlineCommunicationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putBoolean("isAllTab", isAllTab);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_online_communication);
        tv_null_data = getView(R.id.tv_null_data);
        ll_search = getView(R.id.ll_search);
        refresh = getView(R.id.refresh);
        refresh.setLoadMore(false);
        et_search = getView(R.id.et_search);
        rv_online_communication = getView(R.id.rv_online_communication);
        rv_online_communication.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_online_communication.addItemDecoration(new SpaceItemDecoration(1));
    }

    @Override
    protected void initData() {
        adapter = new OnlineCommunicationAdapter(getActivity(), contactDTOList);
        rv_online_communication.setAdapter(adapter);
        // The presenter's constructor calls setPresenter, which is empty here, so this assignment
        // is the only thing that sets the field.
        presenter = new OnlineCommunicationFragmentPresenter(this);
        orgId = getArguments().getString("orgId");
        isAllTab = getArguments().getBoolean("isAllTab");
        if (isAllTab) {
            presenter.fetchAllContacts();
        } else {
            // Sends an empty text argument together with the tab's org id.
            presenter.fetchEntityContacts("", orgId);
        }
    }

    @Override
    protected void setListener() {
        // Repeats the same fetch as initData. The show methods call finishRefresh, and they still
        // run on error because the presenter passes null.
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if (isAllTab) {
                    presenter.fetchAllContacts();
                } else {
                    presenter.fetchEntityContacts("", orgId);
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), SearchActivity.class);
                // Opens the search screen with search type 10 under request code 1.
                // onActivityResult matches that code.
                intent.putExtra("searchType", 10);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        adapter.setOnItemClickListener(new OnlineCommunicationAdapter.OnItemClickListener() {
            @Override
            public void onItemAudioClick(View view, int position) {
                // The position refers to whichever list the adapter shows, and isSearch picks that
                // same list, so the index lines up with the tapped row.
                if (!isSearch) {
                    userId = contactDTOList.get(position).getUserCode();
                } else {
                    userId = contactDTOSearchList.get(position).getUserCode();
                }
            }

            @Override
            public void onItemVideoClick(View view, int position) {
                if (!isSearch) {
                    userId = contactDTOList.get(position).getUserCode();
                } else {
                    userId = contactDTOSearchList.get(position).getUserCode();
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
    public void showAllContacts(AllContactsBean allContactsBean) {
        //全部不做筛选处理
        if (allContactsBean != null) {
            if (allContactsBean.getContactDTOList() != null && allContactsBean.getContactDTOList().size() > 0) {
                // Clears the search text and isSearch, so a reload drops any active filter.
                et_search.setText("");
                isSearch = false;
                contactDTOList.clear();
                // The field now points at the response list, so later filters run over this data.
                contactDTOList = allContactsBean.getContactDTOList();
                adapter.setDataSource(allContactsBean.getContactDTOList());
                tv_null_data.setVisibility(View.GONE);
                rv_online_communication.setVisibility(View.VISIBLE);
            } else {
                tv_null_data.setVisibility(View.VISIBLE);
                rv_online_communication.setVisibility(View.GONE);
            }
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
            rv_online_communication.setVisibility(View.GONE);
        }
        // Runs on every path, including empty and null data, so the pull-to-refresh indicator
        // always stops.
        refresh.finishRefresh();
    }

    @Override
    public void showEntityContacts(List<AllContactsBean.ContactDTO> contactDTOList) {
        if (contactDTOList != null && contactDTOList.size() > 0) {
            et_search.setText("");
            isSearch = false;
            this.contactDTOList.clear();
            // Replaces the field with the new list, so the search filter works over this
            // organisation's latest data.
            this.contactDTOList = contactDTOList;
            adapter.setDataSource(contactDTOList);
            tv_null_data.setVisibility(View.GONE);
            rv_online_communication.setVisibility(View.VISIBLE);
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
            rv_online_communication.setVisibility(View.GONE);
        }
        // Stops the refresh indicator whether or not contacts arrived.
        refresh.finishRefresh();
    }

    @Override
    public void setPresenter(OnlineCommunicationFragmentContract.Presenter presenter) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                // A null or empty search result only shows a prompt toast and keeps the current
                // list.
                if (StringUtils.isEmpty(mSearchContent)) {
                    ToastUtils.show("请输入姓名");
                } else {
                    //全部的本地过滤
                    allTabDatasFilter(mSearchContent);
                }
            }
        }
    }

    /**
     * Keeps each contact whose user name contains the search text as a case-sensitive substring.
     * For example, "李" matches both "李明" and "张李". When nothing matches, a toast appears, the list
     * is hidden and isSearch keeps its previous value.
     */
    private void allTabDatasFilter(String mSearchContent) {
        contactDTOSearchList.clear();
        et_search.setText(mSearchContent);
        for (AllContactsBean.ContactDTO dto : contactDTOList) {
            if (dto.getUserName().contains(mSearchContent)) {
                contactDTOSearchList.add(dto);
            }
        }
        if (contactDTOSearchList.size() == 0) {
            ToastUtils.show("请搜索正确姓名");
            rv_online_communication.setVisibility(View.GONE);
            tv_null_data.setVisibility(View.VISIBLE);
        } else {
            rv_online_communication.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
            adapter.setDataSource(contactDTOSearchList);
            // Set only after a non-empty match, because from here on click positions index the
            // search list.
            isSearch = true;
        }

    }
}
