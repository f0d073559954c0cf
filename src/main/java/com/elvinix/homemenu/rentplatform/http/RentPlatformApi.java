/*
 * Declares the HTTP endpoints of a rental platform as a Retrofit service: search keywords, machine
 * and engineering-project listings, the user's own publications, favorites, image upload and chat
 * messages. Retrofit builds the implementation from the annotations. Each method returns an RxJava
 * Observable whose payload is wrapped in an HttpBean or HttpBeanV3 envelope. Reads are GET
 * requests with query parameters, and creations are POSTs with form fields. Edits, deletions,
 * favorite changes and read-status changes are PUTs with form fields. Only saveSearchKey sends a
 * JSON body, and only uploadImgs sends multipart parts.
 */
package com.elvinix.homemenu.rentplatform.http;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatContentBean;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListBean;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListBean;
import com.elvinix.homemenu.rentplatform.device.my.detail.MyPublishDeviceDetailBean;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;
import com.elvinix.homemenu.rentplatform.project.my.detail.MyPublishProjectDetailBean;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Parameter keys are sent exactly as written, so the mix of camelCase and snake_case keys
 * (userUniquecode versus user_uniquecode) must match what each endpoint expects. Retrofit leaves
 * out a query or form parameter whose value is null, so passing null for a String filter or for
 * the Object id drops it from the request. The modelNumber, dayMonthly and payMonthly queries are
 * marked encoded, so Retrofit does not percent-encode them and callers must pass values that are
 * already encoded. Some pairs of methods share one endpoint and differ only in the bean the
 * response is parsed into.
 */
public interface RentPlatformApi {

    //--------------------------------- 租赁平台 --------------------------------//

    // 搜索推荐词列表
    @GET("v3/TabEvimodelSearchHot/app/getEviModelSearcHotList")
    Observable<HttpBean<List<SearchBean>>> getSearchHotList();

    // 获取搜索历史词
    @GET("v3/TabEvimodelSearchKey/app/getEviModelSearchKeyList")
    Observable<HttpBean<List<SearchBean>>> getSearchHistoryList(@Query("userUniquecode") String userUniquecode);

    // 清空用户搜索词
    @GET("v3/TabEvimodelSearchKey/app/clearSearchKeyListByUserCode")
    Observable<HttpBean<String>> clearSearchHistoryList(@Query("userUniquecode") String userUniquecode);

    // 保存搜索记录
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelSearchKey/app/saveEvimodelSearchKey")
    Observable<HttpBean<String>> saveSearchKey(@Body SearchBean searchBean);

    /**
     * ----------- 机器相关 ---------------
     */

