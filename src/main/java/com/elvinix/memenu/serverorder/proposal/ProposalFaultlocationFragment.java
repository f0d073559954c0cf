/*
 * Lists the fault locations of a service order in a vertical RecyclerView. Instance puts an order
 * bean and a solution-case bean into the arguments. initView inflates the layout and finds the
 * list, then initData picks the list to show and wires the adapter, layout manager and spacing.
 * setListener does nothing.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.memenu.serverorder.adapter.ProposalFaultLocInformationAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.FaultLocInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProposalFaultlocationFragment extends BaseFragment {

    private RecyclerView rv_parts_information;
    private ProposalFaultLocInformationAdapter proposalFaultLocInformationAdapter;
    /**
     * Starts as an empty list, so the adapter still gets a non-null list when neither bean
     * supplies locations.
     */
    private List<FaultLocInfoBean> historyList2 = new ArrayList<>();

    private OrderCaseInfoBean orderCaseInfoBean;
    private SolutionCaseBean solutionCaseBean;

    public static final ProposalFaultlocationFragment Instance(OrderCaseInfoBean orderCaseInfoBean, SolutionCaseBean solutionCaseBean){
        ProposalFaultlocationFragment proposalFaultlocationFragment = new ProposalFaultlocationFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("orderBaseBean",orderCaseInfoBean);
        bundle.putSerializable("caseBean",solutionCaseBean);
        proposalFaultlocationFragment.setArguments(bundle);
        return proposalFaultlocationFragment;
    }
    @Override
    protected void initView() {
        setContentView(R.layout.item_proposal_faultlocation_item);
        rv_parts_information = getView(R.id.rv_parts_information);
    }

    @Override
    protected void initData() {
        orderCaseInfoBean= (OrderCaseInfoBean) getArguments().getSerializable("orderBaseBean");
        solutionCaseBean= (SolutionCaseBean) getArguments().getSerializable("caseBean");
        // The order bean's list is used only when it is non-null and has at least one entry;
        // otherwise the solution bean's list is tried under the same test. For example, an order
        // bean with an empty list and a solution bean with three locations shows those three.
        if(orderCaseInfoBean != null && orderCaseInfoBean.getOrderFaultLocList() != null && orderCaseInfoBean.getOrderFaultLocList().size() >0){
            historyList2 = orderCaseInfoBean.getOrderFaultLocList();
        }
        else if(solutionCaseBean != null && solutionCaseBean.getOrderFaultLocList() != null && solutionCaseBean.getOrderFaultLocList().size() >0){
            historyList2 = solutionCaseBean.getOrderFaultLocList();
        }
        // The adapter receives the chosen list itself: either a bean's list or the empty default.
        proposalFaultLocInformationAdapter = new ProposalFaultLocInformationAdapter(getActivity(),historyList2);
        rv_parts_information.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_parts_information.setAdapter(proposalFaultLocInformationAdapter);
        rv_parts_information.addItemDecoration(new SpaceItemDecoration(2));
    }

    @Override
    protected void setListener() {

    }
}
