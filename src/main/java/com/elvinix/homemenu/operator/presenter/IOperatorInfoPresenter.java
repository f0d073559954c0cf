/*
 * Loads and saves one operator's details for an OperatorInfoView. Each method checks that a view
 * is attached, issues one OperatorHttpApi call on the RxJava IO scheduler, and reports back on the
 * Android main thread. Both lookups, by id and by user code, end in the same getEviModelOperator
 * callback, which receives null on failure after a toast. The save reports the server's string
 * result, or "-1" when the request fails.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IOperatorInfoPresenter implements OperatorInfoPresenter {

    /**
     * Service proxy created once from OperatorHttpHelper's shared instance and used by every
     * method here.
     */
    private OperatorHttpApi HttpApi;
    private OperatorInfoView operatorInfoView;

    public IOperatorInfoPresenter(OperatorInfoView operatorInfoView){
        this.HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);
        // A null view is allowed; each method then returns without sending a request.
        this.operatorInfoView = operatorInfoView;
    }


    @Override
    public void getEviModelOperatorById(String id) {
        if (operatorInfoView != null){

            // Fetches one operator by id. The result, or null on failure, goes to
            // getEviModelOperator, which the user-code lookup also uses.
            HttpApi.getEviModelOperatorById(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<OperatorInfo>>() {
                        @Override
                        public void onNext(HttpBean<OperatorInfo> operatorInfoHttpBean) {
                            // Only the data of the HttpBean reaches the view; nothing else on it
                            // is checked here.
                            operatorInfoView.getEviModelOperator(operatorInfoHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operatorInfoView.getEviModelOperator(null);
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
     * 根据员工号查询员工信息
     */
    @Override
    public void getEviModelOperatorByUserCode(String userUniquecode) {
        if (operatorInfoView != null){

            // Same flow as the id lookup but keyed by user code, so the view receives both through
            // one callback and cannot tell them apart.
            HttpApi.getEviModelOperatorByUserCode(userUniquecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<OperatorInfo>>() {
                        @Override
                        public void onNext(HttpBean<OperatorInfo> operatorInfoHttpBean) {
                            operatorInfoView.getEviModelOperator(operatorInfoHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operatorInfoView.getEviModelOperator(null);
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
     * 修改或保存信息
     */
    @Override
    public void saveOrEditEvimodelJob(OperatorInfo operatorInfo) {
        if (operatorInfoView != null){

            // Sends the whole OperatorInfo to the service's saveOrEditEvimodelJob call and reports
            // back through saveOrEditEvimodelOpeInfo.
            HttpApi.saveOrEditEvimodelJob(operatorInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onNext(HttpBean<String> stringHttpBean) {
                            // The server's string reply is passed on unparsed.
                            operatorInfoView.saveOrEditEvimodelOpeInfo(stringHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            // On failure the view gets the text "-1" rather than null, so a failed
                            // save can be told apart from a server reply by that marker.
                            operatorInfoView.saveOrEditEvimodelOpeInfo("-1");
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
