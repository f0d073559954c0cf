/*
 * Sends the actions on a used-machine post's reply thread to ModelRepository_Discover: loading a
 * page of second-level replies, thumbing a reply up or down, posting a reply and deleting one.
 * Each request runs on the RxJava io scheduler and delivers its result on the Android main thread.
 * Every subscriber has the same shape: onSubscribe registers the Disposable and shows the view's
 * dialog, and onNext treats result 1 as success and calls the matching view update, otherwise it
 * toasts the server message. onError toasts and hides the dialog, and onComplete hides it. The
 * list position given by the view is not sent to the server; on success it is handed back so the
 * view can update the right row.
 */
package com.elvinix.homemenu.forum.used.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class UsedMachineReplyDetailPresenter extends BaseRxPresenter implements UsedMachineReplyDetailContract.Presenter {
    /**
     * Singleton repository taken in the constructor; all five requests go through it.
     */
    private ModelRepository_Discover mModelRepository;
    /**
     * Shows and hides the progress dialog and receives every result, always on the main thread
     * because of observeOn.
     */
    private UsedMachineReplyDetailContract.View mView;

    public UsedMachineReplyDetailPresenter(UsedMachineReplyDetailContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Both fields are assigned before this call, so the view can use the presenter as soon as
        // it receives it, even while the constructor is still running.
        mView.setPresenter(this);
    }

    /**
     * 获取二手机交易回复详情列表回复信息
     *
     * @param postId
     * @param replyId
     * @param currentPage
     * @param pageSize
     */
    @Override
    public void fetchUsedMachineReplyDetail(String postId, String replyId, int currentPage, int pageSize) {
        // Paging values go to the repository unchanged; the presenter does no range checks on
        // them.
        mModelRepository.fetchUsedMachineReplyDetail(postId, replyId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UsedMachineReplyReplyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the composite inherited from BaseRxPresenter,
                        // so it can be disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        // The dialog opens here and closes only in onError or onComplete, not in
                        // onNext.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UsedMachineReplyReplyBean>> replyListBean) {
                        // Only result 1 counts as success; for any other value the data is ignored
                        // and the server message is toasted instead.
                        if (replyListBean.getResult() == 1) {
                            mView.showReplyDetail(replyListBean.getData());
                        } else {
                            ToastUtils.show(replyListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An RxJava stream ends with either onError or onComplete, never both, so
                        // the dialog must be hidden here as well.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 对二手机交易回复点赞
     *
     * @param postCode
     * @param replyCode
     * @param userCodeOriginal
     * @param replyReplyCode
     */
    @Override
    public void UsedMachineReplyThumbUp(String postCode, String replyCode, String userCodeOriginal, String replyReplyCode, int position) {
        // Sends the four codes only; position comes back to the view through updateReplyUpResult
        // on success.
        mModelRepository.UsedMachineReplyThumbUp(postCode, replyCode, userCodeOriginal, replyReplyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // On a non-1 result the row at position is left unchanged and only the
                        // message is shown.
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateReplyUpResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 对二手机交易回复点踩
     *
     * @param postCode
     * @param replyCode
     * @param userCodeOriginal
     * @param replyReplyCode
     */
    @Override
    public void UsedMachineReplyThumbDown(String postCode, String replyCode, String userCodeOriginal, String replyReplyCode, int position) {
        // Same flow as the thumb-up request, but success reports to updateReplyDownResult.
        mModelRepository.UsedMachineReplyThumbDown(postCode, replyCode, userCodeOriginal, replyReplyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateReplyDownResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 评论二手机交易评论
     *
     * @param postCode         主贴的code
     * @param replyCode        回复主贴的回复code
     * @param userCodeOriginal 被回复人的用户id
     * @param content          内容
     */
    @Override
    public void replyUsedMachineReply(String postCode, String replyCode, String userCodeOriginal, String content, int position) {
        // The reply is sent as a UserReplyBean, not as separate parameters like the other
        // requests.
        UserReplyBean replyBean = new UserReplyBean();
        try {
            // Content is URL-encoded as UTF-8 before sending, e.g. "a b" becomes "a+b"; the
            // adapter decodes names the same way with URLDecoder.
            replyBean.setContent(URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            // If encoding throws, the content becomes an empty string and the request is still
            // sent.
            replyBean.setContent("");
        }
        // The post code goes into the OldMachineMsgCode field of the bean.
        replyBean.setOldMachineMsgCode(postCode);
        replyBean.setReplyCode(replyCode);
        replyBean.setUserCodeOriginal(userCodeOriginal);

        mModelRepository.replyUsedMachineReply(replyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            // Success calls a view method that takes no position, so the view
                            // decides what to refresh.
                            mView.updateReplyCommentResult();
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 删除评论二手机交易评论
     *
     * @param postCode      主贴的code
     * @param replyCode     回复主贴的回复code
     * @param replyReplyCode 二级回复的code
     */
    @Override
    public void deleteReply(String postCode, String replyCode, String replyReplyCode, int position) {
        // Deletion needs all three codes to identify the second-level reply; position is kept for
        // the view callback.
        mModelRepository.deleteUsedMachineReply(postCode, replyCode, replyReplyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if (httpBeanV3.getResult() == 1) {
                            // The view receives the position passed in, so it can remove or update
                            // that row.
                            mView.updateDeleteReplyResult(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
