/*
 * Loads one machine's detail from the shared repository on an IO thread and delivers it to the
 * view on the main thread. The constructor registers itself with the view through setPresenter, so
 * creating the presenter is enough to connect the pair. Each subscription goes into the inherited
 * disposable container. The progress dialog shown on subscribe is hidden on either error or
 * completion.
 */
package com.elvinix.devices.piledriver.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PileDriverDetailPresenter extends BaseRxPresenter implements PileDriverDetailContract.Presenter {

    private PileDriverDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public PileDriverDetailPresenter(PileDriverDetailContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineDetail(String serioNo) {
        mModelRepository.fetchMachineDetail(serioNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that the base presenter's container holds every pending
                        // request for later disposal.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean bean) {
                        // Result 1 is success, and only the first element of the data list is
                        // shown.
                        if(bean.getResult() == 1){
                            mView.showMachineDetail(bean.getData().get(0));
                        }else{
                            // Any other result code shows the server's message and leaves the view
                            // as it was.
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hidden here as well because a stream that ends in error does not also
                        // call onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
