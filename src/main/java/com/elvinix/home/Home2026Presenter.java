/*
 * Backs the home screen's contract with network calls. Each public method asks one of the
 * repositories obtained in the constructor for an observable, runs the request on an RxJava IO
 * thread and receives the callbacks on the Android main thread through an anonymous BaseObserver,
 * which forwards data to the view. In every onSubscribe the Disposable is added to the inherited
 * mCompositeDisposable, so all pending requests can be cancelled together. Many handlers treat a
 * reply as successful only when getResult() is 1. Failures are, by method, toasted, logged, turned
 * into a null, false, empty or -1 value for the view, or dropped. Several calls open a loading
 * dialog on subscribe and close it on whichever terminal event arrives.
 */
package com.elvinix.home;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.APPDeviceBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.home.bean.PopDataBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.home.bean.UserUnConfirmOrderReserveBean;
import com.elvinix.home.bean.WhiteListUpdateBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.splash.bean.ServerStatusBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * The presenter implements Home2026Contract.Presenter and keeps no request state of its own
 * between calls. Each anonymous observer captures what it needs from its method's parameters, such
 * as newsType, clickType, surveyCode or deviceNo, and hands those values back to the view together
 * with the reply.
 */
public class Home2026Presenter extends BaseRxPresenter implements Home2026Contract.Presenter{

    private ModelRepository mModelRepository;
    /**
     * Source of most endpoints here, from news, statistics and sign-in to bank pages, home popups
     * and reservation audits.
     */
    private ModelRepository_V3 mModelRepositoryV3;
    /**
     * Serves the reminder, forum, insurance, calendar, user-info, mall and CRM endpoints used
     * below.
     */
    private ModelRepository_Discover mModelRepositoryDiscover;
    /**
     * Receives every result. It is assigned only in the constructor and no other line writes it,
     * so all callbacks reach the same view instance.
     */
    private Home2026Contract.View mView;

