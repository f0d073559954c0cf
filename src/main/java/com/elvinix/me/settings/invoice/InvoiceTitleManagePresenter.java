/*
 * Presenter for the invoice title list. Its constructor stores the view, takes the shared
 * ModelRepository_V3 instance, and calls view.setPresenter(this), so the list activity receives
 * this presenter before the constructor returns.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;

/**
 * 发票抬头管理Presenter
 */

public class InvoiceTitleManagePresenter extends BaseRxPresenter implements InvoiceTitleManageContract.Presenter {

    private InvoiceTitleManageContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public InvoiceTitleManagePresenter(InvoiceTitleManageContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);

    }

    @Override
    public void fetchInvoiceTitleList(int currentPage, int pageSize, int preOrderStatus) {

    }
}
