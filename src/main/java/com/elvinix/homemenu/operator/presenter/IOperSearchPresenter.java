/*
 * Drives a search screen for jobs and operators. Each request method first checks that a view is
 * attached, then sends one OperatorHttpApi call and runs it on the RxJava IO scheduler. The
 * unwrapped data is handed to the OperSearchView on the Android main thread. Two paged criteria
 * objects are kept between calls, so a caller can read one through its getter, change its page or
 * filters, and fire the matching query again. On failure, every request except the unread count
 * shows a toast. Every failure then passes null to the same view callback used for results, so the
 * view must accept a null list.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.JobSeachInput;
import com.elvinix.homemenu.operator.bean.OperInfoSearch;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.OperSearchView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IOperSearchPresenter implements OperSearchPresenter{

    /**
     * Service proxy created once in the constructor from OperatorHttpHelper's shared instance;
     * every request method in this class goes through it.
     */
    private OperatorHttpApi HttpApi;
    private OperSearchView operSearchView;

    /**
     * Criteria sent by getEviModelJobByParams. The getter hands out this same object, so a
     * caller's edits take effect on the next job query.
     */
    private OperInfoSearch mOperInfoSearch;
    /**
     * Criteria sent by getEviModelOperatorByParams, shared with callers through its getter in the
     * same way.
     */
    private JobSeachInput mJobSeachInput;

    public IOperSearchPresenter(OperSearchView operSearchView){
        this.HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);
        mOperInfoSearch = new OperInfoSearch();
        // Page 1 with 10 rows applies only to these first instances; an object passed to a setter
        // later keeps whatever paging it carries.
        mOperInfoSearch.setPageNo(1);
        mOperInfoSearch.setPageSize(10);

        mJobSeachInput = new JobSeachInput();
        mJobSeachInput.setPageNo(1);
        mJobSeachInput.setPageSize(10);

        // A null view is allowed; every request method then returns without sending anything.
        this.operSearchView = operSearchView;
    }

    /**
     * 查询岗位
     */
    @Override
    public void getEviModelJobByParams() {
        // The guard is read once, when the call is made; the callbacks below use the same field,
        // which nothing here reassigns.
        if (operSearchView != null){
            // Sends the job query with mOperInfoSearch as its argument. subscribeOn moves the
            // network work to the IO pool, and observeOn brings onNext and onError back to the
            // main thread, where the view can touch widgets.
            HttpApi.getEviModelJobByParams(mOperInfoSearch)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<JobInfo>>>() {
                        @Override
                        public void onNext(HttpBean<List<JobInfo>> jobInfoHttpBean) {
                            // Only getData() reaches the view; nothing else on the HttpBean is
                            // checked here.
                            operSearchView.getEviModelJobByParams(jobInfoHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            // After the toast, null tells the view the query failed, through the
                            // same callback used for results.
                            operSearchView.getEviModelJobByParams(null);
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
     * 查询用户信息
     */
    @Override
    public void getEviModelOperatorByParams() {
        if (operSearchView != null){
            // Sends the operator query with mJobSeachInput as its argument, on the same
            // IO-then-main-thread path as the job query.
            HttpApi.getEviModelOperatorByParams(mJobSeachInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<OperatorInfo>>>() {
                        @Override
                        public void onNext(HttpBean<List<OperatorInfo>> operatorInfoHttpBean) {
                            operSearchView.getEviModelOperatorByParams(operatorInfoHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operSearchView.getEviModelOperatorByParams(null);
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
    public OperInfoSearch getOperInfoSearch() {
        // Returns the live object, not a copy made here, so setting a page on it changes what the
        // next job query sends.
        return mOperInfoSearch;
    }

    @Override
    public void setOperInfoSearch(OperInfoSearch operInfoSearch) {
        // Replaces the held criteria outright; the constructor's page defaults are not reapplied
        // to the new object.
        this.mOperInfoSearch = operInfoSearch;
    }

    @Override
    public JobSeachInput getJobSeachInput() {
        // Returns the live operator criteria, so edits to it change what the next operator query
        // sends.
        return mJobSeachInput;
    }

    @Override
    public void setJobSeachInput(JobSeachInput jobSeachInput) {
        this.mJobSeachInput = jobSeachInput;
    }

    @Override
    public void getNoReadMyMessageListCount(String userUniquecode) {
        if (operSearchView != null){

            // Unlike the other requests in this class, a failure here shows no toast; the view
            // just receives null as the count.
            HttpApi.getNoReadMyMessageListCount(userUniquecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onNext(HttpBean<String> stringHttpBean) {
                            // The count arrives as a String and is passed on unparsed.
                            operSearchView.getNoReadMyMessageListCount(stringHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            operSearchView.getNoReadMyMessageListCount(null);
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
    public void getJobListBySearchName(String searchName, int pageNo, int pageSize) {
        if (operSearchView != null){
            // Paging is given per call rather than read from the stored criteria. The ints are
            // sent as text, so pageNo 2 with pageSize 10 goes out as "2" and "10".
            HttpApi.getJobListBySearchName(searchName, String.valueOf(pageNo), String.valueOf(pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<JobInfo>>>() {
                        @Override
                        public void onNext(HttpBean<List<JobInfo>> listHttpBean) {
                            // Results land in the same view callback as getEviModelJobByParams, so
                            // the view cannot tell which query produced a list.
                            operSearchView.getEviModelJobByParams(listHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operSearchView.getEviModelJobByParams(null);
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
    public void getOperatorListBySearchName(String searchName, int pageNo, int pageSize) {
        if (operSearchView != null){
            // Uses the same paging conversion as the job name search. Results, or null on failure,
            // go to the operator callback shared with getEviModelOperatorByParams.
            HttpApi.getOperatorListBySearchName(searchName, String.valueOf(pageNo), String.valueOf(pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<OperatorInfo>>>() {
                        @Override
                        public void onNext(HttpBean<List<OperatorInfo>> listHttpBean) {
                            operSearchView.getEviModelOperatorByParams(listHttpBean.getData());
                        }

                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operSearchView.getEviModelOperatorByParams(null);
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
