package com.elvinix.data;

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

//发现页面的接口和service
public interface Model_Discover {

    //首页 碳热点数据
    Observable<HttpBeanV3<List<PostBean>>> fetchHomeList(int page, int pageSize);
    //首页 视频列表
    Observable<HttpBeanV3<List<PostBean>>> fetchHomeVideoList(int page, int pageSize);
    //首页 直播贴列表
    Observable<HttpBeanV3<List<LiveBean>>> fetchForumLiveList();
    //获取搜索结果列表
    Observable<HttpBeanV3<List<PostBean>>> fetchSearchResultList(com.elvinix.homemenu.forum2020.search.bean.SearchBean search);
    //获得话题
    Observable<HttpBeanV3<List<TopicBean>>> fetchTopicList();
    //获得系列
    Observable<HttpBeanV3<List<DivisionBean>>> fetchDivisions();
    //获得话题详情
    Observable<HttpBeanV3<TopicInfo>> getTopicInfo(int topicId);
    //获得话题页列表
    Observable<HttpBeanV3<List<PostBean>>> fetch2020PostList(int page, int pageSize, int sort, Integer topicId);
    //获得用户的关注列表或者粉丝列表
    Observable<HttpBeanV3<List<FansBean>>> fetchFollowList(int page, int pageSize, String userId, int type);
    //话题 置顶列表
    Observable<HttpBeanV3<List<PostBean>>> fetchTopList(int page, int pageSize);
    //获得通知中列表
    Observable<HttpBeanV3<List<Object>>> fetRemindList(String userId);
    //获取验证码
    Observable<HttpBeanV3<CaptchaBean>> captchaGet();
    //校验验证码
    Observable<HttpBeanV3<CaptchaCheckResultBean>> captchaCheck(CaptchaCheckBean checkBean);
    //获得帖子详情
    Observable<HttpBeanV3<PostDetailBean>> fetch2020PostDetail(int postId, int page, String userId);
    //点赞帖子或评论
    Observable<HttpBeanV3<Boolean>> post2020Thumb(String postId, String replyId, String replyReplyId, int type, String userId);
    //取消点赞帖子或评论
    Observable<HttpBeanV3<Boolean>> post2020ThumbCancel(String postId, String replyId, String replyReplyId, int type, String userId);
    //上传图片
    Observable<HttpBeanV3<List<String>>> batch2020UploadImages(List<MultipartBody.Part> imageFiles);
    //回复帖子
    Observable<HttpBeanV3<Boolean>> reply2020Post(ReplyBean reply);
    //回复评论
    Observable<HttpBeanV3<Boolean>> reply2020Reply(ReplyBean replyReply);
    //删除评论
    Observable<HttpBeanV3> deleteReply(String usedMachineId,String replyId, String replyReplyId);
    //评论评论
    Observable<HttpBeanV3<List<ReplyReplyBean>>> fetchReplyList(String usedMachineId, String replyId, String pageId, int page, int pageSize);
    //获得评论详情
    Observable<HttpBeanV3<List<ReplyDataBean>>> fetchReply2020Detail(int postId, int page, String userId);
    //获取点赞通知列表
    Observable<HttpBeanV3<List<ThumbUpNoticeBean>>> fetchThumbUpNoticeList(int page, int pageSize);
    //获取评论通知列表
    Observable<HttpBeanV3<List<ReplyNoticeBean>>> fetchReplyNoticeList(int page, int pageSize);
    //获取自己用户帖子列表
    Observable<HttpBeanV3<List<PostBean>>> fetchUser2020PostList(int page, int pageSize, int sort, String userId);
    //获取他人的关注状态
    Observable<HttpBeanV3<Boolean>> fetchIsFollow(String userId);
    //获取用户点赞的帖子列表
    Observable<HttpBeanV3<List<PostBean>>> fetchLikeList(int page, int pageSize, String userId);
    //关注用户
    Observable<HttpBeanV3<Boolean>> userFollow(int type, String userId);
    //关注用户
    Observable<HttpBeanV3<Boolean>> followUser(String id);
    //是否已选择兴趣
    Observable<HttpBeanV3<Boolean>> fetchInterestSelected();
    //取消关注用户
    Observable<HttpBeanV3<Boolean>> cancelFollowUser(String id);
    //获取用户信息
    Observable<HttpBeanV3<ForumUserInfoBean>> fetchUser2020Info(String userId);
    //创建帖子
    Observable<HttpBeanV3<String>> submit2020NewPost(com.elvinix.homemenu.forum2020.create.bean.NewPostBean post);
    //创建帖子 获取权限
    Observable<HttpBeanV3<List<NewPosttypeAuthBean>>> fetchNewPostTypeAuth();
    //创建帖子 获取帖子类型列表
    Observable<HttpBeanV3<List<PostTypeBean>>> fetchPostTypeList(String userId);

