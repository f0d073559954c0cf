/*
 * Contract between the used-machine posting screen and its presenter: the view shows and hides
 * progress and reports success, while the presenter submits the image parts together with the
 * listing bean.
 */
package com.elvinix.homemenu.forum.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface NewUsedMachineContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showPostResult();
    }

    interface Presenter extends BasePresenter {
        void submitNewPostWithImages(List<MultipartBody.Part> parts, NewUsedMachineBean postSubmitBean);
    }

}
