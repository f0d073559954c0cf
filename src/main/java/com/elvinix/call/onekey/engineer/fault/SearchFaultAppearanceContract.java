/*
 * Declares the view and presenter for searching fault appearances by question text and product
 * group; the view receives progress-dialog calls and the resulting list.
 */
package com.elvinix.call.onekey.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;

import java.util.List;

/**
 * 搜索故障现象
 */
public interface SearchFaultAppearanceContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFaultAppearanceList(List<FaultAppearanceBean> bean);
    }

    interface Presenter extends BasePresenter {
        void fetchFaultAppearanceList(String question, String productGroup);
    }
}
