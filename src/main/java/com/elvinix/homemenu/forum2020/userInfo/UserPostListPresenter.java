/*
 * Presenter for a user's forum post list screen. Each public method starts one repository request,
 * runs it on the RxJava io scheduler, delivers the reply on the Android main thread and passes the
 * outcome to the view. Every subscription is added to mCompositeDisposable, which is inherited
 * from BaseRxPresenter, so all of them are tracked together. A reply counts as successful only
 * when getResult() equals 1; otherwise the server message is toasted, except in needVerify, which
 * reports false instead. Most requests wrap themselves in showDialog/hideDialog, but shareDetails
 * and fetchTopicList run without a dialog.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserPostListPresenter extends BaseRxPresenter implements UserPostListContract.Presenter {

    /**
     * The screen that receives every result. It is set once in the constructor and used from
     * main-thread callbacks only.
     */
    private UserPostListContract.View mView;
    /**
     * Taken from the ModelRepository_Discover singleton rather than passed in, so every request
     * goes through that shared instance.
     */
    private ModelRepository_Discover mModelRepository;

    /**
     * Wires view and presenter both ways. setPresenter runs before the constructor returns, so the
     * view holds this presenter as soon as the presenter exists.
     */
    public UserPostListPresenter(UserPostListContract.View view) {
        mView=view;
        mModelRepository=ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Loads one page of a user's posts for the given listType. The arguments reach the repository
     * unchanged, and a successful page is handed to showPostList as-is, so combining pages is up
     * to the view.
     */
    @Override
    public void fetchUser2020PostList(int currentPage, final int pageSize, int listType, String userCode) {
        mModelRepository.fetchUser2020PostList(currentPage, pageSize, listType, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is registered so this request can be disposed along with
                        // the presenter's others. The dialog appears at subscription time, before
                        // the work starts on the io thread.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // Only a result code of 1 counts as success. Any other code toasts the
                        // server's message and never calls showPostList, so the list on screen
                        // stays as it was.
                        if(1==postListBean.getResult()){
                            mView.showPostList(postListBean.getData());
                        }else{
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // hideDialog is called here and again in onComplete. The dialog opened in
                        // onSubscribe therefore closes whether the request fails or completes.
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
     * Same flow as fetchUser2020PostList but for the liked list. Both feed the same showPostList,
     * and the callback itself does not say which list arrived.
     */
    @Override
    public void fetchLikeList(int currentPage, final int pageSize, String userCode) {
        mModelRepository.fetchLikeList(currentPage, pageSize, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        if(1==postListBean.getResult()){
                            mView.showPostList(postListBean.getData());
                        }else{
                            ToastUtils.show(postListBean.getMessage());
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
     * Deletes whatever the three codes identify. position is final so the callback can tell
     * updateDeletedList which row to drop, and that happens only on a result of 1.
     */
    @Override
    public void deletePost(String postCode, String replyCode, String replyReplyCode, final int position) {
        mModelRepository.deletePostOrReply(postCode,replyCode, replyReplyCode)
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
                        if(1== httpBeanV3.getResult()){
                            mView.updateDeletedList(position);
                        }else{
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
     * Sends replyData and, on a result of 1, calls updateCommentResult(position). The Boolean
     * payload is not checked here, unlike in postThumb and postThumbCancel.
     */
    @Override
    public void replyPost(ReplyBean replyData, final int position) {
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
                        if(1==topicListBean.getResult()){
                            mView.updateCommentResult(position);
                        }else{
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

    /**
     * Likes a post, reply or reply-to-reply selected by the codes and thumbType. userCodeOriginal
     * is passed through to the repository untouched.
     */
    @Override
    public void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal, final int position) {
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
                    public void onNext(HttpBeanV3<Boolean>  topicListBean) {
                        // Success needs both a result of 1 and a true data flag. For example,
                        // result 1 with data false takes the else branch and toasts the server
                        // message instead of calling updateUpResult.
                        if(1==topicListBean.getResult() && topicListBean.getData()){
                            mView.updateUpResult(position);
                        }else{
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

    /**
     * Undoes a like using the same arguments and the same two-part success test as postThumb, and
     * reports back through updateCancelResult(position).
     */
    @Override
    public void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal, final int position) {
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
                    public void onNext(HttpBeanV3<Boolean>  topicListBean) {
                        if(1==topicListBean.getResult() && topicListBean.getData()){
                            mView.updateCancelResult(position);
                        }else{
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

    /**
     * Runs without a dialog. Only a result of 1 reaches the view, through
     * updateShareResult(position).
     */
    @Override
    public void shareDetails(String postCode, final int position) {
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
                        if(1== httpBeanV3.getResult()){
                            mView.updateShareResult(position);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the topic list without a dialog. On success the list goes to showTopicList; a non-1
     * result or an error toasts the message.
     */
    @Override
    public void fetchTopicList() {
        mModelRepository.fetchTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TopicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TopicBean>> topicListBean) {
                        if(1==topicListBean.getResult()){
                            mView.showTopicList(topicListBean.getData());
                        }else{
                            ToastUtils.show(topicListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks whether verification is needed. The view receives the server's Boolean on a result of
     * 1, and false for any other result code or on error, so a failed check reads the same as not
     * needed.
     */
    @Override
    public void needVerify() {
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
                        if(1==topicListBean.getResult()){
                            mView.isNeedVerify(topicListBean.getData());
                        }else{
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
