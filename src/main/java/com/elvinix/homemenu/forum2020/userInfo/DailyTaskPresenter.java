/*
 * Loads the daily task list from the shared repository and reports it to the view. The request
 * runs on an IO thread, and its callbacks run on the main thread because they change views.
 * Progress is shown when the request is subscribed and hidden when it ends, whether it succeeds or
 * fails. A result code of 1 delivers the list, and anything else only toasts the server message.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DailyTaskPresenter extends BaseRxPresenter implements DailyTaskContract.Presenter {

    private DailyTaskContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public DailyTaskPresenter(DailyTaskContract.View view){
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself on the view so the view's presenter field refers to this instance.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchDailyTask(){
        mModelRepository.fetchDailyTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TaskBean>>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the composite inherited from BaseRxPresenter,
                        // so it can be disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TaskBean>> taskList ) {
                        // A result of 1 means success. For any other result the server message is
                        // toasted, the list is left as it was, and hideDialog on completion
                        // finishes the refresh indicator.
                        if (taskList.getResult() == 1){
                            mView.showDailyTask(taskList.getData());
                        }else{
                            ToastUtils.show(taskList.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The stream ends either here or in onComplete, so both paths call
                        // hideDialog to close the progress dialog and the refresh indicator.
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