    //是否需要验证
    Observable<HttpBeanV3<Boolean>> needVerify();
    //获取cos配置信息
    Observable<HttpBeanV3<COSConfigBean>> get2020COSKey();
    //标签 列表
    Observable<HttpBeanV3<List<String>>> fetchTags();
    //获得帖子详情
    Observable<HttpBeanV3<com.elvinix.homemenu.forum.home.bean.PostBean>> fetchPostDetail(String id, String userId, int page, int pageSize);
    //点赞帖子
    Observable<HttpBeanV3<Boolean>> fetchLike(String id, int isDelete);
    //判断用户是否点赞
    Observable<HttpBeanV3<Boolean>> fetchIsLike(String fromUserId);
    //获取搜索结果列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchPostList(String keyword, Integer topicId, int page, int pageSize, int sort, String startTime, String endTime, String userId);
    //搜索结果列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchResultList(SearchBean search);
    //获得用户的备注名
    Observable<HttpBeanV3<String>> fetchCRMUserName(String id);
    //获得用户的关注列表或者粉丝列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.userInfo.bean.FansBean>>> fetchUserFollowList(String id, int page, int pageSize, int type);
    //获取用户发过的帖子列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserPostList(String id, String userId, int page, int pageSize, int type);
    //获取用户回复过的帖子列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserReplyList(String id, String userId, int page, int pageSize, int type);
    //获取用户帖子数量信息
    Observable<HttpBeanV3<PostNumBean>> fetchUserPostInfo(String userId);
    //获取提醒列表
    Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchRemindList(String userId, int page, int pageSize);
    //回复帖子
    Observable<HttpBeanV3> replyPost(UserReplyBean reply);
    //回复评论
    Observable<HttpBeanV3> replyReply(UserReplyBean reply);
    //删除帖子
    Observable<HttpBeanV3> deletePost(String postId);

