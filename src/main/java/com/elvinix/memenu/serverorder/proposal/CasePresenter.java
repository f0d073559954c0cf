/*
 * Sends the case screen's requests to the V3 repository, each subscribed on the IO scheduler and
 * observed on the Android main thread, with every disposable added to the inherited
 * mCompositeDisposable. Case and recommendation loads, replies and quotes show the progress dialog
 * on subscribe and hide it in onComplete or onError. Favor and view requests run without a dialog.
 * Every response that reaches the view is checked for result 1 first, except the favor request,
 * which updates the view on any response.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;
import com.elvinix.memenu.serverorder.proposal.bean.ReplySolutionBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CasePresenter extends BaseRxPresenter implements CaseContract.Presenter {


    private CaseContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public CasePresenter(CaseContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchOrderCaseInfo(String orderNo, int pageNo, int pageSize) {
        // pageNo and pageSize are passed to the repository unchanged.
        Observable<HttpBeanV3<SolutionCaseBean>> observable = mModelRepository.fetchOrderSolutionCaseInfo(orderNo, pageNo, pageSize);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SolutionCaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SolutionCaseBean> userDetailResponse) {
                        // A response whose result is not 1 is dropped without a message. The
                        // dialog still closes in onComplete.
                        if (userDetailResponse.getResult() == 1) {
                            mView.showOrderCaseInfo(userDetailResponse.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error here only hides the dialog and shows no message, unlike the
                        // other loading requests in this class.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCaseFavor(String solutionCaseCode, int i) {
        // The int i goes to the server and, on any response, is echoed to updateFavor. The view
        // therefore learns the state it asked for without this code reading the response body.
        Observable<HttpBeanV3> observable = mModelRepository.fetchCaseFavor(solutionCaseCode, i);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 userDetailResponse) {
                        mView.updateFavor(i);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure shows its message, and the view is not updated.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchCaseView(String solutionCaseCode, int i, int ordertype, String orderNo) {
        // The response and any error are both ignored, so the view is never told how this request
        // ended.
        Observable<HttpBeanV3> observable = mModelRepository.fetchCaseView(solutionCaseCode, i, ordertype, orderNo);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onNext(HttpBeanV3 serverOrderBean) {

                    }
                });
    }

    @Override
    public void fetchReplySolution(ReplySolutionBean replySolutionBean) {
        Observable<HttpBeanV3<Boolean>> observable = mModelRepository.fetchReplySolution(replySolutionBean);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        // Result 1 tells the view to refresh its comments. Any other result shows
                        // the server's message as a toast, and the dialog still closes in
                        // onComplete.
                        if (topicListBean.getResult() == 1) {
                            mView.updateCommentResult();
                            //更新评论列表
                        } else {
                            ToastUtils.show(topicListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog must be closed here because onComplete does not follow an
                        // error.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchQuoteCase(CaseQuoteBean caseQuoteBean) {
        Observable<HttpBeanV3<Boolean>> observable = mModelRepository.fetchQuoteCase(caseQuoteBean);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> serverOrderBean) {
                        // Only result 1 brings the success toast and quoteSuccess. Any other
                        // result gives no feedback beyond the dialog closing in onComplete.
                        if (serverOrderBean.getResult() == 1) {
                            ToastUtils.show("引用成功");
                            mView.quoteSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchRecommendMindInfo(String orderNo, String type) {
        // This follows the same flow as fetchOrderCaseInfo, but loads recommended cases by order
        // number and type, and its errors also show a toast.
        Observable<HttpBeanV3<SolutionCaseBean>> observable = mModelRepository.fetchRecommendMindInfo(orderNo, type);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SolutionCaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SolutionCaseBean> serverOrderBean) {
                        // A result other than 1 leaves the view unchanged.
                        if (serverOrderBean.getResult() == 1) {
                            mView.showRecommendMind(serverOrderBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
