/*
 * Pairs the paged special service order list with its presenter. The presenter fetches one page by
 * number, size, srvBp and flag, and the view shows that page and turns a loading state on or off.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderBean;

import java.util.List;

/**
 * 特服订单列表
 */

public interface SpecialServiceOrderContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showSpecialServiceOrderBean(List<SpecialServiceOrderBean> specialServiceOrderBeanList);
    }
    interface Presenter extends BasePresenter {
        void fetchSpecialServiceOrderParameters(int pageNum, int pageSize, String srvBp, int flag);
    }
}
