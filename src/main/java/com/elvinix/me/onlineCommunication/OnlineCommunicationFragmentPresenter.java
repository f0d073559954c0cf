/*
 * Loads contacts for a contact-list page through the V3 repository, running each request on the io
 * scheduler and delivering results on the main thread. Each subscription is added to the shared
 * composite disposable and shows the progress dialog when it starts. A response with result code 1
 * is passed to the view. An error passes null, so the view shows its empty state. The dialog is
 * hidden on completion or on error.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OnlineCommunicationFragmentPresenter extends BaseRxPresenter implements OnlineCommunicationFragmentContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;
    private OnlineCommunicationFragmentContract.View mView;

    public OnlineCommunicationFragmentPresenter(OnlineCommunicationFragmentContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        // Hands this presenter to the view. The view's own setPresenter decides whether to keep
        // it.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchAllContacts() {
        mModelRepository.fetchAllContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AllContactsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to mCompositeDisposable, which is inherited from BaseRxPresenter,
                        // so this request is tracked with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AllContactsBean> allContactsBeanHttpBeanV3) {
                        // Only result code 1 reaches the view. Any other code passes nothing to
                        // it.
                        if (allContactsBeanHttpBeanV3.getResult() == 1) {
                            mView.showAllContacts(allContactsBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes showAllContacts show the empty-data text and stop the refresh
                        // indicator. The toast then shows the error message.
                        mView.showAllContacts(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // BaseObserver's own completion handling runs before the dialog is hidden.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEntityContacts(String text, String orgId) {
        // Forwards the search text and org id unchanged. Unlike the all-contacts call, the
        // response data is a bare contact list.
        mModelRepository.fetchEntityContacts(text, orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AllContactsBean.ContactDTO>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AllContactsBean.ContactDTO>> listHttpBeanV3) {
                        // As with the all-contacts call, only result code 1 forwards the data.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showEntityContacts(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Passing null makes the view show its empty state and finish refreshing.
                        mView.showEntityContacts(null);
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
