/*
 * Contract for the invoice title list. The presenter fetches a page given the page number, size
 * and a status value, and the view shows the list and a progress dialog.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 发票抬头管理契约
 */

public interface InvoiceTitleManageContract {

    interface Presenter extends BasePresenter {

        void fetchInvoiceTitleList(int currentPage, int pageSize, int preOrderStatus);

    }

    interface View extends BaseView<Presenter> {

        void showInvoiceTitleList();

        void showDialog();

        void hideDialog();

    }
}
