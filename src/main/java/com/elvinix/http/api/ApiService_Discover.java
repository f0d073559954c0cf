/*
 * Describes the app's HTTP API as a Retrofit service interface. Each abstract method is one
 * request: its annotation gives the verb and a path relative to the Retrofit base URL, and each
 * parameter's annotation makes it a query-string entry, a form field, a multipart part or a
 * serialized body. Every method returns an RxJava Observable that Retrofit builds, and the request
 * is made when that Observable is subscribed to. Every method except fetchCheckOrder receives its
 * result inside the HttpBeanV3 envelope. Paths fall under two trees: v6/AppV6 for forum,
 * used-machine, order, AI, fence, calendar and file calls, and portal for the community and
 * nearby-site calls. The interface holds no state, so callers keep any ordering between calls.
 */
package com.elvinix.http.api;

import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.DialogTipsBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderReportBean;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.order2019.bean.CheckOrderBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.NearbyScvCarResponseBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.bean.FenceListBean;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.PreCreateOrderBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.ImageResponseBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum.detail.bean.UserActionRequestBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaRequestBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaResponseBean;
import com.elvinix.homemenu.forum.search.bean.SearchBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineDetailBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;
import com.elvinix.homemenu.forum.used.edit.bean.EditUsedMachineDetailBean;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.homemenu.forum.userInfo.bean.PostNumBean;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.FansBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.ForumUserInfoBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.view.captcha.bean.CaptchaBean;
import com.elvinix.view.captcha.bean.CaptchaCheckBean;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService_Discover {

    ///forum

    @GET("v6/AppV6/Forum/post/list")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchPostList(@Query("userCode")String userCode,
                                                             @Query("topicId")Integer topicId,
                                                             @Query("currentPage")int currentPage,
                                                             @Query("pageSize")int pageSize,
                                                             @Query("sorter")int sorter,
                                                             @Query("tagStr")String tagStr,
                                                             @Query("keyword")String keyword,
                                                             @Query("machineTypeCode")String machineTypeCode);

    /**
     * Uses the same path and query keys as fetRemindList; only the decoded element type differs,
     * here the older forum PostBean. Paging example: currentPage 2 and pageSize 20 produce
     * ?userCode=…&currentPage=2&pageSize=20, in parameter order.
     */
    @GET("v6/AppV6/Forum/post/reminderList")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>>  fetchRemindList(@Query("userCode")String userCode,
                                                             @Query("currentPage")int currentPage,
                                                              @Query("pageSize")int pageSize);

    /**
     * Calls the same reminderList endpoint as fetchRemindList but declares the elements as Object,
     * so the converter decides their runtime shape and callers must cast to read fields.
     */
    @GET("v6/AppV6/Forum/post/reminderList")
    Observable<HttpBeanV3<List<Object>>>  fetRemindList(@Query("userCode")String userCode,
                                                              @Query("currentPage")int currentPage,
                                                              @Query("pageSize")int pageSize);

    /**
     * Takes one user code and returns a single PostNumBean rather than a page, so no paging keys
     * are sent.
     */
    @GET("v6/AppV6/Forum/post/myPostInfo")
    Observable<HttpBeanV3<PostNumBean>>  fetchUserPostInfo(@Query("userCode")String userCode);

    /**
     * userCode and currUserCode are separate query keys, and isMine is an int flag sent on every
     * call. The element is the older forum PostBean, written in full because the simple name
     * PostBean in this file means the forum2020 class.
     */
    @GET("v6/AppV6/Forum/post/myPostList")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>>  fetchUserPostList( @Query("userCode")String userCode,
                                                               @Query("currUserCode")String currUserCode,
                                                               @Query("isMine")int isMine,
                                                               @Query("currentPage")int currentPage,
                                                                 @Query("pageSize")int pageSize);

    /**
     * Has the same five parameters and element type as fetchUserPostList but points at
     * myReplyPostList; the result is a list of posts, not of replies.
     */
    @GET("v6/AppV6/Forum/post/myReplyPostList")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>>  fetchUserReplyList(@Query("userCode") String userCode,
                                                               @Query("currUserCode") String currUserCode,
                                                               @Query("isMine") int isMine,
                                                               @Query("currentPage") int currentPage,
                                                               @Query("pageSize") int pageSize);

    /**
     * Returns a single older-forum PostBean, although currentPage and pageSize are always sent
     * along with the post code.
     */
    @GET("v6/AppV6/Forum/post/detail")
    Observable<HttpBeanV3<com.elvinix.homemenu.forum.home.bean.PostBean>>  fetchPostDetail(  @Query("userCode")String userCode,
                                                        @Query("postCode")String postCode ,
                                                        @Query("currentPage")int currentPage,
                                                        @Query("pageSize")int pageSize);

    /**
     * A null replyCode leaves the key out of the query instead of sending it empty; the elements
     * are ReplyReplyBean.
     */
    @GET("v6/AppV6/Forum/post/replylist")
    Observable<HttpBeanV3<List<ReplyReplyBean>>>  fetchReplyList(@Query("userCode") String userCode,
                                                                 @Query("postCode") String postCode,
                                                                 @Query("replyCode") String replyCode,
                                                                 @Query("currentPage") int currentPage,
                                                                 @Query("pageSize") int pageSize);

    /**
     * topicId is a primitive int here, unlike a nullable Integer, so a value is always sent; for
     * example, 0 goes out as topicId=0.
     */
    @GET("v6/AppV6/Forum/topics/statistic")
    Observable<HttpBeanV3<TopicInfo>>  getTopicInfo(@Query("topicId")int topicId);

    /**
     * The user code is the only input; the result is a list of PostTypeBean.
     */
    @GET("v6/AppV6/Forum/topics")
    Observable<HttpBeanV3<List<PostTypeBean>>>  fetchPostTypeList(@Query("userCode")String userCode);

    /**
     * Takes no arguments, so the URL is the bare path; the tags arrive as plain strings.
     */
    @GET("v6/AppV6/Forum/post/tags")
    Observable<HttpBeanV3<List<String>>>  fetchTags();

    /**
     * Takes no parameters and returns NewPosttypeAuthBean entries.
     */
    @GET("v6/AppV6/Forum/post/auth")
    Observable<HttpBeanV3<List<NewPosttypeAuthBean>>>  fetchNewPostTypeAuth();

    /**
     * Takes no parameters and returns a list of DivisionBean.
     */
    @GET("v6/AppV6/Forum/post/divisionDef")
    Observable<HttpBeanV3<List<DivisionBean>>> fetchDivisions();

    /**
     * Uses the older forum FansBean, spelled in full because the simple name FansBean names the
     * forum2020 class used by fetchFollowList. attentionFollow is an int that is sent on every
     * call.
     */
    @GET("v6/AppV6/Forum/post/attentionFollowList")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.userInfo.bean.FansBean>>>  fetchUserFollowList(@Query("userCode") String userCode,
                                                                @Query("attentionFollow") int attentionFollow,
                                                                @Query("currentPage") int currentPage,
                                                                @Query("pageSize") int pageSize);

    /**
     * The deletion is sent as a GET with all three codes in the query; Retrofit omits replyCode or
     * replyReplyCode when it is null.
     */
    @GET("v6/AppV6/OldMachine/replyDelete")
    Observable<HttpBeanV3>  deleteUsedMachineReply(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                   @Query("replyCode")String replyCode,
                                                   @Query("replyReplyCode")String replyReplyCode);

    /**
     * Pages UsedMachineReplyReplyBean items for one message code and one reply code; the codes and
     * the paging values all go in the query string.
     */
    @GET("v6/AppV6/OldMachine/replyReplyList")
    Observable<HttpBeanV3<List<UsedMachineReplyReplyBean>>>  fetchUsedMachineReplyDetail(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                                                       @Query("replyCode")String replyCode,
                                                                                   @Query("currentPage")int currentPage,
                                                                                         @Query("pageSize")int pageSize);

    /**
     * Sent as a GET query, while replyThumbUp sends the matching codes as a form body. tread is a
     * primitive int, so it is always included.
     */
    @GET("v6/AppV6/Forum/post/reply/tread")
    Observable<HttpBeanV3> replyThumbDown(@Query("postCode")String postCode,
                                               @Query("replyCode")String replyCode,
                                               @Query("userCodeOriginal")String userCodeOriginal,
                                               @Query("userCodeReply")String userCodeReply,
                                               @Query("replyReplyCode")String replyReplyCode,
                                               @Query("tread")int tread
                                               );

    /**
     * A bare GET whose only input is the post code; the raw HttpBeanV3 declares no data type.
     */
    @GET("v6/AppV6/Forum/post/deletePost")
    Observable<HttpBeanV3>  deletePost(@Query("postCode")String postCode);

    /**
     * Null reply codes drop out of the query, so the same method can carry a request that names
     * only the post or one that also names a reply.
     */
    @GET("v6/AppV6/Forum/post/replyDelete")
    Observable<HttpBeanV3>  deleteReply(@Query("postCode")String postCode,
                                        @Query("replyCode")String replyCode,
                                        @Query("replyReplyCode")String replyReplyCode);


    /**
     * Sends the user code and post code to reminderUpdate; the reply declares no data type.
     */
    @GET("v6/AppV6/Forum/post/reminderUpdate")
    Observable<HttpBeanV3>  updateRemind(@Query("userCode")String userCode,
                                         @Query("postCode")String postCode);


    @FormUrlEncoded
    @POST("v6/AppV6/Forum/post/reply/thumbup")
    Observable<HttpBeanV3> replyThumbUp(@Field("postCode")String postCode,
                                             @Field("replyCode")String replyCode,
                                             @Field("userCodeOriginal")String userCodeOriginal,
                                             @Field("userCodeReply")String userCodeReply,
                                             @Field("replyReplyCode")String replyReplyCode,
                                             @Field("thumbup")int thumbup
                                             );


    /**
     * The target user goes in userCodeAttention, and the acting user is not a parameter; the
     * envelope carries a Boolean.
     */
    @GET("v6/AppV6/Forum/post/follow")
    Observable<HttpBeanV3<Boolean>> followUser(@Query("userCodeAttention") String userCodeAttention);

    /**
     * Uses the same query key and Boolean result as followUser, on the followCancel path.
     */
    @GET("v6/AppV6/Forum/post/followCancel")
    Observable<HttpBeanV3<Boolean>> cancelFollowUser(@Query("userCodeAttention") String userCodeAttention);

    /**
     * Form-encoded like replyThumbUp. thumbup is an int, so it is always present in the body, for
     * example userCode=u&postCode=p&thumbup=1.
     */
    @FormUrlEncoded
    @POST("v6/AppV6/Forum/post/thumbup")
    Observable<HttpBeanV3> postThumbUp(@Field("userCode") String userCode,
                                                 @Field("postCode") String postCode,
                                            @Field("thumbup")int thumbup);

    /**
     * The form-encoded counterpart of postThumbUp on the tread path; tread is always written as an
     * int field.
     */
    @FormUrlEncoded
    @POST("v6/AppV6/Forum/post/tread")
    Observable<HttpBeanV3> postThumbDown(@Field("userCode") String userCode,
                                         @Field("postCode") String postCode,
                                               @Field("tread")int tread
                                   );

    /**
     * replyPost and replyReply both send a UserReplyBean as the request body, serialized by the
     * Retrofit converter; only the path differs.
     */
    @POST("v6/AppV6/Forum/post/reply")
    Observable<HttpBeanV3> replyPost(@Body UserReplyBean bean);

    /**
     * Takes the same body type as replyPost, which the used-machine reply calls also use, and
     * sends it to the reply/reply path.
     */
    @POST("v6/AppV6/Forum/post/reply/reply")
    Observable<HttpBeanV3> replyReply(@Body UserReplyBean bean);

    /**
     * UserActionRequestBean is shared with userActionShield, so one request object can be sent to
     * either path.
     */
    @POST("v6/AppV6/Forum/post/impeach")
    Observable<HttpBeanV3> userActionImpeach(@Body UserActionRequestBean bean);

    /**
     * Sends the same body as userActionImpeach to the shield path; the reply envelope has no data
     * type.
     */
    @POST("v6/AppV6/Forum/post/shield")
    Observable<HttpBeanV3> userActionShield(@Body UserActionRequestBean bean);

    /**
     * Takes the same NewPostBean as submitNewPost, so one built object serves both calls, but this
     * call returns only an untyped envelope.
     */
    @POST("v6/AppV6/Forum/post/repeatRate")
    Observable<HttpBeanV3> checkRepeatRate(@Body NewPostBean bean);



    /**
     * NewPostBean here is the older forum create bean from the imports; submit2020NewPost uses its
     * own class. The result is a NewPostResponseBean.
     */
    @POST("v6/AppV6/Forum/post/update")
    Observable<HttpBeanV3<NewPostResponseBean>> submitNewPost(@Body NewPostBean bean);

    /**
     * Searches by posting a body; the simple name SearchBean is the older forum search class, and
     * the results use the older forum PostBean.
     */
    @POST("v6/AppV6/Forum/post/globalSearch")
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchResultList(@Body SearchBean searchBean);


    ///eThings

    @GET("v6/AppV6/OldMachine/edit/get")
    Observable<HttpBeanV3<EditUsedMachineDetailBean>>  fetchEditUsedMachineDetail(@Query("oldMachineMsgCode")String oldMachineMsgCode);

    /**
     * A GET with only the message code; the reply declares no data type.
     */
    @GET("v6/AppV6/OldMachine/delete")
    Observable<HttpBeanV3>  deleteUsedMachine(@Query("oldMachineMsgCode")String oldMachineMsgCode);

    /**
     * Sends paging only, with no user or filter, for example ?currentPage=1&pageSize=10.
     */
    @GET("v6/AppV6/OldMachine/mainList")
    Observable<HttpBeanV3<List<UsedMachineBean>>>  fetchUsedMachineList(@Query("currentPage")int currentPage,
                                                                                   @Query("pageSize")int pageSize);

    /**
     * Returns a single UsedMachineDetailBean, yet currentPage and pageSize are sent with the
     * message code as well.
     */
    @GET("v6/AppV6/OldMachine/detail")
    Observable<HttpBeanV3<UsedMachineDetailBean>>  fetchUsedMachineDetail(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                                           @Query("currentPage")int currentPage,
                                                                           @Query("pageSize")int pageSize);

    /**
     * The filter arguments are boxed, so any of priceStart, priceEnd, yearStart, yearEnd or
     * address that is null is dropped from the query, and only the supplied bounds are sent.
     * Number values are written with toString, so an Integer 5000 becomes priceStart=5000 and a
     * Double 5000.0 becomes priceStart=5000.0.
     */
    @GET("v6/AppV6/OldMachine/globalSearch")
    Observable<HttpBeanV3<List<UsedMachineBean>>>  fetchFilterUsedMachineList(@Query("currentPage")int currentPage,
                                                                              @Query("pageSize")int pageSize,
                                                                              @Query("priceStart")Number priceStart,
                                                                              @Query("priceEnd")Number priceEnd,
                                                                              @Query("yearStart")Integer yearStart,
                                                                              @Query("yearEnd")Integer yearEnd,
                                                                              @Query("address")String address);

    /**
     * Filters by one userCode with paging; unlike fetchUsedMachineList, it adds a user code to the
     * query, which would be dropped if null.
     */
    @GET("v6/AppV6/OldMachine/homeList")
    Observable<HttpBeanV3<List<UsedMachineBean>>>  fetchUserUsedMachineList(@Query("userCode")String userCode,
                                                                               @Query("currentPage")int currentPage,
                                                                               @Query("pageSize")int pageSize);


    /**
     * Reuses the forum UserReplyBean as the request body for a used-machine reply.
     */
    @POST("v6/AppV6/OldMachine/reply")
    Observable<HttpBeanV3>  replyUsedMachine(@Body UserReplyBean bean);

    /**
     * The vote is sent as a GET with only the message code and no vote value, so the up and down
     * actions differ by path alone.
     */
    @GET("v6/AppV6/OldMachine/tread")
    Observable<HttpBeanV3>  usedMachineThumbDown(@Query("oldMachineMsgCode")String oldMachineMsgCode);

    /**
     * The counterpart of usedMachineThumbDown, with the same single query key.
     */
    @GET("v6/AppV6/OldMachine/thumbup")
    Observable<HttpBeanV3>  usedMachineThumbUp(@Query("oldMachineMsgCode")String oldMachineMsgCode);

    /**
     * Unlike the forum reply votes, this sends no userCodeReply and no int vote field; a null
     * replyReplyCode is left out of the query.
     */
    @GET("v6/AppV6/OldMachine/treadReply")
    Observable<HttpBeanV3>  UsedMachineReplyThumbDown(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                      @Query("replyCode")String replyCode,
                                                      @Query("userCodeOriginal")String userCodeOriginal,
                                                      @Query("replyReplyCode")String replyReplyCode
                                                      );

    /**
     * Sends the same four keys as UsedMachineReplyThumbDown, on the thumbupReply path.
     */
    @GET("v6/AppV6/OldMachine/thumbupReply")
    Observable<HttpBeanV3>  UsedMachineReplyThumbUp(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                    @Query("replyCode")String replyCode,
                                                    @Query("userCodeOriginal")String userCodeOriginal,
                                                    @Query("replyReplyCode")String replyReplyCode
                                                   );

    /**
     * Takes the same body type as replyUsedMachine; only the path differs.
     */
    @POST("v6/AppV6/OldMachine/replyReply")
    Observable<HttpBeanV3>  replyUsedMachineReply(@Body UserReplyBean bean);

    /**
     * Edit and create both send NewUsedMachineBean and get a Boolean back; the path alone
     * separates update from new.
     */
    @POST("v6/AppV6/OldMachine/edit/update")
    Observable<HttpBeanV3<Boolean>>  submitEditUsedMachine(@Body NewUsedMachineBean bean);

    /**
     * Sends the same body and gets the same result as submitEditUsedMachine, on the new path.
     */
    @POST("v6/AppV6/OldMachine/new")
    Observable<HttpBeanV3<Boolean>>  submitNewUsedMachine(@Body NewUsedMachineBean bean);

    /**
     * machinePrice is a primitive double written with its toString form, so a price of 12000 is
     * sent as machinePrice=12000.0.
     */
    @GET("v6/AppV6/OldMachine/priceUpdate")
    Observable<HttpBeanV3>  updateUsedMachinePrice(@Query("oldMachineMsgCode")String oldMachineMsgCode,
                                                   @Query("machinePrice")double machinePrice);


    ///homepage

    @GET("v6/AppV6/emotibot/tipsAndNav")
    Observable<HttpBeanV3<DialogTipsBean>>  fetchDialogTips();

    /**
     * Takes an int format type and no user code; the untyped reply carries no declared data.
     */
    @GET("v6/AppV6/order/user/timeFormat")
    Observable<HttpBeanV3>  setTimeFormat(@Query("timeFormatType")int timeFormatType);

    /**
     * Sends advanceOrderCode, srvNo and an int isStatus that is always present; the Boolean in the
     * envelope is the only result.
     */
    @GET("v6/AppV6/order/advance/update")
    Observable<HttpBeanV3<Boolean>> fetchUpdatePreOrder(@Query("advanceOrderCode")String advanceOrderCode,
                                                        @Query("isStatus")int isStatus,
                                                        @Query("srvNo")String srvNo);

    /**
     * Sends the pre-order number and srvNo as query keys; the reply declares no data type.
     */
    @GET("v6/AppV6/order/faultPreOrder/orderNo")
    Observable<HttpBeanV3>  updatePreOrder(@Query("preOrderNo")String preOrderNo,
                                           @Query("srvNo")String srvNo);


    /**
     * Posts a whole PreOrderReportBean, the same type that fetchReportDetail returns, so one class
     * models both directions.
     */
    @POST("v6/AppV6/order/faultPreOrder/reportSubmit")
    Observable<HttpBeanV3>  submitReportDetail(@Body PreOrderReportBean bean);


    /**
     * Keyed by serialNo; returns one PreOrderReportBean, the type that submitReportDetail sends.
     */
    @GET("v6/AppV6/order/faultPreOrder/report")
    Observable<HttpBeanV3<PreOrderReportBean>> fetchReportDetail(@Query("serialNo")String serialNo);


    /**
     * Uses the same serialNo key as fetchReportDetail but returns a list of PreOrderLogBean
     * entries.
     */
    @GET("v6/AppV6/order/faultPreOrder/details")
    Observable<HttpBeanV3<List<PreOrderLogBean>>> fetchCheckDetail(@Query("serialNo")String serialNo);

    /**
     * Paged by srvBp; each page is a list of PreOrderDiagnoseBean.
     */
    @GET("v6/AppV6/order/faultPreOrder/list")
    Observable<HttpBeanV3<List<PreOrderDiagnoseBean>>> fetchFaultPreOrderDetailList(@Query("srvBp")String srvBp,
                                                                                    @Query("currentPage")int currentPage,
                                                                                    @Query("pageSize")int pageSize);


    /**
     * The Java parameter is named serialNo, but the query key sent is completeTime, because
     * Retrofit uses only the annotation value on the wire.
     */
    @GET("v6/AppV6/order/completedOrder")
    Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchFinishedServerOrder(@Query("completeTime") String serialNo);

    /**
     * Takes no parameters; the data is a single String.
     */
    @GET("v6/AppV6/order/active/userId")
    Observable<HttpBeanV3<String>>  fetchJgActiveId();

    /**
     * Takes two service numbers, srvNoOriginal and srvNoCopy, and yields a Boolean. combineOrder
     * sends the same two keys in the reverse parameter order, which changes only their order in
     * the query string.
     */
    @GET("v6/AppV6/order/distanceJudg")
    Observable<HttpBeanV3<Boolean>>  fetchOrderDistance(@Query("srvNoOriginal")String srvNoOriginal,
                                                        @Query("srvNoCopy")String srvNoCopy);

    /**
     * Sends the username and password values as query keys; the data returned is a String.
     */
    @GET("v6/AppV6/order/redirectCustomerCloudMall")
    Observable<HttpBeanV3<String>>  fetchLoginToCustomerMall(@Query("username")String username,
                                                             @Query("password")String password);

    /**
     * The data is decoded as a map from String keys to String values.
     */
    @GET("v6/AppV6/order/groupCustomerService")
    Observable<HttpBeanV3<Map<String,String>>>  fetchOnlineServiceInfo(@Query("userName")String userName);

    /**
     * homeActivityId is a primitive int; returns one ActivityDetailBean.
     */
    @GET("v6/AppV6/order/homeActivity/share")
    Observable<HttpBeanV3<ActivityDetailBean>> fetchActivityDetails(@Query("homeActivityId")int homeActivityId);

    /**
     * Takes no parameters; the envelope declares no data type.
     */
    @GET("v6/AppV6/IntelligentDispatching/isDisplay")
    Observable<HttpBeanV3>  fetchShowSmartOrNot();

    /**
     * A form-encoded POST: fromUserId, toUserId and the int assess go in the body, for example
     * fromUserId=a&toUserId=b&assess=5.
     */
    @FormUrlEncoded
    @POST("v6/AppV6/IntelligentDispatching/srvAssess")
    Observable<HttpBeanV3>  commentEngineer(@Field("fromUserId")String fromUserId,
                                            @Field("toUserId")String toUserId,
                                            @Field("assess")int assess);

    /**
     * Takes no parameters; the Boolean in the envelope is the result.
     */
    @GET("v6/AppV6/IntelligentDispatching/isZjSrvNew")
    Observable<HttpBeanV3<Boolean>>  fetchIsZjEngineerNew();



    /**
     * Sends the same two query keys as fetchOrderDistance, with srvNoCopy listed first; returns a
     * Boolean.
     */
    @GET("v6/AppV6/order/trackOrderCopy")
    Observable<HttpBeanV3<Boolean>>  combineOrder(@Query("srvNoCopy")String srvNoCopy,
                                                  @Query("srvNoOriginal")String srvNoOriginal);

    /**
     * Keyed by serialNo; returns a single CustomerInfoBean.
     */
    @GET("v6/AppV6/order/srvCusContactInfo")
    Observable<HttpBeanV3<CustomerInfoBean>> fetchRecentCustomerInfo(@Query("serialNo") String serialNo);

    /**
     * The data is declared as a String array rather than a List, so the converter builds a Java
     * array from the payload.
     */
    @GET("v6/AppV6/integral/IntegralNotice")
    Observable<HttpBeanV3<String[]>> fetchUserPointInfo(@Query("userCode") String userCode);

    /**
     * Takes no parameters; the data is one String.
     */
    @GET("v6/AppV6/integral/clearIntegralNotice")
    Observable<HttpBeanV3<String>> fetchIntegralNotice();

    /**
     * Returns the same FinishedOrderBean list type as fetchFinishedServerOrder, but keyed by srvBp
     * instead of completeTime.
     */
    @GET("v6/AppV6/order/targetOrder")
    Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchPreCombineOrder(@Query("srvBp") String srvBp);

    /**
     * Posts a PreCreateOrderBean as the body; the Boolean in the envelope is the only result.
     */
    @POST("v6/AppV6/order/advance/new")
    Observable<HttpBeanV3<Boolean>> fetchPreCreateOrder(@Body PreCreateOrderBean preCreateOrderBean);

    /**
     * Keyed by serialNo; returns a list of CallerBean.
     */
    @GET("v6/AppV6/order/callUserList")
    Observable<HttpBeanV3<List<CallerBean>>> fetchCallerList(@Query("serialNo") String serialNo);

    /**
     * The only method whose response is not wrapped in HttpBeanV3: the whole body is decoded
     * straight into CheckOrderBean, so that class alone describes the full response. The paging
     * values travel as form fields, not query keys.
     */
    @FormUrlEncoded
    @POST("v6/AppV6/order/inspectionOrderList")
    Observable<CheckOrderBean> fetchCheckOrder(@Field("currentPage")int currentPage,
                                                      @Field("pageSize")int pageSize);

    /**
     * All seven arguments are Strings placed in the query, so any that are null are omitted and
     * the rest are sent in declaration order; the reply declares no data type.
     */
    @GET("v6/AppV6/order/srvCusContactLog")
    Observable<HttpBeanV3> engineerActionLog(@Query("cusMobile") String cusMobile,
                                             @Query("cusUserCode") String cusUserCode,
                                             @Query("srvBp") String srvBp,
                                             @Query("srvMobile") String srvMobile,
                                             @Query("type") String type,
                                             @Query("resource") String resource,
                                             @Query("number") String number
                                             );

    /**
     * Returns a list of WeatherBean for the districtId query value.
     */
    @GET("v6/AppV6/order/baidu/weatherList")
    Observable<HttpBeanV3<List<WeatherBean>>> fetchWeatherInfo(@Query("districtId") String districtId);


    ///emotibot

    @POST("v6/AppV6/emotibot/emotibot")
    Observable<HttpBeanV3<AIResponseBean>>  fetchAIResponse(@Body AIRequestBean bean);

    /**
     * Form-encoded: sessionId plus two int fields, rating and aiType, which are always written,
     * for example sessionId=s&rating=1&aiType=0.
     */
    @FormUrlEncoded
    @POST("v6/AppV6/emotibot/feedback")
    Observable<HttpBeanV3>  commentAIResponse(@Field("sessionId")String sessionId,
                                              @Field("rating")int rating,
                                              @Field("aiType")int aiType);


    /////machine

    @POST("v6/AppV6/machine/fence/new")
    Observable<HttpBeanV3<FenceBean>>  addNewFence(@Body FenceBean bean);

    /**
     * Uses the same FenceBean type in both directions, as addNewFence does, so the response has
     * the shape of the request.
     */
    @POST("v6/AppV6/machine/fence/update")
    Observable<HttpBeanV3<FenceBean>>  updateFence(@Body FenceBean bean);

    /**
     * Looks up one fence by fenceCode and returns the same FenceBean type used for create and
     * update.
     */
    @GET("v6/AppV6/machine/fence/detail")
    Observable<HttpBeanV3<FenceBean>> fetchFenceDetail(@Query("fenceCode") String fenceCode);

    /**
     * Sends paging only; the elements are FenceListBean, a different type from the FenceBean
     * detail.
     */
    @GET("v6/AppV6/machine/fence/list")
    Observable<HttpBeanV3<List<FenceListBean>>> fetchFenceList(@Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize);

    /**
     * Pages FenceNoticeBean items for one fenceCode; a null fenceCode would be dropped from the
     * query.
     */
    @GET("v6/AppV6/machine/fence/alarmFencelist")
    Observable<HttpBeanV3<List<FenceNoticeBean>>> fetchFenceNotice(@Query("fenceCode") String fenceCode,
                                                                         @Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    /////calendar

    @GET("v6/AppV6/calendar/userInfo")
    Observable<HttpBeanV3<Boolean>> fetchUpdateUserInfo(@Query("realName") String realName,
                                                        @Query("birthday") String birthday,
                                                        @Query("sex") int sex,
                                                        @Query("type") int type);

    /**
     * Takes no parameters and returns a Boolean.
     */
    @GET("v6/AppV6/calendar/hasUserInfo")
    Observable<HttpBeanV3<Boolean>> fetchUserInfoUpdatedOrNot();

    /**
     * Returns one CalendarUserInfo. The writing counterpart, fetchUpdateUserInfo, sends its fields
     * as GET query keys, with the int sex and type always present.
     */
    @GET("v6/AppV6/calendar/userInfoGet")
    Observable<HttpBeanV3<CalendarUserInfo>> fetchCalendarUserInfo();

    /**
     * Posts a NewEventBean body and gets a Boolean back.
     */
    @POST("v6/AppV6/calendar/eventDef")
    Observable<HttpBeanV3<Boolean>> addUserEvent(@Body NewEventBean bean);

    /**
     * Deletes by eventCode over a GET, with a Boolean result.
     */
    @GET("v6/AppV6/calendar/eventDelete")
    Observable<HttpBeanV3<Boolean>> deleteEvent(@Query("eventCode") String eventCode);

    /**
     * eventTime is a String that is passed through unchanged apart from URL encoding; the result
     * is a list of ScheduleItemBean.
     */
    @GET("v6/AppV6/calendar/monthEvent")
    Observable<HttpBeanV3<List<ScheduleItemBean>>> fetchUserMonthEvent(@Query("eventTime") String eventTime);

    /**
     * Takes no parameters and returns a Boolean.
     */
    @GET("v6/AppV6/calendar/birthdaySet/integral")
    Observable<HttpBeanV3<Boolean>>  fetchBirthdayIntegral();


    /////sis

    @GET("v6/AppV6/sis")
    Observable<HttpBeanV3<String>>  fetchCRMUserName(@Query("bp")String bp);

    /**
     * account, equCode and userCode are Strings that drop out when null, while the int type is
     * always sent; the data is a String.
     */
    @GET("v6/AppV6/sis/getSisAccessURL")
    Observable<HttpBeanV3<String>>  fetchSISNewH5Url(@Query("account") String account,
                                                     @Query("equCode") String equCode,
                                                     @Query("type") int type,
                                                     @Query("userCode") String userCode);

    ///account
    @FormUrlEncoded
    @POST("v6/AppV6/order/hxYkInsureLogin")
    Observable<HttpBeanV3<String>>  fetchInsuranceToken(@Field("uselessParam") String uselessParam);


    ////techImp

    @GET("v6/AppV6/order/techImp/read")
    Observable<HttpBeanV3>  readTechImpFile(@Query("techImpUniquecode")String techImpUniquecode);

    /**
     * keyword is omitted when null, which leaves a plain paged request; for example, a null
     * keyword with currentPage 1 and pageSize 20 gives ?currentPage=1&pageSize=20.
     */
    @GET("v6/AppV6/order/techImp/list")
    Observable<HttpBeanV3<List<TechImpBean>>>  fetchTechImpList(@Query("keyword")String keyword,
                                                                @Query("currentPage")int currentPage,
                                                                @Query("pageSize")int pageSize);

    ////XET

    @POST("v6/AppV6/order/xet/login")
    Observable<HttpBeanV3<ValvoZaResponseBean>> fetchValvoZaToken(@Body ValvoZaRequestBean bean);


    ////file

    @POST("v6/AppV6/file/cosKey")
    Observable<HttpBeanV3<COSConfigBean>>  getCOSKey();

    @Multipart
    @POST("v6/AppV6/file/upload/cos/batch")
    Observable<HttpBeanV3<List<String>>> batchUploadImages(@Part List<MultipartBody.Part> files);

    /**
     * Has the same multipart shape as batchUploadImages, on batch_new, but the data is one
     * ImageResponseBean instead of a String list; the Java parameter name has no effect on the
     * request.
     */
    @Multipart
    @POST("v6/AppV6/file/upload/cos/batch_new")
    Observable<HttpBeanV3<ImageResponseBean>> batchUploadImagesNew(@Part List<MultipartBody.Part> manifest);


    ////orderJG

    @FormUrlEncoded
    @POST("v6/AppV6/order/jg")
    Observable<HttpBeanV3> uploadOrderToJG(@Field("srvNo") String srvNo);


    ////nearby new

    @GET("v6/AppV6/IntelligentDispatching/esAroundInfo")
    Observable<HttpBeanV3<NearbyServiceBean>>  getNearbyEngineerList(@Query("lat")double lat,
                                                                     @Query("lon")double lon,
                                                                     @Query("type")int type,
                                                                     @Query("sortType")Integer sortType
                                                                     );

    /**
     * Uses the portal/wkdata tree rather than v6/AppV6. lat and lon are primitive doubles written
     * with toString, so 31.2 becomes lat=31.2, and zehd is dropped when null.
     */
    @GET("portal/wkdata/allMachine/srvSite/nearby/get")
    Observable<HttpBeanV3<List<NearbyBranchResponseBean>>> getNearbyBranch(@Query("lat")double lat,
                                                                  @Query("lon")double lon,
                                                                  @Query("zehd")String zehd);

    /**
     * Takes only coordinates and returns NearbyScvCarResponseBean items.
     */
    @GET("portal/wkdata/allMachine/srvCar/nearby/get")
    Observable<HttpBeanV3<List<NearbyScvCarResponseBean>>> getNearbyScvCar(@Query("lat")double lat,
                                                                           @Query("lon")double lon);

    /**
     * Sends the same coordinate query as getNearbyScvCar, on the 2s3c path; the elements are
     * Get2S3CResponseBean.
     */
    @GET("portal/wkdata/allMachine/2s3c/nearby/get")
    Observable<HttpBeanV3<List<Get2S3CResponseBean>>> getNearby2S3CList(@Query("lat")double lat,
                                                                        @Query("lon")double lon);

    ///wkUsed device

    @POST("v6/AppV6/machine/workConditions/machineFeedback")
    Observable<HttpBeanV3> createErrorReport( @Body ErrorReportRequestBean bean);

    ///Recommend

    @GET("v6/AppV6/recommend/mind")
    Observable<HttpBeanV3<List<RecommendMindBean>>>  fetchRecommendMind(@Query("faultDesc")String faultDesc,
                                                                        @Query("orderNo")String orderNo,
                                                                        @Query("serialNo")String serialNo,
                                                                        @Query("serviceOrderOnly")boolean serviceOrderOnly);

    ///LLM

    @POST("v6/AppV6/llm/chat/new")
    Observable<HttpBeanV3<LLMResponseBean>>  fetchLLMAIResponse(@Body LLMRequestBean bean);

    /**
     * This endpoint names its page key pageNumber, unlike the currentPage key used by the other
     * paged calls in this interface.
     */
    @GET("v6/AppV6/llm/chat/history")
    Observable<HttpBeanV3<List<AiHistoryBean>>>  fetchLLMAIHistory(@Query("pageNumber")int pageNumber,
                                                                          @Query("pageSize")int pageSize);
    /**
     * Deletes by chatId through a GET; the envelope declares no data type.
     */
    @GET("v6/AppV6/llm/chat/history/delete")
    Observable<HttpBeanV3>  deleteLLMAIHistory(@Query("chatId")String chatId);


    /**
     * The data is decoded as a map from String keys to lists of question strings.
     */
    @GET("v6/AppV6/llm/chat/popular/question")
    Observable<HttpBeanV3<Map<String,List<String>>>>  fetchPopularQuestionList();

    /**
     * Retrofit percent-encodes the question text, so a free-text sentence can be passed without
     * escaping; the result is a list of Strings.
     */
    @GET("v6/AppV6/llm/chat/relate")
    Observable<HttpBeanV3<List<String>>>  fetchRelateQuestion(@Query("question") String question);

    /// ForumJG

    @GET("portal/community/cos/cosKey")
    Observable<HttpBeanV3<COSConfigBean>>  get2020COSKey();

    /**
     * Follows the same multipart rule as batchUploadImages but under portal/community, so each
     * element must be a prebuilt MultipartBody.Part.
     */
    @Multipart
    @POST("portal/community/cos/upload/batch")
    Observable<HttpBeanV3<List<String>>> batch2020UploadImages(@Part List<MultipartBody.Part> files);

    /**
     * Spells out the forum2020 NewPostBean because the imported simple name is the older forum
     * class; returns a String rather than the NewPostResponseBean of submitNewPost.
     */
    @POST("portal/community/post/add")
    Observable<HttpBeanV3<String>> submit2020NewPost(@Body com.elvinix.homemenu.forum2020.create.bean.NewPostBean bean);

    /**
     * Takes no parameters and returns InterestBean items.
     */
    @GET("portal/community/post/interest/list")
    Observable<HttpBeanV3<List<InterestBean>>> fetchInterest();

    /**
     * interestIdStr is sent as one query value; the result is a Boolean.
     */
    @GET("portal/community/post/interest/choice")
    Observable<HttpBeanV3<Boolean>> choiceInterest(@Query("interestIdStr")String interestIdStr);

    /**
     * Takes no parameters; returns a Boolean.
     */
    @GET("portal/community/post/interest/isSelected")
    Observable<HttpBeanV3<Boolean>> fetchInterestSelected();

    /**
     * Takes no parameters; returns a single String.
     */
    @GET("portal/community/post/interest/selected")
    Observable<HttpBeanV3<String>> fetchSelectedInterest();

    /**
     * Takes no parameters and returns LiveBean items.
     */
    @GET("portal/community/post/liveList")
    Observable<HttpBeanV3<List<LiveBean>>> fetchForumLiveList();

    /**
     * PostBean here is the imported forum2020 class, as in the other portal/community lists; this
     * call sends paging only.
     */
    @GET("portal/community/post/homeList")
    Observable<HttpBeanV3<List<PostBean>>> fetchHomeList(@Query("currentPage")int currentPage,
                                                         @Query("pageSize")int pageSize);

    /**
     * Sends the same paging-only query as fetchHomeList, on homeVideoList.
     */
    @GET("portal/community/post/homeVideoList")
    Observable<HttpBeanV3<List<PostBean>>> fetchHomeVideoList(@Query("currentPage")int currentPage,
                                                                  @Query("pageSize")int pageSize);

    /**
     * Sends paging only; the elements are forum2020 PostBean.
     */
    @GET("portal/community/post/topList")
    Observable<HttpBeanV3<List<PostBean>>> fetchTopList(@Query("currentPage")int currentPage,
                                                        @Query("pageSize")int pageSize);

    /**
     * Sends paging plus a userCode, which comes last in the query.
     */
    @GET("portal/community/post/user/likeList")
    Observable<HttpBeanV3<List<PostBean>>> fetchLikeList(@Query("currentPage")int currentPage,
                                                         @Query("pageSize")int pageSize,
                                                         @Query("userCode")String userCode);

    /**
     * Takes no parameters; returns TopicBean items.
     */
    @GET("portal/community/post/topic")
    Observable<HttpBeanV3<List<TopicBean>>> fetchTopicList();

    /**
     * topicGroupId is a primitive int and always sent, while topicId is an Integer that is dropped
     * when null; for example, currentPage=1&pageSize=10&topicGroupId=3 is sent with no topicId
     * key.
     */
    @GET("portal/community/post/topicPostList")
    Observable<HttpBeanV3<List<PostBean>>> fetch2020PostList(@Query("currentPage")int currentPage,
                                                       @Query("pageSize")int pageSize,
                                                       @Query("topicGroupId")int topicGroupId,
                                                       @Query("topicId")Integer topicId);

    /**
     * Sends one postCode and receives a Boolean.
     */
    @GET("portal/community/post/user/isLike")
    Observable<HttpBeanV3<Boolean>> fetchIsLike(@Query("postCode")String postCode);

    /**
     * Keyed by userCodeFollowed, with a Boolean result.
     */
    @GET("portal/community/post/user/isFollow")
    Observable<HttpBeanV3<Boolean>> fetchIsFollow(@Query("userCodeFollowed")String userCodeFollowed);

    /**
     * Pages ReplyNoticeBean items; no user code is sent.
     */
    @GET("portal/community/post/user/msgReplyList")
    Observable<HttpBeanV3<List<ReplyNoticeBean>>> fetchReplyNoticeList( @Query("currentPage")int currentPage,
                                                                        @Query("pageSize") int pageSize);

    /**
     * Sends the same paging keys as fetchReplyNoticeList; the elements are ThumbUpNoticeBean.
     */
    @GET("portal/community/post/user/msgThumbUpList")
    Observable<HttpBeanV3<List<ThumbUpNoticeBean>>> fetchThumbUpNoticeList( @Query("currentPage")int currentPage,
                                                                           @Query("pageSize") int pageSize);

    /**
     * msgType is an int sent on every call; the reply is a Boolean.
     */
    @GET("portal/community/post/user/msgClean")
    Observable<HttpBeanV3<Boolean>> msgClean(@Query("msgType") int msgType);

    /**
     * Returns one PostDetailBean for the postCode, with currentPage and pageSize also sent.
     */
    @GET("portal/community/post/replyList")
    Observable<HttpBeanV3<PostDetailBean>> fetch2020PostDetail(@Query("currentPage")int currentPage,
                                                               @Query("pageSize")int pageSize,
                                                               @Query("postCode")String postCode);

    /**
     * Pages ReplyDataBean items for one replyCode.
     */
    @GET("portal/community/post/replyReplyList")
    Observable<HttpBeanV3<List<ReplyDataBean>>> fetchReply2020Detail(@Query("currentPage")int currentPage,
                                                                           @Query("pageSize")int pageSize,
                                                                           @Query("replyCode")String replyCode);

    /**
     * thumbType is an int and always sent, while the three codes and userCodeOriginal drop out
     * when null, so the caller decides which codes appear in the query.
     */
    @GET("portal/community/post/thumb")
    Observable<HttpBeanV3<Boolean>> post2020Thumb(@Query("postCode")String postCode,
                                                  @Query("replyCode")String replyCode,
                                                  @Query("replyReplyCode")String replyReplyCode,
                                                  @Query("thumbType")int thumbType,
                                                  @Query("userCodeOriginal")String userCodeOriginal
                                                  );

    /**
     * Takes exactly the same five keys as post2020Thumb, on the thumb/cancel path.
     */
    @GET("portal/community/post/thumb/cancel")
    Observable<HttpBeanV3<Boolean>> post2020CancelThumb(@Query("postCode")String postCode,
                                                          @Query("replyCode")String replyCode,
                                                          @Query("replyReplyCode")String replyReplyCode,
                                                          @Query("thumbType")int thumbType,
                                                          @Query("userCodeOriginal")String userCodeOriginal
                                                        );

    /**
     * Sends the same ReplyBean body type as reply2020Reply; both return a Boolean.
     */
    @POST("portal/community/post/reply")
    Observable<HttpBeanV3<Boolean>> reply2020Post(@Body ReplyBean bean);

    /**
     * Sends the same body as reply2020Post, on the reply/reply path.
     */
    @POST("portal/community/post/reply/reply")
    Observable<HttpBeanV3<Boolean>> reply2020Reply(@Body ReplyBean bean);

    /**
     * Null codes are omitted, so the set of codes supplied decides what the query names; the
     * result is a Boolean.
     */
    @GET("portal/community/post/delete")
    Observable<HttpBeanV3<Boolean>> deletePostOrReply(@Query("postCode")String postCode,
                                                      @Query("replyCode")String replyCode,
                                                      @Query("replyReplyCode")String replyReplyCode
    );

    /**
     * A GET with only the postCode; the envelope declares no data type.
     */
    @GET("portal/community/post/viewDetails")
    Observable<HttpBeanV3> viewDetails(@Query("postCode")String postCode);

    /**
     * Has the same shape as viewDetails, on the shareDetails path.
     */
    @GET("portal/community/post/shareDetails")
    Observable<HttpBeanV3> shareDetails(@Query("postCode")String postCode);

    /**
     * Takes no parameters; returns TaskBean items.
     */
    @GET("portal/community/post/dailyTask")
    Observable<HttpBeanV3<List<TaskBean>>> fetchDailyTask();

    /**
     * likeType is an int that is always sent with the postCode.
     */
    @GET("portal/community/post/user/like")
    Observable<HttpBeanV3<Boolean>> fetchLike(@Query("postCode")String postCode,
                                              @Query("likeType")int likeType);

    /**
     * followType comes before userCodeFollowed in the query; followType is always present.
     */
    @GET("portal/community/post/user/follow")
    Observable<HttpBeanV3<Boolean>> userFollow(@Query("followType")int followType,
                                               @Query("userCodeFollowed")String userCodeFollowed);

    /**
     * FansBean here is the forum2020 class from the imports; userType is an int sent on every
     * call.
     */
    @GET("portal/community/post/user/followOrFollowerList")
    Observable<HttpBeanV3<List<FansBean>>> fetchFollowList( @Query("currentPage")int currentPage,
                                                            @Query("pageSize")int pageSize,
                                                            @Query("userCode")String userCode,
                                                            @Query("userType")int userType);

    /**
     * Returns one ForumUserInfoBean for the userCode.
     */
    @GET("portal/community/post/homepage")
    Observable<HttpBeanV3<ForumUserInfoBean>> fetchUser2020Info(@Query("userCode") String userCode);

    /**
     * listType is an int and always sent; the elements are forum2020 PostBean.
     */
    @GET("portal/community/post/homepage/postList")
    Observable<HttpBeanV3<List<PostBean>>> fetchUser2020PostList(@Query("currentPage")int currentPage,
                                                                 @Query("pageSize")int pageSize,
                                                                 @Query("listType")int listType,
                                                                 @Query("userCode")String userCode);


    /**
     * Takes no parameters; the Boolean answer comes in the envelope.
     */
    @GET("portal/community/post/need/verify")
    Observable<HttpBeanV3<Boolean>> needVerify();

    @POST("portal/community/post/slideCaptcha/get")
    Observable<HttpBeanV3<CaptchaBean>> captchaGet();

    /**
     * Posts a CaptchaCheckBean and gets back a CaptchaCheckResultBean, a different type from the
     * request.
     */
    @POST("portal/community/post/slideCaptcha/check")
    Observable<HttpBeanV3<CaptchaCheckResultBean>> captchaCheck(@Body CaptchaCheckBean captchaCheckBean);

    /**
     * Spells out the forum2020 SearchBean because the imported SearchBean is the older forum
     * class; the results use the imported forum2020 PostBean.
     */
    @POST("portal/community/post/search")
    Observable<HttpBeanV3<List<PostBean>>> fetchSearchResultList(@Body com.elvinix.homemenu.forum2020.search.bean.SearchBean searchBean);
}
