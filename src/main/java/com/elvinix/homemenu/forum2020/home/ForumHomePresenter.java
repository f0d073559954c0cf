/*
 * Drives the forum home screen by sending each contract call to the Discover repository and
 * passing the answer back to the view. Each request runs on an IO thread, and its result is
 * delivered on the Android main thread. Each one then turns into one view callback or a toast.
 * Every subscription is added to the inherited mCompositeDisposable, so all running requests can
 * be disposed together through it. A response counts as a success only when getResult() equals 1.
 * The loading, posting and voting calls open the view's dialog when they subscribe; the interest
 * and share calls do not.
 */
package com.elvinix.homemenu.forum2020.home;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements the presenter side of ForumHomeContract. It holds no data of its own between calls,
 * so each method is independent and can be called in any order once the constructor has run.
 */
public class ForumHomePresenter extends BaseRxPresenter implements ForumHomeContract.Presenter {

    /**
     * The view gets every result, dialog toggle and verification answer. The observers call it
     * only after observeOn(mainThread), so it is never touched from the IO thread.
     */
    private ForumHomeContract.View mView;
    /**
     * Set once in the constructor from the repository singleton, and shared by all request
     * methods.
     */
    private ModelRepository_Discover mModelRepository;

    /**
     * The repository is assigned before setPresenter hands this presenter to the view. If the view
     * starts a fetch from inside setPresenter, mModelRepository is then already non-null.
     */
    public ForumHomePresenter(ForumHomeContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchHomeList(int currentPage, int pageSize) {
        // subscribeOn moves the network call onto the IO scheduler, and observeOn brings every
        // callback back to the main thread, so the view and toast calls below run where UI work is
        // allowed.
        mModelRepository.fetchHomeList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before the dialog opens, so the request can be
                        // disposed through the composite even while the dialog is showing.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // Any result other than 1 shows the server message as a toast and leaves
                        // the list on screen unchanged. For example, a result of 0 toasts the
                        // message and onComplete still closes the dialog.
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An RxJava stream that ends with an error does not also call onComplete,
                        // so the dialog must be closed here as well or it would stay open.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a normal onNext, whether the server reported success or
                        // failure.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchHomeVideoList(int currentPage, int pageSize) {
        // Same flow as fetchHomeList with the same paging arguments, but a success goes to
        // showVideoPostList, so the post and video lists are filled separately.
        mModelRepository.fetchHomeVideoList(currentPage, pageSize)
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
                        if (postListBean.getResult() == 1) {
                            mView.showVideoPostList(postListBean.getData());
                        } else {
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

    @Override
    public void fetchTopicList() {
        // Takes no paging arguments; a success passes the whole topic list to showTopicList in one
        // call.
        mModelRepository.fetchTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TopicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TopicBean>> topicListBean) {
                        if (topicListBean.getResult() == 1) {
                            mView.showTopicList(topicListBean.getData());
                        } else {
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
    public void fetchDailyTask() {
        // Same pattern for the daily task list; a success calls showDailyTask, a non-1 result
        // toasts the server message.
        mModelRepository.fetchDailyTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TaskBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TaskBean>> taskList) {
                        if (taskList.getResult() == 1) {
                            mView.showDailyTask(taskList.getData());
                        } else {
                            ToastUtils.show(taskList.getMessage());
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
    public void replyPost(ReplyBean replyData, int position) {
        // The position is only carried through to updateCommentResult so the view knows which row
        // to refresh. The Boolean in the response is not checked; only getResult() decides
        // success.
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
                        // A reply succeeds on result 1 alone. This differs from the thumb calls
                        // below, which also require the data flag to be true.
                        if (topicListBean.getResult() == 1) {
                            mView.updateCommentResult(position);
                        } else {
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
    public void needVerify() {
        // The verification check never shows a toast. Every failure path reports false to the
        // view, so the view always gets an answer.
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
                        // On result 1 the server's Boolean is passed to the view unchanged. Any
                        // other result, for example 0, becomes isNeedVerify(false).
                        if (topicListBean.getResult() == 1) {
                            mView.isNeedVerify(topicListBean.getData());
                        } else {
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A network or parsing error is treated as "no verification needed" rather
                        // than shown to the user, and the dialog is closed because onComplete will
                        // not follow.
                        mView.isNeedVerify(false);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void postThumb(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal, int position) {
        // The three codes and thumbType are sent to the repository as given; the presenter does
        // not check which of postCode, replyCode or replyReplyCode applies.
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
                        // Both conditions must hold. A response with result 1 but data false
                        // toasts the message instead of calling updateUpResult, so the view's
                        // count for that position does not change.
                        if (topicListBean.getResult() == 1 && topicListBean.getData()) {
                            mView.updateUpResult(position);
                        } else {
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
    public void postThumbCancel(String postCode, String replyCode, String replyReplyCode, int thumbType, String userCodeOriginal, int position) {
        // Mirror of postThumb, sent to the cancel endpoint with the same arguments; a success
        // calls updateCancelResult with the caller's position.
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
                        // Success again needs result 1 and a true data flag; any other combination
                        // only toasts the server message.
                        if (topicListBean.getResult() == 1 && topicListBean.getData()) {
                            mView.updateCancelResult(position);
                        } else {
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
    public void fetchInterestList() {
        // The dialog is never opened here, yet onError and onComplete still close it. If another
        // request has the dialog open when this one finishes, it will close early.
        mModelRepository.fetchInterest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<InterestBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<InterestBean>> taskList) {
                        // A non-1 result is ignored silently: no toast and no callback, so the
                        // view keeps whatever interest list it already had.
                        if (taskList.getResult() == 1) {
                            mView.showInterestList(taskList.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchChoiceInterest(String interestIdStr) {

        // interestIdStr is sent as one string; the presenter does not split or check it.
        mModelRepository.choiceInterest(interestIdStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> taskList) {
                        // interestSelected is called for every response, whatever getResult() or
                        // the data flag says. Only a stream error stops it.
                        mView.interestSelected();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are not shown to the user; they only close the dialog, which this
                        // request never opened.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchInterestSelected() {
        // Asks whether interests are already chosen. The view gets the server's Boolean only on
        // result 1; otherwise it gets no callback at all.
        mModelRepository.fetchInterestSelected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> res) {
                        if(res.getResult()==1){
                            mView.isInterestSelected(res.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void shareDetails(String postCode,int position) {
        // Uses the raw HttpBeanV3 type because only getResult() is read and the response data is
        // ignored. This request neither opens nor closes the dialog.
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
                        // On result 1 the caller's position is passed to updateShareResult. Any
                        // other result is dropped with no toast.
                        if(httpBeanV3.getResult()==1){
                            mView.updateShareResult(position);
                        }
                    }

                    // Share failures produce no toast, view callback or dialog change, so the
                    // share count on screen stays as it was.
                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
