/*
 * Runs the home screen's network work. Each public method starts one request through a shared
 * repository singleton. The request runs on the RxJava IO scheduler, and its response, error and
 * completion come back on the Android main thread to the view in mView. Every subscription is
 * added to mCompositeDisposable, inherited from BaseRxPresenter. Most observers treat a result
 * code of 1 as success before forwarding data. On failure they variously show a toast, log, hand
 * the view a fallback (null, false, an empty string or -1), or do nothing. Two responses are also
 * written to Hawk storage. Apart from fetchIsZjEngineer delegating to a private helper, no method
 * calls another, and no method needs any particular call order.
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
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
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
 * Implements HomeContract.Presenter by turning each view request into one asynchronous call and
 * mapping its outcome back onto a view method. Per-request values such as newsType, surveyCode or
 * deviceNo are captured by the anonymous observers rather than stored in fields, so overlapping
 * requests cannot overwrite each other's parameters. The only state held across calls is the view
 * and repository references set in the constructor.
 */
public class HomePresenter extends BaseRxPresenter implements HomeContract.Presenter {

    /**
     * Target of every result, set once in the constructor and never reassigned. Callbacks run on
     * the main thread, so view methods are always invoked on the UI thread.
     */
    private HomeContract.View mView;
    private ModelRepository mModelRepository;
    /**
     * Serves most requests here: news, machine statistics, version check, sign-in, orders,
     * locations, auth codes, bank URLs, pop and guide data, redirects, reservations and settings.
     */
    private ModelRepository_V3 mModelRepositoryV3;
    /**
     * Serves the remaining requests: reminders, top posts, the engineer check, insurance token,
     * mall login, points notices, activity details, calendar info, user info updates, online
     * service, CRM name, SIS URL and the COS key.
     */
    private ModelRepository_Discover mModelRepositoryDiscover;

