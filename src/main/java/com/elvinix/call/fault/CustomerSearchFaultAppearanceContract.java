/*
 * Links the fault description list screen with its presenter: the presenter fetches one page of
 * strings and hands it to the view, which shows and hides a progress dialog around the request.
 */
package com.elvinix.call.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

public interface CustomerSearchFaultAppearanceContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showFaultAppearanceList(List<String> bean);
    }

    interface Presenter extends BasePresenter {
        void fetchFaultAppearanceList(String faultDesc, int pageNumber, int pageSize, String serialNo, int serialType);
    }
}
