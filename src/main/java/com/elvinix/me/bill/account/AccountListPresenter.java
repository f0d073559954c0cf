/*
 * Fetches an account's plant and agent rows from ModelRepository_V3 by mobile number and ID card
 * number and reports them to the view. The request runs on the io scheduler and its callbacks run
 * on the main thread. The view's progress dialog is shown on subscribe and hidden on error or on
 * completion.
 */
package com.elvinix.me.bill.account;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.bill.account.bean.PlantAgentBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountListPresenter extends BaseRxPresenter implements AccountListContract.Presenter {
  private AccountListContract.View mView;
  private ModelRepository_V3 mModelRepository;

  public AccountListPresenter(AccountListContract.View view) {
    mView = view;
    mModelRepository = ModelRepository_V3.getInstance();
    // Registers itself with the view, so the view's mPresenter refers to this instance.
    mView.setPresenter(this);
  }

  @Override
  public void fetchUserPlantsAndAgents(String mobile, String idCardNo) {
    mModelRepository.fetchUserPlantsAndAgents(mobile, idCardNo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<HttpBeanV3<List<PlantAgentBean>>>() {
          @Override
          public void onSubscribe(Disposable d) {
            // The subscription is added to mCompositeDisposable, which is inherited from
            // BaseRxPresenter.
            mCompositeDisposable.add(d);
            mView.showDialog();
          }

          @Override
          public void onNext(HttpBeanV3<List<PlantAgentBean>> listHttpBeanV3) {
            // A result code of 1 passes the data list to the view; any other code only shows the
            // server message as a toast, and onComplete then hides the dialog.
            if (listHttpBeanV3.getResult() == 1) {
              mView.showUserPlantAgentInfo(listHttpBeanV3.getData());
            } else {
              ToastUtils.show(listHttpBeanV3.getMessage());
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
