/*
 * Defines the view and presenter pair behind a paged forum post list. The presenter fetches pages,
 * toggles thumbs, sends replies and shares, checks whether a reply needs verification, and loads
 * topic counts. The view receives each result back, and the int position names the list row that
 * the result belongs to.
 */
package com.elvinix.homemenu.forum2020.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;

import java.util.List;

public interface PostListContract {

    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();

        void showPostList(List<PostBean> list);
        void updateUpResult(int position);
        void updateCancelResult(int position);
        void updateCommentResult(int position);
        void updateShareResult(int position);
        void isNeedVerify(boolean isNeed);
        void updateTopicInfo(TopicInfo topicInfo);
    }

    interface Presenter extends BasePresenter {
        void fetch2020PostList(int startRowIndex, int pageSize, int topicGroupId, Integer topicId);
        void postThumb(String postCode, String replyCode, String replyCodeCurrent, int type, String userCodeOriginal, int position);
        void postThumbCancel(String postCode, String replyCode, String replyCodeCurrent, int type, String userCodeOriginal, int position);
        void replyPost(ReplyBean params, int tempPosition);
        void shareDetails(String postCode, int tempPosition);
        /**
         * The fragment answers through View.isNeedVerify, and only then calls replyPost.
         */
        void needVerify();
       void getTopicInfo(int topicId);
    }

}
