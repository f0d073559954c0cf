/*
 * Presenter for the detail screen. Its constructor keeps the view, takes the shared
 * ModelRepository_V3 instance, and calls view.setPresenter(this), so the view holds this presenter
 * before the constructor returns.
 */
package com.elvinix.me.settings.invoice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;

/**
 * 发票抬头详情Presenter
 */

public class InvoiceTitleDetailPresenter extends BaseRxPresenter implements InvoiceTitleDetailContract.Presenter {

    private InvoiceTitleDetailContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public InvoiceTitleDetailPresenter(InvoiceTitleDetailContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchDeleteInvoiceTitle() {

    }
}
