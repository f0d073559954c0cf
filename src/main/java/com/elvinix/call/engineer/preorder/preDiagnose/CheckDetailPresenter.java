/*
 * Loads the processing records for a device from the discover repository on an IO thread and
 * delivers them to the view on the main thread. The progress dialog is shown when the request
 * subscribes and hidden on completion or error. A result code of 1 delivers the data to
 * showCheckDetail, while any other code or an error delivers null.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckDetailPresenter extends BaseRxPresenter implements CheckDetailContract.Presenter {
    private CheckDetailContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public CheckDetailPresenter(CheckDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view, so the view's presenter field points here.
        mView.setPresenter(this);
    }

    @Override
    public void fetchCheckDetail(String deviceNo) {
        mModelRepository.fetchCheckDetail(deviceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderLogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins the inherited mCompositeDisposable, which holds
                        // it together with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        //开启进度条
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderLogBean>> postListBean) {
                        // Result 1 passes the data to showCheckDetail. Any other code passes null,
                        // so the view shows its empty state and stops refreshing.
                        if (postListBean.getResult() == 1) {
                            mView.showCheckDetail(postListBean.getData());
                        } else {
                            mView.showCheckDetail(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        //关闭进度条
                        mView.hideDialog();
                        // An error ends the same way as a failing result code.
                        mView.showCheckDetail(null);
                    }

                    @Override
                    public void onComplete() {
                        //关闭进度条
                        mView.hideDialog();
                    }
                });

    }


}
