/*
 * Declares the view and presenter for the technical list: the presenter loads a page for a search
 * keyword and records a read by unique code, and the view shows the page and a loading dialog.
 */
package com.elvinix.call.engineer.techImp;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;

import java.util.List;

public interface TechImpContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showTechImpList(List<TechImpBean> techImpBeanList);
    }

    interface Presenter extends BasePresenter {
        void fetchTechImpList(String search,int currentPage,int pageSize);

        void readTechImpFile(String techImpUniquecode);
    }
}
