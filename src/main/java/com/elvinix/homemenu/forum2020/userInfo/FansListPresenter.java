/*
 * Fetches follower or followed-user pages and sends follow/unfollow requests through the shared
 * repository, with the work on an IO thread and the callbacks on the main thread. Each request
 * shows the progress dialog when subscribed and hides it when it ends. For the list request, a
 * non-1 result or an error still delivers an empty list, so the view always finishes its refresh
 * indicators and applies its paging rules. Follow results reach the view only when the server
 * reports success with a true data flag.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.userInfo.bean.FansBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends BaseRxPresenter implements FansListContract.Presenter {

    private FansListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public FansListPresenter(FansListContract.View view){
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself on the view so the view's presenter field points to this instance.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchFollowList(
                                 String userCode,
                                 int userType,
                                 int rowsStart,
                                 int pageSize){
        // The repository takes the arguments in a different order from this method: page, size,
        // user code, list type.
        mModelRepository.fetchFollowList(
                              rowsStart,
                              pageSize,
                              userCode,
                              userType
                            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FansBean>>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FansBean>> postListBean) {
                        if (postListBean.getResult() == 1){
                            mView.showFansList(postListBean.getData());
                        } else{
                            // An empty list is sent instead of nothing, so showFansList still
                            // stops the pull and load-more indicators and turns load-more off.
                            mView.showFansList(new ArrayList<FansBean>());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The same empty-list fallback applies to network errors; onComplete is
                        // not reached after an error, so the dialog is hidden here.
                        mView.showFansList(new ArrayList<FansBean>());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }


    @Override
    public void followUser(String userCode,  final int followType, final int position) {
        // The repository takes followType before the user code.
        mModelRepository.userFollow(followType, userCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> postNumBean) {
                        if (postNumBean.getResult() == 1) {
                            // followSuccess is called only when the result is 1 and the data flag
                            // is true; any other response leaves the row unchanged with no
                            // message, and only the dialog is hidden on completion.
                            if(postNumBean.getData()){
                                mView.followSuccess(position,followType);
                            }

                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error is toasted, and the dialog is closed here because onComplete
                        // does not follow an error.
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
