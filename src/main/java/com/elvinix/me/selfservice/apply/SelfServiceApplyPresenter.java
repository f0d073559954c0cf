/*
 * Runs the self-service apply network calls for a SelfServiceApplyContract.View: loading agent
 * engineers, uploading images and posting the finished ApplyBean. Each call subscribes on the io
 * scheduler, delivers results on the main thread, adds its Disposable to the inherited
 * mCompositeDisposable and brackets the request with showDialog and hideDialog. Results flow back
 * only through the view callbacks, and submitSelfServiceApply also writes the returned image paths
 * into the caller's ApplyBean.
 */
package com.elvinix.me.selfservice.apply;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class SelfServiceApplyPresenter extends BaseRxPresenter implements SelfServiceApplyContract.Presenter {

    private SelfServiceApplyContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Holds the paths from the last submitSelfServiceApply response; it is replaced, not appended
     * to.
     */
    private List<String> imgPaths = new ArrayList<>();

    public SelfServiceApplyPresenter(SelfServiceApplyContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        // The view receives this presenter during construction, so it can call the presenter as
        // soon as the constructor returns.
        mView.setPresenter(this);
    }


    @Override
    public void fetchAgentEngineerData(String proName, String city, int devClass) {
        mModelRepository_v3.fetchAgentEngineerData(proName, city, devClass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AgentBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to mCompositeDisposable groups this request with
                        // the presenter's other subscriptions; the dialog shows before any result
                        // arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AgentBean>> httpBean) {
                        // The response's data list goes to the view as is, whether null or empty.
                        mView.showAgentEngineerData(httpBean.getData());

                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // A failure only hides the dialog, so the view gets no engineer data and
                        // no message.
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
     * 上传申请所需的三张身份证图片，成功后写入 applyBean 并进入下一步
     *  @param parts
     */
    @Override
    public void submitSelfServiceApply(List<MultipartBody.Part> parts, ApplyBean applyBean) {
        mModelRepository_discover.batch2020UploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> httpBean) {
                        imgPaths = httpBean.getData();
                        // The three paths are expected in front, back, hand order; any other
                        // count, such as 2, skips both the bean update and navigation, and
                        // onComplete still hides the dialog. A null data list throws here.
                        if (imgPaths.size() != 3) {
                            return;
                        }
                        applyBean.setId_card_pic_front(imgPaths.get(0));
                        applyBean.setId_card_pic_back(imgPaths.get(1));
                        applyBean.setId_card_pic_hand(imgPaths.get(2));
                        // Navigation follows the three setters, so applyBean already carries all
                        // paths when intentNextActivity runs.
                        mView.intentNextActivity();

                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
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
    public void uploadSingleImage(List<MultipartBody.Part> parts) {
        // Uses the same batch upload endpoint as submitSelfServiceApply but touches neither
        // imgPaths nor any ApplyBean.
        mModelRepository_discover.batch2020UploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> httpBean) {
                        // Only the first returned path is used. A response without any path is
                        // ignored.
                        if (httpBean.getData() != null && !httpBean.getData().isEmpty()) {
                            mView.getImagePath(httpBean.getData().get(0));
                        }


                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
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
    public void updateApply(ApplyBean applyBean) {
        // Sends the whole applyBean as given; its ID card paths are whatever the caller set, such
        // as those written by submitSelfServiceApply.
        mModelRepository_v3.submitSelfServiceApply(applyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the other calls, this observer also runs the BaseObserver hooks
                        // for onSubscribe and onNext.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postBean) {
                        super.onNext(postBean);
                        // Success is toasted and reported before onComplete hides the dialog.
                        ToastUtils.show("申请提交成功");
                        mView.submitApplySuccess();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Unlike the other calls here, errors are shown to the user through the
                        // exception's message.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
