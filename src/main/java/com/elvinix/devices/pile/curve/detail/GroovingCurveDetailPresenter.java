/*
 * Runs each fetch on the Rx io scheduler and delivers the callbacks on the Android main thread.
 * The view gets list data only when the response result is 1. Every subscription is added to the
 * inherited mCompositeDisposable and opens the view's dialog as it starts. Detail fetches close
 * the dialog on completion or error, while history fetches close it as soon as a response or an
 * error arrives. On failure the ResponseException message is toasted, and the Slx fetches also
 * pass null to the view. Responses whose result is not 1 are dropped without any message.
 */
package com.elvinix.devices.pile.curve.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.LxqzdSlotDetailBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.devices.pile.data.SlxSlotDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroovingCurveDetailPresenter extends BaseRxPresenter implements GroovingCurveDetailContract.Presenter {

    /**
     * Taken from the repository singleton in the constructor; it supplies the Observable that each
     * fetch subscribes to.
     */
    private ModelRepository_V3 mModelRepository;
    private GroovingCurveDetailContract.View mView;

    public GroovingCurveDetailPresenter(GroovingCurveDetailContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        // Registers this presenter with the view once mView is assigned, so the view can call the
        // fetch methods as soon as construction returns.
        mView.setPresenter(this);
    }

    /**
     * 获取历史设备抓斗设备详情数据
     */
    @Override
    public void fetchLxqzdSlotDetail(String serialNo, String projectName, String slotNo, String startTime, String endTime) {
        // subscribeOn puts the request on the io scheduler, and observeOn makes every callback
        // below run on the main thread, where the view can be touched.
        mModelRepository.fetchLxqzdSlotDetail(serialNo, projectName, slotNo, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<LxqzdSlotDetailBean>>>() {
                    // Registering the disposable lets it be disposed together with this
                    // presenter's other requests; the dialog opens before any result can arrive.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    // A result other than 1 leaves the view unchanged, and the dialog stays open
                    // until onComplete.
                    @Override
                    public void onNext(HttpBeanV3<List<LxqzdSlotDetailBean>> detailBeanHttpBeanV3) {
                        if (detailBeanHttpBeanV3.getResult() == 1) {
                            mView.showLxqzdSlotDetail(detailBeanHttpBeanV3.getData());
                        }
                    }

                    // An error ends the stream without onComplete, so the dialog has to be closed
                    // here as well.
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
     * Same flow as the other detail fetch, but keyed by reportId instead of project name and slot
     * number.
     */
    @Override
    public void fetchSlxSlotDetail(String serialNo, String reportId, String startTime, String endTime) {
        mModelRepository.fetchSlxSlotDetail(serialNo, reportId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SlxSlotDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SlxSlotDetailBean>> detailBeanHttpBeanV3) {
                        if (detailBeanHttpBeanV3.getResult() == 1) {
                            mView.showSlxSlotDetail(detailBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null goes to the view before the toast so it can clear what it shows;
                        // the view must accept a null list.
                        mView.showSlxSlotDetail(null);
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
     * 获取历史设备抓斗设备历史数据
     */
    @Override
    public void fetchLxqzdSlotHistory(String serialNo, int currentPage, int pageSize, String startTime, String endTime) {
        mModelRepository.fetchLxqzdSlotHistory(serialNo, currentPage, pageSize, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<LxqzdSlotBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<LxqzdSlotBean>> historyBeanHttpBeanV3) {
                        // The dialog closes before the view starts the detail fetch, which shows
                        // and closes its own.
                        mView.hideDialog();
                        // The dialog is already closed, so a result other than 1 ends the request
                        // with nothing shown and no message.
                        if (historyBeanHttpBeanV3.getResult() == 1) {
                            mView.showLxqzdSlotHistory(historyBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    // Unlike the detail fetches, completion does not call hideDialog; onNext and
                    // the error path close the dialog.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchSlxSlotHistory(String serialNo, int currentPage, int pageSize, String startTime, String endTime) {
        mModelRepository.fetchSlxSlotHistory(serialNo, currentPage, pageSize, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SlxSlotBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SlxSlotBean>> historyBeanHttpBeanV3) {
                        // Closing before the result check means the dialog does not stay open when
                        // the result is not 1.
                        mView.hideDialog();
                        if (historyBeanHttpBeanV3.getResult() == 1) {
                            mView.showSlxSlotHistory(historyBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // As in the Slx detail fetch, the view receives null on failure and must
                        // handle it.
                        mView.showSlxSlotHistory(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
