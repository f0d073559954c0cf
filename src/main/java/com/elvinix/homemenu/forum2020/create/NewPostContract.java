/*
 * Declares the two halves of the post-creation screen's presenter/view split. The view asks its
 * Presenter to check whether verification is needed, fetch topics or machines, upload to COS or
 * submit a post, and the Presenter reports back through the matching View callbacks.
 * NewCommunityPostActivity relies on needVerify leading to isNeedVerify, fetchTopicList leading to
 * showTopicList, and submitNewPost leading to showPostResult.
 */
package com.elvinix.homemenu.forum2020.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public interface NewPostContract {

    interface Presenter extends BasePresenter {

        void needVerify();

        void fetchMachineRtList(String keyword, int pageNum, int pageSize);

        void uploadVideoToCOS(COSConfigBean bean, String fileName, String path);

        void submitNewPostWithVideo(List<MultipartBody.Part> file, String pictureUrls, NewPostBean submitBean);

        void submitNewPostWithImages(List<MultipartBody.Part> file,NewPostBean submitBean);

        void submitNewPost(NewPostBean postBean);

        void getCOSKey();

        void fetchTopicList();
    }

    /**
     * Tied to this Presenter through BaseView, so setPresenter takes a NewPostContract.Presenter.
     */
    interface View extends BaseView<NewPostContract.Presenter> {
        void isNeedVerify(boolean isNeed);
        void processCosUpload(COSConfigBean bean);

        void showPostResult(String postId);

        void showDeviceList(ArrayList<MachineData> bean);

        void showTopicList(List<TopicBean> topicListData);

        void submitVideoPost();

        void showDialog();

        void hideDialog();
    }
}
