/*
 * Pairs the fault pre-order list screen with its presenter. The presenter looks up engineer
 * information by srvBp and fetches a page of fault pre-orders for an engineer id, and the view
 * shows that list along with the engineer's details.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;

import java.util.List;

public interface PreOrderDiagnoseListContract {
    interface Presenter extends BasePresenter {
        void fetchEngineerInfo(String srvBp);

        //查询 故障预报单列表
        void fetchFaultPreOrderDetailList(String engineerId, int rowStart, int pageSize);

    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        //显示服务工程师信息
        void showServiceInfo(EngineerInfoBean engineerInfoBean);

        //查询 故障预报单列表
        void showFaultPreOrderDetailList(List<PreOrderDiagnoseBean> faultPreOrderDetailList);

    }
}
