/*
 * Declares the reactive network calls for live and recorded video from two device families, v7 and
 * jt808, and every method returns an RxJava Observable of an HttpBeanV3 wrapper. The v7 calls
 * cover online status, a per-stream signature token, joining and leaving a streaming room, cloud
 * upload, history file and download lists, and stopping a download. The jt808 calls cover live
 * stream details, the live device list, opening and closing voice talk, playback lists, the
 * playback stream and playback progress. The interface holds no state, and its implementations
 * decide how each request is sent.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;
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

/**
 * Several requests take a plain Map of String to Object, so each caller alone sets the keys that
 * are sent and nothing here checks them. Results typed as Object leave the shape of the payload to
 * whoever consumes it.
 */
public interface Model_GW {

    //获取v7设备的在线状态
    Observable<HttpBeanV3<V7HistoryOnlineBean>> fetchV7DeviceOnlineStatus(String deviceID, String sku);
    //获取v7设备的视频流独立token
    Observable<HttpBeanV3<V7SignatureInfoBean>> fetchV7SignatureInfo(String deviceID, String sku, String token);
    //获取v7设备的流媒体房间号
    Observable<HttpBeanV3<String>> fetchV7EnterRoom(DmsEnterRoomBean dmsEnterRoomBean);
    //离开v7设备的流媒体房间号
    Observable<HttpBeanV3<Boolean>> fetchV7OutRoom(DmsEnterRoomBean dmsEnterRoomBean);
    //上传云端-v7
    Observable<HttpBeanV3<Object>> downloadV7VideoToCloud(Map<String, Object> map);
    //获取产品合格证信息
    Observable<HttpBeanV3<Object>> fetchProductCertificateInfo(String deviceId);
    //获取设备子项
    Observable<HttpBeanV3<Object>> fetchDeviceSubItems(String deviceId);

    //获取jt808页面直播流信息
    Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808LiveWeb(Jt808RequestBean typeBean);
    //获取jt808直播设备列表
    Observable<HttpBeanV3<Jt808DeviceListBean>> fetchJt808LiveList(Jt808RequestBean typeBean);
    //开始语音对讲
    Observable<HttpBeanV3<Jt808TalkOpenBean>> openJt808Talk(Jt808RequestBean typeBean);
    //结束语音对讲
    Observable<HttpBeanV3<Object>> closeJt808Talk(Jt808RequestBean typeBean);

    //获取jt808页面回放列表
    Observable<HttpBeanV3<Jt808HistoryListBean>> fetchJt808HistoryList(Map<String, Object> map);
    //获取jt808页面回放流信息
    Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808HistoryPlayback(Map<String, Object> map);
    //回放的进度条
    Observable<HttpBeanV3<Object>> setJt808HistoryProgress(Map<String, Object> map);

    //歷史文件總量
    Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryFileList(Map<String, Object> map);

    //下載列表
    Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryDownloadList(Map<String, Object> map);
    //停止下載中的流
    Observable<HttpBeanV3<Object>> stopDownloadV7Video(Map<String, Object> map);
}
