/*
 * Presenter for the edit screen. The constructor stores the view, takes the shared
 * ModelRepository_V3 instance, and registers itself through view.setPresenter, so the edit
 * activity holds this presenter as soon as it is built.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;

/**
 * 编辑发票抬头Presenter
 */

public class InvoiceTitleEditPresenter extends BaseRxPresenter implements InvoiceTitleEditContract.Presenter {

    private InvoiceTitleEditContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public InvoiceTitleEditPresenter(InvoiceTitleEditContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchEditInvoiceTitle(int currentPage, int pageSize, int preOrderStatus) {

    }
}
