/*
 * Fetches real-time faults for one serial number through ModelRepository_V3 and drives the view
 * with the outcome. On subscribe it shows a progress dialog. A successful response is shown as a
 * list, an error is shown as a toast, and the dialog is hidden on either ending. The constructor
 * registers itself with the view through setPresenter, so constructing it wires both sides.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.fault.bean.FaultRealTimeBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RealTimeFaultPresenter extends BaseRxPresenter implements RealTimeFaultContract.Presenter {
  private ModelRepository_V3 mModelRepository;
  private RealTimeFaultContract.View mView;

  public RealTimeFaultPresenter(RealTimeFaultContract.View view) {
    mView = view;
    mModelRepository = ModelRepository_V3.getInstance();
    mView.setPresenter(this);
  }

  @Override
  public void fetchRealTimeFault(String serialNo) {
    // The request runs on the io scheduler, and the callbacks are observed on the main thread, so
    // the view methods below touch the UI from the main thread.
    mModelRepository.fetchRealTimeFault(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<FaultRealTimeBean>>>() {
      @Override
      public void onSubscribe(Disposable d) {
        // The disposable is kept in the composite inherited from BaseRxPresenter along with other
        // subscriptions.
        mCompositeDisposable.add(d);
        mView.showDialog();
      }

      @Override
      public void onNext(HttpBeanV3<List<FaultRealTimeBean>> beanV3) {
        // Only result 1 is shown; any other code leaves the list as it was, and onComplete still
        // closes the dialog.
        if (beanV3.getResult() == 1) {
          mView.showRealTimeFault(beanV3.getData());
        }
      }

      @Override
      public void onError(ResponseException e) {
        ToastUtils.show(e.getMessage());
        // The dialog is hidden here as well as in onComplete, so it closes whichever way the
        // request ends.
        mView.hideDialog();
      }

      @Override
      public void onComplete() {
        mView.hideDialog();
      }
    });
  }
}
