/*
 * Connects the customer order-record screen to the shared ModelRepository_V3. Each public method
 * starts one network request on the IO scheduler and delivers the outcome to the View on the
 * Android main thread. Every subscription is added to the inherited mCompositeDisposable as soon
 * as it is made, so it is tracked with the presenter's other requests. Most calls call showDialog
 * on subscribe and hideDialog on both terminal events, because RxJava ends a stream with either
 * onComplete or onError. Many handlers forward data only when the response's result code equals 1;
 * otherwise the View hears nothing or gets null.
 */
package com.elvinix.call.intelligence.fight.fragment;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements the contract presenter and holds the View it reports to and the repository it
 * requests from, both set once in the constructor.
 */
public class CustomerOrderRecordPresenter extends BaseRxPresenter implements CustomerOrderRecordContract.Presenter {
	private CustomerOrderRecordContract.View mView;
	private ModelRepository_V3 mModelRepository;

	public CustomerOrderRecordPresenter(CustomerOrderRecordContract.View view) {
		this.mView = view;
		this.mModelRepository = ModelRepository_V3.getInstance();
	}

	@Override
	public void fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt) {
		mModelRepository.fetchCallerOrder(usercode, rowstart, num, evaluate, filterTxt)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<CallerOrderBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// Tracking the disposable here, before any data arrives, lets this request
						// be cancelled together with the presenter's others.
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(CallerOrderBean bean) {
						super.onNext(bean);
						mView.showCallerOrder(bean);
					}

					@Override
					public void onError(ResponseException e) {
						// Failure reaches the View as a null bean, so showCallerOrder must take
						// null to mean no data.
						mView.showCallerOrder(null);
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
	public void fetchCallerUnpaidOrder(int currentPage, int pageSize) {
		mModelRepository.fetchCallerUnpaidOrder(currentPage,pageSize)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<List<UnPaidOrderBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<List<UnPaidOrderBean>> bean) {
						super.onNext(bean);
						// Only result 1 forwards the list; any other code leaves the View
						// untouched, and the dialog is still hidden when the stream ends.
						if(1==bean.getResult()){
							mView.showCallerUnpaidOrder(bean.getData());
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
	public void cancelCallerOrder(String userCode, String orderNo, String orderType) {
		mModelRepository.cancelCallerOrder(userCode, orderNo, orderType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 bean) {
						super.onNext(bean);
						mView.showCancelResult(bean);
					}

					@Override
					public void onError(ResponseException e) {
						// The error message appears as a toast before the dialog closes;
						// showCancelResult is not called on this path.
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
	public void fetchReportCommentItems() {
		mModelRepository.fetchReportCommentItems()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<List<CommentItemBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<List<CommentItemBean>> bean) {
						super.onNext(bean);
						mView.showReportCommentItemsResult(bean.getData());
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}

					@Override
					public void onError(ResponseException e) {
						ToastUtils.show(e.getMessage());
					}
				});
	}

	@Override
	public void fetchReportCommentResult(final CommentRequestBean commentRequestBean) {
		mModelRepository.fetchReportCommentResult(commentRequestBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<Boolean> bean) {
						super.onNext(bean);
						// The service number from the original request comes back with the result,
						// so the View can match the response to the order it commented on.
						mView.showReportCommentResult(bean, commentRequestBean.getSrvNo());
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

	@Override
	public void integralUpdate(String uid, int type,final String  srvNo) {
		mModelRepository.integralUpdate(uid, type)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpBeanV3>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3 bean) {
						// The server's message text and the caller's srvNo go to the View whatever
						// the result code is.
						mView.showPointChanges(bean.getMessage(),srvNo);
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void orderRemind(String mobile, String srvNo) {
		mModelRepository.orderRemind(mobile, srvNo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpBeanV3>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3 bean) {
						if (bean.getResult() == 1) {
							ToastUtils.show("已提醒服务工程师尽快处理");
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void fetchEleReportUrl(String mobile, String srvNo) {
		mModelRepository.fetchEleReportUrl(mobile, srvNo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpBeanV3<String>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<String> bean) {
						if (bean.getResult() == 1) {
							mView.checkConfirmReport(bean.getData());
						}

					}

					@Override
					public void onError(Throwable e) {
						// With a plain Observer the toast text comes from the raw Throwable, and
						// the dialog closes here because onComplete does not follow an error.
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
	public void fetchParamSetting(int id) {
		mModelRepository.fetchParamSetting(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpBeanV3<ParamSettingBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(HttpBeanV3<ParamSettingBean> bean) {
						if (bean.getResult() == 1) {
							mView.showParamSettingResult(bean.getData());
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void fetch4008BindNew(String callerTelNo, String calledTelNo, int flag, String traceId) {
		mModelRepository.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<String>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<String> dataResult) {
						if (dataResult.getResult() == 1) {
							mView.showCallDialog(dataResult.getData());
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

	@Override
	public void fetchOneMoreOrder(final CreateMaintainOrderBean createMaintainOrderBean) {
		mModelRepository.fetchOneMoreOrder(createMaintainOrderBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<ServiceEngineerBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<ServiceEngineerBean> serviceEngineerBean) {
						super.onNext(serviceEngineerBean);
						if(serviceEngineerBean.getResult()==1){
							// The View always gets one call that carries the serial number: the
							// bean when the result is 1, and null for any other code or, below,
							// for a request error.
							mView.showOnekeyRequestResult(serviceEngineerBean,createMaintainOrderBean.getSerialNo());
						}else {
							mView.showOnekeyRequestResult(null,createMaintainOrderBean.getSerialNo());
						}
					}

					@Override
					public void onError(ResponseException e) {
						mView.hideDialog();
						ToastUtils.show(e.getMessage());
						// The dialog is hidden and the toast shown before the null result is
						// delivered.
						mView.showOnekeyRequestResult(null,createMaintainOrderBean.getSerialNo());
					}

					@Override
					public void onComplete() {
						super.onComplete();
						mView.hideDialog();
					}
				});
	}

	@Override
	public void fetchMachineDetail(String macid) {
		mModelRepository.fetchMachineDetail(macid).
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<DeviceDetailBean>() {

					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(DeviceDetailBean deviceDetailBean) {
						if(deviceDetailBean.getResult()==1){
							mView.showMachineDetail(deviceDetailBean.getData().get(0),false);
						}else {
							// A result other than 1 shows the server message as a toast, and the
							// dialog still closes in onComplete.
							ToastUtils.show(deviceDetailBean.getMessage());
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
	public void fetchMachineRealTimeData(String serialNo,final DetailData realTimeData) {
		mModelRepository.fetchMachineRealTimeData(serialNo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<MachineRealTimeDataBean> bean) {
						if(bean.getResult()==1){
							mView.showNewMachineDetail(bean.getData());
						}
					}

					@Override
					public void onError(ResponseException e) {
						// On failure the earlier DetailData is shown again through
						// showMachineDetail with the flag true, while success goes to
						// showNewMachineDetail.
						mView.showMachineDetail(realTimeData,true);
						mView.hideDialog();
					}

					@Override
					public void onComplete() {
						mView.hideDialog();
					}
				});
	}

	@Override
	public void customerFeedbackOrderFinish(FeedbackOrderFinishBean feedbackOrderFinishBean) {
		mModelRepository.customerFeedbackOrderFinish(feedbackOrderFinishBean)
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
					public void onError(ResponseException e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}
}
