/*
 * Lists the parts recorded for a service order in a vertical RecyclerView with spacing between
 * rows. Instance stores an order bean and a solution-case bean in the arguments. initView inflates
 * the layout and finds the list, then initData chooses which parts list to show and attaches the
 * adapter. No listeners are set.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.memenu.serverorder.adapter.ProposalPartsInformationAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.PartsInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProposalPartsInformationFragment extends BaseFragment {
    private RecyclerView rv_parts_information;
    private ProposalPartsInformationAdapter proposalPartsInformationAdapter;
    /**
     * This empty default is kept when neither bean has parts; only non-null lists are ever
     * assigned, so the adapter never gets null.
     */
    private List<PartsInfoBean> historyList2 = new ArrayList<>();

    private OrderCaseInfoBean orderCaseInfoBean;
    private SolutionCaseBean solutionCaseBean;
    public static final ProposalPartsInformationFragment Instance(OrderCaseInfoBean orderCaseInfoBean, SolutionCaseBean solutionCaseBean){
        ProposalPartsInformationFragment proposalPartsInformationFragment = new ProposalPartsInformationFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("orderBaseBean",orderCaseInfoBean);
        bundle.putSerializable("caseBean",solutionCaseBean);
        proposalPartsInformationFragment.setArguments(bundle);
        return proposalPartsInformationFragment;
    }
    @Override
    protected void initView() {
        setContentView(R.layout.frag_proposal_parts_information);
        rv_parts_information = getView(R.id.rv_parts_information);
    }

    @Override
    protected void initData() {
        orderCaseInfoBean= (OrderCaseInfoBean) getArguments().getSerializable("orderBaseBean");
        solutionCaseBean= (SolutionCaseBean) getArguments().getSerializable("caseBean");

        // The order bean's parts win when its list is non-null and non-empty, and the solution
        // bean's list is the fallback under the same test. If the order bean has two parts and the
        // solution bean five, the two are shown and the five are ignored.
        if(orderCaseInfoBean != null && orderCaseInfoBean.getOrderPartsList() != null && orderCaseInfoBean.getOrderPartsList().size() >0){
            historyList2 = orderCaseInfoBean.getOrderPartsList();
        }
        else if(solutionCaseBean != null && solutionCaseBean.getOrderPartsList() != null && solutionCaseBean.getOrderPartsList().size() >0){
            historyList2 = solutionCaseBean.getOrderPartsList();
        }
        // The adapter is handed whichever list was chosen above, not a separate list built here.
        proposalPartsInformationAdapter = new ProposalPartsInformationAdapter(getActivity(),historyList2);
        rv_parts_information.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_parts_information.setAdapter(proposalPartsInformationAdapter);
        rv_parts_information.addItemDecoration(new SpaceItemDecoration(2));
    }

    @Override
    protected void setListener() {

    }
}
