// Stand-in for the Tencent COS SDK's COSXMLUploadTask (not served): one upload of a local file. The COS
// service can't be reached from here: on the main looper, after the caller has set its listeners, the task
// asks the service's credential provider for credentials, goes IN_PROGRESS, and then fails: its result
// listener gets onFail with a CosXmlClientException ("no network", or the provider's own failure) and no
// service exception, and its state listener gets FAILED. No progress is ever made.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.qcloud.core.common.QCloudClientException;

public class COSXMLUploadTask {

    private final CosXmlService cosXmlService;
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final CosXmlRequest request = new CosXmlRequest();
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;

    COSXMLUploadTask(CosXmlService cosXmlService, String bucket, String cosPath, String srcPath) {
        this.cosXmlService = cosXmlService;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        CosXmlClientException failure;
        try {
            cosXmlService.getCredentialProvider().getCredentials();
            if (stateListener != null) {
                stateListener.onStateChanged(TransferState.IN_PROGRESS);
            }
            failure = new CosXmlClientException("no network", null);
        } catch (QCloudClientException e) {
            failure = new CosXmlClientException(e.getMessage(), e);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(TransferState.FAILED);
        }
        if (resultListener != null) {
            resultListener.onFail(request, failure, null);
        }
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }
}
