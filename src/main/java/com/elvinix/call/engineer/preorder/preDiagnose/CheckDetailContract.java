/*
 * Pairs the processing-record screen with its presenter: the presenter fetches the records for a
 * device number, and the view shows progress and then the resulting list.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;

import java.util.List;

public interface CheckDetailContract {
    interface Presenter extends BasePresenter {
        //查询处理记录
        void fetchCheckDetail(String deviceNo);

    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        //显示处理记录
        void showCheckDetail(List<PreOrderLogBean> listData);

    }
}
