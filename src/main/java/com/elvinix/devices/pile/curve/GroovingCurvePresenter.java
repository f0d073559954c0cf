/*
 * Runs the two paged history requests from the repository off the main thread and delivers the
 * results to the view on the main thread. Each subscription is added to the inherited
 * mCompositeDisposable and shows the progress dialog when it starts; completion or error hides it
 * again. A response reaches the view only when its result field equals 1.
 */
package com.elvinix.devices.pile.curve;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroovingCurvePresenter extends BaseRxPresenter implements GroovingCurveContract.Presenter {
	private ModelRepository_V3 mModelRepository;
	private GroovingCurveContract.View mView;

	public GroovingCurvePresenter(GroovingCurveContract.View view) {
		mView = view;
		mModelRepository = ModelRepository_V3.getInstance();
		// The view holds this presenter as soon as construction ends.
		mView.setPresenter(this);
	}

	@Override
	public void fetchLxqzdSlotHistory(String macNo, int currentPage, int pageSizes, String minTime, String maxTime) {
		mModelRepository.fetchLxqzdSlotHistory(macNo, currentPage, pageSizes, minTime, maxTime)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<List<LxqzdSlotBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<List<LxqzdSlotBean>> baseObject) {
						// A response with any other result code is dropped; onComplete still hides
						// the dialog.
						if (baseObject.getResult() == 1) {
							//请求成功
							mView.showLxqzdSlotHistory(baseObject.getData());
						}
					}

					// The view's list is not told about the failure, so the list and its spinners
					// keep their current state; only a toast appears and the dialog closes.
					@Override
					public void onError(ResponseException e) {
						//请求失败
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
	public void fetchSlxSlotHistory(String macNo, int currentPage, int pageSizes, String minTime, String maxTime) {
		mModelRepository.fetchSlxSlotHistory(macNo, currentPage, pageSizes, minTime, maxTime)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<List<SlxSlotBean>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<List<SlxSlotBean>> response) {
						// Same rule as the Lxqzd request: only a result of 1 is passed on.
						if (response.getResult() == 1) {
							//请求成功
							mView.showSlxSlotHistory(response.getData());
						}
					}

					@Override
					public void onError(ResponseException e) {
						//请求失败
						mView.showSlxSlotHistory(null);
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
