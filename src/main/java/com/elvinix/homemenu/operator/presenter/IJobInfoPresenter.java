/*
 * Lists, fetches and saves job postings through the operator HTTP API for a single JobInfoView.
 * Each call runs its request on the io scheduler and switches back to the main thread. It then
 * passes the response data to the matching view method, or passes null after showing an error
 * toast. Saving works differently: its response uses the HttpBeanV3 envelope, and the server
 * message is shown when the returned data is not "1".
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IJobInfoPresenter implements JobInfoPresenter {
    /**
     * Checked before each request, so a null view turns all three methods into no-ops.
     */
    private JobInfoView view;
    private OperatorHttpApi HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);

    public IJobInfoPresenter(JobInfoView view) {
        this.view = view;
    }

    @Override
    public void getEviModelJobListByUserCode(String userCode) {
        if (view != null) {
            // Requests the jobs tied to one user code; the list goes to
            // getEviModelJobListByUserCode on the view.
            HttpApi.getEviModelJobListByUserCode(userCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<JobInfo>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.getEviModelJobListByUserCode(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<JobInfo>> bean) {
                            view.getEviModelJobListByUserCode(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getEviModelJobById(String id) {
        if (view != null) {
            // The single-job lookup reports through getEviModelJobInfo, not through a view method
            // named after this request.
            HttpApi.getEviModelJobById(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<JobInfo>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.getEviModelJobInfo(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<JobInfo> bean) {
                            view.getEviModelJobInfo(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void saveOrEditEvimodelJob(JobInfo jobInfo) {
        if (view != null) {
            // The JobInfo object is sent as the request payload.
            HttpApi.saveOrEditEvimodelJob(jobInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.saveOrEditEvimodelJob(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBeanV3<String> bean) {
                            // "1" is passed on without a toast. Any other data, for example "0" or
                            // null, first shows the server message and is then still passed to the
                            // view. The view must therefore check for "1" itself.
                            if ("1".equals(bean.getData())) {
                                view.saveOrEditEvimodelJob(bean.getData());
                            } else {
                                ToastUtils.show(bean.getMessage());
                                view.saveOrEditEvimodelJob(bean.getData());
                            }
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }
}
