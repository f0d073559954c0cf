/*
 * Runs the fragment's two requests on an IO thread and delivers their results on the Android main
 * thread. fetchServerOrder brackets its request with the view's progress dialog and hands the view
 * either the response or an empty-list state. engineerActionLog sends a call record and ignores
 * every outcome. The Disposable from each subscription is added to mCompositeDisposable, a field
 * inherited from the base presenter.
 */
package com.elvinix.memenu.serverorder.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ServerTelOrderPresenter extends BaseRxPresenter implements ServerTelOrderContract.Presenter {
	private ServerTelOrderContract.View mView;

	public ServerTelOrderPresenter(ServerTelOrderContract.View view) {
		mView =  view;
		mModelRepository = ModelRepository_V3.getInstance();
		mModelRepository_discover = ModelRepository_Discover.getInstance();
	}

	private ModelRepository_V3 mModelRepository;
	private ModelRepository_Discover mModelRepository_discover;

	@Override
	public void fetchServerOrder(String usercode, int orderclass, int rowstart, int num) {
		mModelRepository.fetchServerOrderTel(usercode, orderclass, rowstart, num)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<ServerOrderBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// The progress dialog is shown on subscribe, before any result can arrive.
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(ServerOrderBean serverOrder) {
						super.onNext(serverOrder);
						//显示服务单
						mView.showServerOrder(serverOrder);
					}

					@Override
					public void onError(ResponseException e) {
						//显示空数据
						if (e.getCode() != 0) {
							ToastUtils.show(e.getMessage());
						}else {
							mView.showNoOrder();
						}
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
	public void engineerActionLog(String cusMobile, String cusUserCode, String srvBp, String srvMobile, String type, String resource, String number) {
		mModelRepository_discover.engineerActionLog(cusMobile, cusUserCode, srvBp, srvMobile, type, resource, number)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The request is only tracked here. The empty callbacks below drop its
						// result and errors, and no dialog is shown.
						mCompositeDisposable.add(d);
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onError(ResponseException e) {

					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3) {

					}
				});
	}


}
