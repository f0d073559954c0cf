/*
 * Presenter for the order payment screen, whose four fetch methods share one flow. Each one calls
 * a ModelRepository_V3 request, runs it on the io scheduler and delivers the result on the Android
 * main thread. On subscribe, each adds its Disposable to the inherited mCompositeDisposable and
 * shows a loading dialog. The view receives data only when the response result equals 1. Every
 * path ends by hiding the dialog, either in onError after a toast or in onComplete.
 */
package com.elvinix.call.intelligence.fight.details;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付P层
 */
public class CustomerOrderPayPresenter extends BaseRxPresenter implements CustomerOrderPayContract.Presenter {
	
	private CustomerOrderPayContract.View mView;
	
	private ModelRepository_V3 mModelRepository;
	private ModelRepository_Discover mModelRepository_discover;
	
	/**
	 * Both repositories come from their getInstance calls rather than being passed in, so only the
	 * view is supplied by the caller.
	 */
	public CustomerOrderPayPresenter(CustomerOrderPayContract.View view) {
		this.mView = view;
		this.mModelRepository = ModelRepository_V3.getInstance();
		this.mModelRepository_discover = ModelRepository_Discover.getInstance();
	}
	
	@Override
	public void fetchCallOrderDetail(String srvNo, String usercode) {
		
		mModelRepository.fetchCallOrderDetail(srvNo, usercode)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<HttpBeanV3<CallerOrderData>>() {
				@Override
				public void onSubscribe(Disposable d) {
					// Adding the subscription to the shared composite lets the base presenter
					// dispose of it along with the other requests. The dialog shown next stays up
					// until onError or onComplete hides it.
					mCompositeDisposable.add(d);
					mView.showDialog();
				}
				
				@Override
				public void onNext(HttpBeanV3<CallerOrderData> callerOrderData) {
					// For any result other than 1, such as 0, the view gets nothing and only the
					// dialog closes once onComplete runs.
					if(1 == callerOrderData.getResult()){
						mView.showOrderDetail(callerOrderData.getData());
					}
				}
				
				@Override
				public void onError(ResponseException e) {
					// Failures only show the error message as a toast and close the dialog. The
					// screen stays open so the user can retry.
					ToastUtils.show(e.getMessage());
					mView.hideDialog();
				}
				
				@Override
				public void onComplete() {
					mView.hideDialog();
				}
			});
		
	}
	
	@Override
	public void fetchAliPayUrl(PaySrvNoBean paySrvNoBean) {
		
		mModelRepository.fetchAliPayUrl(paySrvNoBean)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<HttpBeanV3<String>>() {
				@Override
				public void onSubscribe(Disposable d) {
					mCompositeDisposable.add(d);
					mView.showDialog();
				}
				
				@Override
				public void onNext(HttpBeanV3<String> callerOrderData) {
					if(1 == callerOrderData.getResult()){
						// The string in the response data is passed straight to the view to start
						// the Alipay payment.
						mView.goAliPay(callerOrderData.getData());
					}
				}
				
				@Override
				public void onError(ResponseException e) {
					ToastUtils.show(e.getMessage());
					mView.hideDialog();
				}
				
				@Override
				public void onComplete() {
					mView.hideDialog();
				}
			});
		
	}
	
	@Override
	public void fetchCrmOrderPayQrCode(PaySrvNoBean paySrvNoBean, int type) {
		
		// The type argument is not sent with the request. It is captured by the observer and
		// handed back to showOrderPay unchanged alongside the QR code data.
		mModelRepository.fetchCrmOrderPayQrCode(paySrvNoBean)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<HttpBeanV3<PayDataBean>>() {
				@Override
				public void onSubscribe(Disposable d) {
					mCompositeDisposable.add(d);
					mView.showDialog();
				}
				
				@Override
				public void onNext(HttpBeanV3<PayDataBean> httpBeanV3) {
					if(1 == httpBeanV3.getResult()){
						mView.showOrderPay(httpBeanV3.getData(),type);
					}
				}
				
				@Override
				public void onError(ResponseException e) {
					ToastUtils.show(e.getMessage());
					mView.hideDialog();
					// Unlike the other three fetches, a failed QR code request also closes the
					// activity after hiding the dialog.
					mView.finishActivity();
				}
				
				@Override
				public void onComplete() {
					mView.hideDialog();
				}
			});
		
	}
	
	@Override
	public void fetchCrmOrderPayDetail(String srvNo) {
		
		mModelRepository.fetchCrmOrderPayDetail(srvNo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<HttpBeanV3<PayDetailBean>>() {
				@Override
				public void onSubscribe(Disposable d) {
					mCompositeDisposable.add(d);
					mView.showDialog();
				}
				
				@Override
				public void onNext(HttpBeanV3<PayDetailBean> httpBeanV3) {
					if(1 == httpBeanV3.getResult()){
						// The detail is shown only on a result of 1. Any other result leaves the
						// previous detail on screen.
						mView.showOrderPayDetail(httpBeanV3.getData());
					}
				}
				
				@Override
				public void onError(ResponseException e) {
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