    //获取二手机列表
    Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUsedMachineList(int start, int pageSize);
    //获取用户发过二手机列表
    Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUserUsedMachineList(String userId, int start, int pageSize);
    //获取筛选的二手机列表
    Observable<HttpBeanV3<List<UsedMachineBean>>> fetchFilterUsedMachineList(int page, int pageSize, Number priceBegin, Number priceEnd, Integer brandID, Integer typeID, String keyValue);
    //删除二手机列表
    Observable<HttpBeanV3> deleteUsedMachine(String usedMachineId);
    //获取二手机详情
    Observable<HttpBeanV3<UsedMachineDetailBean>> fetchUsedMachineDetail(String machineId, int pageId, int pageSize);
    //点踩二手机详情
    Observable<HttpBeanV3> usedMachineThumbDown(String machineId);
    //点赞二手机详情
    Observable<HttpBeanV3> usedMachineThumbUp(String machineId);
    //回复二手机帖子
    Observable<HttpBeanV3> replyUsedMachine(UserReplyBean reply);
    //回复二手机评论
    Observable<HttpBeanV3> replyUsedMachineReply(UserReplyBean reply);
    //获取二手机评论详情
    Observable<HttpBeanV3<List<UsedMachineReplyReplyBean>>> fetchUsedMachineReplyDetail(String usedMachineId, String replyId, int pageId, int pageSize);
    //点踩二手机帖子或评论
    Observable<HttpBeanV3> UsedMachineReplyThumbDown(String id, String replyId, String replyReplyId, String userId);
    //点赞二手机帖子或评论
    Observable<HttpBeanV3> UsedMachineReplyThumbUp(String id, String replyId, String replyReplyId, String userId);
    //删除二手机评论列表
    Observable<HttpBeanV3> deleteUsedMachineReply(String usedMachineId, String replyId, String replyReplyId);
    //提交帖子 验证重复率
    Observable<HttpBeanV3> checkRepeatRate(NewPostBean post);
    //提交帖子
    Observable<HttpBeanV3<NewPostResponseBean>> submitNewPost(NewPostBean newPost);
    //提交二手机帖子
    Observable<HttpBeanV3<Boolean>> submitNewUsedMachine(NewUsedMachineBean usedMachine);
    //编辑提交二手机帖子
    Observable<HttpBeanV3<Boolean>> submitEditUsedMachine(NewUsedMachineBean usedMachine);
    //获取编辑二手机详情
    Observable<HttpBeanV3<EditUsedMachineDetailBean>> fetchEditUsedMachineDetail(String id);
    //批量上传图片
    Observable<HttpBeanV3<List<String>>> batchUploadImages(List<MultipartBody.Part> imageFiles);
    //统一批量上传图片
    Observable<HttpBeanV3<ImageResponseBean>> batchUploadImagesNew(List<MultipartBody.Part> imageFiles);
    //获取COSKey
    Observable<HttpBeanV3<COSConfigBean>> getCOSKey();
    //举报用户帖子或评论
    Observable<HttpBeanV3> userActionImpeach(UserActionRequestBean requestBean);
    //屏蔽用户帖子或评论
    Observable<HttpBeanV3> userActionShield(UserActionRequestBean requestBean);
    //获取每日任务列表
    Observable<HttpBeanV3<List<TaskBean>>> fetchDailyTask();
    //获取兴趣列表
    Observable<HttpBeanV3<List<InterestBean>>> fetchInterest();
    //选择兴趣
    Observable<HttpBeanV3<Boolean>> choiceInterest( String userId);
    //获取已选择的兴趣
    Observable<HttpBeanV3<String>> fetchSelectedInterest();
    //用户点赞回复
    Observable<HttpBeanV3> replyThumbUp(String id, String replyId, String replyReplyId, String fromUserId, String toUserId, int type);
    //用户点踩回复
    Observable<HttpBeanV3> replyThumbDown(String id, String replyId, String replyReplyId, String fromUserId, String toUserId, int type);
    //用户点踩帖子
    Observable<HttpBeanV3> postThumbDown(String id, String userId, int type);
    //用户点赞帖子
    Observable<HttpBeanV3> postThumbUp(String id, String userId, int type);
    //是否显示智能服务
    Observable<HttpBeanV3> fetchShowSmartOrNot();
    //新增日程
    Observable<HttpBeanV3<Boolean>> addUserEvent(NewEventBean newEvent);
    //删除日程
    Observable<HttpBeanV3<Boolean>> deleteEvent(String eventId);
    //获取日历用户信息
    Observable<HttpBeanV3<CalendarUserInfo>> fetchCalendarUserInfo();
    //获取月日程
    Observable<HttpBeanV3<List<ScheduleItemBean>>> fetchUserMonthEvent(String date);
    //获取sis兴趣初始资料的h5地址
    Observable<HttpBeanV3<String>> fetchSisUrl();
    //获取创建需要完善信息与否
    Observable<HttpBeanV3<Boolean>> fetchUserInfoUpdatedOrNot();
    //信息保存创建
    Observable<HttpBeanV3<Boolean>> fetchUpdateUserInfo(String userId,String interest,int gender,int area);
    //二手机 查看记录
    Observable<HttpBeanV3> viewDetails(String id);
    //二手机 修改价格
    Observable<HttpBeanV3> updateUsedMachinePrice(String id, double p);
    //获取活动id
    Observable<HttpBeanV3<String>> fetchJgActiveId();
    //检查订单距离
    Observable<HttpBeanV3<Boolean>> fetchOrderDistance(String addr1, String addr2);
    //预创建订单
    Observable<HttpBeanV3<Boolean>> fetchPreCreateOrder(PreCreateOrderBean createBean);
    //跳转商城登录
    Observable<HttpBeanV3<String>> fetchLoginToCustomerMall(String mobile, String defaultPwd);
    //获取最近一次的客户信息
    Observable<HttpBeanV3<CustomerInfoBean>> fetchRecentCustomerInfo(String mobile);
    //获取可合单的订单列表
    Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchPreCombineOrder(String orderGPS);
    //获取未完工的远程服务订单
    Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchFinishedServerOrder(String mobile);
    //订单合单
    Observable<HttpBeanV3<Boolean>> combineOrder(String orderGPS, String juguangOrderNo);
    //上传订单
    Observable<HttpBeanV3> uploadOrderToJG(String orderId);
    //获取报修人列表
    Observable<HttpBeanV3<List<CallerBean>>> fetchCallerList(String mobile);
    //获取检查订单
    Observable<CheckOrderBean> fetchCheckOrder(int page, int pageSize);
    //获取工单基本信息
    Observable<HttpBeanV3<Map<String, String>>> fetchOnlineServiceInfo(String orderId);
    //仪表请求
    Observable<HttpBeanV3<String>> fetchSISNewH5Url(String orderId, String gw, int roleType, String joinType);
    //小二获取token
    Observable<HttpBeanV3<ValvoZaResponseBean>> fetchValvoZaToken(ValvoZaRequestBean valvoZaRequestBean);
    //获取所有的热点问题列表
    Observable<HttpBeanV3<Map<String, List<String>>>> fetchPopularQuestionList();
    //提交结果页的评价
    Observable<HttpBeanV3> commentEngineer(String orderId,String content, int score);
    //复杂订单-检测页 获取检测日志
    Observable<HttpBeanV3<List<PreOrderLogBean>>> fetchCheckDetail(String orderId);
    //复杂订单-检测页 获取检测点
    Observable<HttpBeanV3<List<PreOrderDiagnoseBean>>> fetchFaultPreOrderDetailList(String orderId, int page, int pageSize);
    //复杂订单-检测页 根据检测页信息上报日志
    Observable<HttpBeanV3<Boolean>> fetchUpdatePreOrder(String orderId, int status, String remark);
    //获取创建维修的基本信息
    Observable<HttpBeanV3<PreOrderReportBean>> fetchReportDetail(String orderId);
    //最终创建维修订单
    Observable<HttpBeanV3> submitReportDetail(PreOrderReportBean report);
    //获取技术改进列表
    Observable<HttpBeanV3<List<TechImpBean>>> fetchTechImpList(String keyword, int page, int pageSize);
    //读取技术改进文件
    Observable<HttpBeanV3> readTechImpFile(String url);
    //检测AI的相关问题列表
    Observable<HttpBeanV3<List<String>>> fetchRelateQuestion(String question);
    //获取保险token
    Observable<HttpBeanV3<String>> fetchInsuranceToken();
    //查询推荐话术
    Observable<HttpBeanV3<List<RecommendMindBean>>> fetchRecommendMind(String q, String aiJoinType, String aiKinds, boolean topKind);
    //请求AI答复
    Observable<HttpBeanV3<AIResponseBean>> fetchAIResponse(AIRequestBean aiRequestBean);
    //提交AI答复的评价
    Observable<HttpBeanV3> commentAIResponse(String reqId,int isOne, int isTwo);
    //获取大模型的最近几条答复
    Observable<HttpBeanV3<List<AiHistoryBean>>> fetchLLMAIHistory(int page, int pageSize);
    //获取大模型的答复
    Observable<HttpBeanV3<LLMResponseBean>> fetchLLMAIResponse(LLMRequestBean llmRequestBean);
    //删除删除大模型的某条记录
    Observable<HttpBeanV3> deleteLLMAIHistory(String id);
    //获取对话提示
    Observable<HttpBeanV3<DialogTipsBean>> fetchDialogTips();

