/*
 * Pairs the notice screen's view with its presenter. The presenter fetches paged reply and
 * thumb-up notices, posts replies and cleans message types. It reports back through the view's
 * list, result and dialog callbacks.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;

import java.util.List;

/**
 * 消息列表
 */
public interface NoticeListContract {
    interface View extends BaseView<Presenter> {
        void showReplyNoticeList(List<ReplyNoticeBean> replyNoticeBeans);

        void showThumbUpNoticeList(List<ThumbUpNoticeBean> thumbUpNoticeBeans);

        /**
         * Gets back the position that was given to replyPost, once the reply has succeeded.
         */
        void updateCommentResult(int position);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void fetchReplyNoticeList(int currentPage, int pageSize);

        void fetchThumbUpNoticeList(int currentPage, int pageSize);

        void replyPost(ReplyBean replyData, int position);

        /**
         * NoticeListActivity passes 1 for the reply tab and 2 for the thumb-up tab.
         */
        void messageClean(int type);
    }
}
