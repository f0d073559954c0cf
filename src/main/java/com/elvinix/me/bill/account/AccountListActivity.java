/*
 * Lists bill accounts kept in local Hawk storage under "bill_local_account_list" and lets the user
 * pick one, then a business unit (事业部), to open its bills. Tapping an account stores it in
 * selectedAccount and asks the presenter for that account's plant and agent rows. The presenter
 * calls back into showUserPlantAgentInfo, which groups the rows by plant, shows a picker, and
 * starts BillListActivity with the chosen plant group and the stored account. Adding an account
 * goes through AddAccountActivity, and the list is then reread from storage.
 */
package com.elvinix.me.bill.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.bill.account.adapter.AccountAdapter;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.me.bill.account.bean.AgentBean;
import com.elvinix.me.bill.account.bean.FixedPlantAgentBean;
import com.elvinix.me.bill.account.bean.PlantAgentBean;
import com.elvinix.me.bill.list.BillListActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AccountListActivity extends BaseActivity implements AccountListContract.View {
    private LinearLayout ll_no_account_notice;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView rl_account_list;
    private TextView tv_add_account;

    private AccountListContract.Presenter mPresenter;
    /**
     * This is the list the adapter was built with in initData; later reloads replace it and pass
     * the new list to the adapter through setDataList.
     */
    private List<AccountBean> accountList;
    private AccountAdapter accountAdapter;
    /**
     * Matched in onActivityResult to recognise the return from AddAccountActivity.
     */
    private static final int REQUEST_CODE_ADD_ACCOUNT = 0x312;
    private String uid;

    /**
     * These hold the raw rows from the last response, the rows grouped by plant with their
     * distinct agents, and the plant descriptions shown in the picker; plantList and
     * fixedPlantAgentList are filled in step, so picker index i names group i.
     */
    private List<PlantAgentBean> plantAgentList = new ArrayList<>();
    private List<FixedPlantAgentBean> fixedPlantAgentList = new ArrayList<>();
    private List<String> plantList = new ArrayList<>();

    private OptionsPickerView mPlantPickerView;
    /**
     * This is the account tapped last; it is kept until the plant picker returns so it can be sent
     * to BillListActivity together with the chosen plant.
     */
    private AccountBean selectedAccount;

    @Override
    protected void initView() {
        setContentView(R.layout.act_bill_account_list);
        initToolbar("我的账单");

        ll_no_account_notice = getView(R.id.ll_no_account_notice);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        rl_account_list = getView(R.id.rl_account_list);
        tv_add_account = getView(R.id.tv_add_account);
    }

    /**
     * Relies on the views bound in initView, since it sets the adapter on rl_account_list and
     * toggles the notice and list visibility.
     */
    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        accountList = new ArrayList<>();
        mPresenter = new AccountListPresenter(this);
        // Without the stored key the list stays empty, so the no-account notice is shown below.
        if (Hawk.contains("bill_local_account_list")) {
            accountList = Hawk.get("bill_local_account_list");
        }
        accountAdapter = new AccountAdapter(this, accountList);
        rl_account_list.setAdapter(accountAdapter);
        rl_account_list.setLayoutManager(new LinearLayoutManager(this));
        rl_account_list.addItemDecoration(new SpaceItemDecoration(5));
        // Exactly one of the empty notice and the refresh list is visible.
        if (accountList.size() == 0) {
            ll_no_account_notice.setVisibility(View.VISIBLE);
            mrl_refresh_view.setVisibility(View.GONE);
        } else {
            ll_no_account_notice.setVisibility(View.GONE);
            mrl_refresh_view.setVisibility(View.VISIBLE);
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
    public void showUserPlantAgentInfo(List<PlantAgentBean> plantAgentBeans) {
        // A null or empty response returns early, leaving the previous groups and picker untouched
        // and showing nothing.
        if (plantAgentBeans == null || plantAgentBeans.size() <= 0) {
            return;
        }
        // The lists are rebuilt on each response so groups from an earlier account do not carry
        // over.
        plantList.clear();
        plantAgentList.clear();
        fixedPlantAgentList.clear();

        plantAgentList = plantAgentBeans;
        PlantAgentBean plantAgentBean;
        for (int i = 0; i < plantAgentBeans.size(); i++) {
            plantAgentBean = plantAgentBeans.get(i);
            // Rows missing any of plant, plant description, agent or agent description are
            // skipped.
            if (!StringUtils.isEmpty(plantAgentBean.getPlant()) && !StringUtils.isEmpty(plantAgentBean.getPlantdesc()) && !StringUtils.isEmpty(plantAgentBean.getAgent()) && !StringUtils.isEmpty(plantAgentBean.getAgentdesc())) {
                boolean flagMatch = false;
                // Rows are grouped by equal plant and plant description. For rows (P1,A1),
                // (P1,A2), (P2,A1), (P1,A1), the result is P1 with agents A1 and A2, then P2 with
                // A1, and plantList holds the two plant descriptions in that order.
                if (fixedPlantAgentList.size() > 0) {
                    for (int j = 0; j < fixedPlantAgentList.size(); j++) {
                        FixedPlantAgentBean fixedPlantAgentBeanOld = fixedPlantAgentList.get(j);
                        if (plantAgentBean.getPlant().equals(fixedPlantAgentBeanOld.getPlant()) && plantAgentBean.getPlantdesc().equals(fixedPlantAgentBeanOld.getPlantdesc())) {
                            flagMatch = true;
                            List<AgentBean> agentBeanListOld = new ArrayList<>();
                            if (fixedPlantAgentBeanOld.getAgentList() != null) {
                                agentBeanListOld = fixedPlantAgentBeanOld.getAgentList();
                            }
                            boolean matchAgent = false;
                            for (int k = 0; k < agentBeanListOld.size(); k++) {
                                AgentBean agentBeanOld = agentBeanListOld.get(k);
                                // An existing agent counts as already present if its agent code
                                // equals either the row's agent code or the row's agent
                                // description.
                                if (agentBeanOld.getAgent().equals(plantAgentBean.getAgent()) || agentBeanOld.getAgent().equals(plantAgentBean.getAgentdesc())) {
                                    matchAgent = true;
                                }
                            }
                            if (!matchAgent) {
                                AgentBean agentBeanNew = new AgentBean();
                                agentBeanNew.setAgent(plantAgentBean.getAgent());
                                agentBeanNew.setAgentdesc(plantAgentBean.getAgentdesc());
                                agentBeanListOld.add(agentBeanNew);
                                fixedPlantAgentBeanOld.setAgentList(agentBeanListOld);
                            }
                        }
                    }
                }
                // Only a plant not seen before adds an entry to plantList, which keeps plantList
                // and fixedPlantAgentList index-aligned.
                if (!flagMatch) {
                    FixedPlantAgentBean fixedPlantAgentBean = new FixedPlantAgentBean();
                    fixedPlantAgentBean.setPlant(plantAgentBean.getPlant());
                    fixedPlantAgentBean.setPlantdesc(plantAgentBean.getPlantdesc());
                    AgentBean agentBean = new AgentBean();
                    agentBean.setAgent(plantAgentBean.getAgent());
                    agentBean.setAgentdesc(plantAgentBean.getAgentdesc());
                    List<AgentBean> agentBeanList = new ArrayList<>();
                    agentBeanList.add(agentBean);
                    fixedPlantAgentBean.setAgentList(agentBeanList);
                    fixedPlantAgentList.add(fixedPlantAgentBean);
                    plantList.add(plantAgentBean.getPlantdesc());
                }
            }
        }

        //选择事业部
        mPlantPickerView = PickerHelper.initPicker(this, (ArrayList<String>) plantList, "选择事业部", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes plantList, and by that alignment the same index selects the
                // plant group in fixedPlantAgentList.
                if ((plantList != null) & (options1 < plantList.size())) {
                    FixedPlantAgentBean plantAgentBean = fixedPlantAgentList.get(options1);
                    Intent intent = new Intent();
                    intent.setClass(AccountListActivity.this, BillListActivity.class);
                    Bundle bundle = new Bundle();
                    // Both beans go into the extras as Serializable under "plantData" and
                    // "accountData".
                    bundle.putSerializable("plantData", plantAgentBean);
                    bundle.putSerializable("accountData", selectedAccount);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mPlantPickerView.show();
    }

    /**
     * Uses accountAdapter, so initData must have created it before this runs.
     */
    @Override
    protected void setListener() {
        tv_add_account.setOnClickListener(this);

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh only rereads local storage and does not recheck whether the list
                // became empty; the spinner is stopped even when the key is missing.
                if (Hawk.contains("bill_local_account_list")) {
                    accountList = Hawk.get("bill_local_account_list");
                    accountAdapter.setDataList(accountList);
                }
                mrl_refresh_view.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        accountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AccountBean data) {
                // Stored before the request so the later picker callback knows which account the
                // plants belong to.
                selectedAccount = data;
                mPresenter.fetchUserPlantsAndAgents(data.getMobile(), data.getIdCardNo());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_account) {
            Intent intent = new Intent(this, AddAccountActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD_ACCOUNT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AddAccountActivity reloads the list; if the storage key is
        // missing, the current list and visibility stay as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_ACCOUNT) {
                if (Hawk.contains("bill_local_account_list")) {
                    accountList = Hawk.get("bill_local_account_list");
                    accountAdapter.setDataList(accountList);
                    if (accountList.size() == 0) {
                        ll_no_account_notice.setVisibility(View.VISIBLE);
                        mrl_refresh_view.setVisibility(View.GONE);
                    } else {
                        ll_no_account_notice.setVisibility(View.GONE);
                        mrl_refresh_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(AccountListContract.Presenter presenter) {
        // Called from AccountListPresenter's constructor, so mPresenter ends up pointing at the
        // same instance created in initData.
        mPresenter = presenter;
    }
}