    /**
     * setPresenter runs last, after all three repository fields are assigned. If the view starts a
     * fetch from inside setPresenter, the repositories it needs are already in place.
     */
    public Home2026Presenter(Home2026Contract.View view) {
        mView = view;
        mModelRepository = ModelRepository.getInstance();
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Requests news of the given type, with a fixed first argument of "1". The captured newsType
     * is passed back with the reply, so the view can tell which list a reply belongs to when
     * several types are fetched at once. Failures appear only as a toast of the exception message.
     */
    @Override
    public void fetchNewsList(int newsType) {
        // subscribeOn moves the network call onto an IO-scheduler thread, and observeOn delivers
        // every callback on the Android main thread, where the view methods are called. Every
        // method in this class uses the same pair.
        mModelRepositoryV3.fetchNewsList("1",newsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<NewsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the shared composite ties this request to the
                        // presenter, so disposing the composite also cancels a reply that has not
                        // yet arrived.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<NewsBean>> newsListBean) {
                        // The view receives the whole wrapper, result code included, not only the
                        // list.
                        mView.showNewsList(newsListBean,newsType);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads the device counts for usercode. A successful reply is saved to Hawk and then shown. An
     * error toasts its message and sends null to showDeviceNum, so the view has to accept a null
     * statistic.
     */
    @Override
    public void fetchMachineStatistic(String usercode) {
        mModelRepositoryV3.fetchMachineStatistic(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineStatisticNewBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineStatisticNewBean> bean) {
                        // The payload is stored under "machine_statistic" before showDeviceNum
                        // runs, so the stored copy is already current while the view handles the
                        // same data.
                        Hawk.put("machine_statistic",bean.getData());
                        mView.showDeviceNum(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Null reaches the view only after the toast, so on error the user sees
                        // the message and the view gets its no-data case.
                        mView.showDeviceNum(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends the installed version string and passes the whole AppVersionBean to showAppVersion.
     * Whether an update is offered is left to the view. The error and completion callbacks are
     * empty, so a failed check produces no call to the view.
     */
    @Override
    public void fetchCheckAppVersion(String oldVersion) {
        mModelRepositoryV3.fetchCheckAppVersion(oldVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AppVersionBean appVersionBean) {
                        mView.showAppVersion(appVersionBean);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Registers the push channel id and system type for userCode. Every callback after subscribe
     * is empty, so nothing in the app reacts to the reply or to an error.
     */
    @Override
    public void fetchBaiduPushAppDevice(String userCode, String channelid, int systype) {
        mModelRepositoryV3.fetchAppDevice(userCode,channelid,systype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<APPDeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onNext(APPDeviceBean appDeviceBean) {
                    }
                });
    }

    /**
     * Reads the sign-in summary and passes its data to showSignInView. The error callback is
     * empty, so on failure the view is not called.
     */
    @Override
    public void fetchSignInSummary(String userCode) {
        mModelRepositoryV3.fetchSignInSummary(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> beanV3) {
                        mView.showSignInView(beanV3.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Performs the sign-in. The reply has the same SignInSummary type as fetchSignInSummary but is
     * routed to showSignResult. Errors are not reported to the view.
     */
    @Override
    public void userSignIn(String userCode) {
        mModelRepositoryV3.userSignIn(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> bean) {
                         mView.showSignResult(bean.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchUserAgent(String usercode) {
        mModelRepositoryV3.fetchUserAgent(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserAgentBean>>() {
                    // Unlike most observers in this class, these overrides call the BaseObserver
                    // methods through super before doing their own work. Errors are only written
                    // to the log.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserAgentBean> bean) {
                        super.onNext(bean);
                        mView.showUserAgentBean(bean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }
                });
    }

    /**
     * Asks for the reminder list and reduces it to one flag for initMenu: true when the list holds
     * at least one item, false when it is empty. For example, three reminders give size 3 and so
     * true, while zero reminders give false.
     */
    @Override
    public void fetRemindList(String usercode) {
        mModelRepositoryDiscover.fetRemindList(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<Object>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<Object>> bean) {
                        super.onNext(bean);
                        // Only the count is used; the reminder items are typed as Object and are
                        // not passed on.
                        if (bean.getData().size()>0){
                            mView.initMenu(true);
                        } else {
                            mView.initMenu(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }
                });
    }

    /**
     * A result of 1 marks success: the config is persisted to Hawk under "user_config" and then
     * pushed to refreshUserConfig. Any other result toasts the server's message and leaves the
     * stored config as it was. Transport errors are only logged.
     */
    @Override
    public void fetchUserConfig(String usercode) {
        mModelRepositoryV3.fetchUserConfig(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<UserConfigBean> bean) {
                        if (bean.getResult()==1){
                            // The config is stored before refreshUserConfig, so the stored and
                            // displayed config already match when the view runs.
                            Hawk.put("user_config",bean.getData());
                            mView.refreshUserConfig(bean.getData());
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads a NewHomeLayoutBean and passes it to refreshHomeLayout only when the result is 1. For
     * other results the view is not called, and errors are only logged.
     */
    @Override
    public void fetchUserConfigV2() {
        mModelRepositoryV3.fetchUserConfigV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NewHomeLayoutBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<NewHomeLayoutBean> bean) {
                        if (bean.getResult()==1){
                            mView.refreshHomeLayout(bean.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Requests one page of top posts; currentPage and pageSize go to the repository unchanged.
     * Posts are shown only on result 1, and a reply with any other code is dropped without notice.
     */
    @Override
    public void fetchTopList(int currentPage, int pageSize) {
        mModelRepositoryDiscover.fetchTopList(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostBean>> bean) {
                        if(bean.getResult()==1) {
                            mView.showPostList(bean.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Uploads province, city and coordinates for userCode, all as strings. The app does not react
     * to the reply, and errors are written to the log.
     */
    @Override
    public void uploadLocationInfo(String userCode,String province,String city,String lat,String lon) {
        mModelRepositoryV3.uploadLocationInfo(userCode,province,city,lat,lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        bean.getResult();
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Checks whether a survey has been answered. Only surveyCode, userCode and userCodeReply are
     * sent. type and serviceUid stay in the observer and are returned with the answer, so the view
     * can match it to the item that asked. Result 1 reports true, an error reports false, and any
     * other result code reports nothing.
     */
    @Override
    public void fetchHasAnsweredForEngineer(String surveyCode, String userCode, String userCodeReply,int type,String serviceUid) {

        mModelRepositoryV3.fetchHasAnsweredForEngineer(surveyCode,userCode,userCodeReply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        if(bean.getResult()==1) {
                            mView.hasAnsweredForEngineer(true,surveyCode,type,serviceUid);
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                        mView.hasAnsweredForEngineer(false,surveyCode,type,serviceUid);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Loads the header image and passes it to showHeaderImage when the result is 1. Errors are
     * only logged.
     */
    @Override
    public void fetchHeaderImage() {
        mModelRepositoryV3.fetchHeaderImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<HeaderImage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<HeaderImage> bean) {
                        if(bean.getResult()==1) {
                            mView.showHeaderImage(bean.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Reports pushId and pushNum for userCode. The app does not act on the reply, and errors are
     * only logged.
     */
    @Override
    public void updatePushNumber(String userCode,int pushId,int pushNum) {
        mModelRepositoryV3.updatePushNumber(userCode,pushId,pushNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        bean.getResult();
                    }


                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Public entry point that delegates to the private fetchIsZjEngineerNew.
     */
    @Override
    public void fetchIsZjEngineer() {
        fetchIsZjEngineerNew();
    }

    /**
     * Reads a Boolean flag from the Discover repository and passes the data straight to
     * showIsEngieer, with no result-code check. An error sends false, so a failed request reaches
     * the view the same way as a negative answer.
     */
    private void fetchIsZjEngineerNew() {
        mModelRepositoryDiscover.fetchIsZjEngineerNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        mView.showIsEngieer(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showIsEngieer(false);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Passes the token string to showInsuranceResult without checking the result code. An error
     * passes an empty string instead, so the view is called whether the request succeeds or fails.
     */
    @Override
    public void fetchInsuranceToken() {
        mModelRepositoryDiscover.fetchInsuranceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        mView.showInsuranceResult(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showInsuranceResult("");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Calls showServerStatus with true and the status data only on result 1. No call in this
     * method passes false, so other result codes and errors leave the view uncalled.
     */
    @Override
    public void fetchServerStatus() {
        mModelRepositoryV3.fetchServerStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ServerStatusBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ServerStatusBean> bean) {
                        if(bean.getResult()==1){
                            mView.showServerStatus(true,bean.getData());
                        }
                    }



                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Posts a track update for order srvno with its state, offline flag, offline arrival time and
     * start and end coordinates. The repository call takes two more positions, which this method
     * fills with empty strings. The whole OrderTrackBean goes to showOrderTrack.
     */
    @Override
    public void fetchPutOrderTrack(String usercode, String srvno, int state,int isOffline,String offlineArriveTime,String startLat,String startLon,String endLat,String endLon) {
        mModelRepositoryV3.fetchPutOrderTrack(usercode,srvno,state,isOffline,offlineArriveTime,startLat,startLon,"",endLat,endLon,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        mView.showOrderTrack(orderTrackBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava ends a stream with either onError or onComplete, never both. That
                        // is why hideDialog appears in each callback: the dialog is closed
                        // whichever way the stream ends.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends username and password for the customer mall and passes the returned string to
     * loginToCustomerCloudMall only on result 1. Network errors are toasted, and other result
     * codes are dropped.
     */
    @Override
    public void fetchLoginToCustomerMall(String username, String password) {
        mModelRepositoryDiscover.fetchLoginToCustomerMall(username,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        if (httpBeanV3.getResult()==1){
                            mView.loginToCustomerCloudMall(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads num service orders starting at rowstart and forwards the ServerOrderBean without a
     * result check. The error callback is empty.
     */
    @Override
    public void fetchNavigationServerOrder(String usercode, int rowstart, int num) {
        mModelRepositoryV3.fetchNavigationServerOrder(usercode,rowstart,num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServerOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ServerOrderBean serverOrderBean) {
                        super.onNext(serverOrderBean);
                        mView.showServerOrder(serverOrderBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Passes the notice string to showIntegralClearNotice without checking the result code. Errors
     * are not reported to the view.
     */
    @Override
    public void fetchIntegralNotice() {
        mModelRepositoryDiscover.fetchIntegralNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.showIntegralClearNotice(httpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Looks up the activity with homeActivityId and calls navigateToActivityPage with whatever
     * data arrives, without a result check. Errors are shown as a toast of the exception message.
     */
    @Override
    public void fetchActivityDetails(int homeActivityId) {
        mModelRepositoryDiscover.fetchActivityDetails(homeActivityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ActivityDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ActivityDetailBean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.navigateToActivityPage(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Fetches bank request parameters and calls loginToBank only when the result is 1. Errors are
     * toasted, and other result codes are dropped.
     */
    @Override
    public void fetchSanXiangBankRequest() {
        mModelRepositoryV3.fetchSanXiangBankRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<BankRequestBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<BankRequestBean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (httpBeanV3.getResult()==1){
                            mView.loginToBank(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Shows the birthday notice only when the call succeeded and the returned flag is false. For
     * example: result 1 with data true shows nothing; result 1 with data false shows the notice;
     * result 0 shows nothing whatever the data. Errors are toasted.
     */
    @Override
    public void fetchBirthdayIntegral() {
        mModelRepositoryDiscover.fetchBirthdayIntegral()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // The && stops at the first false operand, so getData() is unboxed only
                        // when the result is already 1.
                        if (httpBeanV3.getResult()==1&&!httpBeanV3.getData()){
                            mView.showBirthdayNotice();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Each reply or error produces one call to showCalendarUserInfo: the data for result 1, and
     * null for any other result or for an error. The view therefore has to handle null as the
     * no-info case.
     */
    @Override
    public void fetchCalendarUserInfo() {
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
                        if (bean.getResult()==1){
                            mView.showCalendarUserInfo(bean.getData());
                        } else {
                            mView.showCalendarUserInfo(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showCalendarUserInfo(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Saves real name, birthday, sex and type. Success needs result 1 and a true payload, and then
     * shows a fixed success toast. Any other reply toasts the server's message, and transport
     * errors toast the exception message.
     */
    @Override
    public void fetchUpdateUserInfo(String realName, String birthday, int sex,int type) {
        mModelRepositoryDiscover.fetchUpdateUserInfo(realName,birthday,sex,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The raw HttpBeanV3 returns its data as an Object, so it is cast to
                        // Boolean. Because && short-circuits, the cast runs only when the result
                        // is 1.
                        if (bean.getResult()==1&&(Boolean) bean.getData()){
                            ToastUtils.show("设置成功");
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Passes the map of service details for userName to showGroupService on result 1. The dialog
     * is closed on either terminal event.
     */
    @Override
    public void fetchOnlineServiceInfo(String userName) {
        mModelRepositoryDiscover.fetchOnlineServiceInfo(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String,String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String,String>> serviceBeanHttpBeanV3) {
                        if (serviceBeanHttpBeanV3.getResult()==1){
                            mView.showGroupService(serviceBeanHttpBeanV3.getData());
                         }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Requests one page of grab orders. On result 1 the list goes to showGrabRecord, and the
     * view's dialog is closed when the stream completes.
     */
    @Override
    public void fetchGrabOrder(int currentPage, int pageSize) {
        mModelRepositoryV3.fetchGrabOrder(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GrabOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GrabOrderBean>> preCallOrderResult) {
                        if (preCallOrderResult.getResult()==1){
                            mView.showGrabRecord(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Loads num caller orders from rowstart, filtered by evaluate and filterTxt, and forwards the
     * bean without a result check. The error callback is empty.
     */
    @Override
    public void fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt) {
        mModelRepositoryV3.fetchCallerOrder(usercode,rowstart,num,evaluate,filterTxt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallerOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CallerOrderBean bean) {
                        super.onNext(bean);
                        mView.showCallerOrder(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Asks whether myCode is on the whitelist for the feature featureUniqueCode at appVersion. The
     * bean reaches showNewOneKeyView only when the result is 1 and the data is present; every
     * other reply and every error sends null.
     */
    @Override
    public void fetchIfUserInWhiteList(String myCode, String featureUniqueCode, String appVersion) {
        mModelRepositoryV3.fetchIfUserInWhiteList(myCode,featureUniqueCode,appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<WhiteListUpdateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<WhiteListUpdateBean> bean) {
                        // The null check means a result-1 reply with no payload takes the same
                        // null path as a failure.
                        if (bean.getResult()==1&&bean.getData()!=null) {
                            mView.showNewOneKeyView(bean.getData());
                        } else {
                            mView.showNewOneKeyView(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showNewOneKeyView(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Uses the same null fallback as the whitelist check: the view gets data only for result 1
     * with a payload, and null for any other reply or for an error.
     */
    @Override
    public void fetchLatestLocation() {
        mModelRepositoryV3.fetchLatestLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<LatestLocationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<LatestLocationBean> bean) {
                        if (bean.getResult()==1&&bean.getData()!=null){
                            mView.showLatestLocation(bean.getData());
                        } else {
                            mView.showLatestLocation(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showLatestLocation(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Reports to the same showLatestLocation as fetchLatestLocation but opens a dialog for the
     * request. It sends no null on a failed or empty reply, so the view is not told about a failed
     * refresh.
     */
    @Override
    public void fetchRefreshLocation() {
        mModelRepositoryV3.fetchRefreshLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<LatestLocationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is opened in onSubscribe, before the request runs, and both
                        // terminal callbacks close it.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<LatestLocationBean> bean) {
                        if (bean.getResult()==1&&bean.getData()!=null){
                            mView.showLatestLocation(bean.getData());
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

    /**
     * Requests an auth code for appKey, platform and deviceCode, with bOnlyCode passed through
     * unchanged. On result 1 the code goes to goToDXCMiniPro; errors are toasted.
     */
    @Override
    public void fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        mModelRepositoryV3.fetchAuthCode(appKey,bOnlyCode,platform,deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult()==1){
                            mView.goToDXCMiniPro(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads real-time machine data for usercode, filtered by macclass and isFuzzy. On result 1
     * showDeviceList receives the bean with the fixed flags true and false. The dialog is closed
     * when the stream completes.
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int deviceSize, int isFuzzy) {
        mModelRepositoryV3.fetchMachineRtList(usercode,macclass,isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult()==1){
                            mView.showDeviceList(machineRtListBean,true,false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Reports a click of clickType on uniqueCode. Every callback after subscribe is empty, so
     * nothing in the app depends on the reply.
     */
    @Override
    public void recordClickAction(int clickType, String uniqueCode) {
        mModelRepositoryV3.recordClickAction(clickType,uniqueCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Looks up a name for bp. deviceNo is not sent; it stays in the observer and is returned with
     * the name to showCrmUserName on result 1.
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepositoryDiscover.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        if (machineRtListBean.getResult()==1){
                            mView.showCrmUserName(machineRtListBean.getData(),deviceNo);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Requests a page URL for account, equCode, type and userCode and passes it to goToSisSystem
     * on result 1. The error and completion callbacks are empty.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepositoryDiscover.fetchSISNewH5Url(account,equCode,type,userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if (data.getResult()==1){
                            mView.goToSisSystem(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Loads the COS configuration through get2020COSKey and passes it to updateCosConfig on result
     * 1. An error closes the view's dialog.
     */
    @Override
    public void getCOSKey() {
        mModelRepositoryDiscover.get2020COSKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<COSConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<COSConfigBean> cosConfigData) {
                        if (cosConfigData.getResult()==1){
                            mView.updateCosConfig(cosConfigData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends homeId through popDialogCallback. The reply and any error are ignored, so the view is
     * never called from here.
     */
    @Override
    public void popDialogCallback(int homeId) {
        mModelRepositoryV3.popDialogCallback(homeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Exchanges url for a page address and shows it with showSXBankPage on result 1. The loading
     * dialog opens on subscribe and closes on whichever terminal event ends the stream.
     */
    @Override
    public void fetchSXBankUrl(String url) {
        mModelRepositoryV3.fetchSXBankUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (1==bean.getResult()){
                            mView.showSXBankPage(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Takes resource and urlCode instead of a URL and reports to showSXBankNewPage on result 1.
     * The dialog opens on subscribe and closes on either terminal event, as in fetchSXBankUrl.
     */
    @Override
    public void fetchSXBankNewUrl(String resource, String urlCode) {
        mModelRepositoryV3.fetchSXBankNewUrl(resource,urlCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (1==bean.getResult()){
                            mView.showSXBankNewPage(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads a single PopDataBean and passes it to showSXBankPop on result 1. The dialog opens on
     * subscribe and closes on whichever terminal event arrives.
     */
    @Override
    public void fetchHomePopData() {
        mModelRepositoryV3.fetchHomePopData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PopDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PopDataBean> bean) {
                        if (1==bean.getResult()){
                            mView.showSXBankPop(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads a list of PopDataBean and passes it to showHomeGuideData on result 1. The view's
     * dialog is closed when the stream completes.
     */
    @Override
    public void fetchHomeGuideData() {
        mModelRepositoryV3.fetchHomeGuideData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PopDataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PopDataBean>> bean) {
                        if (1==bean.getResult()){
                            mView.showHomeGuideData(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Loads the abnormal alert messages and shows them on result 1. setPersonalSetting calls this
     * method again after each saved setting, so the list is reloaded then.
     */
    @Override
    public void fetchHomeSubMsg() {
        mModelRepositoryV3.fetchHomeSubMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AbnormalAlertBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AbnormalAlertBean>> bean) {
                        if (1==bean.getResult()){
                            mView.showHomeSubMsg(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Resolves redirectCode into a RedirectDataBean. Only when the result is 1 and data is
     * present, it calls doCommonRedirect with the bean and the captured clickType. The dialog
     * stays open from subscribe until the stream ends.
     */
    @Override
    public void fetchHomeRedirectConfig(String redirectCode, int clickType) {
        mModelRepositoryV3.fetchHomeRedirectConfig(redirectCode,clickType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<RedirectDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<RedirectDataBean> bean) {
                        if (1==bean.getResult()&&bean.getData()!=null){
                            mView.doCommonRedirect(bean.getData(),clickType);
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

    /**
     * Passes the engineer info for userCode to showServiceInfo when the result is 1 and the data
     * is present. The error callback is empty.
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepositoryV3.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        if (1==bean.getResult()&&bean.getData()!=null){
                            mView.showServiceInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Passes the unconfirmed reservations to the view on result 1. Only a null payload is filtered
     * out, so an empty list is still passed on.
     */
    @Override
    public void fetchUserUnConfirmOrderReserve() {
        mModelRepositoryV3.fetchUserUnConfirmOrderReserve()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UserUnConfirmOrderReserveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UserUnConfirmOrderReserveBean>> bean) {
                        if (1==bean.getResult()&&bean.getData()!=null){
                            mView.showUserUnConfirmOrderReserveData(bean.getData());

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Submits a reservation audit. For result 1 with a true payload, the view gets the status read
     * from the submitted auditBean, not from the reply. Any other reply, or an error after its
     * toast, gives -1. For example, an accepted audit with auditStatus 2 gives confirmSuccess(2),
     * and result 0 gives confirmSuccess(-1).
     */
    @Override
    public void reserveTimeAudit(ReserveAuditBean auditBean) {
        mModelRepositoryV3.reserveTimeAudit(auditBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // getData() is unboxed only after the result check passes, because &&
                        // stops at the first false operand.
                        if (1==bean.getResult()&&bean.getData()){
                            mView.confirmSuccess(auditBean.getAuditStatus());

                        } else {
                            mView.confirmSuccess(-1);

                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.confirmSuccess(-1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Saves the personal setting. On any reply, whatever its result code, it chains into
     * fetchHomeSubMsg, which starts a separate request with its own observer. The error callback
     * is empty, so a failed save does not reload the messages.
     */
    @Override
    public void setPersonalSetting(UserPersonalSettingBean setting) {
        mModelRepositoryV3.setPersonalSetting(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The reload subscribes anew and its Disposable joins the same composite,
                        // so cancelling the presenter's requests covers it as well.
                        fetchHomeSubMsg();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }
}
