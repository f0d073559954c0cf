/*
 * Pairs the detail screen with its presenter: the presenter exposes a delete request, and the view
 * shows the delete result and a progress dialog.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 发票抬头详情契约
 */

public interface InvoiceTitleDetailContract {

    interface Presenter extends BasePresenter {
        void fetchDeleteInvoiceTitle();
    }

    interface View extends BaseView<Presenter> {

        void showDeleteInvoiceTitleResult();

        void showDialog();

        void hideDialog();

    }
}
