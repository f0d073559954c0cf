/*
 * Implements the post-detail presenter by turning each view action into a call on
 * ModelRepository_Discover and routing the reply back to the view. Every request runs on the
 * RxJava io scheduler and is observed on the Android main thread. Each one adds its Disposable to
 * mCompositeDisposable from BaseRxPresenter. A response counts as success only when getResult()
 * equals 1. User-facing actions show a loading dialog on subscribe, hide it on completion or
 * error, and toast the server message on failure, while view counting, share counting and the like
 * and follow lookups report no errors.
 */
package com.elvinix.homemenu.forum2020.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PostDetailPresenter extends BaseRxPresenter implements PostDetailContract.Presenter {

    /**
     * Assigned once in the constructor and not cleared anywhere in this class.
     */
    private PostDetailContract.View mView;
    /**
     * Taken from getInstance() rather than created here.
     */
    private ModelRepository_Discover mModelRepository;

    /**
     * Stores the view before calling setPresenter(this), so the view holds this presenter once
     * construction returns; a null view fails at that call with NullPointerException.
     */
    public PostDetailPresenter(PostDetailContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetch2020PostDetail(int pageNum, int pageSize, String postCode) {

        // pageNum and pageSize go to the repository unchanged, so paging limits are whatever the
        // server applies. subscribeOn(io) keeps the network call off the main thread, and
        // observeOn(mainThread) lets the callbacks touch the view.
        mModelRepository.fetch2020PostDetail(pageNum,pageSize,postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PostDetailBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the shared container so it can be cancelled
                        // along with this presenter's other requests; the dialog opens here so it
                        // covers the whole request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PostDetailBean> postBean) {
                        // Result 1 hands the loaded post to the view; any other code leaves the
                        // view unchanged and only toasts the server's message, while the dialog
                        // stays up until onComplete.
                        if(postBean.getResult()==1){
                            mView.showPostReplyList(postBean.getData());
                        }else {
                            ToastUtils.show(postBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // RxJava ends a stream with either onError or onComplete, not both, so
                        // hiding the dialog in each handler closes it exactly once per request.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position) {
        // The three codes name the liked post, reply or nested reply. thumbType and position are
        // not read here; they are echoed to updateThumbResult so the view knows which row and kind
        // of item to update.
        mModelRepository.post2020Thumb(postCode, replyCode, replyReplyCode, thumbType, userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // Only the result code is checked here, unlike postThumbCancel, which also
                        // requires the data flag to be true.
                        if(topicListBean.getResult()==1){
                            mView.updateThumbResult(position,thumbType);
                        }else {
                            ToastUtils.show(topicListBean.getMessage());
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

    @Override
    public void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal,int position) {
        // Same flow as postThumb, but it calls the cancel endpoint and reports to
        // updateThumbCancelResult.
        mModelRepository.post2020ThumbCancel(postCode, replyCode, replyReplyCode, thumbType, userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // Success needs both result 1 and true data; for example, result 1 with
                        // data false falls to the else branch and toasts the message instead of
                        // updating the row.
                        if(topicListBean.getResult()==1 && topicListBean.getData()){
                            mView.updateThumbCancelResult(position,thumbType);
                        }else {
                            ToastUtils.show(topicListBean.getMessage());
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

    @Override
    public void replyPost(ReplyBean replyData) {
        // Posts a top-level comment built from replyData; no position is involved because
        // updateCommentResult refreshes without one.
        mModelRepository.reply2020Post(replyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // As in postThumbCancel, both result 1 and true data are required before
                        // the view refreshes.
                        if(topicListBean.getResult()==1 && topicListBean.getData()){
                            mView.updateCommentResult();
                        }else {
                            ToastUtils.show(topicListBean.getMessage());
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

    @Override
    public void replyReply(ReplyBean replyData, int position) {
        // Posts a reply to a comment; position is only echoed back so the view can refresh the
        // matching row.
        mModelRepository.reply2020Reply(replyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // Only the result code decides success here; the data flag is not read.
                        if(httpBeanV3.getResult()==1){
                            mView.updateReplyCommentResult(position);
                        }else {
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

    @Override
    public void deletePostOrReply(String postCode, String replyCode, String replyReplyCode, int replyType) {
        // replyType is not sent to the server: the three codes alone identify what is deleted, and
        // replyType is only forwarded to the view afterwards.
        mModelRepository.deletePostOrReply(postCode,replyCode, replyReplyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        if(httpBeanV3.getResult()==1){
                            // With replyType 2 and replyReplyCode "r9", the view receives
                            // updateDeleteReplyResult(2, "r9"), so its position argument carries
                            // the reply type.
                            mView.updateDeleteReplyResult(replyType,replyReplyCode);
                        }else {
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

    @Override
    public void fetchIsLike(String postCode) {
        // Checks whether the current user already liked the post, with no dialog. Errors and non-1
        // results are ignored, so the view keeps whatever like state it already shows.
        mModelRepository.fetchIsLike(postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        if(httpBeanV3.getResult()==1){
                            mView.showIsLike(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchLike(String postId, int likeType) {
        // Sends a like or unlike with likeType as given. switchLike takes no argument, so the
        // current icon state is tracked on the view side and simply flipped.
        mModelRepository.fetchLike(postId,likeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // A non-1 result neither toasts nor switches; only the dialog is closed
                        // later in onComplete.
                        if(httpBeanV3.getResult()==1){
                            mView.switchLike();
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

    @Override
    public void viewDetails(String postCode) {
        // Reports one view of the post and ignores the outcome: the response is never read and
        // errors are dropped, so a failed count never reaches the user.
        mModelRepository.viewDetails(postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchIsFollow(String userCode) {
        // Checks whether the current user follows userCode, with no dialog and errors ignored.
        mModelRepository.fetchIsFollow(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // Unlike the other handlers, this passes the data on without checking
                        // getResult(), so a failed response still reaches showIsFollow with
                        // whatever data it carries.
                        mView.showIsFollow(httpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });

    }

    @Override
    public void followUser(String userCode, int followType) {
        // The repository takes followType first and userCode second, the reverse of this method's
        // parameter order.
        mModelRepository.userFollow(followType,userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> postNumBean) {
                        // Only result 1 with true data calls followSuccess; any other reply is
                        // dropped with no toast, and the dialog closes in onComplete.
                        if(postNumBean.getResult()==1 && postNumBean.getData()){
                            mView.followSuccess(followType);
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

    @Override
    public void shareDetails(String postCode) {
        // Counts one share of the post with no dialog and ignored errors; updateShareResult is
        // called only when the result is 1.
        mModelRepository.shareDetails(postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if(httpBeanV3.getResult()==1){
                            mView.updateShareResult();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void needVerify() {
        // Asks the server whether a captcha check is needed; every response and every error ends
        // in a call to isNeedVerify.
        mModelRepository.needVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        if(topicListBean.getResult()==1){
                            // On result 1 the server's flag is used as it arrives.
                            mView.isNeedVerify(topicListBean.getData());
                        }else {
                            //出现错误默认不验证
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error also falls back to false, so a failed check lets the user
                        // continue without a captcha instead of blocking them.
                        mView.isNeedVerify(false);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }
}
