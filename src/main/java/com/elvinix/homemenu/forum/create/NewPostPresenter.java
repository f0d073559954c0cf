/*
 * Runs the network steps of the posting screens and reports every outcome through
 * NewPostContract.View. Post types load first, and divisions load only after the types complete. A
 * video post passes through the view between steps: getCOSKey hands the key to processCosUpload,
 * and a finished COS upload calls submitVideoPost, after which submitNewPostWithVideo sends the
 * cover image and the post. A picture post uploads its images and submits in a single Rx chain. A
 * server answer counts as success only when its result is 1; any other answer is toasted. The
 * dialog is hidden on errors and failed answers, but only the list fetches hide it on success.
 */
package com.elvinix.homemenu.forum.create;

import android.content.Context;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TencentCosCredentialProvider;
import com.elvinix.util.ToastUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Presenter of the picture and video posting screens. Every Rx subscription is added to
 * mCompositeDisposable, and each request shows the view's dialog as soon as it is subscribed.
 */
public class NewPostPresenter extends BaseRxPresenter implements NewPostContract.Presenter {
    /**
     * Besides receiving results, the view is cast to a Context in uploadVideoToCOS, so it must be
     * a Context such as an Activity.
     */
    private NewPostContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;
    private ModelRepository_Discover mModelRepository;
    /**
     * One list reused by every fetchMachineRtList call, which clears and refills it.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();

    public NewPostPresenter(NewPostContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers this presenter with the view as soon as it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void fetchPostTypeList(String userCode) {
        mModelRepository.fetchPostTypeList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PostTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PostTypeBean>> postTypeBean) {
                        // A result of 1 means success; any other value only shows the server's
                        // message.
                        if (postTypeBean.getResult() == 1) {
                            mView.showPostTypeList(postTypeBean.getData());
                        } else {
                            ToastUtils.show(postTypeBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the dialog, then starts the division fetch, which shows the dialog
                        // again. After an error onComplete does not run, so the divisions are
                        // never loaded.
                        mView.hideDialog();
                        fetchDivisions();
                    }
                });
    }

    /**
     * Called only from fetchPostTypeList's onComplete, so showDivisions always follows
     * showPostTypeList.
     */
    private void fetchDivisions() {
        mModelRepository.fetchDivisions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DivisionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DivisionBean>> divisionBean) {
                        if (divisionBean.getResult() == 1) {
                            mView.showDivisions(divisionBean.getData());
                        } else {
                            ToastUtils.show(divisionBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void getCOSKey() {
        mModelRepository.getCOSKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<COSConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<COSConfigBean> cosConfigData) {
                        if (cosConfigData.getResult() == 1) {
                            // On success the dialog is not hidden, because the view goes on to the
                            // COS upload.
                            mView.processCosUpload(cosConfigData.getData());
                        } else {
                            ToastUtils.show(cosConfigData.getMessage());
                            mView.hideDialog();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    // Left empty so the dialog stays shown through the upload that follows; the
                    // failure paths above hide it.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadVideoToCOS(COSConfigBean config, String key, String localFilePath) {
        // The upload is signed with the temporary credentials and region from the server's key.
        TencentCosCredentialProvider provider = new TencentCosCredentialProvider(config);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(config.getRegion())
                .builder();
        // Throws ClassCastException if the view is not a Context.
        CosXmlService cosXmlService = new CosXmlService((Context) mView, serviceConfig, provider);
        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // Uploads the local file under the given key into the bucket from the key response. The
        // task is not an Rx subscription and is not in mCompositeDisposable; its outcome comes
        // only through the listener below.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(
                config.getBucketName(),
                key,
                localFilePath,
                null);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The dialog stays up here, because submitVideoPost on the view is expected to
                // start the post submission.
                mView.submitVideoPost();
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                ToastUtils.show("视频上传失败，请稍后重试");
                mView.hideDialog();
            }
        });
    }

