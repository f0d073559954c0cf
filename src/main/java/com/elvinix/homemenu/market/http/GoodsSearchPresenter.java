/*
 * Runs goods searches by calling ModelRepository_M.goodsList with the page, category id and
 * keyword, then passing the ResultObject to the view. Each call subscribes on the io scheduler,
 * observes on the main thread and stores its Disposable in the inherited mCompositeDisposable. It
 * shows a dialog that is hidden on completion, or after the error message is toasted.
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

/**
 * @describe 商品搜索
 */

public class GoodsSearchPresenter extends BaseRxPresenter implements GoodsSearchContract.Presenter {
    private GoodsSearchContract.View mView;
    private ModelRepository_M mModelRepository;

    /**
     * The view is given this presenter only after both fields are set.
     */
    public GoodsSearchPresenter(GoodsSearchContract.View mView, ModelRepository_M mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        this.mView.setPresenter(this);
    }

    @Override
    public void goodsList(int page, String categoryId, String keyword) {
        // The arguments reach the repository untouched. Each call is a fresh request, and earlier
        // pages are neither kept nor merged here.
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
