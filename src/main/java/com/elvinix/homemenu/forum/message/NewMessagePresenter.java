/*
 * Presenter for the forum message list that turns view requests into repository calls and hands
 * the results back to the view. Every request follows the same pattern. The repository observable
 * runs on the IO scheduler and delivers on the Android main thread. At subscribe time the
 * subscription is added to the inherited composite disposable and a loading dialog is shown. A
 * result code of 1 counts as success and calls back into the view, while any other code toasts the
 * server message. The dialog is hidden in both onError and onComplete, so either terminal event
 * clears it.
 */
package com.elvinix.homemenu.forum.message;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class NewMessagePresenter extends BaseRxPresenter implements NewMessageContract.Presenter{

    /**
     * Callback target for every request result and for the loading dialog.
     */
    private NewMessageContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public NewMessagePresenter(NewMessageContract.View view) {
        this.mView = view;
        // Shared repository obtained through its static accessor; all five requests below go
        // through it.
        this.mModelRepository =  ModelRepository_Discover.getInstance();
        // Registers this presenter with the view so the view can call the request methods below.
        mView.setPresenter(this);
    }

    @Override
    public void fetchRemindList(String userCode,int currentPage,int pageSize) {

        // Loads one page of remind posts; currentPage and pageSize are forwarded unchanged, and on
        // success the page list goes to showPostList as returned.
        mModelRepository.fetchRemindList(userCode,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the composite lets it be disposed together
                        // with every other request this presenter starts.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> postListBean) {
                        // Result code 1 is the success marker; any other code leaves the list
                        // untouched and only shows the server message.
                        if (postListBean.getResult() == 1) {
                            mView.showPostList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hidden here too because in RxJava an error ends the stream without
                        // onComplete, so the dialog would otherwise stay up.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void postThumbUp(String userCode, String postCode,int thumbUp,int position) {
        // thumbUp is sent as given; position never reaches the server and is kept only so the view
        // can update the row at that index on success.
        mModelRepository.postThumbUp(userCode, postCode,thumbUp)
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
                        if(httpBeanV3.getResult() == 1){
                            mView.updateUpResult(position);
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

    @Override
    public void postThumbDown(String userCode, String postCode, int tread,int position) {
        // Same flow as postThumbUp with the tread value; position is used only for
        // updateDownResult.
        mModelRepository.postThumbDown(userCode, postCode,tread)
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
                        if(httpBeanV3.getResult() == 1){
                            mView.updateDownResult(position);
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

    @Override
    public void replyPost(String userCode, String postCode,String replyContent,int position) {
        // Builds the reply body: content is URL-encoded as UTF-8, e.g. "a b" becomes "a+b", and if
        // encoding throws an empty content is sent instead of dropping the reply.
        UserReplyBean userReplyBean = new UserReplyBean();
        try {
            userReplyBean.setContent(URLEncoder.encode(replyContent,"utf-8"));
        } catch (Exception e) {
            userReplyBean.setContent("");
        }
        userReplyBean.setPostCode(postCode);
        userReplyBean.setUserCode(userCode);
        mModelRepository.replyPost(userReplyBean)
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
                       if(httpBeanV3.getResult() == 1){
                           // On success the view refreshes the comment state of the item at
                           // position.
                           mView.updateCommentResult(position);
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
                });;
    }

    @Override
    public void updateRemind(String userCode, final String postCode) {
        // Marks the remind for postCode on the server, then opens that post's detail whatever the
        // outcome.
        mModelRepository.updateRemind(userCode, postCode)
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
                        // Navigates without checking the result code, so a response other than 1
                        // still opens the detail.
                        mView.navigateToDetail(postCode);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On a failed request the detail is still opened and, unlike the other
                        // requests, no message is toasted.
                        mView.navigateToDetail(postCode);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