    @Override
    public void submitNewPostWithImages(final List<MultipartBody.Part> fileList, final NewPostBean bean) {
        // The first observeOn keeps flatMap on the io thread, so the image upload and the post
        // request form one chain. NewPostObserver subscribes once and sees only the post's answer.
        mModelRepository.batchUploadImages(fileList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<NewPostResponseBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<NewPostResponseBean>> apply(HttpBeanV3<List<String>> imageBean) {
                        // The uploaded image paths go with the post, comma separated; a failed
                        // upload sends the post without pictures.
                        String imgs = "";
                        if (imageBean.getResult() == 1 && imageBean.getData() != null) {
                            imgs = StringUtils.listToString(imageBean.getData());
                        }
                        // Always set. For example, two uploaded URLs become one joined string,
                        // while a failed upload gives an empty string rather than null.
                        bean.setPictures(imgs);
                        return mModelRepository.submitNewPost(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewPostObserver());
    }

    @Override
    public void submitNewPostWithVideo(final List<MultipartBody.Part> fileList, final String videoUrl, final NewPostBean bean) {
        // Same chain as submitNewPostWithImages, but fileList should hold the video's first frame.
        mModelRepository.batchUploadImages(fileList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<NewPostResponseBean>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<NewPostResponseBean>> apply(HttpBeanV3<List<String>> imageBean) {
                        // The uploaded cover image is the video's first frame; the video itself is
                        // already in COS under videoUrl.
                        if (imageBean.getResult() == 1 && imageBean.getData() != null && imageBean.getData().size() > 0) {
                            // Only the first returned URL is used. On failure videoFirstFrame
                            // keeps whatever the bean already held.
                            bean.setVideoFirstFrame(imageBean.getData().get(0));
                        }
                        // The video URL is set even when the cover upload failed, so the post is
                        // still sent.
                        bean.setVideo(videoUrl);
                        return mModelRepository.submitNewPost(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewPostObserver());
    }

    @Override
    public void submitNewPost(NewPostBean bean) {
        // Sends the post as is, with no upload step.
        mModelRepository.submitNewPost(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewPostObserver());
    }

    /**
     * Hands a saved post to the view; any other answer is toasted and the dialog hidden.
     */
    private class NewPostObserver extends BaseObserver<HttpBeanV3<NewPostResponseBean>> {
        @Override
        public void onSubscribe(Disposable d) {
            mCompositeDisposable.add(d);
            mView.showDialog();
        }

        @Override
        public void onNext(HttpBeanV3<NewPostResponseBean> postBean) {
            // On success the dialog is left shown; only the failure paths here hide it.
            if (postBean.getResult() == 1) {
                mView.showPostResult(postBean.getData());
            } else {
                ToastUtils.show(postBean.getMessage());
                mView.hideDialog();
            }
        }

        @Override
        public void onError(ResponseException responseThrowable) {
            ToastUtils.show(responseThrowable.getMessage());
            mView.hideDialog();
        }

        /**
         * Empty, so a successful post leaves hiding the dialog to the view.
         */
        @Override
        public void onComplete() {
        }
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // Arguments are passed through to the repository unchanged.
        mModelRepositoryV3.fetchMachineRtList(usercode, macclass, isFuzzy).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // With a result other than 1, the previous filtered list is kept and
                        // nothing is sent to the view.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> list = machineRtListBean.getData();
                            permissionServiceMachineList.clear();
                            for (final MachineData data : list) {
                                // Keeps only machines whose service function flag is 1. For
                                // example, three machines flagged 1, 0 and 1 leave two in the
                                // list.
                                if (data.getFunction_machine_service() == 1) {
                                    permissionServiceMachineList.add(data);
                                }
                            }
                            // The view receives the same ArrayList instance each time, so its
                            // contents change on the next successful fetch.
                            mView.showDeviceList(permissionServiceMachineList);
                        } else {
                            ToastUtils.show(machineRtListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
