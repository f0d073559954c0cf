/*
 * Drives the market home screen with six requests. Five go through the injected ModelRepository_M
 * and one through ModelRepository_V3, whose replies are wrapped in HttpBeanV3 instead of
 * ResultObject. All six subscribe on the io scheduler and deliver on the main thread. The four
 * list and total loads register their Disposable in the inherited mCompositeDisposable, show the
 * dialog, and hide it on completion or error. The user update and agent lookup do none of that and
 * report only successful results.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MarkeMallPresenter extends BaseRxPresenter implements MarketContract.Presenter {
    private MarketContract.View mView;
    private ModelRepository_M mModelRepository;
    /**
     * Obtained in the constructor from ModelRepository_V3.getInstance() rather than passed in, and
     * used only by fetchUserAgent.
     */
    private ModelRepository_V3 modelRepository_v3;

    /**
     * Only ModelRepository_M is injected. The v3 repository is fetched before setPresenter, so
     * both are ready when the view receives this presenter.
     */
    public MarkeMallPresenter(MarketContract.View mView, ModelRepository_M mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        //追加v3接口
        modelRepository_v3 = ModelRepository_V3.getInstance();
        this.mView.setPresenter(this);
    }

    /**
     * Loads the activity list with no arguments and passes the ResultObject list to
     * showActivityList.
     */
    @Override
    public void activityList() {
        mModelRepository.activityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<List<ActivityBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<List<ActivityBean>> result) {
                        mView.showActivityList(result);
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

    /**
     * The type argument is forwarded as is, and the paged category list goes to showCategoryList.
     */
    @Override
    public void categoryList(int type) {
        mModelRepository.categoryList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<ListResult<List<GoodsTypeBean>>>>() {

                    // The callbacks follow the same order as activityList: register the Disposable
                    // first, then show the dialog.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<ListResult<List<GoodsTypeBean>>> object) {
                        mView.showCategoryList(object);
                    }

                    // onError replaces onComplete when a request fails, so the dialog is hidden
                    // here too, after the message is toasted.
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
     * Makes the same request as the search and category goods presenters, with the reply going to
     * this view's showGoodsList.
     */
    @Override
    public void goodsList(int page, String categoryId, String keyword) {
        mModelRepository.goodsList(page, categoryId, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<ListResult<List<GoodDetailBean>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<ListResult<List<GoodDetailBean>>> object) {
                        mView.showGoodsList(object);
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

    /**
     * Calls mModelRepository.integralTotal with pageSession, and the IntegralTotalBean reply goes
     * to showIntegralTotal.
     */
    @Override
    public void integralToal(String pageSession) {
        // pageSession is forwarded without checks, so an empty or null session reaches the
        // repository unchanged.
        mModelRepository.integralTotal(pageSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<IntegralTotalBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<IntegralTotalBean> object) {
                        mView.showIntegralTotal(object);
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

    /**
     * Sends the session, name, telephone and address to fetchUserUpdate. Only onNext does
     * anything, so the view hears of success through showSaveOrUodate and hears nothing when the
     * request fails.
     */
    @Override
    public void saveOrUpdateUser(String pageSession, String userName, String telephone, String address) {
        mModelRepository.fetchUserUpdate(pageSession, userName, telephone, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<Object>>() {
                    // The Disposable is neither stored in mCompositeDisposable nor followed by
                    // showDialog, so this request runs without the loading dialog.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultObject<Object> object) {
                        mView.showSaveOrUodate(object);
                    }

                    // A failure ends the request with no toast and no view call.
                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //v3接口
    @Override
    public void fetchUserAgent(String agentId) {
        // The agent id goes to the v3 repository, whose HttpBeanV3 reply is passed whole to
        // showUserAgent.
        modelRepository_v3.fetchUserAgent(agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserAgentBean>>() {
                    // As with saveOrUpdateUser, the subscription is not tracked and no dialog is
                    // shown, and errors and completion are ignored.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBeanV3<UserAgentBean> response) {
                        mView.showUserAgent(response);
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
