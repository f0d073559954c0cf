/*
 * Loads server info, and fetches and authorizes a third-party app by key. Each repository call
 * runs on the io scheduler and delivers its results on the Android main thread. Every subscription
 * is added to the inherited composite disposable and opens the view's progress dialog, and the
 * error and completion callbacks close it. A successful server-info result applies the secure info
 * and then signals the view to continue. The two third-party calls put an "authRequest" flag in
 * Hawk before starting and delete it on error or completion, and a ServerRuntimeException with
 * code 401 sends the view to login.
 */
package com.elvinix.login.auth;

import android.util.Log;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_Get_Server;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.util.SecureUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AuthPresenter extends BaseRxPresenter implements AuthContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Get_Server mModelRepositoryGetServer;
    private AuthContract.View mView;
    private ModelRepository_Discover mModelRepositoryDiscover;

    /**
     * Registers itself with the view at construction, so the view holds this presenter as soon as
     * it is created; the discover repository is only obtained later, inside a successful
     * server-info result.
     */
    public AuthPresenter(AuthContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepositoryGetServer = ModelRepository_Get_Server.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchServerInfo(int srvId) {
        // Uses BaseObserver, whose onError receives a ResponseException; here a failure only
        // closes the dialog, with no message shown.
        mModelRepositoryGetServer.fetchServerInfo(srvId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerInfoBean> bean) {
                        // Only a result of 1 counts as success; any other result emits no view
                        // callback, and the dialog closes in onComplete.
                        if (bean.getResult() == 1) {
                            // The secure info is handled before the repository singletons are
                            // re-obtained and before the view is told to proceed, so both happen
                            // after it.
                            SecureUtils.handleSecureInfo(bean.getData());

                            mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
                            mModelRepository = ModelRepository_V3.getInstance();

                            mView.doAfterGetServerInfo();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
    public void fetchThirdAppBase(String appKey) {
        // Set before the call and removed in both onError and onComplete, so the flag stays
        // present while this request is in flight.
        Hawk.put("authRequest", "1");
        mModelRepository.fetchThirdAppBaseByAppKey(appKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<ThirdAppBaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ThirdAppBaseBean> httpBeanV3) {
                        // Each emitted response's data goes to updateUserInfo; the dialog stays
                        // open until onComplete or onError.
                        mView.updateUserInfo(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                        if(e instanceof ServerRuntimeException){
                            if(((ServerRuntimeException) e).getCode() == 401){
                                mView.redirectToLogin();
                            }
                        }
                        Hawk.delete("authRequest");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                        Hawk.delete("authRequest");
                    }
                });
    }

    @Override
    public void doThirdAppAuth(String appKey) {
        Hawk.put("authRequest", "1");
        // Same flow as fetchThirdAppBase, but calls the authorization endpoint with the fixed
        // second argument 1 and hands the data to showAuthResult.
        mModelRepository.doThirdAppAuth(appKey, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<ThirdAppBaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ThirdAppBaseBean> httpBeanV3) {
                        Log.e("112233", "onNext: " + httpBeanV3.toString());
                        mView.showAuthResult(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                        if(e instanceof ServerRuntimeException){
                            if(((ServerRuntimeException) e).getCode() == 401){
                                mView.redirectToLogin();
                            }
                        }
                        Hawk.delete("authRequest");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                        Hawk.delete("authRequest");
                    }
                });
    }

}
