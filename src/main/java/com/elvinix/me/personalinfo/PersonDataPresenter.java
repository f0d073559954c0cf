/*
 * Presenter for the personal-data screen. Each fetch method subscribes to one repository request,
 * runs it on the IO scheduler and delivers the result on the main thread to the View passed in at
 * construction. The avatar upload blocks the screen with a progress dialog and reports errors. The
 * calendar and domain lookups run quietly and update the view only when the response has result 1
 * and non-null data. Every subscription is added to the inherited mCompositeDisposable.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.personalinfo.bean.UserDomainBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonDataPresenter extends BaseRxPresenter implements PersonDataContract.Presenter {

    private PersonDataContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepositoryDiscover;

    public PersonDataPresenter(PersonDataContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        // Hands this presenter to the view during construction, so the view's presenter reference
        // is set as soon as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void fetchHeadIcon(RequestBody description, MultipartBody.Part file, String usercode, String oldiconame) {
        // The upload runs on the IO scheduler and its callbacks arrive on the main thread, which
        // lets them update the view.
        mModelRepository.fetchHeadIcon(description, file, usercode, oldiconame)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the request with the inherited mCompositeDisposable before
                        // showing the dialog, so it can be disposed together with the presenter's
                        // other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(UserBeanV3 userBeanV3) {
                        mView.showHeadIcon(userBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // An Rx stream ends with either onError or onComplete, never both, so the
                        // dialog is hidden in each of them.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCalendarUserInfo() {
        // This is a background lookup: no dialog is shown and failures are ignored, so the
        // calendar section keeps whatever state it had.
        mModelRepositoryDiscover.fetchCalendarUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CalendarUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CalendarUserInfo> bean) {
                        // 没有日历用户信息时不显示该栏
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            mView.showCalendarUserInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    @Override
    public void fetchAuthenDomainInfo() {
        // Follows the same quiet pattern as the calendar lookup; a failed or empty response leaves
        // the domain section unchanged.
        mModelRepository.fetchAuthenDomainInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserDomainBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserDomainBean> bean) {
                        // 未绑定域账号时保持“去认证”
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            mView.showDomainUserInf(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }
}