    // 分页机器列表查询
    @GET("v3/TabEvimodelMachine/app/getTabEvimodelMachineList")
    Observable<HttpBeanV3<List<DeviceListBean>>> getDeviceList(@Query("id") Object id,
                                                               @Query("userUniquecode") String userUniquecode,
                                                               @Query("realName") String realName,
                                                               @Query("mobileTel") String mobileTel,
                                                               @Query("machineryNumber") String machineryNumber,
                                                               @Query(value = "modelNumber", encoded = true) String modelNumber,
                                                               @Query("modelBrand") String modelBrand,
                                                               @Query("sellYears") String sellYears,
                                                               @Query(value = "dayMonthly", encoded = true) String dayMonthly,
                                                               @Query("placeProvince") String placeProvince,
                                                               @Query("placeCity") String placeCity,
                                                               @Query("placeDistrict") String placeDistrict,
                                                               @Query("marketType") String marketType,
                                                               @Query("profile") String profile,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    // 按 id 查询机器详情
    @GET("v3/TabEvimodelMachine/app/getTabEvimodelMachineListById")
    Observable<HttpBeanV3<DeviceDetailBean>> getDeviceDetail(@Query("id") long id,
                                                             @Query("userUniquecode") String userUniquecode);

    // 按 id 查询机器详情(我的发布)
    @GET("v3/TabEvimodelMachine/app/getTabEvimodelMachineListById")
    Observable<HttpBeanV3<MyPublishDeviceDetailBean>> getMyPublishDeviceDetail(@Query("id") long id,
                                                                               @Query("userUniquecode") String userUniquecode);

    // 判断我的机器是否为空
    @GET("v3/TabEvimodelMachine/app/userMachineIsEmpty")
    Observable<HttpBeanV3> getMachineIsEmpty(@Query("userUniquecode") String userUniquecode);

    // 添加
    @FormUrlEncoded
    @POST("v3/TabEvimodelMachine/app/addMachine")
    Observable<HttpBeanV3> addDevice(@Field("userUniquecode") String userUniquecode,
                                     @Field("realName") String realName,
                                     @Field("mobileTel") String mobileTel,
                                     @Field("machineryNumber") String machineryNumber,
                                     @Field("modelNumber") String modelNumber,
                                     @Field("modelBrand") String modelBrand,
                                     @Field("sellYears") String sellYears,
                                     @Field("dayMonthly") String dayMonthly,
                                     @Field("placeProvince") String placeProvince,
                                     @Field("placeCity") String placeCity,
                                     @Field("placeDistrict") String placeDistrict,
                                     @Field("marketType") String marketType,
                                     @Field("profile") String profile,
                                     @Field("defaultImg") String defaultImg);

    // 修改
    @FormUrlEncoded
    @PUT("v3/TabEvimodelMachine/app/updateMachineById")
    Observable<HttpBeanV3> updateDevice(@Field("id") long id,
                                        @Field("userUniquecode") String userUniquecode,
                                        @Field("realName") String realName,
                                        @Field("mobileTel") String mobileTel,
                                        @Field("machineryNumber") String machineryNumber,
                                        @Field("modelNumber") String modelNumber,
                                        @Field("modelBrand") String modelBrand,
                                        @Field("sellYears") String sellYears,
                                        @Field("dayMonthly") String dayMonthly,
                                        @Field("placeProvince") String placeProvince,
                                        @Field("placeCity") String placeCity,
                                        @Field("placeDistrict") String placeDistrict,
                                        @Field("marketType") String marketType,
                                        @Field("profile") String profile,
                                        @Field("defaultImg") String defaultImg);

    // 删除
    @FormUrlEncoded
    @PUT("v3/TabEvimodelMachine/app/deleteUserMachine")
    Observable<HttpBeanV3> deleteDevice(@Field("id") String id);

    /**
     * ----------- 工程相关 ---------------
     */

    // 分页工程列表查询
    @GET("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList")
    Observable<HttpBeanV3<List<ProjectListBean>>> getProjectList(@Query("id") Object id,
                                                                 @Query("userUniquecode") String userUniquecode,
                                                                 @Query("realName") String realName,
                                                                 @Query("mobileTel") String mobileTel,
                                                                 @Query("machineryNumber") String machineryNumber,
                                                                 @Query(value = "modelNumber", encoded = true) String modelNumber,
                                                                 @Query(value = "payMonthly", encoded = true) String payMonthly,
                                                                 @Query("workPlaceProvince") String workPlaceProvince,
                                                                 @Query("workPlaceCity") String workPlaceCity,
                                                                 @Query("workPlaceDistrict") String workPlaceDistrict,
                                                                 @Query("profile") String profile,
                                                                 @Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize);

    // 按 id 查询工程详情
    @GET("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById")
    Observable<HttpBeanV3<ProjectDetailBean>> getProjectDetail(@Query("id") Object id,
                                                               @Query("userUniquecode") String userUniquecode);

    // 按 id 查询工程详情(我的发布)
    @GET("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById")
    Observable<HttpBeanV3<MyPublishProjectDetailBean>> getMyPublishProjectDetail(@Query("id") long id,
                                                                                 @Query("userUniquecode") String userUniquecode);


    // 判断我的工程是否为空
    @GET("v3/TabEvimodelEngineering/app/userEngineeringIsEmpty")
    Observable<HttpBeanV3> getProjectIsEmpty(@Query("userUniquecode") String userUniquecode);

    // 添加
    @FormUrlEncoded
    @POST("v3/TabEvimodelEngineering/app/addEngineering")
    Observable<HttpBeanV3> addProject(@Field("userUniquecode") String userUniquecode,
                                      @Field("realName") String realName,
                                      @Field("mobileTel") String mobileTel,
                                      @Field("machineryNumber") String machineryNumber,
                                      @Field("modelNumber") String modelNumber,
                                      @Field("payMonthly") String payMonthly,
                                      @Field("workPlaceProvince") String workPlaceProvince,
                                      @Field("workPlaceCity") String workPlaceCity,
                                      @Field("workPlaceDistrict") String workPlaceDistrict,
                                      @Field("profile") String profile);

    // 修改
    @FormUrlEncoded
    @PUT("v3/TabEvimodelEngineering/app/updateEngineeringById")
    Observable<HttpBeanV3> updateProject(@Field("id") long id,
                                         @Field("userUniquecode") String userUniquecode,
                                         @Field("realName") String realName,
                                         @Field("mobileTel") String mobileTel,
                                         @Field("machineryNumber") String machineryNumber,
                                         @Field("modelNumber") String modelNumber,
                                         @Field("payMonthly") String payMonthly,
                                         @Field("workPlaceProvince") String workPlaceProvince,
                                         @Field("workPlaceCity") String workPlaceCity,
                                         @Field("workPlaceDistrict") String workPlaceDistrict,
                                         @Field("profile") String profile);

    // 删除
    @FormUrlEncoded
    @PUT("v3/TabEvimodelEngineering/app/deleteUserEngineering")
    Observable<HttpBeanV3> deleteProject(@Field("id") String id);

    // 模糊搜索工程列表
    @GET("v3/TabEvimodelEngineering/app/likeSearch")
    Observable<HttpBeanV3<List<ProjectListBean>>> searchProject(@Query("str") String str,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);

    // 模糊搜索机器列表
    @GET("v3/TabEvimodelMachine/app/likeSearch")
    Observable<HttpBeanV3<List<DeviceListBean>>> searchDevice(@Query("str") String str,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize);

    // 查询所有的机器
    @GET("v3/TabEvimodelMachinery/app/getAllMachinerys")
    Observable<HttpBean<List<Machine>>> getAllMachinerys();

    // 根据机器编号查询机型集合
    @GET("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum")
    Observable<HttpBean<List<MachineModel>>> getMachineryModelsByMachineryNum(@Query("machineryNumber") String machineryNumber);

    // 我的发布的机器列表
    @GET("v3/TabEvimodelMachine/app/getTabEvimodelMachineListByUniquecode")
    Observable<HttpBeanV3<List<MyPublishDeviceBean>>> getMyPublishDevice(@Query("userUniquecode") String userUniquecode,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

    // 我的发布的工程列表
    @GET("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringListByUniquecode")
    Observable<HttpBeanV3<List<MyPublishProjectBean>>> getMyPublishProject(@Query("userUniquecode") String userUniquecode,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);


    // 图片上传
    @Multipart
    @POST("v3/AppV3/file/batch/upload")
    Observable<HttpBeanV3<List<String>>> uploadImgs(@Part List<MultipartBody.Part> parts);

    /**
     * 我的收藏相关
     */

    // 更新收藏状态
    @FormUrlEncoded
    @PUT("v3/TabEvimodelCollect/app/updataCollectSturs")
    Observable<HttpBeanV3> collectAction(@Field("id") Object id,
                                         @Field("status") String status,
                                         @Field("user_uniquecode") String user_uniquecode,
                                         @Field("type") String type,
                                         @Field("collect_id") String collect_id);

    // 机器收藏
    @GET("v3/TabEvimodelCollect/app/getMyCollect")
    Observable<HttpBeanV3<List<DeviceDetailBean>>> getMyDeviceCollection(@Query("user_uniquecode") String user_uniquecode,
                                                                         @Query("type") String type,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

    // 工程收藏
    @GET("v3/TabEvimodelCollect/app/getMyCollect")
    Observable<HttpBeanV3<List<ProjectDetailBean>>> getMyProjectCollection(@Query("user_uniquecode") String user_uniquecode,
                                                                           @Query("type") String type,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);
    // 删除机器/工程收藏
    @FormUrlEncoded
    @PUT("v3/TabEvimodelCollect/app/delMyCollectList")
    Observable<HttpBeanV3> delMyDeviceCollection(@Field("ids") String ids);

    /**
     * 消息相关
     */

    // 沟通邀请 保存新消息
    @FormUrlEncoded
    @POST("v3/TabEvimodelUsersPlatformMessage/app/saveMessage")
    Observable<HttpBeanV3<Boolean>> saveMessage(@Field("type") String type,
                                                @Field("collect_id") String collect_id,
                                                @Field("collect_realName") String collect_realName,
                                                @Field("user_uniquecode") String user_uniquecode,
                                                @Field("message") String message,
                                                @Field("collect_id_uniquecode") String collect_id_uniquecode,
                                                @Field("user_realName") String user_realName,
                                                @Field("send_uniquecode") String send_uniquecode);

    // 消息内容列表
    @GET("v3/TabEvimodelUsersPlatformMessage/app/getMessageContentList")
    Observable<HttpBeanV3<List<ChatContentBean>>> getMessageContentList(@Query("chat_id") String chat_id);

    // 回复消息
    @FormUrlEncoded
    @PUT("v3/TabEvimodelUsersPlatformMessage/app/backMessage")
    Observable<HttpBeanV3<Boolean>> backMessage(@Field("type") String type,
                                                @Field("chatId") String chatId,
                                                @Field("message") String message,
                                                @Field("userUniquecode") String userUniquecode);


    // 消息列表
    @GET("v3/TabEvimodelUsersPlatformMessageList/app/getMyMessageList")
    Observable<HttpBeanV3<List<ChatListBean>>> getMyMessageList(@Query("type") String type,
                                                                @Query("user_uniquecode") String user_uniquecode,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);

    // 消息已读状态修改
    @FormUrlEncoded
    @PUT("v3/TabEvimodelUsersPlatformMessageList/app/updateReadStatusOfJobDetail")
    Observable<HttpBeanV3<Boolean>> updateMessageStatus(@Field("id") long id);

    // 批量删除消息
    @FormUrlEncoded
    @PUT("v3/TabEvimodelUsersPlatformMessageList/app/batchDelMyMessageList")
    Observable<HttpBeanV3<Boolean>> deleteMessageList(@Field("ids") String ids);

    // 查询用户未读消息个数
    @GET("v3/TabEvimodelUsersPlatformMessageList/app/getNoReadMyMessageListCount")
    Observable<HttpBeanV3<Integer>> getNoReadMyMessageListCount(@Query("user_uniquecode") String user_uniquecode);
}
