/*
 * Handles search keywords for an OperSearchInfoView: saving a user's keyword, loading that user's
 * history, loading the hot list and clearing the history. Each method checks that a view is
 * attached and sends one OperatorHttpApi call on the RxJava IO scheduler. The payload is then
 * delivered to the matching view callback on the Android main thread. Every failure shows the
 * exception message as a toast and then calls the same callback with null, so each view method
 * must treat null as its failure signal.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.OperSearchInfoView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ISearchListPresenter implements OperSearchInfoPresenter {

    /**
     * Service proxy created once from OperatorHttpHelper's shared instance and used by all four
     * requests.
     */
    private OperatorHttpApi HttpApi;
    private OperSearchInfoView view;

    public ISearchListPresenter(OperSearchInfoView view){
        this.HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);
        // A null view is allowed; every method then returns without sending a request.
        this.view = view;
    }

    /**
     * 存储用户搜索关键字
     */
    @Override
    public void saveMessage(String key, String code) {
        if (view != null){
            // The keyword and the user code are wrapped in a new SearchBean, because that object
            // is what the service call receives; both travel in one request.
            SearchBean searchBean = new SearchBean();
            searchBean.setSearchKey(key);
            searchBean.setUserUniquecode(code);

            HttpApi.saveMessage(searchBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onNext(HttpBean<String> stringHttpBean) {
                            // The server's string reply is passed on as it is; on failure the same
                            // callback receives null.
                            view.saveMessage(stringHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.saveMessage(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * 获取搜索历史
     */
    @Override
    public void getEviModelSearchKeyList(String userUniquecode) {
        if (view != null){

            // Loads the keyword history for one user code; the list, or null on failure, goes to
            // getEviModelSearchKeyList.
            HttpApi.getEviModelSearchKeyList(userUniquecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<SearchBean>>>() {
                        @Override
                        public void onNext(HttpBean<List<SearchBean>> listHttpBean) {
                            view.getEviModelSearchKeyList(listHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.getEviModelSearchKeyList(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getEviModelSearcHotList() {
        if (view != null){
            // This call takes no user code, so it sends the same request whoever calls it.
            HttpApi.getEviModelSearcHotList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<HttpBean<List<SearchBean>>>() {
                @Override
                public void onNext(HttpBean<List<SearchBean>> listHttpBean) {
                    view.getEviModelSearcHotList(listHttpBean.getData());
                }

                @Override
                public void onError(ResponseException responseThrowable) {
                    ToastUtils.show(responseThrowable.getMessage());
                    view.getEviModelSearcHotList(null);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }

    @Override
    public void clearSearchKeyListByUserCode(String userUniquecode) {
        if (view != null){

            // Clears the history for one user code. The view gets the server's string or null, and
            // nothing here reloads the shown history afterwards.
            HttpApi.clearSearchKeyListByUserCode(userUniquecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onNext(HttpBean<String> listHttpBean) {
                            view.clearSearchKeyListByUserCode(listHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.clearSearchKeyListByUserCode(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }
}
