/*
 * Loads the contact directory and submits join-group requests for the add-person view. Each
 * repository call runs on the IO scheduler and delivers on the Android main thread. Every
 * subscription is added to mCompositeDisposable and shows the progress dialog; completion or error
 * hides it. Only responses whose result is 1 reach the view from onNext. On error the view gets
 * null and the error message is shown as a toast.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.me.onlineCommunication.bean.JoinGroupBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddPersonPresenter extends BaseRxPresenter implements AddPersonContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private AddPersonContract.View mView;

    public AddPersonPresenter(AddPersonContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Hands itself to the view through setPresenter as soon as the view is known.
        mView.setPresenter(this);
    }

    @Override
    public void fetchAllContacts() {
        mModelRepository.fetchAllContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AllContactsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AllContactsBean> t) {
                        // Any other result value is dropped without a view update; onComplete
                        // still hides the dialog.
                        if (t.getResult() == 1) {
                            mView.showAllContacts(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A null bean makes showAllContacts return early, leaving the list as it
                        // was.
                        mView.showAllContacts(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchJoinGroup(JoinGroupBean joinGroupBean) {
        mModelRepository.fetchJoinGroup(joinGroupBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> t) {
                        // The Boolean data passes to the view as received, so a null value leaves
                        // the screen open.
                        if (t.getResult() == 1){
                            mView.showJoinGroup(t.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null tells the view the join did not succeed, so the screen stays open
                        // and the user can retry.
                        mView.showJoinGroup(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
