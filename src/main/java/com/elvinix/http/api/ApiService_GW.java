/*
 * Declares the Retrofit calls to the gateway paths under gw/d/pf: machine terminal and certificate
 * lookups, remote MCU status and commands, V7 history video and rooms, and JT808 live video,
 * playback and intercom. Lookups are GETs keyed by query parameters such as serialNo. Commands and
 * searches are POSTs whose body is either a caller-built Map or a request bean, serialized by the
 * converter of the Retrofit instance. Every call returns an Observable of HttpBeanV3 around the
 * typed payload, with Object where no payload is parsed.
 */
package com.elvinix.http.api;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.detail.remote.bean.McuStatusResult;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sendAcCommand and sendRspOfflineCommand post to the same path, so the server tells the commands
 * apart only by the map each caller fills in; which method is chosen changes nothing on the wire.
 * Map-bodied methods leave key names to the caller, so a misspelt key still compiles and only the
 * server can reject it. fetchJt808LiveList, fetchJt808LiveWeb and the two audio calls share
 * Jt808RequestBean, while the JT808 history list, progress and playback calls take maps.
 */
public interface ApiService_GW {

    /**
     * 获取设备终端号列表
     *
     */
    @GET("gw/d/pf/hx/machine/terminal/loginId")
    Observable<HttpBeanV3<Object>> fetchDeviceSubItems(@Query("serialNo") String serialNo);

    /**
     * 获取产品合格证信息
     *
     */
    @GET("gw/d/pf/hx/machine/certificate/qrcode/serialNo")
    Observable<HttpBeanV3<Object>> fetchProductCertificateInfo(@Query("serialNo") String serialNo);

    /**
     * 北极星远程状态接口
     *
     */
    @GET("gw/d/pf/config/issue/command/mcu/status")
    Observable<HttpBeanV3<McuStatusResult>> getMcuStatusInfo(@Query("serialNo") String serialNo);

    /**
     * 北极星远程
     *
     */
    @POST("gw/d/pf/config/issue/command/mcu/rspStatus")
    Observable<HttpBeanV3<Object>> sendMcuAwakeCommand(@Body Map<String, Object> body);

    /**
     * 美标/ 北极星
     * 开机 开机默认回归正常温度
     */
    @POST("gw/d/pf/config/issue/command/immediate/result")
    Observable<HttpBeanV3<Object>> sendAcCommand(@Body Map<String, Object> body);

    /**
     * 吸顶机 抗寒自研  熄屏命令  无视屏幕模式
     */
    @POST("gw/d/pf/config/issue/command/immediate/result")
    Observable<HttpBeanV3<Object>> sendRspOfflineCommand(@Body Map<String, Object> body);

    /**
     * V7管家 历史视频列表
     *
     */
    @POST("gw/d/pf/config/video/history/fileList")
    Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryFileList(@Body Map<String, Object> body);

    /**
     * V7管家 历史视频可下载列表
     *
     */
    @POST("gw/d/pf/config/video/history/downloadList")
    Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryDownloadList(@Body Map<String, Object> body);

    /**
     * V7管家 历史视频 发指令下载视频
     *
     */
    @POST("gw/d/pf/config/video/history/download/file")
    Observable<HttpBeanV3<Object>> downloadV7VideoToCloud(@Body Map<String, Object> body);

    /**
     * v7 历史视频 停止下载文件
     *
     */
    @POST("gw/d/pf/config/video/history/break/download/file")
    Observable<HttpBeanV3<Object>> stopDownloadV7Video(@Body Map<String, Object> body);

    /**
     * v7 在线状态接口
     * deviceType机器类型
     * @param serialNo
     * @param deviceType
     * @return
     */
    @GET("gw/d/pf/config/video/isOnline")
    Observable<HttpBeanV3<V7HistoryOnlineBean>> fetchV7DeviceOnlineStatus(@Query("serialNo") String serialNo,
                                                                           @Query("deviceType") String deviceType);

    /**
     * 获取签名信息
     */
    @GET("gw/d/pf/config/video/signatureInfo")
    Observable<HttpBeanV3<V7SignatureInfoBean>> fetchV7SignatureInfo(@Query("userId") String userId,
                                                                     @Query("productCode") String productCode,
                                                                     @Query("tenantCode") String tenantCode);

    /**
     * Entering a room returns a String payload. fetchV7OutRoom takes the same DmsEnterRoomBean
     * type, so the bean built here can be sent again when leaving.
     */
    @POST("gw/d/pf/config/video/enterRoom")
    Observable<HttpBeanV3<String>> fetchV7EnterRoom(@Body DmsEnterRoomBean bean);

    /**
     * Leaving returns a Boolean payload, unlike the String payload returned on entry.
     */
    @POST("gw/d/pf/config/video/outRoom")
    Observable<HttpBeanV3<Boolean>> fetchV7OutRoom(@Body DmsEnterRoomBean bean);


    /**
     * Jt808 设备列表
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/live/list")
    Observable<HttpBeanV3<Jt808DeviceListBean>> fetchJt808LiveList(@Body Jt808RequestBean bean);

    /**
     * Jt808 点击在线中 开启加载直播
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/live/web")
    Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808LiveWeb(@Body Jt808RequestBean bean);

    /**
     * Jt808 直播视频点击录像按钮的历史包
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/live/history/list")
    Observable<HttpBeanV3<Jt808HistoryListBean>> fetchJt808HistoryList(@Body Map<String, Object> bean);

    /**
     * Posts a caller-built map to the JT808 live history progress path. The payload is typed
     * Object, so nothing beyond the HttpBeanV3 wrapper is parsed for the caller.
     */
    @POST("gw/d/pf/config/video/live/history/progress")
    Observable<HttpBeanV3<Object>> setJt808HistoryProgress(@Body Map<String, Object> bean);

    /**
     * Jt808 在选择历史视频的时候
     *
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/live/history/playback")
    Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808HistoryPlayback(@Body Map<String, Object> bean);

    /**
     * 直播可添加回话 打开机器对讲
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/open/audio")
    Observable<HttpBeanV3<Jt808TalkOpenBean>> openJt808Talk(@Body Jt808RequestBean bean);

    /**
     * 直播可添加回话 关闭机器对讲
     * @param bean
     * @return
     */
    @POST("gw/d/pf/config/video/close/audio")
    Observable<HttpBeanV3<Object>> closeJt808Talk(@Body Jt808RequestBean bean);
}
