/*
 * Defines the contract between a view that preloads an ad image and a presenter that fetches the
 * ad data.
 */
package com.elvinix.splash.advertisement;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.splash.advertisement.bean.AdBean;

public interface AdContract {

    interface View extends BaseView<Presenter> {

        void preLoadImage(AdBean adBean);

    }

    interface Presenter extends BasePresenter {

        void getAdImage();

    }


}