    //更新操作记录
    Observable<HttpBeanV3> updatePreOrder(String orderId,String email);
    //记录操作日志
    Observable<HttpBeanV3> engineerActionLog(String orderId, String userId, String detailId, String skuId
    , String vin, String uploadTypeSecond, String actionLogContent);
    //删除用户的通知消息
    Observable<HttpBeanV3> updateRemind(String id, String priority);
    //删除帖子或评论
    Observable<HttpBeanV3<Boolean>> deletePostOrReply(String id, String priority, String reason);
    //清空用户的通知消息
    Observable<HttpBeanV3<Boolean>> msgClean(int isEnterprise);
    //获取活动详情
    Observable<HttpBeanV3<ActivityDetailBean>> fetchActivityDetails(int id);
    //创建问题提前检测订单
    Observable<HttpBeanV3> createErrorReport(ErrorReportRequestBean errorReportRequestBean);
    //获取发现页面的天气数据
    Observable<HttpBeanV3<List<WeatherBean>>> fetchWeatherInfo(String cityCode);
    //获取发现页面的最近2s店信息
    Observable<HttpBeanV3<List<NearbyBranchResponseBean>>> getNearbyBranch(double longitude, double latitude, String province);
    //获取发现页面的最近2S车辆信息
    Observable<HttpBeanV3<List<NearbyScvCarResponseBean>>> getNearbyScvCar(double longitude, double latitude);
    //获取发现页面的最近2S店信息
    Observable<HttpBeanV3<List<Get2S3CResponseBean>>> getNearby2S3CList(double longitude, double latitude);
    //设置时间格式
    Observable<HttpBeanV3> setTimeFormat(int format);
    //活动分享记录
    Observable<HttpBeanV3> shareDetails(String shareToken);
    //获取生日积分
    Observable<HttpBeanV3<Boolean>> fetchBirthdayIntegral();
    //获取积分总额
    Observable<HttpBeanV3<String[]>> fetchUserPointInfo(String userId);
    //获取积分通知
    Observable<HttpBeanV3<String>> fetchIntegralNotice();
    /**
     * 获取用户附近的服务顾问个人信息
     */
    Observable<HttpBeanV3<NearbyServiceBean>> getNearbyEngineerList(double latitude, double longitude, int distance, Integer users);

    //获取detail页面创建订单的状态
    Observable<HttpBeanV3<Boolean>> fetchIsZjEngineerNew();

    //新增电子围栏
    Observable<HttpBeanV3<FenceBean>> addNewFence(FenceBean fence);

    //更新电子围栏
    Observable<HttpBeanV3<FenceBean>> updateFence(FenceBean fence);

    //获取电子围栏详情
    Observable<HttpBeanV3<FenceBean>> fetchFenceDetail(String fenceId);

    //获取电子围栏列表
    Observable<HttpBeanV3<List<FenceListBean>>> fetchFenceList(int page, int pageSize);

    //获取电子围栏通知
    Observable<HttpBeanV3<List<FenceNoticeBean>>> fetchFenceNotice(String fenceId, int page, int pageSize);
}
