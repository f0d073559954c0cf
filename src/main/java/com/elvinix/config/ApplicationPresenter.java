/*
 * Runs the application's server-info, login, user-config, server-status and pre-order requests
 * through RxJava: each method calls a repository on the io scheduler, handles the response on the
 * main thread, stores some results in Hawk and reports to the View. fetchServerInfo is the entry
 * point; its callback is the only place that obtains the V3 and Discover repositories, on success,
 * on a failed result and on error alike, so it must have called back before any other method runs.
 * Both login methods chain a user-config fetch onto the login response with flatMap, so their
 * success callback means both responses arrived. Every subscription is added to the inherited
 * mCompositeDisposable.
 */
package com.elvinix.config;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_Get_Server;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.splash.bean.ServerStatusBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.SecureUtils;
import com.elvinix.util.SensorTrackUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApplicationPresenter extends BaseRxPresenter implements ApplicationContract.Presenter {
	/**
	 * Receives every result; all its calls happen on the main thread because each chain ends with
	 * observeOn(AndroidSchedulers.mainThread()).
	 */
	private ApplicationContract.View mView;
	private ModelRepository_Get_Server mModelRepositoryGetServer;
	/**
	 * Null until fetchServerInfo calls back; every other fetch method dereferences it directly.
	 */
	private ModelRepository_V3 mModelRepositoryV3;

	private ModelRepository_Discover mModelRepositoryDiscover;

	public ApplicationPresenter(ApplicationContract.View mView) {
		this.mView = mView;
		// Only the get-server repository is obtained at construction; the others are obtained once
		// server info has been requested.
		mModelRepositoryGetServer = ModelRepository_Get_Server.getInstance();

	}

	@Override
	public void fetchServerInfo(int srvId) {

		mModelRepositoryGetServer.fetchServerInfo(srvId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<ServerInfoBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<ServerInfoBean> serverInfo) {
						// A result of 1 is treated as success here and in every other response
						// check in this presenter.
						if (serverInfo.getResult() == 1){
							// 处理秘钥
							SecureUtils.handleSecureInfo(serverInfo.getData());
							mModelRepositoryV3 = ModelRepository_V3.getInstance();
							mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
							mView.showGetServerInfo(serverInfo.getData());
						}else {
							// The repositories are still obtained on a failed result so later
							// calls on them do not hit null; the view is then told the request
							// failed.
							mModelRepositoryV3 = ModelRepository_V3.getInstance();
							mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
							mView.requestFailed();
						}
					}

					@Override
					public void onError(ResponseException e) {
						// As with a failed result, an error still initialises both repositories
						// before requestFailed is reported.
						mModelRepositoryV3 = ModelRepository_V3.getInstance();
						mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
						mView.requestFailed();
						return;
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				});
	}

	@Override
	public void fetchUserConfig(String uniquecode) {
		// Stores the config under "user_config" only on result 1, while isFetchCompleted fires
		// once either way, from onComplete after a response or from onError on failure.
		mModelRepositoryV3.fetchUserConfig(uniquecode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<UserConfigBean> userConfigBeanHttpBeanV3) {

						if (userConfigBeanHttpBeanV3.getResult() == 1){
							Hawk.put("user_config", userConfigBeanHttpBeanV3.getData());
						}

					}

					@Override
					public void onError(ResponseException e) {
						LogUtils.e(e.getMessage());
						mView.isFetchCompleted();
					}

					@Override
					public void onComplete() {
						super.onComplete();
						mView.isFetchCompleted();
					}
				});
	}

	@Override
	public void checkIsChangeTerminal(String IMEI, String phoneSim) {
		mModelRepositoryV3.checkIsChangeDevice(IMEI,phoneSim)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3 terminalBeanHttpBean) {
						super.onNext(terminalBeanHttpBean);
						// The whole response goes to the view regardless of its result value, and
						// an error produces no view callback.
						mView.showTerminalBean(terminalBeanHttpBean);

					}

					@Override
					public void onError(ResponseException e) {

					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				});
	}

	@Override
	public void fetchLogin(String userName, String userPwd) {
		// Logs in with the device phone number and three fixed arguments of 1; the login response
		// is read twice, first on the main thread to persist user data and then on io to start the
		// config fetch.
		mModelRepositoryV3.fetchLogin(userName,userPwd, EVIUtils.getPhoneNo(),1, 1,1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<UserBeanV3>() {
					@Override
					public void accept(UserBeanV3 userBeanHttpBeanV3) throws Exception {
						if(userBeanHttpBeanV3.getResult()==1){
							// Only the first user in the data list is used, so a success response
							// must carry at least one entry.
							SensorTrackUtils.sensorLogin(userBeanHttpBeanV3.getData().get(0).getUser_uniquecode());
							Hawk.put("uniquecode", userBeanHttpBeanV3.getData().get(0).getUser_uniquecode());
							// These writes happen before the config request starts, so uniquecode
							// and user_info_v3 stay stored even if the config fetch then fails.
							Hawk.put("user_info_v3", userBeanHttpBeanV3.getData());
						}
					}

				})
				.observeOn(Schedulers.io())
				.flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
					@Override
					public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 userBeanHttpBeanV3) throws Exception {
						if(userBeanHttpBeanV3.getResult() == 1){
							return mModelRepositoryV3.fetchUserConfig(userBeanHttpBeanV3.getData().get(0).getUser_uniquecode());
						}
						return null;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<UserConfigBean> executeResultHttpBean) {
						// Success is reported for any config response that arrives, before and
						// independent of whether it carries data; only onError, from either the
						// login or the config request, reports failure.
						mView.showLoginSuccess();
						if(executeResultHttpBean.getData() != null){
							Hawk.put("user_config", executeResultHttpBean.getData());
						}
					}

					@Override
					public void onError(ResponseException e) {
						mView.showLoginFailed();
					}

					@Override
					public void onComplete() {

					}
				});

	}


	/**
	 * 云平台用户登录
	 */
	@Override
	public void fetchCloudLogin(String userName, String userPwd) {
		// The password is MD5-hashed with hutool's SecureUtil before it is sent; otherwise the
		// chain mirrors fetchLogin, without the sensor login call.
		mModelRepositoryV3.fetchCloudLogin(userName, SecureUtil.md5(userPwd))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<UserBeanV3>() {
					@Override
					public void accept(UserBeanV3 userBeanHttpBeanV3) throws Exception {
						if(userBeanHttpBeanV3.getResult()==1){
							Hawk.put("uniquecode", userBeanHttpBeanV3.getData().get(0).getUser_uniquecode());
							Hawk.put("user_info_v3", userBeanHttpBeanV3.getData());
							// Records the login name, blanks the stored plain password and keeps
							// the hash the server returned under user_pwd_md5.
							Hawk.put("login_name", userName);
							Hawk.put("user_pwd", "");
							Hawk.put("user_pwd_md5", userBeanHttpBeanV3.getData().get(0).getUser_password());
						}
					}

				})
				.observeOn(Schedulers.io())
				.flatMap(new Function<UserBeanV3, ObservableSource<HttpBeanV3<UserConfigBean>>>() {
					@Override
					public ObservableSource<HttpBeanV3<UserConfigBean>> apply(UserBeanV3 userBeanHttpBeanV3) throws Exception {
						if(userBeanHttpBeanV3.getResult() == 1){
							return mModelRepositoryV3.fetchUserConfig(userBeanHttpBeanV3.getData().get(0).getUser_uniquecode());
						}
						return null;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<UserConfigBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<UserConfigBean> executeResultHttpBean) {
						mView.showLoginSuccess();
						if(executeResultHttpBean.getData() != null){
							Hawk.put("user_config", executeResultHttpBean.getData());
						}
					}

					@Override
					public void onError(ResponseException e) {
						mView.showLoginFailed();
					}

					@Override
					public void onComplete() {

					}
				});
	}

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
					public void onNext(HttpBeanV3<ServerStatusBean> preCallOrderBeanList) {
						// A result other than 1 sends nothing to the view; only an error reports
						// false with a null bean.
						if (preCallOrderBeanList.getResult() == 1){
							mView.showServerStatus(true, preCallOrderBeanList.getData());
						}
					}

					@Override
					public void onError(ResponseException e) {
						mView.showServerStatus(false,null);;
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				});
	}

	@Override
	public void fetchOnekeyPreOrder(int currentPage, int pageSize, String preOrderStatus) {
		mModelRepositoryV3.fetchOnekeyPreOrder(currentPage, pageSize, preOrderStatus)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<List<PreCallOrderBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<List<PreCallOrderBean>> preCallOrderResult) {
						if (preCallOrderResult.getResult() == 1){
							// Only a result of 1 reaches the view and errors are ignored, so the
							// view sees records only on success.
							mView.showPreOrderRecord(preCallOrderResult.getData());
						}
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
