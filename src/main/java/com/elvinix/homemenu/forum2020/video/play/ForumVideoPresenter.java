/*
 * Turns each contract request into an RxJava call on the Discover model repository, run on the io
 * scheduler, with results delivered on the Android main thread. Every subscription adds its
 * Disposable to the inherited mCompositeDisposable. A response counts as successful only when
 * getResult() equals 1, and then the matching view callback runs; on other results most calls
 * toast the server message. Calls that show the loading dialog in onSubscribe hide it in both
 * onError and onComplete, because a stream ends with exactly one of the two. The constructor
 * registers the presenter with the view before any request can be made.
 */
package com.elvinix.homemenu.forum2020.video.play;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForumVideoPresenter extends BaseRxPresenter implements ForumVideoContract.Presenter {

    /**
     * Receives every result and dialog call; it is set once in the constructor.
     */
    private ForumVideoContract.View mView;
    /**
     * Shared repository instance from getInstance(), through which every network call in this
     * class goes.
     */
    private ModelRepository_Discover mModelRepository;

    /**
     * Stores the view and repository, then passes this presenter to the view through setPresenter,
     * so the view can issue requests once construction ends.
     */
    public ForumVideoPresenter(ForumVideoContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void viewDetails(String postCode) {
        // Records a view of the post. The request is sent and its Disposable kept, but the
        // response, errors and completion are all ignored, and no dialog is shown.
        mModelRepository.viewDetails(postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets this pending request be cleared together with
                        // the presenter's other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBean) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void replyPost(ReplyBean replyData) {
        // Submits a top-level reply to the post. On result 1 the view is told to refresh its
        // comments; any other result shows the server message as a toast.
        mModelRepository.reply2020Post(replyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is shown on subscription and hidden on whichever terminal
                        // event arrives, so it closes after both success and failure.
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if (httpBean.getResult() == 1) {
                            mView.updateCommentResult();
                        } else {
                            ToastUtils.show(httpBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // onError and onComplete are mutually exclusive in RxJava, so each has to
                        // hide the dialog itself.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void postThumb(String postCode, String commentCode, String replyCode, int type, String userCodeOriginal, int position) {
        // Adds a thumb to the post or to one of its replies. type and userCodeOriginal go to the
        // repository unchanged, and position and type are echoed back to the view on success.
        mModelRepository.post2020Thumb(postCode, commentCode, replyCode,type, userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        // Success needs both result 1 and data equal to true; result 1 with data
                        // false falls through to the toast branch.
                        if (httpBean.getResult() == 1 && httpBean.getData()) {
                            //判断是对问题的回答点赞还是对回答的点赞
                            if (StringUtils.isEmpty(commentCode)) {
                                // An empty commentCode reports the thumb with position only; any
                                // other commentCode uses the reply variant, which also receives
                                // type.
                                mView.updateUpResult(position);
                            } else {
                                mView.updateReplyUpResult(position,type);
                            }
                        } else {
                            ToastUtils.show(httpBean.getMessage());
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
    public void postThumbCancel(String postCode, String commentCode, String replyCode, int type,String userCodeOriginal, int position) {
        // Removes a thumb using the same arguments and the same success test as postThumb, but
        // reports through the cancel callbacks.
        mModelRepository.post2020ThumbCancel(postCode, commentCode, replyCode,type,userCodeOriginal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if (httpBean.getResult() == 1 && httpBean.getData()) {
                            //判断是对问题的回答点赞还是对回答的点赞
                            if (StringUtils.isEmpty(commentCode)) {
                                // Same split as for adding: an empty commentCode gives
                                // updateCancelResult(position), and anything else gives
                                // updateReplyCancelResult(position, type).
                                mView.updateCancelResult(position);
                            } else {
                                mView.updateReplyCancelResult(position,type);
                            }
                        } else {
                            ToastUtils.show(httpBean.getMessage());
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
    public void shareDetails(String postCode, int position) {
        // Records a share of the post without a dialog. Only result 1 reaches the view; other
        // results and errors produce no message.
        mModelRepository.shareDetails(postCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBeanV3 httpBean) {
                        if (httpBean.getResult() == 1) {
                        mView.updateShareResult(position);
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
    public void fetchIsLike(String askCode) {
        // Asks whether the current user likes the post identified by askCode, without a dialog. On
        // result 1 the Boolean data goes to the view as it is; otherwise nothing happens.
        mModelRepository.fetchIsLike(askCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if (httpBean.getResult()==1){
                            mView.showIsLike(httpBean.getData());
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
    public void fetchLike(String askCode, int like) {
        // Sends the given like value for the post. On result 1 the view's switchLike runs; it
        // takes no argument, so the new state is not passed back. A different result closes the
        // dialog without a toast.
        mModelRepository.fetchLike(askCode,like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if (httpBean.getResult()==1){
                            mView.switchLike();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only transport errors are toasted here; a result other than 1 stays
                        // silent.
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
    public void fetch2020PostDetail(int pageNo, int pageSize, String askCode) {
        // Loads one page of the post's replies by pageNo and pageSize. Only
        // getCommunityPostReplyDTOList() from the detail data is handed to the view.
        mModelRepository.fetch2020PostDetail(pageNo,pageSize,askCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PostDetailBean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<PostDetailBean> httpBean) {
                        if (httpBean.getResult() == 1) {
                            // The view receives the list exactly as the response's detail object
                            // holds it.
                            mView.showPostReplyList(httpBean.getData().getCommunityPostReplyDTOList());
                        }else{
                            ToastUtils.show(httpBean.getMessage());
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
    public void replyReply(ReplyBean replyData,int position) {
        // Replies to an existing reply. position identifies the row in the view's list that is
        // updated on result 1.
        mModelRepository.reply2020Reply(replyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if (httpBean.getResult() == 1) {
                            mView.updateReplyCommentResult(position);
                        } else {
                            ToastUtils.show(httpBean.getMessage());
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
    public void deletePostOrReply(String postCode,String commentCode,String replyCode, int position) {
        // Deletes a post, comment or reply, depending on which of the three codes the repository
        // acts on.
        mModelRepository.deletePostOrReply(postCode, commentCode,replyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {

                        if (httpBean.getResult() == 1) {
                            // The view receives replyCode as the second argument, whichever of the
                            // three codes the deletion targeted.
                            mView.updateDeleteReplyResult(position,replyCode);
                        }else{
                            ToastUtils.show(httpBean.getMessage());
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
    public void fetchVideoList(int pageNo, int pageSize) {
        // Loads one page of home video posts through fetchHomeVideoList and, on result 1, hands
        // the returned list to the view.
        mModelRepository.fetchHomeVideoList(pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> httpBean) {
                        if( httpBean.getResult() == 1){
                            mView.showVideoPostList(httpBean.getData());
                        }else{
                            ToastUtils.show(httpBean.getMessage());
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
    public void needVerify() {
        // Asks the server whether verification is required. Unlike the other calls, failures never
        // toast: both a result other than 1 and an error report false, so the view gets an answer
        // on every path that reaches onNext or onError.
        mModelRepository.needVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        if(httpBean.getResult() == 1){
                            mView.isNeedVerify(httpBean.getData());
                        }else{
                            // For example, a result of 0 is treated the same as the server
                            // answering false.
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error counts as no verification needed, and then the dialog is
                        // hidden, as it would be on completion.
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
