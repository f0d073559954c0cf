/*
 * Implements that presenter by calling the ModelRepository_V3 singleton on an IO thread and
 * delivering results on the main thread. Each subscription is added to the inherited
 * mCompositeDisposable. Only the staff-list request drives the loading dialog, showing it on
 * subscribe and hiding it on error or completion. Both requests pass data to the view only when
 * the result is 1, and both toast the message on error.
 */
package com.elvinix.call.engineer.techImp;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.techImp.bean.DutyStaffBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OnDutyServicePresenter extends BaseRxPresenter implements OnDutyServiceContract.Presenter {

    private OnDutyServiceContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public OnDutyServicePresenter(OnDutyServiceContract.View view) {
        this.mView = view;
        // Binds itself to the view so the view can call the fetch methods on this presenter.
        view.setPresenter(this);
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchDutySchedulePdf() {
        mModelRepository.fetchDutySchedulePdf().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<String> data) {
                // Any result other than 1 is dropped silently, with no toast and no view call.
                if (data.getResult() == 1) {
                    mView.showDutySchedulePdf(data.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void fetchDutyStaffList() {
        mModelRepository.fetchDutyStaffList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<DutyStaffBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog is shown on subscribe. Because onError and onComplete each hide it, a
                // result other than 1 still ends with the dialog hidden once the stream completes.
                mView.showDialog();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<DutyStaffBean>> data) {
                if (data.getResult() == 1) {
                    mView.showDutyStaffList(data.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
                // super.onComplete() keeps whatever BaseObserver does on completion before the
                // dialog is hidden.
                super.onComplete();
                mView.hideDialog();
            }
        });
    }

}
