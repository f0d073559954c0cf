/*
 * Loads case data from the shared ModelRepository_V3 for a CaseSetContract.View. All four fetch
 * methods follow the same pattern. The request subscribes on the io scheduler and is observed on
 * the main thread. The subscription is added to mCompositeDisposable, and showDialog is called on
 * subscribe. A result is forwarded to one view method only when the result code is 1. hideDialog
 * is called on completion or error, which also stops the activities' refresh indicators.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CaseSetPresenter extends BaseRxPresenter implements CaseSetContract.Presenter {
    private CaseSetContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public CaseSetPresenter(CaseSetContract.View view) {
        mView=view;
        // The repository comes from getInstance, so every presenter uses the same instance.
        mModelRepository=ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchCaseList(int currentPage, int pageSize,String keyword,String preOrderNo,String srvOrderNo,Double workTime) {
        // workTime may be null. Both activities pass null when no positive work time was given.
        mModelRepository.fetchCaseList(currentPage,pageSize,keyword,preOrderNo,srvOrderNo,workTime).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the composite so it can be disposed together with
                // the presenter's other subscriptions.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<SolutionCaseBean>> httpBeanV3) {
                // Only result 1 reaches the view. Any other result code leaves the list as it is, and
                // hideDialog on completion finishes the refresh indicators.
                if (httpBeanV3.getResult()==1){
                    mView.showSolutionCase(httpBeanV3.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                // On error nothing reaches the show methods. The rows stay as they are and only
                // the dialog and refresh indicators are stopped.
                mView.hideDialog();
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }

    @Override
    public void fetchFixedCaseList(String serialNo) {
        mModelRepository.fetchFixedCaseList(serialNo).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<SolutionCaseBean>> httpBeanV3) {
                // This uses the same result-code gate as fetchCaseList. CaseSetActivity calls this
                // only after loading page 1.
                if (httpBeanV3.getResult()==1){
                    mView.showFixedSolutionCase(httpBeanV3.getData());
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

    @Override
    public void fetchFavorCaseList(int currentPage, int pageSize) {
        mModelRepository.fetchFavorCaseList(currentPage,pageSize).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<SolutionCaseBean>> httpBeanV3) {
                if (httpBeanV3.getResult()==1){
                    // Favourites are delivered to showFavorCase, which only FavorCaseSetActivity
                    // fills in.
                    mView.showFavorCase(httpBeanV3.getData());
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

    @Override
    public void fetchQuotedCase(String srvNo) {
        // The response data is a single case, not a list. showQuotedSolutionCase tolerates null
        // data.
        mModelRepository.fetchQuotedCase(srvNo).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<SolutionCaseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                // CaseSetActivity triggers this after every page result and on every resume, so
                // the progress dialog is shown on each of those calls.
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<SolutionCaseBean> httpBeanV3) {
                if (httpBeanV3.getResult()==1){
                    mView.showQuotedSolutionCase(httpBeanV3.getData());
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
