/*
 * Fetches one page of goods through ModelRepository_M.goodsList and hands the ResultObject with
 * its ListResult to the view. The request runs on the io scheduler and reports on the main thread.
 * The dialog is shown when the subscription starts and hidden when it ends either way, and each
 * subscription is kept in the inherited mCompositeDisposable.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CateGoryGoodsPresent extends BaseRxPresenter implements CateGoryGoodsContract.Presenter {
    private CateGoryGoodsContract.View mView;
    private ModelRepository_M mModelRepository;

    /**
     * Fields are set before the view receives this presenter through setPresenter.
     */
    public CateGoryGoodsPresent(CateGoryGoodsContract.View mView, ModelRepository_M mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        this.mView.setPresenter(this);
    }

    @Override
    public void goodsList(int page, String categoryId, String keyword) {
        // page, categoryId and keyword pass through unchanged. The presenter does no validation or
        // paging arithmetic, so a null keyword or page 0 reaches the repository as is.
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
                    public void onNext(ResultObject<ListResult<List<GoodDetailBean>>> result) {
                        mView.showGoodsList(result);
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
