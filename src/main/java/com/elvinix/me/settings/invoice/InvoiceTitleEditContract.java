/*
 * Contract between the edit screen and its presenter. The presenter takes a page number, page size
 * and status value, and the view receives a list of PreCallOrderBean along with progress show and
 * hide calls.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PreCallOrderBean;

import java.util.List;

/**
 * 编辑发票抬头契约
 */

public interface InvoiceTitleEditContract {

    interface Presenter extends BasePresenter {

        void fetchEditInvoiceTitle(int currentPage, int pageSize, int preOrderStatus);

    }

    interface View extends BaseView<Presenter> {

        void showEditInvoiceTitleResult(List<PreCallOrderBean> preCallOrderList);

        void showDialog();

        void hideDialog();
    }

}
