/*
 * Runs the two repository requests on the io scheduler and calls back into the view on the main
 * thread. Each subscription is added to mCompositeDisposable from the base presenter. The history
 * request shows a progress dialog when it subscribes and hides it on completion or error. The
 * ranking request shows no dialog; it shows or hides the ranking based on the result code, and
 * hides it on error.
 */
package com.elvinix.devices.pileEarth;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PileEarthHistoryPresenter extends BaseRxPresenter implements PileEarthHistoryContract.Presenter {

    private PileEarthHistoryContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Registers itself with the view through setPresenter, so the view already holds this
     * presenter when construction ends.
     */
    public PileEarthHistoryPresenter(PileEarthHistoryContract.View mView) {
        this.mView = mView;

        mModelRepository = ModelRepository_V3.getInstance();

        this.mView.setPresenter(this);
    }

    @Override
    public void fetchMachineHistory(String macid, String starttime, String endtime) {
        mModelRepository.fetchMachineHistory(macid, starttime, endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HistoryBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        // Adding the disposable lets the base presenter cancel the request; the
                        // dialog opens as soon as the request starts.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HistoryBean data) {
                        mView.showMachineHistory(data);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error shows its message and closes the dialog, because onComplete
                        // will not follow.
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
    public void fetchDeviceRanking(String macId, String time, String type) {

        mModelRepository.fetchDeviceRanking(macId, time, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<RankBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<RankBean> data) {
                        super.onNext(data);

                        // Only a result code of 1 shows the ranking; any other code hides the
                        // ranking view.
                        if (data.getResult() == 1) {
                            mView.showRanking(data.getData());
                        } else {
                            mView.hideRanking();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed ranking request hides the view without showing a message.
                        mView.hideRanking();

                    }
                });
    }
}
