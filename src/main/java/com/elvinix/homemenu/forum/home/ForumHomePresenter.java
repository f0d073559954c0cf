/*
 * Implements the forum home presenter by turning each fetch into an RxJava chain on the shared
 * discover repository. Each chain runs on the io scheduler, delivers on the main thread and adds
 * its Disposable to the inherited mCompositeDisposable. A response with result 1 passes its data
 * to the view; any other result toasts the server message. Most fetches show the loading dialog on
 * subscribe and hide it on complete or error. The reminder fetch shows no dialog and ignores
 * errors.
 */
package com.elvinix.homemenu.forum.home;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForumHomePresenter extends BaseRxPresenter implements ForumHomeContract.Presenter{

    /**
     * This is set once in the constructor; all callbacks below use it without a null check.
     */
    private ForumHomeContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * Passing this to setPresenter means the view must be ready to accept its presenter while
     * construction is still in progress.
     */
    public ForumHomePresenter(ForumHomeContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchPostTypeList(String userCode) {
        // subscribeOn moves the network call off the caller's thread, and observeOn brings onNext,
        // onError and onComplete back to the main thread for view updates.
        mModelRepository.fetchPostTypeList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3< List<PostTypeBean> >>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting the Disposable lets the base presenter cancel this request
                        // together with the others it holds.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3< List<PostTypeBean> > postTypeBean) {
                        // result 1 means success, for example result 1 sends getData() to
                        // showPostTypeList; a result of 0 or 2 only toasts getMessage(), and the
                        // view gets nothing.
                        if(postTypeBean.getResult()==1){
                            mView.showPostTypeList( postTypeBean.getData() );
                        }else{
                            ToastUtils.show( postTypeBean.getMessage() );
                        }
                    }
                    // Transport or parsing failures toast the exception message and close the
                    // dialog, because onComplete will not follow an error.
                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show( e.getMessage());
                        mView.hideDialog();
                    }
                    @Override
                    public void onComplete() {
                        // The dialog closes here even when onNext only toasted a failure message.
                        mView.hideDialog();
                    }
                });
    }

    //新版本获取发帖权限
    @Override
    public void fetchNewPostTypeAuth() {
        // Unlike fetchPostTypeList, this request takes no user code.
        mModelRepository.fetchNewPostTypeAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3< List<NewPosttypeAuthBean> >>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3< List<NewPosttypeAuthBean> > newPostTypeBean) {
                        if(newPostTypeBean.getResult()==1){
                            mView.showNewPostTypeList( newPostTypeBean.getData() );
                        }else{
                            ToastUtils.show( newPostTypeBean.getMessage() );
                        }
                    }
                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show( e.getMessage());
                        mView.hideDialog();
                    }
                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchRemindList(String userCode, int currentPage, int pageSize) {
        mModelRepository.fetchRemindList(userCode, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3< List<PostBean> >>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No showDialog here, so this fetch runs without a visible loading state.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3< List<PostBean> > postBean) {
                        if(postBean.getResult()==1){
                            mView.showNewMessage( postBean.getData() );
                        }else{
                            ToastUtils.show( postBean.getMessage() );
                        }
                    }
                    // Errors are dropped silently: no toast and no view update.
                    @Override
                    public void onError(ResponseException e) {
                    }
                    // There is nothing to close on completion because no dialog was opened.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchUsedMachineList(int currentPage, int pageSize) {
        mModelRepository.fetchUsedMachineList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UsedMachineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both used-machine fetches share this pattern: dialog on subscribe, list
                        // on success, toast on a non-1 result.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UsedMachineBean>> postBean) {
                        if(postBean.getResult()==1){
                            mView.showUsedMachineList( postBean.getData() );
                        }else{
                            ToastUtils.show( postBean.getMessage() );
                        }
                    }
                    @Override
                    public void onError(ResponseException e) {
                        // Unlike the post-type fetches, a failure here only closes the dialog and
                        // shows no toast.
                        mView.hideDialog();
                    }
                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchFilterUsedMachineList(int currentPage, int pageSize,  Number priceStart,
                                           Number priceEnd,Integer yearStart,Integer yearEnd,
                                           String address) {
        // All filter arguments, nulls included, are forwarded unchanged to the repository.
        mModelRepository.fetchFilterUsedMachineList( currentPage,pageSize,  priceStart,
                priceEnd,yearStart,yearEnd,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UsedMachineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UsedMachineBean>> postBean) {
                        if(postBean.getResult()==1){
                            // Filtered results go to the same showUsedMachineList as the
                            // unfiltered fetch, so the view cannot tell which request produced a
                            // list.
                            mView.showUsedMachineList( postBean.getData() );
                        }else{
                            ToastUtils.show( postBean.getMessage() );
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

}
