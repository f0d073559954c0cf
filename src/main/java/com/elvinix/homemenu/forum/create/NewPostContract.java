/*
 * Defines the calls between the picture and video posting screens and their presenter. Each
 * request method is answered through the View: post types and then divisions, a COS key, a
 * finished video upload, a saved post or a filtered device list. While requests run, the presenter
 * drives showDialog and hideDialog.
 */
package com.elvinix.homemenu.forum.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Pairs the picture and video posting screens with their presenter. Results from the presenter
 * come back through the View methods.
 */
public interface NewPostContract {

    interface Presenter extends BasePresenter {

        /**
         * Loads the post types, then the divisions; they arrive through View.showPostTypeList and
         * View.showDivisions.
         */
        void fetchPostTypeList(String userCode);

        /**
         * The answer arrives through showDeviceList.
         */
        void fetchMachineRtList(String keyword, int pageNum, int pageSize);

        /**
         * A good key reaches processCosUpload; the dialog stays up for the upload.
         */
        void getCOSKey();

        /**
         * A finished upload calls submitVideoPost; a failed one toasts and hides the dialog.
         */
        void uploadVideoToCOS(COSConfigBean bean, String fileName, String path);

        /**
         * Only the first uploaded part's URL is used, as the video's first frame.
         */
        void submitNewPostWithVideo(List<MultipartBody.Part> file, String videoUrl, NewPostBean submitBean);

        void submitNewPostWithImages(List<MultipartBody.Part> file, NewPostBean submitBean);

        void submitNewPost(NewPostBean postBean);
    }

    interface View extends BaseView<NewPostContract.Presenter> {

        void showPostTypeList(List<PostTypeBean> postList);

        void showDivisions(List<DivisionBean> divisions);

        void showRepeatRate(double repeatRate);

        void processCosUpload(COSConfigBean bean);

        void submitVideoPost();

        void showPostResult(NewPostResponseBean postResponseBean);

        void showDeviceList(ArrayList<MachineData> bean);

        void showDialog();

        void hideDialog();
    }
}
