/*
 * Loads the data behind a call-order detail screen and hands it to the view: the order detail, a
 * submitted star rating, the rating's detail and the repair record. Each fetch method follows the
 * same path. A repository call returns an observable, the request runs on the RxJava io scheduler,
 * and results come back on the Android main thread. The subscription joins the inherited
 * mCompositeDisposable, the view shows a dialog when a request starts and hides it on completion
 * or error, and an error message is shown as a toast. The constructor sets the view and both
 * repositories, which every fetch method reads, and then registers this presenter with the view.
 */
package com.elvinix.memenu.call.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.call.detail.bean.MaintainInfoBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CallDetailPresenter extends BaseRxPresenter implements CallDetailContract.Presenter {
    /**
     * Every callback reports to this view on the main thread; it is set once, in the constructor.
     */
    private CallDetailContract.View mView;
    /**
     * Source for the first three fetches, which all return HttpBean-wrapped results.
     */
    private ModelRepository mModelRepository;
    /**
     * Source only for fetchMaintainInfo, whose results come wrapped in HttpBeanV3 instead.
     */
    private ModelRepository_V3 mModelRepositoryV3;

    public CallDetailPresenter(CallDetailContract.View view,
                               ModelRepository modelRepository,
                               ModelRepository_V3 modelRepositoryV3) {
        mView = view;
        mModelRepository = modelRepository;
        mModelRepositoryV3 = modelRepositoryV3;
        // Done last, after all three fields are assigned, so a fetch triggered from inside
        // setPresenter already finds them set.
        view.setPresenter(this);
    }

    @Override
    public void fetchCallOrderDetail(final String srvno) {
        // The HttpBean wrapper reaches the view whole, so any unwrapping of the order detail
        // happens in the view.
        mModelRepository.fetchCallOrderDetail(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<CallOrderDetailInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the composite means that disposing the
                        // composite cancels a call still in flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<CallOrderDetailInfoBean> httpBean) {
                        // The dialog stays up here and closes only in onError or onComplete.
                        mView.showCallOrderDetail(httpBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // In RxJava, onError and onComplete are mutually exclusive terminal
                        // events, so hideDialog runs once per request on either path.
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
    public void fetchCallOrderAppraise(String srvno, int starnum, String uid) {
        // Submits the star count for the order and user; the reply body is typed Object, and the
        // view gets the full wrapper.
        mModelRepository.fetchCallOrderAppraise(srvno, starnum, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<Object> httpBean) {
                        mView.showCallOrderAppraise(httpBean);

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
    public void fetchAppraiseDetail(String srvno, String uid) {
        mModelRepository.fetchAppraiseDetail(srvno, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBean<AppraiseContentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<AppraiseContentBean> httpBean) {
                        mView.showAppraiseDetail(httpBean);
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void fetchMaintainInfo(String srvno) {
        // Unlike the other three fetches, onNext unwraps the reply with getData(), so the view
        // gets the MaintainInfoBean itself rather than the wrapper.
        mModelRepositoryV3.fetchMaintainInfo(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<MaintainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MaintainInfoBean> httpBeanV3) {
                        mView.showMaintainInfo(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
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
