/*
 * Defines the MVP contract for the used-machine post detail screen. Presenter lists the requests:
 * load a page of the post, vote on the post or a reply, reply to the post or to a reply, and
 * delete a reply. View lists the callbacks that report results. Requests that take a position get
 * that same row index back in the matching View callback. showDialog and hideDialog bracket each
 * request.
 */
package com.elvinix.homemenu.forum.used.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineDetailBean;

public interface UsedMachineDetailContract
{
	
	interface Presenter extends BasePresenter
	{
		void fetchUsedMachineDetail(String postId, int pageNumber, int pageSize);

		void postThumbUp(String postCode);

		void postThumbDown(String postCode);

		void replyPost(String userCode, String postCode, String content);

		/**
		 * The presenter reads the first three arguments as post code, reply code and original
		 * author code. It forwards them, with postCodeLast, to the repository in that order.
		 */
		void UsedMachineReplyThumbUp(String userCode, String postCode, String replyContent, String postCodeLast, int position);

		void UsedMachineReplyThumbDown(String userCode, String postCode, String replyContent, String postCodeLast, int position);

		void replyUsedMachineReply(String userCode, String postCode, String replyCode, String replyContent, int position);

		void deleteReply(String postCode, String userCode, String replyCode, int position);
	}
	
	interface View extends BaseView<Presenter>
	{
		void showPostDetail(UsedMachineDetailBean postDetailBean);

		void updateUpResult();
		
		void updateDownResult();

		void updateCommentResult();

		void updateReplyUpResult(int position);

		void updateReplyDownResult(int position);

		void updateReplyCancelDownResult(int position);

		void updateReplyCommentResult(int position);

		void updateDeleteReplyResult(int position);

		void updateCancelDownResult();

		void showDialog();
		void hideDialog();
	}
}
