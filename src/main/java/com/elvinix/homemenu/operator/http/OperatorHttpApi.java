/*
 * Retrofit declarations for the operator-finding screens: search words, machines and models, job
 * postings, operator profiles, collections and messages. Each method returns an RxJava Observable
 * wrapping an HttpBean, or an HttpBeanV3 for the job save, and no request goes out until it is
 * subscribed. Three request styles appear. Lookups are GETs with @Query values. Saves are POSTs
 * with a JSON body and an explicit content-type header. Batch deletes and the read-status change
 * are form-encoded PUTs with @Field values. Instances are built through
 * OperatorHttpHelper.createService.
 */
package com.elvinix.homemenu.operator.http;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.CollectionBean;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.JobSeachInput;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.bean.MessageInfo;
import com.elvinix.homemenu.operator.bean.MessageList;
import com.elvinix.homemenu.operator.bean.OperInfoSearch;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.operator.bean.Term;
import com.elvinix.homemenu.operator.bean.UsersCollect;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OperatorHttpApi {

    //--------------------------------- 找操作手 --------------------------------//

    /**
     * ----------- 搜索 ---------------
     */

    // 搜索推荐词列表
    @GET("v3/TabEvimodelSearchHot/app/getEviModelSearcHotList")
    Observable<HttpBean<List<SearchBean>>> getEviModelSearcHotList();

    // 获取搜索历史词
    @GET("v3/TabEvimodelSearchKey/app/getEviModelSearchKeyList")
    Observable<HttpBean<List<SearchBean>>> getEviModelSearchKeyList(@Query("userUniquecode") String userUniquecode);

    // 清空用户搜索词
    @GET("v3/TabEvimodelSearchKey/app/clearSearchKeyListByUserCode")
    Observable<HttpBean<String>> clearSearchKeyListByUserCode(@Query("userUniquecode") String userUniquecode);

    // 保存搜索记录
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelSearchKey/app/saveEvimodelSearchKey")
    Observable<HttpBean<String>> saveMessage(@Body SearchBean searchBean);

    /**
     * ----------- 机型 ---------------
     */

    // 查询所有的机器
    @GET("v3/TabEvimodelMachinery/app/getAllMachinerys")
    Observable<HttpBean<List<Machine>>> getAllMachinerys();

    // 根据机器编号查询机型集合
    @GET("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum")
    Observable<HttpBean<List<MachineModel>>> getMachineryModelsByMachineryNum(@Query("machineryNumber") String machineryNumber);

    /**
     * ----------- 招聘（雇主） ---------------
     */

    // 用户发布的招聘列表
    @GET("v3/TabEvimodelJob/app/getEviModelJobListByUserCode")
    Observable<HttpBean<List<JobInfo>>> getEviModelJobListByUserCode(@Query("userUniquecode") String userUniquecode);

    // 按 id 查询招聘详情
    @GET("v3/TabEvimodelJob/app/getEviModelJobById")
    Observable<HttpBean<JobInfo>> getEviModelJobById(@Query("id") String id);

    // 发布或修改招聘
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelJob/app/saveOrEditEvimodelJob")
    Observable<HttpBeanV3<String>> saveOrEditEvimodelJob(@Body JobInfo jobInfo);

    // 按条件分页查询招聘
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelJob/app/getEviModelJobByParams")
    Observable<HttpBean<List<JobInfo>>> getEviModelJobByParams(@Body OperInfoSearch operInfoSearch);

    // 按关键字分页搜索招聘
    @GET("v3/TabEvimodelJob/app/getJobListBySearchName")
    Observable<HttpBean<List<JobInfo>>> getJobListBySearchName(@Query("searchName") String searchName,
                                                               @Query("pageNo") String pageNo,
                                                               @Query("pageSize") String pageSize);

    // 招聘条件选项
    @GET("v3/TabEvimodelJobTerms/app/getTabEvimodelJobTerms")
    Observable<HttpBean<List<Term>>> getTabEvimodelJobTerms(@Query("type") String type);

    /**
     * ----------- 求职（操作手） ---------------
     */

    // 按 id 查询操作手详情
    @GET("v3/TabEvimodelOperator/app/getEviModelOperatorById")
    Observable<HttpBean<OperatorInfo>> getEviModelOperatorById(@Query("id") String id);

    // 查询用户自己的操作手信息
    @GET("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode")
    Observable<HttpBean<OperatorInfo>> getEviModelOperatorByUserCode(@Query("userUniquecode") String userUniquecode);

    // 发布或修改操作手信息
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelOperator/app/saveOrEditEvimodelOperator")
    Observable<HttpBean<String>> saveOrEditEvimodelJob(@Body OperatorInfo operatorInfo);

    // 按条件分页查询操作手
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelOperator/app/getEviModelOperatorByParams")
    Observable<HttpBean<List<OperatorInfo>>> getEviModelOperatorByParams(@Body JobSeachInput jobSeachInput);

    // 按关键字分页搜索操作手
    @GET("v3/TabEvimodelOperator/app/getOperatorListBySearchName")
    Observable<HttpBean<List<OperatorInfo>>> getOperatorListBySearchName(@Query("searchName") String searchName,
                                                                         @Query("pageNo") String pageNo,
                                                                         @Query("pageSize") String pageSize);

    /**
     * ----------- 收藏 ---------------
     */

    // 我的收藏列表
    @GET("v3/TabEvimodelUsersCollect/app/getMyCollectList")
    Observable<HttpBean<List<CollectionBean>>> getMyCollectList(@Query("userUniquecode") String userUniquecode,
                                                                @Query("type") String type,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);

    // 批量删除收藏
    @FormUrlEncoded
    @PUT("v3/TabEvimodelUsersCollect/app/batchDelMyCollect")
    Observable<HttpBean<String>> batchDelMyCollect(@Field("ids") String ids);

    // 收藏
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelUsersCollect/app/saveCollect")
    Observable<HttpBean<String>> saveCollect(@Body UsersCollect usersCollect);

    // 取消收藏
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelUsersCollect/app/cancelCollect")
    Observable<HttpBean<String>> cancelCollect(@Body UsersCollect usersCollect);

    // 查询收藏状态
    @GET("v3/TabEvimodelUsersCollect/app/getCollectStatus")
    Observable<HttpBean<String>> getCollectStatus(@Query("userUniquecode") String userUniquecode,
                                                  @Query("jobId") String jobId,
                                                  @Query("operatorId") String operatorId);

    /**
     * ----------- 消息 ---------------
     */

    // 发送消息
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v3/TabEvimodelMessage/app/saveMessage")
    Observable<HttpBean<String>> saveMessage(@Body MessageInfo messageInfo);

    // 消息内容列表
    @GET("v3/TabEvimodelMessage/app/getMessageContentList")
    Observable<HttpBean<List<MessageInfo>>> getMessageContentList(@Query("toUserCode") String toUserCode);

    // 消息列表
    @GET("v3/TabEvimodelMessageList/app/getMyMessageList")
    Observable<HttpBean<List<MessageList>>> getMyMessageList(@Query("userUniquecode") String userUniquecode,
                                                             @Query("userType") String userType,
                                                             @Query("pageNo") String pageNo,
                                                             @Query("pageSize") String pageSize);

    // 消息已读状态修改
    @FormUrlEncoded
    @PUT("v3/TabEvimodelMessageList/app/updateReadStatusOfJobDetail")
    Observable<HttpBean<String>> updateReadStatusOfJobDetail(@Field("toId") String toId,
                                                             @Field("formId") String formId);

    // 批量删除消息
    @FormUrlEncoded
    @PUT("v3/TabEvimodelMessageList/app/batchDelMyMessageList")
    Observable<HttpBean<String>> batchDelMyMessageList(@Field("ids") String ids);

    // 查询用户未读消息个数
    @GET("v3/TabEvimodelMessageList/app/getNoReadMyMessageListCount")
    Observable<HttpBean<String>> getNoReadMyMessageListCount(@Query("userUniquecode") String userUniquecode);
}
