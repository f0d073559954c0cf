/*
 * Pairs the fault list presenter, which takes a search keyword, with the view callbacks it drives:
 * showing or hiding a progress dialog and displaying a response.
 */
package com.elvinix.homemenu.faultcode;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;

import java.util.List;

public class FaultListContract {
    public interface Presenter extends BasePresenter {
        void fetchFaultList(String keyword);
    }

    public interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFaultList(HttpBean<List<FaultCodeBean>> httpBean);
    }
}
