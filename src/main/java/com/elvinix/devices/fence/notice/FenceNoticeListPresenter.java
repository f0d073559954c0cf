/*
 * Fetches one page of fence notices from ModelRepository_Discover on an IO thread and delivers the
 * outcome to the view on the Android main thread. Each subscription is added to
 * mCompositeDisposable from BaseRxPresenter, and then the view shows a progress dialog. A result
 * code of 1 passes the data list to the view; any other code shows the server message as a toast.
 * Completion or an error hides the dialog.
 */
package com.elvinix.devices.fence.notice;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FenceNoticeListPresenter extends BaseRxPresenter implements FenceNoticeListContract.Presenter{
    private FenceNoticeListContract.View mView;

    private ModelRepository_Discover mModelRepository_discover;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as
     * construction ends.
     */
    public FenceNoticeListPresenter(FenceNoticeListContract.View view) {
        mView = view;
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * 获取电子围栏列表
     * @param fenceId
     */
    @Override
    public void fetchFenceNotice(String fenceId,int currentPage,int pageSize) {
        mModelRepository_discover.fetchFenceNotice(fenceId,currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FenceNoticeBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the composite inherited from BaseRxPresenter, alongside the
                        // presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FenceNoticeBean>> beanV3) {
                        // Only result 1 counts as success; for any other code the list is left
                        // unchanged and the dialog stays open until onComplete or onError.
                        if (beanV3.getResult() == 1) {
                            mView.showFenceNoticeList(beanV3.getData());
                        } else {
                            ToastUtils.show(beanV3.getMessage());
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
