/*
 * Shows one service order's summary (engineer, agent, skill level, device model and serial, fault
 * code and description, order number) in eight text views. Instance stores an order bean and a
 * solution-case bean in the fragment arguments. initView inflates the layout and finds the views,
 * then initData reads both beans back and fills the views from whichever is present, preferring
 * the order bean. setListener adds no handlers.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.os.Bundle;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;

public class ProposalBaseInformationFragment  extends BaseLazyFragment{
    private TextView tv_engineer_name;
    private TextView tv_agent_name;
    private TextView tv_skill_level;
    private TextView tv_device_model;
    private TextView tv_device_no;
    private TextView tv_fault_code;
    private TextView tv_fault_desc;
    private TextView tv_order_no;

    private OrderCaseInfoBean orderCaseInfoBean;
    private SolutionCaseBean solutionCaseBean;

    /**
     * Either bean may be null. Both go into the arguments under the keys "orderBaseBean" and
     * "caseBean", which initData reads back, so the keys must match in both places.
     */
    public static ProposalBaseInformationFragment Instance(OrderCaseInfoBean orderCaseInfoBean, SolutionCaseBean solutionCaseBean) {
        ProposalBaseInformationFragment proposalBaseInformationFragment = new ProposalBaseInformationFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("orderBaseBean",orderCaseInfoBean);
        bundle.putSerializable("caseBean",solutionCaseBean);
        proposalBaseInformationFragment.setArguments(bundle);
        return proposalBaseInformationFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_proposal_base_information);
        tv_engineer_name = getView(R.id.tv_engineer_name);
        tv_agent_name = getView(R.id.tv_agent_name);
        tv_skill_level = getView(R.id.tv_skill_level);
        tv_device_model = getView(R.id.tv_device_model);
        tv_device_no = getView(R.id.tv_device_no);
        tv_fault_code = getView(R.id.tv_fault_code);
        tv_fault_desc = getView(R.id.tv_fault_desc);
        tv_order_no = getView(R.id.tv_order_no);

    }

    /**
     * This fills the text views found in initView, so it must run after initView.
     */
    @Override
    protected void initData() {
        // Assumes the fragment was built through Instance; without arguments getArguments returns
        // null and this line throws.
        orderCaseInfoBean= (OrderCaseInfoBean) getArguments().getSerializable("orderBaseBean");
        solutionCaseBean= (SolutionCaseBean) getArguments().getSerializable("caseBean");
        // The order bean wins whenever it is non-null, even if its fields are empty. The solution
        // bean is used only when no order bean was passed. If both are null, the views keep
        // whatever text the layout gives them.
        if(orderCaseInfoBean != null){
            tv_engineer_name.setText(orderCaseInfoBean.getSrvName());
            tv_agent_name.setText(orderCaseInfoBean.getSrvAgentName());
            tv_skill_level.setText(orderCaseInfoBean.getSkillLevel());
            tv_device_model.setText(orderCaseInfoBean.getMachineTypeName());
            tv_device_no.setText(orderCaseInfoBean.getSerialNo());
            tv_fault_code.setText(orderCaseInfoBean.getFaultCode());
            tv_fault_desc.setText(orderCaseInfoBean.getFaultCodeDesc());
            tv_order_no.setText(orderCaseInfoBean.getSrvOrderNo());
        }
        else if(solutionCaseBean != null){
            tv_engineer_name.setText(solutionCaseBean.getSrvName());
            tv_agent_name.setText(solutionCaseBean.getSrvAgentName());
            tv_skill_level.setText(solutionCaseBean.getSkillLevel());
            tv_device_model.setText(solutionCaseBean.getMachineTypeName());
            tv_device_no.setText(solutionCaseBean.getSerialNo());
            tv_fault_code.setText(solutionCaseBean.getFaultCode());
            tv_fault_desc.setText(solutionCaseBean.getFaultCodeDesc());
            tv_order_no.setText(solutionCaseBean.getSrvOrderNo());
        }

    }

    @Override
    protected void setListener() {
        
    }
}
