/*
 * Fetches the job terms of one type for a TermView. When a view is attached, one OperatorHttpApi
 * call runs on the RxJava IO scheduler. Its list is handed to the view on the Android main thread,
 * or a toast is shown and null is passed on failure.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.Term;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.TermView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ITermPresenter implements TermPresenter {

    /**
     * Service proxy created once from OperatorHttpHelper's shared instance.
     */
    private OperatorHttpApi HttpApi;
    private TermView view;

    public ITermPresenter(TermView view){
        this.HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);
        this.view = view;
    }

    @Override
    public void getTabEvimodelJobTerms(String type) {
        // With a null view, no request is sent at all.
        if (view != null){

            HttpApi.getTabEvimodelJobTerms(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<Term>>>() {
                        @Override
                        public void onNext(HttpBean<List<Term>> tabEvimodelJobTermsModelHttpBean) {

                            // Only the data of the HttpBean reaches the view; on failure null
                            // comes through this same callback.
                            view.getTabEvimodelJobTerms(tabEvimodelJobTermsModelHttpBean.getData());

                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.getTabEvimodelJobTerms(null);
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
