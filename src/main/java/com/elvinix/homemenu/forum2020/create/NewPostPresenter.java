/*
 * Drives the new-post screen: it loads topics, the user's devices and a verification flag, fetches
 * object-storage upload settings, uploads media, and submits the post, reporting each outcome to
 * the view. Every repository call runs on the io scheduler, delivers to the Android main thread,
 * adds its Disposable to the inherited mCompositeDisposable and shows the view's dialog on
 * subscribe. Posting a video is split across calls: getCOSKey hands the storage config to the
 * view, uploadVideoToCOS pushes the file and then asks the view to submit, and
 * submitNewPostWithVideo sends the post. Both media submit chains pass uploaded paths from
 * doOnNext to flatMap through the fields imgPaths and videoPaths rather than through the stream.
 */
package com.elvinix.homemenu.forum2020.create;

import android.content.Context;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TencentCosCredentialProvider;
import com.elvinix.util.ToastUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Holds no Android context of its own; it reaches the platform only through the view and the two
 * repository singletons fetched in the constructor.
 */
public class NewPostPresenter extends BaseRxPresenter implements NewPostContract.Presenter {
    private NewPostContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;
    private ModelRepository_Discover mModelRepository;
    /**
     * Holds only the machines with the service flag set from the latest successful fetch; the same
     * list instance is handed to the view each time and refilled in place.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();

    public NewPostPresenter(NewPostContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registers this presenter with the view during construction, so the view must already
        // accept setPresenter when the presenter is created.
        mView.setPresenter(this);
    }

    @Override
    public void getCOSKey() {
        // A result of 1 passes the storage config to view.processCosUpload; any other result only
        // shows the server message, and the dialog is hidden here only on error.
        mModelRepository.get2020COSKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<COSConfigBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the shared composite lets the presenter cancel
                        // this request together with its other pending ones.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<COSConfigBean> cosConfigData) {
                        if (cosConfigData.getResult() == 1) {
                            mView.processCosUpload(cosConfigData.getData());
                        } else {
                            ToastUtils.show(cosConfigData.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadVideoToCOS(COSConfigBean config, String key, String localFilePath) {
        // Credentials come from the config returned by getCOSKey, as do the region and bucket
        // below, so this must be called with that fetched config.
        TencentCosCredentialProvider provider = new TencentCosCredentialProvider(config);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                                            .setRegion(config.getRegion())
                                            .builder();
        // The cast requires the view implementation to be an Android Context; any other view type
        // makes this line throw ClassCastException.
        CosXmlService cosXmlService = new CosXmlService((Context) mView, serviceConfig, provider);
        TransferConfig transferConfig = new TransferConfig.Builder()
                                        .build();
        // A new service and TransferManager are built on every call and kept in no field, so each
        // upload is independent of earlier ones.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // Uploads the local file to the given key in the configured bucket; the null upload id
        // starts a fresh upload rather than resuming one.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(
                                                config.getBucketName(),
                                                key,
                                                localFilePath,
                                        null);
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(final TransferState state) {

            }
        });
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(final long complete, final long target) {

            }
        });
        // Only the result listener acts: success hands control back to the view through
        // submitVideoPost, and failure shows a fixed message and hides the dialog.
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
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
        // Uploads the image parts first, records the returned paths in imgPaths, then submits the
        // post with those paths as its picture field.
        mModelRepository.batch2020UploadImages(fileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> bean) {
                        // If the result is not 1, imgPaths is cleared.
                        if (bean.getResult() == 1) {
                            // The list of uploaded paths is joined into the single string the post
                            // bean stores, using the format of StringUtils.listToString.
                            imgPaths = StringUtils.listToString(bean.getData());
                        } else {
                            // Resetting to null on a failed upload keeps paths from an earlier
                            // call from being attached to this post.
                            imgPaths = null;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<String>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<String>> apply(HttpBeanV3<List<String>> postBeanHttpBean) {
                        String imgs = "";
                        // A null or empty imgPaths becomes an empty picture string, so the post is
                        // still submitted; for example a result of 0 gives imgPaths null and
                        // picture "".
                        if (!StringUtils.isEmpty(imgPaths)) {
                            imgs = imgPaths;
                        }
                        bean.setPicture( imgs );
                        return mModelRepository.submit2020NewPost(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base observer's handler runs first, then the Disposable is tracked
                        // and the dialog shown.
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postBean) {
                        super.onNext(postBean);
                        // The toast and the view update run for every emitted response; the dialog
                        // is hidden only when the stream completes or fails.
                        ToastUtils.show("上传完成，请等待人工审核");
                        mView.showPostResult(postBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

    /**
     * Filled in doOnNext on the main thread and read in flatMap on an io thread; each submit call
     * overwrites it, so it belongs to the call in flight.
     */
    private String imgPaths;
    /**
     * Rebuilt on every video submit response and read by the flatMap that follows it.
     */
    private List<String> videoPaths;
    @Override
    public void submitNewPostWithVideo(final List<MultipartBody.Part> fileList, final String videoPath, final NewPostBean bean) {
        // Uses the image upload endpoint for fileList; the returned paths supply the video's cover
        // frame, while the video path itself comes from the caller.
        mModelRepository.batch2020UploadImages(fileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> videoBeanHttpBean) {
                        // Starting from an empty list means a failed upload leaves size 0, so the
                        // flatMap below submits the bean without video fields.
                        videoPaths = new ArrayList<>();
                        if (videoBeanHttpBean.getResult() == 1) {
                            videoPaths = videoBeanHttpBean.getData();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<String>>>() {
                    @Override
                    public ObservableSource<HttpBeanV3<String>> apply(HttpBeanV3<List<String>> httpBean) {
                        // Example: paths ["a.mp4", "b.jpg"] set the first frame to "b.jpg" and the
                        // video to the videoPath argument; an empty list skips both setters.
                        if (videoPaths.size() > 0) {
                            ArrayList<String> imgPaths = new ArrayList<>();
                            // uploaded image paths are used as the video's first frame
                            for (String path: videoPaths) {
                                // endsWith is case-sensitive, so ".JPG" does not match; when
                                // several paths match, the last one in the list becomes the first
                                // frame.
                                if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".bmp") || path.endsWith(".gif") || path.endsWith(".png")) {
                                    bean.setVideoFirstFrame(path);
                                }
                            }
                            // The video field is taken from the argument, not from the uploaded
                            // paths, and only when at least one path came back.
                            bean.setVideo(videoPath);
                        }
                        return mModelRepository.submit2020NewPost(bean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postBean) {
                        super.onNext(postBean);
                        // Unlike the image chain, no toast is shown here; the view only receives
                        // the response data.
                        mView.showPostResult(postBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

    @Override
    public void submitNewPost(NewPostBean bean) {
        // Submits the bean as given, with no upload step; the caller must already have filled any
        // media fields.
        mModelRepository.submit2020NewPost(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // Only a result of 1 reaches the view; other results produce no message.
                        if ( 1 == bean.getResult() ) {
                            mView.showPostResult( bean.getData() );
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // Requests the user's machine list with the given filter arguments and shows only machines
        // that allow service.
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
                        if(machineRtListBean.getResult() == 1){
                            ArrayList<MachineData> list = machineRtListBean.getData();
                            // Clearing before refilling prevents machines from a previous fetch
                            // from appearing twice.
                            permissionServiceMachineList.clear();
                            for (final MachineData data : list) {
                                // Example: three machines with service flags 1, 0, 1 leave two
                                // entries in the list shown to the view.
                                if (data.getFunction_machine_service() == 1){
                                    permissionServiceMachineList.add(data);
                                }
                            }
                            mView.showDeviceList(permissionServiceMachineList);
                        }else{
                            // On a non-1 result the previous filtered list stays untouched and
                            // only the server message is shown.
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
                        // Hides the dialog after onNext, so it closes on both the success and the
                        // non-1 result paths.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchTopicList() {
        // A result of 1 passes the topic list to the view; otherwise the server message is shown.
        mModelRepository.fetchTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TopicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TopicBean>> topicListBean) {
                        if (topicListBean.getResult() == 1) {
                            mView.showTopicList(topicListBean.getData());
                        } else {
                            ToastUtils.show(topicListBean.getMessage());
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
    public void needVerify() {
        // Asks the server whether new posts must be verified; the view always gets an answer,
        // falling back to false.
        mModelRepository.needVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> topicListBean) {
                        if (topicListBean.getResult() == 1) {
                            mView.isNeedVerify(topicListBean.getData());
                        } else {
                            // Any result other than 1 is treated as no verification needed.
                            mView.isNeedVerify(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // A failed request also reports false, so the view never waits without an
                        // answer.
                        mView.isNeedVerify(false);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
