/*
 * Defines the calls between the points screen and its presenter. There are three fetches: the
 * point types, one page of point records filtered by an optional type, and the sign-in summary.
 * Each fetch is answered by a matching show method on the view, and the view also exposes progress
 * dialog toggles.
 */
package com.elvinix.me.points;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.points.bean.PointsDetailBean;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.me.sign.bean.SignInSummary;

import java.util.List;

public interface MyPointsContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showSignInView(SignInSummary signInSummary);

        void showPointsType(List<PointsTypeBean> pointsTypeList);

        void showPointsDetail(PointsDetailBean pointsDetailBean);
    }

    interface Presenter extends BasePresenter {

        void fetchPointsType();

        /**
         * types may be null for no filter; rowstart is the 1-based page and num is the page size.
         */
        void fetchPointDetail(String userCode, Integer types, int rowstart, int num);

        void fetchSignInSummary(String userCode);
    }

}
