/*
 * Carries out the calendar screen's three server calls through the shared discover repository and
 * reports the results to the view. Each call runs on an IO thread and delivers on the main thread.
 * Each registers its subscription with the inherited composite disposable and shows progress until
 * an error or completion hides it. A reply counts as success only when its result is 1.
 */
package com.elvinix.me.calendar;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserCalendarPresenter extends BaseRxPresenter implements UserCalendarContract.Presenter {
    private UserCalendarContract.View mView;
    private ModelRepository_Discover mModelRepository_Discover;

    /**
     * Registers itself with the view, so the view's presenter reference points at this instance.
     */
    public UserCalendarPresenter(UserCalendarContract.View view) {
        this.mView = view;
        this.mModelRepository_Discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchUserMonthEvent(String stm) {
        mModelRepository_Discover.fetchUserMonthEvent(stm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ScheduleItemBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited composite disposable along with the subscriptions
                        // of the other calls.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ScheduleItemBean>> data) {
                        // A reply whose result is not 1 leaves the view unchanged; progress is
                        // still hidden in onComplete.
                        if(data.getResult() == 1) {
                            mView.showUserCalendarData(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Passing null makes the view clear its marks and show an empty day list.
                        mView.showUserCalendarData(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void addUserEvent(NewEventBean data) {
        mModelRepository_Discover.addUserEvent(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        if(data.getResult() == 1) {
                            // On success the view fetches the month again, and that new fetch
                            // redraws the marks and list.
                            mView.showAddOrDeleteEventResult();
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Errors are only shown as a toast. The view's lists stay as they were,
                        // and its input was already cleared when the request started.
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void deleteEvent(String eventId) {
        // Deletes by the event's unique code; success triggers the same month refetch as adding.
        mModelRepository_Discover.deleteEvent(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        if(data.getResult() == 1) {
                            mView.showAddOrDeleteEventResult();
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                        // Hiding progress in both onError and onComplete covers whichever of them
                        // ends the request.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
