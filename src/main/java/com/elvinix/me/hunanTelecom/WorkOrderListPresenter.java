/*
 * Runs the work order requests for the list view through RxJava, doing network work on the io
 * scheduler and delivering results on the Android main thread. Each subscription is added to
 * mCompositeDisposable, inherited from BaseRxPresenter, and is bracketed by the view's showDialog
 * and hideDialog. The list request hands the view either the data or null. The submit request
 * chains an image upload into a handling post, passing the uploaded paths between the two steps
 * through the imgPaths field.
 */
package com.elvinix.me.hunanTelecom;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.hunanTelecom.bean.CableAlarmHandleBean;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class WorkOrderListPresenter extends BaseRxPresenter implements WorkOrderListContract.Presenter{
    private WorkOrderListContract.View mView;
    /**
     * Written by the upload step and read by the post step of submitNewPostWithImages, and each
     * call overwrites it before reading it.
     */
    private String imgPaths;
    private ModelRepository_V3 mModelRepositoryV3;
    private ModelRepository_Discover mModelRepository;

    /**
     * Registers itself with the view at once, so the view receives the presenter through
     * setPresenter.
     */
    public WorkOrderListPresenter(WorkOrderListContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }
    @Override
    public void fetchCableAlarmList(int currentPage, int pageSize, int status) {
        mModelRepositoryV3.fetchCableAlarmList(currentPage, pageSize, status)
                .subscribeOn( Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<WorkOrderListBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracks the subscription in mCompositeDisposable, and the dialog opens as
                        // soon as the request is subscribed.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<WorkOrderListBean>> bean) {
                        // Only a result of 1 passes data to the view. Any other result passes null,
                        // the same as an error.
                        if(bean.getResult() == 1){
                            mView.showCableAlarmList(bean.getData());
                        } else {
                            mView.showCableAlarmList(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The list view gets null, so it closes its refresh indicators and treats
                        // the page as empty. The dialog is hidden here because onComplete does not
                        // follow onError in RxJava.
                        mView.showCableAlarmList(null);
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
    public void submitNewPostWithImages(List<MultipartBody.Part> images, CableAlarmHandleBean handleBean) {
        // The upload runs first, and its result decides the picture paths of the handling record
        // posted next.
        mModelRepository.batch2020UploadImages(images)
                .subscribeOn( Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> beanV3) {
                        // imgPaths is set from the data on result 1. Otherwise it is cleared.
                        if(beanV3.getResult() == 1){
                            imgPaths = StringUtils.listToString(beanV3.getData());
                        } else {
                            imgPaths = "";
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<Boolean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<Boolean>> apply(HttpBeanV3<List<String>> firstResponse) {
                        // The post is made whatever the upload result was: a non-1 upload leaves
                        // imgPaths empty, and the record is sent with an empty picture string.
                        String beforePics = "";
                        if (!StringUtils.isEmpty(imgPaths)){
                            beforePics = imgPaths;
                        }
                        handleBean.setHandlePic(beforePics);

                        return mModelRepositoryV3.postCableAlarmHandle(handleBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3) {
                        super.onNext(beanV3);
                        // A response with result 1 gets the success toast, and its data is
                        // passed to the view. Any other result gets the failure toast.
                        if(beanV3.getResult() == 1){
                            ToastUtils.show("工单提交成功");
                            mView.showCableAlarmHandle(beanV3.getData());
                        } else {
                            ToastUtils.show("工单提交失败, 请重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Any failure in the chain, in the upload or in the post, ends here. The
                        // view gets no showCableAlarmHandle call, only the failure toast followed
                        // by the error message.
                        ToastUtils.show("工单提交失败, 请重试");
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
