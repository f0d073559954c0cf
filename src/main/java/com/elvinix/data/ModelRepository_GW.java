/*
 * Forwards V7 signature and room requests, JT808 live, talk and history requests, V7 history and
 * download requests, and device-info queries to RemoteModel_GW through one lazily created
 * repository. The constructor stores RemoteModel_GW's instance once. Each interface method then
 * passes its arguments unchanged and returns that model's Observable of an HttpBeanV3 reply, so
 * callers handle one envelope type across all of these requests.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.source.remote.RemoteModel_GW;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.deviceGuard.bean.Jt808DeviceListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808HistoryListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808LiveWebBean;
import com.elvinix.devices.deviceGuard.bean.Jt808RequestBean;
import com.elvinix.devices.deviceGuard.bean.Jt808TalkOpenBean;
import com.elvinix.devices.deviceGuard.bean.V7HistoryListResponseBean;
import com.elvinix.devices.deviceGuard.bean.V7HistoryOnlineBean;
import com.elvinix.devices.deviceGuard.bean.V7SignatureInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public class ModelRepository_GW implements Model_GW {

    /**
     * Holds the single repository; null until the first getInstance call.
     */
    private static ModelRepository_GW INSTANCE = null;

    /**
     * Gateway remote source that receives every call; it is assigned once in the constructor.
     */
    private final Model_GW mRemoteModel;

    private ModelRepository_GW() {
        mRemoteModel = RemoteModel_GW.getInstance();
    }

    public static ModelRepository_GW getInstance() {
        // The unlocked check avoids synchronizing after creation; the second check under the class
        // lock stops two racing threads from each constructing a repository.
        if (INSTANCE == null) {
            synchronized (ModelRepository_GW.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_GW();
                }
            }
        }
        return INSTANCE;
    }

    // region V7 远程指挥

    @Override
    public Observable<HttpBeanV3<V7SignatureInfoBean>> fetchV7SignatureInfo(String userId, String productCode, String tenantCode) {
        return mRemoteModel.fetchV7SignatureInfo(userId, productCode, tenantCode);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchV7EnterRoom(DmsEnterRoomBean dmsEnterRoomBean) {
        // Entry and exit both take a DmsEnterRoomBean; entry replies with a String, while exit
        // replies with a Boolean.
        return mRemoteModel.fetchV7EnterRoom(dmsEnterRoomBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchV7OutRoom(DmsEnterRoomBean dmsEnterRoomBean) {
        return mRemoteModel.fetchV7OutRoom(dmsEnterRoomBean);
    }

    // endregion
    @Override
    public Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808LiveWeb(Jt808RequestBean request) {
        // The JT808 live, device-list and talk open/close calls take a Jt808RequestBean. The
        // history and V7 calls below take a Map body, which this class passes on without checking
        // its keys.
        return mRemoteModel.fetchJt808LiveWeb(request);
    }

    @Override
    public Observable<HttpBeanV3<Jt808DeviceListBean>> fetchJt808LiveList(Jt808RequestBean request) {
        return mRemoteModel.fetchJt808LiveList(request);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchProductCertificateInfo(String serialNo) {
        return mRemoteModel.fetchProductCertificateInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchDeviceSubItems(String serialNo) {
        return mRemoteModel.fetchDeviceSubItems(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Jt808TalkOpenBean>> openJt808Talk(Jt808RequestBean request) {
        return mRemoteModel.openJt808Talk(request);
    }

    @Override
    public Observable<HttpBeanV3<Object>> closeJt808Talk(Jt808RequestBean request) {
        return mRemoteModel.closeJt808Talk(request);
    }

    @Override
    public Observable<HttpBeanV3<Jt808HistoryListBean>> fetchJt808HistoryList(Map<String, Object> body) {
        // The Map body goes to the remote model as the same object, so changes the caller makes to
        // it before the request is built may affect what gets sent.
        return mRemoteModel.fetchJt808HistoryList(body);
    }

    @Override
    public Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808HistoryPlayback(Map<String, Object> body) {
        return mRemoteModel.fetchJt808HistoryPlayback(body);
    }

    @Override
    public Observable<HttpBeanV3<Object>> setJt808HistoryProgress(Map<String, Object> body) {
        return mRemoteModel.setJt808HistoryProgress(body);
    }

    @Override
    public Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryFileList(Map<String, Object> body) {
        return mRemoteModel.fetchV7HistoryFileList(body);
    }

    @Override
    public Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryDownloadList(Map<String, Object> body) {
        return mRemoteModel.fetchV7HistoryDownloadList(body);
    }

    /**
     * Unlike the Map-based V7 calls, the online-status query takes the serial number and device
     * type as separate strings.
     */
    @Override
    public Observable<HttpBeanV3<V7HistoryOnlineBean>> fetchV7DeviceOnlineStatus(String serialNo, String deviceType) {
        return mRemoteModel.fetchV7DeviceOnlineStatus(serialNo, deviceType);
    }

    @Override
    public Observable<HttpBeanV3<Object>> downloadV7VideoToCloud(Map<String, Object> body) {
        // Starting and stopping a cloud download are separate requests; this class keeps no record
        // of downloads in progress.
        return mRemoteModel.downloadV7VideoToCloud(body);
    }

    @Override
    public Observable<HttpBeanV3<Object>> stopDownloadV7Video(Map<String, Object> body) {
        return mRemoteModel.stopDownloadV7Video(body);
    }

}
