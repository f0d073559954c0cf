/*
 * Uploads a local file to COS storage in two steps. fileUpload shows a progress dialog and
 * requests temporary upload credentials from the repository; on a result of 1 it hands them to
 * uploadFile, which builds a TransferManager from them and starts the upload. The static
 * progressDialog is shared by both steps and by the upload callbacks, which dismiss it. Failures
 * dismiss it and show a toast. When the upload ends either way the activity is finished, and on
 * success the file name and object path are passed to UniAppManager.
 */
package com.elvinix.call.engineer.stsCase.upload.cos;

import android.app.Activity;
import android.content.Context;

import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.DateUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.ProgressDialog;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CosUpload {

    /**
     * Static, so each call to fileUpload replaces the dialog that the previous call created, and
     * uploadFile and its callbacks act on whichever one was assigned last.
     */
    private static ProgressDialog progressDialog;

    /**
     * mContext must be an Activity because it is cast to one; any other Context throws
     * ClassCastException here.
     */
    public static void fileUpload(final Context mContext, final String videoPath) {
        Activity activity = (Activity) mContext;
        progressDialog = new ProgressDialog(activity);
        progressDialog.show();
        ModelRepository_Discover.getInstance()
                .get2020COSKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<COSConfigBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBeanV3<COSConfigBean> cosConfigData) {
                        // A result of 1 is the only value treated as success; any other value ends
                        // the flow here with the dialog dismissed.
                        if (1 == cosConfigData.getResult()) {
                            COSConfigBean data = cosConfigData.getData();
                            uploadFile(mContext, data, videoPath);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.show("获取上传凭证失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        progressDialog.dismiss();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Uses the region and a credential provider built from the same bean, so the service signs
     * requests with the temporary keys it was given; TransferConfig keeps the builder defaults.
     */
    private static TransferManager buildCosTransferManger(Context mContext, COSConfigBean cosConfigBean) {
        TencentCosCredentialProvider provider = new TencentCosCredentialProvider(cosConfigBean);
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(cosConfigBean.getRegion())
                .builder();
        CosXmlService cosXmlService = new CosXmlService(mContext, config, provider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        return new TransferManager(cosXmlService, transferConfig);

    }

    private static void uploadFile(final Context mContext, COSConfigBean cosConfigBean, final String videoPath) {
        final Activity activity = (Activity) mContext;
        if (activity != null) {
            // Posted with runOnUiThread so the dialog is touched on the UI thread, whichever
            // thread reaches this point.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }
        TransferManager transferManager = buildCosTransferManger(mContext, cosConfigBean);
        int indexOfSlash = videoPath.lastIndexOf('/');
        // The object key comes from a 17-digit timestamp: its first 8 characters (the yyyyMMdd
        // part) form a folder, and the full timestamp is prefixed directly onto the file name with
        // no separator. For "/sdcard/Download/clip.mp4", fileName is "clip.mp4" and cosPath is
        // "/EVISIS/" + yyyyMMdd + "/" + timestamp + "clip.mp4"; a path with no slash gives
        // lastIndexOf -1, so the whole path becomes the name.
        String timeStr = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
        String filePath = "/EVISIS/" + timeStr.substring(0, 8) + "/" + timeStr;
        final String fileName = videoPath.substring(indexOfSlash + 1);
        final String cosPath = filePath + fileName;

        String bucketName = cosConfigBean.getBucketName();
        transferManager.upload(bucketName, cosPath, videoPath, null).setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // The dismiss is posted to the UI thread, but finish is called directly from the
                // callback. The result is reported to UniAppManager even when activity is null.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    activity.finish();

                }
                UniAppManager.getInstance().sisFileUpload(fileName, cosPath);
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                // A failure also finishes the activity and asks the user to put the file in the
                // root of the Downloads folder; no retry is attempted.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    activity.finish();
                    ToastUtils.show("上传失败，请尝试将要上传的文件放在Downloads文件夹的根目录");
                }
            }
        });
    }


}
