/*
 * Defines the two sides of the edit screen for a used-machine post: a View that the presenter
 * drives and a Presenter that the screen calls. In EditUsedMachinePresenter, showDialog and
 * hideDialog bracket each request, and showUsedMachineDetail or showPostResult reports the
 * outcome.
 */
package com.elvinix.homemenu.forum.used.edit;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.homemenu.forum.used.edit.bean.EditUsedMachineDetailBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface EditUsedMachineContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showPostResult();

        void showUsedMachineDetail(EditUsedMachineDetailBean data);
    }

    interface Presenter extends BasePresenter {
        /**
         * The implementation appends uploaded paths to picPaths after sending the multipart parts
         * in picPath.
         */
        void submitEditUsedMachinePostWithImages(List<String> picPaths,List<MultipartBody.Part> picPath,
                                                 NewUsedMachineBean paramsBean);


        void submitEditUsedMachinePostWithNoImages(NewUsedMachineBean paramsBean);


        void fetchEditUsedMachineDetail(String detailUrl);

    }


}
