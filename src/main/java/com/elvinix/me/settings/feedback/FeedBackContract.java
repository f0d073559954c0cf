/*
 * Pairs the feedback screen with its presenter. The Presenter side starts the two requests,
 * loading the advice types and adding an entry. The View side receives each reply and is told when
 * to show or hide a loading indicator. FeedBackActivity and FeedBackPresenter implement the two
 * halves.
 */
package com.elvinix.me.settings.feedback;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public class FeedBackContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取意见反馈类型
         */
        void fetchAdviceType();

        /**
         * 提交反馈意见内容
         * @param usercode
         * @param typeid
         * @param message
         */
        void fetchAdviceAdd(String usercode,int typeid,String message);
    }

    public interface View extends BaseView<FeedBackContract.Presenter> {
        /**
         * 获取意见反馈类型
         * @param httpBeanV3
         */
        void showFetchAdviceType(HttpBeanV3<List<AdviceTypeBean>> httpBeanV3);

        /**
         * 提交反馈意见内容
         * @param s
         */
        void showFetchAdviceAdd(String s);

        /**
         * 显示加载框
         */
        void showDialog();

        /**
         * 隐藏加载框
         */
        void hideDialog();
    }
}
