/*
 * Runs the two label requests of ModelRepository_V3 on the io scheduler and delivers each response
 * to the view on the main thread. Both subscriptions show the progress dialog on subscribe and
 * hide it on completion or error, and an error's message is also shown as a toast. The constructor
 * registers itself with the view through setPresenter, so creating it is enough to wire both
 * sides.
 */
package com.elvinix.memenu.device.editremark;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EditRemarkPresenter extends BaseRxPresenter implements EditRemarkContract.Presenter {

    private EditRemarkContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public EditRemarkPresenter(EditRemarkContract.View view, ModelRepository_V3 mModelRepository) {
        this.mView = view;
        this.mModelRepository = mModelRepository;
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchLabelAdd(String user_code, String tag_name) {
        // onNext forwards the raw response to showLabelAdd without checking its result code.
        mModelRepository.fetchLabelAdd(user_code, tag_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> res) {
                        mView.showLabelAdd(res);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden in both terminal callbacks because a stream ends
                        // with either onError or onComplete, never both.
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
    public void fetchLabelList(String user_code) {
        mModelRepository.fetchLabelList(user_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<RemarkLabelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the Disposable in mCompositeDisposable, the container inherited
                        // from BaseRxPresenter, alongside the presenter's other tracked
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<RemarkLabelBean>> res) {
                        // The view checks the result code and list contents itself.
                        mView.showLabelList(res);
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