    /**
     * All three repository fields are assigned before setPresenter(this) hands the presenter to
     * the view, so a view that starts a request from inside setPresenter already finds every
     * repository in place.
     */
    public HomePresenter(HomeContract.View view){
        mView = view;
        mModelRepository = ModelRepository.getInstance();
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Sends a fixed first argument "1" together with newsType. The observer captures newsType and
     * returns it with the response, so a call with newsType 2 ends in showNewsList(response, 2)
     * and the view can tell which list to fill. The whole HttpBeanV3 wrapper goes to the view, and
     * no result code is checked here.
     */
    @Override
    public void fetchNewsList(int newsType) {
        // The request runs on the IO scheduler, and every callback below is delivered on the
        // Android main thread, which is why the observers can call mView directly. Every method in
        // this class uses this same pair of scheduler calls.
        mModelRepositoryV3.fetchNewsList("1", newsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<NewsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the shared container lets the base presenter
                        // cancel this request along with all the others. A request left out of it
                        // could keep calling into mView after the rest are cancelled.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<NewsBean>> newsListBean) {
                        mView.showNewsList(newsListBean,newsType);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request surfaces only as a toast of the exception message; the
                        // view gets no callback and keeps whatever list it already shows.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Fetches device counts for one user code. The counts are cached and displayed on success, and
     * the view is reset with null on failure.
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
                        // The data is cached under the Hawk key "machine_statistic" before the
                        // view is updated, so code that reads that key afterwards sees the same
                        // statistics the view was given. No result code is checked, so any
                        // response data is cached.
                        Hawk.put("machine_statistic",bean.getData());
                        mView.showDeviceNum(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // On error the view still receives a call, with null, so showDeviceNum
                        // must handle null. The cached Hawk value from an earlier success is left
                        // in place.
                        mView.showDeviceNum(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Passes the current version string to the server, which returns an AppVersionBean directly
     * rather than inside an HttpBeanV3 wrapper. The view hears only about a delivered response;
     * errors and completion are ignored.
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
     * Registers this device for push with the user code, channel id and system type. Every
     * callback is empty, so neither the response nor any error reaches the view.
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
     * The summary's data goes straight to the view without checking the result code. Errors are
     * dropped silently, so the view keeps its earlier sign-in state if the request fails.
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
     * Has the same shape as fetchSignInSummary and returns the same SignInSummary type, but
     * reports through showSignResult. That lets the view tell a completed sign-in apart from a
     * plain summary refresh.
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

    /**
     * Unlike most observers in this class, this one also calls the BaseObserver versions of
     * onSubscribe, onNext and onComplete before its own work. Failures are only logged, so the
     * view is not told when the agent info is missing.
     */
    @Override
    public void fetchUserAgent(String usercode) {
        mModelRepositoryV3.fetchUserAgent(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<UserAgentBean>>() {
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
     * Asks for the reminder list only to learn whether it is empty. The list's items are never
     * read, which is why the element type is left as Object.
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
                        // Any non-empty list turns the menu flag on. For example, three reminders
                        // give initMenu(true) and an empty list gives initMenu(false). The result
                        // code is not checked, so the data list must be present for size() to
                        // work.
                        if(bean.getData().size() > 0){
                            mView.initMenu(true);
                        }else {
                            mView.initMenu(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.message);
                    }
                });
    }

    /**
     * Fetches user configuration. On a result of 1 it both persists the configuration and
     * refreshes the view; any other result code only shows the server's message.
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
                        if(bean.getResult() == 1){
                            // Writing to Hawk under "user_config" before refreshing the view keeps
                            // the stored copy and the displayed one identical for later readers of
                            // that key.
                            Hawk.put("user_config", bean.getData());
                            mView.refreshUserConfig(bean.getData());
                        }else {
                            // Non-success responses show the server's own message text and leave
                            // both the cache and the view unchanged.
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Transport errors are only logged, unlike result-code failures, which are
                        // toasted; the user sees nothing when the request itself fails.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Page number and page size pass straight through, so the caller keeps track of which page
     * comes next. Responses whose result is not 1 are dropped without telling the view, and errors
     * are only logged.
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
                        if(bean.getResult() == 1){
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
     * Reports province, city and coordinates for the user. The view is never notified of the
     * outcome, and transport errors are only logged.
     */
    @Override
    public void uploadLocationInfo(String userCode, String province, String city, String lat, String lon) {
        mModelRepositoryV3.uploadLocationInfo(userCode, province, city, lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        int result = bean.getResult();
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
     * Sends only surveyCode, userCode and userCodeReply to the server. type and serviceUid are
     * captured and echoed back with surveyCode, so the view can act on the right survey and
     * service.
     */
    @Override
    public void fetchHasAnsweredForEngineer(String surveyCode, String userCode, String userCodeReply, int type,String serviceUid) {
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
                        if(bean.getResult() == 1){
                            // Only a result of 1 reports true. A response with any other result
                            // code produces no view call at all, while a transport error reports
                            // false. For example, a result of 0 leaves the view waiting with no
                            // answer.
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
     * Loads the header image. Only a result of 1 updates the view; other results and errors leave
     * the current image shown, and errors are logged.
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
                        if(bean.getResult() == 1){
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
     * Sends the push id and its count for the user. The view is not informed of the response, and
     * errors are only logged.
     */
    @Override
    public void updatePushNumber(String userCode, int pushId, int pushNum) {
        mModelRepositoryV3.updatePushNumber(userCode, pushId, pushNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        int result = bean.getResult();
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
     * Public entry point that only forwards to the private request below, so the contract method
     * stays the same whichever request backs it.
     */
    @Override
    public void fetchIsZjEngineer() {

        fetchIsZjEngineerNew();
    }

    /**
     * The view always gets an answer: the server's Boolean on a response, and false on any error,
     * so a failed check is treated as not an engineer.
     */
    private  void fetchIsZjEngineerNew(){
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
                        // The Boolean data is passed through without checking the result code, so
                        // the view method receives whatever the response holds.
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
     * Requests an insurance token and passes its string data on with no result-code check.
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
                        // An error is reported as an empty string rather than null, so the view
                        // method has one value to test for failure instead of two.
                        mView.showInsuranceResult("");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Queries server status. The view is called only when the result is 1, and always with true
     * alongside the data; other results and errors produce no callback.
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
                        if(bean.getResult() == 1){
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
     * The nine parameters become eleven repository arguments: an empty string is inserted after
     * startLon and another after endLon. The returned OrderTrackBean is passed to the view
     * unwrapped.
     */
    @Override
    public void fetchPutOrderTrack(final String usercode, final String srvno, final int state, int isOffline, String offlineArriveTime, String startLat, String startLon, String endLat, String endLon) {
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
                        // onError and onComplete are exclusive terminal events, so the dialog is
                        // hidden in both to cover success and failure alike.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the username and password for the mall login. Only a result of 1 passes the returned
     * string to the view; other results are ignored, and transport errors are toasted.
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
                        if(httpBeanV3.getResult() == 1){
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
     * rowstart and num define the slice of orders to fetch and pass through unchanged. The
     * ServerOrderBean reaches the view without a result-code check, and errors are dropped
     * silently.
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
     * Fetches the points notice text and passes its data straight to the view without checking the
     * result code. Errors are dropped silently, so no notice is shown on failure.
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
     * Fetches the details for one home activity id and navigates with whatever data comes back,
     * with no result-code check. Errors show a toast and leave the user on the current page.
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
     * Fetches bank login request data. Only a result of 1 starts the bank login in the view;
     * errors show a toast.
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
                        if(httpBeanV3.getResult() == 1) {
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
     * Checks the birthday points state and shows a notice only when the flag returned is false.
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
                        // Both conditions must hold. A result of 1 with data false shows the
                        // notice, while data true, or any other result code, shows nothing. For
                        // example, result 1 with data false calls showBirthdayNotice.
                        if(httpBeanV3.getResult() == 1 && !httpBeanV3.getData()) {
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
     * Loads calendar user info. The view always gets exactly one outcome per response or error:
     * the data on success, or null otherwise.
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
                        if(bean.getResult() == 1) {
                            mView.showCalendarUserInfo(bean.getData());
                        }else{
                            // A non-success result and a transport error both become null, so
                            // showCalendarUserInfo treats "no info" the same whatever the cause.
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
     * Sends the real name, birthday, sex and type. The raw HttpBeanV3 data is read as a boolean,
     * so the server must return a Boolean value in that field for this path.
     */
    @Override
    public void fetchUpdateUserInfo(String realName, String birthday, int sex, int type) {
        mModelRepositoryDiscover.fetchUpdateUserInfo(realName, birthday, sex, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        if(bean.getResult() == 1) {
                            // Success needs both result 1 and a true flag. Result 1 with false, or
                            // any other result code, shows the server message instead of the fixed
                            // success text.
                            boolean result = (boolean) bean.getData();
                            if(result){
                                ToastUtils.show("设置成功");
                            }else {
                                ToastUtils.show(bean.getMessage());
                            }
                        }else {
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
     * 获取在线客服信息
     */
    @Override
    public void fetchOnlineServiceInfo(String userName) {
        // Whatever the outcome, the dialog is hidden through onComplete or onError, though this
        // method never shows one itself. Only a result of 1 passes the string map to the view.
        mModelRepositoryDiscover.fetchOnlineServiceInfo(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> serviceBeanHttpBeanV3) {
                        if (serviceBeanHttpBeanV3.getResult() == 1) {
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
     * Loads one page of grab orders. Only a result of 1 passes the list to the view; the dialog is
     * hidden when the stream completes, and errors are ignored.
     */
    @Override
    public void fetchGrabOrder(int currentPage, int pageSize) {
        mModelRepositoryV3.fetchGrabOrder(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GrabOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GrabOrderBean>> preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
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
     * Fetches the caller's orders for the given row range, evaluation filter and filter text. The
     * response goes to the view unwrapped and unchecked, and errors are ignored.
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
     * Asks whether this user is whitelisted for a feature code at the given app version.
     */
    @Override
    public void fetchIfUserInWhiteList(String myCode, String featureUniqueCode,String appVersion) {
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
                        // Each response or error leads to exactly one showNewOneKeyView call. The
                        // data is passed only for result 1 with non-null data; every other case
                        // passes null, so the view falls back on a single null check.
                        if(bean.getResult() == 1 && bean.getData() != null){
                            mView.showNewOneKeyView(bean.getData());
                        }else {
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
     * Reads the last stored location, reporting the data on success and null for any other result
     * or error, much as fetchIfUserInWhiteList does.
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
                        if(bean.getResult() == 1 && bean.getData() != null){
                            mView.showLatestLocation(bean.getData());
                        }else {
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
     * Unlike fetchLatestLocation, this shows a loading dialog while it runs, and on a non-success
     * result it makes no view call at all.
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
                        // onSubscribe runs on the thread that calls subscribe, before the request
                        // starts on the IO scheduler, so the dialog appears immediately.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<LatestLocationBean> bean) {
                        if(bean.getResult() == 1 && bean.getData() != null){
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
     * Requests an auth code for the given app key, platform and device code. Only a result of 1
     * passes the code to goToDXCMiniPro; errors are toasted.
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
                        if(bean.getResult() == 1){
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
     * Loads the real-time machine list for the user and machine class. Only a result of 1 reaches
     * the view, and it always passes the fixed flags true and false.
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
                        if (machineRtListBean.getResult() == 1) {
                            // Both flags are constants here, so every successful response from
                            // this method is shown in the same mode.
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
     * Records a click with its type and unique code. Every callback is empty, so the outcome of
     * the request is discarded.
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
     * Only bp is sent to the server. deviceNo is captured and returned with the name, so the view
     * can match the name to the device that asked for it. Non-success results and errors are
     * silent.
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
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);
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
     * Requests an H5 address for the given account, equipment code, type and user code. Only a
     * result of 1 calls goToSisSystem with it; errors are ignored.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepositoryDiscover.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if (data.getResult() == 1) {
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
     * Fetches the COS configuration through get2020COSKey. On a result of 1 the view gets the
     * configuration; on error only the dialog is hidden.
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
                        if (cosConfigData.getResult() == 1) {
                            mView.updateCosConfig(cosConfigData.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Reports the home id of a pop dialog back to the server. Every callback ignores the result,
     * so the view is not told whether the report succeeded.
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
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {

                    }
                });
    }

    /**
     * Resolves a bank page address from the given url, with a loading dialog shown from
     * subscription until either terminal event. Only a result of 1 opens the page; errors are also
     * toasted.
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
                        if(1 == bean.getResult()){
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
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Works like fetchSXBankUrl but sends a resource and url code, and reports through
     * showSXBankNewPage.
     */
    @Override
    public void fetchSXBankNewUrl(String resource, String urlCode) {
        mModelRepositoryV3.fetchSXBankNewUrl(resource, urlCode)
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
                        if(1 == bean.getResult()){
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
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads home pop data behind a loading dialog. Only a result of 1 passes the data to
     * showSXBankPop; both terminal events hide the dialog.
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
                        if(1 == bean.getResult()){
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
     * Loads a list of guide items. Only a result of 1 reaches the view. hideDialog runs on
     * completion only, and this method does not show a dialog itself.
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
                        if(1 == bean.getResult()){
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
     * Looks up where a redirect code should lead for the given click type, behind a loading
     * dialog. The redirect runs only for result 1 with non-null data.
     */
    @Override
    public void fetchHomeRedirectConfig(String redirectCode, int clickType) {
        mModelRepositoryV3.fetchHomeRedirectConfig(redirectCode, clickType)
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
                        // The null check keeps doCommonRedirect from ever receiving null. Any
                        // other response just closes the dialog through onComplete.
                        if(bean.getResult() == 1 && bean.getData() != null){
                            mView.doCommonRedirect(bean.getData());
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
     * Fetches engineer info for a user code. Only result 1 with non-null data reaches the view;
     * everything else, errors included, is silent.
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
                        if(bean.getResult() == 1 && bean.getData() != null){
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
     * Fetches reservations the user has not confirmed. Only result 1 with a non-null list is
     * passed on, and an empty list still counts as success.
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
                        if(bean.getResult() == 1 && bean.getData() != null){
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
     * Submits the audit decision. The observer captures auditBean so that, on success, its own
     * audit status is echoed back to the view.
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
                        // Success needs result 1 and true data. Otherwise the view gets -1, so
                        // confirmSuccess uses -1 as its failure value. For example, result 1 with
                        // data false reports -1.
                        if(bean.getResult() == 1 && bean.getData()){
                            mView.confirmSuccess(auditBean.getAuditStatus());
                        }else {
                            mView.confirmSuccess(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Errors both show a toast and report -1, so the view leaves its
                        // confirming state on either kind of failure.
                        mView.confirmSuccess(-1);
                    }
                });
    }

    /**
     * Sends the personal settings object. Every callback is empty, so the view is never told
     * whether the save took effect.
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
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
