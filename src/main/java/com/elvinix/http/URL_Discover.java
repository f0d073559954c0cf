/*
 * Holds HTTP endpoint strings as constants in an interface, so every field is implicitly public,
 * static and final and any class can read it by name or by implementing the interface. Most values
 * are relative paths with no leading slash under two prefixes, v6/AppV6/ and portal/community/,
 * while a few are complete URLs with scheme and host. There are no methods or state. String fields
 * set from literals are compile-time constants, so javac copies their values into each class that
 * uses them, and an edited value reaches a caller only after that caller is recompiled.
 */
package com.elvinix.http;

/**
 * Has no methods, so implementing it only brings the constant names into scope; the constants can
 * equally be read as URL_Discover.NAME without implementing it.
 */
public interface URL_Discover {

    /**
     * 获取保险的URL
     */
    String URL_GET_INSURANCE_TOKEN="v6/AppV6/order/hxYkInsureLogin";

    /**
     * A complete https address rather than a relative path, so it must not be prefixed with
     * BASE_URL or any other base.
     */
    String INSURANCE_MY="https://h5.hxykinsurance.com/page/myself/my.html";

    /**
     * Also carries its own scheme and host, on the same host as INSURANCE_MY, so appending it to
     * BASE_URL would give a malformed address.
     */
    String INSURANCE_NEW="https://h5.hxykinsurance.com/property.html";
    /**
     * 用户时间格式设置
     */
    String URL_SET_USER_DATE_FORMAT="v6/AppV6/order/user/timeFormat";

    String URL_LOGION_TO_CLOUD_CUSTIOMER_MALL="v6/AppV6/order/redirectCustomerCloudMall";

    /**
     * Delete path for the OldMachine group; the other OldMachine paths, for price, list, detail,
     * reply, thumb and edit, are declared further down.
     */
    String URL_DELETE_USED_MACHINE="v6/AppV6/OldMachine/delete";

    String URL_ACTIVE_DETAIL="v6/AppV6/order/homeActivity/share";

    String URL_CUSTOMER_SERVICE_OPTION="v6/AppV6/order/groupCustomerService";

    String URL_REALTIME_DATA_ERROR_REPORT="v6/AppV6/machine/workConditions/machineFeedback";

    String URL_SHOW_SMART_OR_NOT="v6/AppV6/IntelligentDispatching/isDisplay";
    /** 智能调度订单日志*/
    String URL_LOG_ENGINEER_ACTION="v6/AppV6/order/srvCusContactLog";
    /** 获取用户的联系方式*/
    String URL_GET_DEVICE_CUSTOMER_INFO="v6/AppV6/order/srvCusContactInfo";
    /** 是否中级工程师*/
    String URL_IS_ZHONGJI_ENGINEER_NEW="v6/AppV6/IntelligentDispatching/isZjSrvNew";
    /** 父工单查看子工单列表*/
    String URL_ENGINEER_COMBINE_ORDER="v6/AppV6/order/completedOrder";
    /** 中级工程员完成父工单*/
    String URL_ENGINEER_PRE_COMBINE_ORDER="v6/AppV6/order/targetOrder";
    /** 评价工程师*/
    String URL_COMMENT_ENGINEER="v6/AppV6/IntelligentDispatching/srvAssess";
    /** 融云的用户注册*/
    String URL_RONG_CLOUD_USER_REGISTER="v6/AppV6/IntelligentDispatching/rongCloudRegister";


    /** 获取待审核的订单列表*/
    String URL_GET_CHECK_ORDER="v6/AppV6/order/inspectionOrderList";
    /** POST 审核订单*/
    String URL_POST_CHECK_ORDER="v6/AppV6/order/jg";

    /** 获取CRM用户名*/
    String URL_CRM_USER_NAME="v6/AppV6/sis";

    /** 获取小鹅通登录token*/
    String URL_FETCH_VALVOZA_TOKEN="v6/AppV6/order/xet/login";

    // 天气接口
    String URL_FETCH_WEATHER_INFO="v6/AppV6/order/baidu/weatherList";
    // 举报
    String URL_FORUM_POST_IMPEACH="v6/AppV6/Forum/post/impeach";
    // 屏蔽作者
    String URL_FORUM_POST_SHIELD="v6/AppV6/Forum/post/shield";
    // 获取滑块验证
    String URL_FORUM_GET_CAPTURE="portal/community/post/slideCaptcha/get";
    // 校验滑块结果
    String URL_FORUM_CHECK_CAPTURE="portal/community/post/slideCaptcha/check";
    // 是否需要滑块验证
    String URL_FORUM_NEED_VERIFY="portal/community/post/need/verify";
    // 获取置顶帖子
    String URL_FORUM_TOP_LIST="portal/community/post/topList";
    // 获取活动用户的id
    String URL_JUGU_ACTIVE_ID="v6/AppV6/order/active/userId";
    // 获取cos key
    String URL_FORUM_GET_COS_KEY="v6/AppV6/file/cosKey";
    // 查看提醒列表
    String URL_FORUM_REMIND_LIST="v6/AppV6/Forum/post/reminderList";
    /**
     * Holds exactly the same path as URL_FORUM_REMIND_LIST above it; the two are separate
     * constants, so editing one leaves the other pointing at the old path.
     */
    String URL_REMIND_LIST="v6/AppV6/Forum/post/reminderList";
    // 更新提醒
    String URL_FORUM_UPDATE_REMIND="v6/AppV6/Forum/post/reminderUpdate";
    // 获取话题帖子列表
    String URL_FORUM_2020_TOPIC_LIST="portal/community/post/topicPostList";

    // 发帖类型权限
    String URL_FORUM_NEW_POST_TYPE_AUTH="v6/AppV6/Forum/post/auth";
    // 帖子话题中获取相关的所有类型
    String URL_FORUM_TAGS="v6/AppV6/Forum/post/tags";
    // 发布的新帖子的话题
    String URL_FORUM_TOPICS="v6/AppV6/Forum/topics";

    //点赞
    String URL_FORUM_POST_THUMB_UP="v6/AppV6/Forum/post/thumbup";
    // 取消不赞同
    String URL_FORUM_POST_THUMB_CANCEL_DOWN="v6/AppV6/Forum/post/cancelTread";
    // 不赞同
    String URL_FORUM_POST_THUMB_DOWN="v6/AppV6/Forum/post/tread";
    // 删除帖子
    String URL_FORUM_DELETE_POST="v6/AppV6/Forum/post/deletePost";

    // 帖子回复的点赞
    String URL_FORUM_REPLY_THUMB_UP="v6/AppV6/Forum/post/reply/thumbup";
    // 帖子主楼回复的取消不赞同
    String URL_FORUM_REPLY_THUMB_CANCEL_DOWN="v6/AppV6/Forum/post/reply/cancelTread";
    // 帖子主楼回复的不赞同
    String URL_FORUM_REPLY_THUMB_DOWN="v6/AppV6/Forum/post/reply/tread";
    // 删除回复
    String URL_FORUM_DELETE_REPLY="v6/AppV6/Forum/post/replyDelete";

    // 话题列表的社区统计和介绍
    String URL_FORUM_GET_TOPIC_INFO="v6/AppV6/Forum/topics/statistic";

    // 帖子搜索
    String URL_FORUM_SEARCH_POST="v6/AppV6/Forum/post/globalSearch";

    // 发帖子
    String URL_FORUM_SUBMIT_NEW_POST="v6/AppV6/Forum/post/update";

    // 查看重复率
    String URL_FORUM_CHECK_REPEAT_RATE="v6/AppV6/Forum/post/repeatRate";
    // 帖子回复的发表
    String URL_FORUM_POST_REPLY="v6/AppV6/Forum/post/reply";

    // 回复的回复楼中楼
    String URL_FORUM_REPLY_REPLY_LIST="v6/AppV6/Forum/post/replylist";

    // 回复楼中楼的发表
    String URL_FORUM_REPLY_REPLY="v6/AppV6/Forum/post/reply/reply";
    // 论坛板块定义
    String URL_FORUM_DIVISIONS="v6/AppV6/Forum/post/divisionDef";
    // 上传图片的cos 批量
    String URL_FORUM_BATCH_UPLOAD_IMAGES="v6/AppV6/file/upload/cos/batch";
    /**
     * Differs from URL_FORUM_BATCH_UPLOAD_IMAGES only by its batch_new last segment, so the two
     * names reach different endpoints under the same file upload route.
     */
    String URL_FORUM_BATCH_UPLOAD_IMAGES_NEW="v6/AppV6/file/upload/cos/batch_new";

    // 获取已关注的用户的列表
    String URL_FORUM_FOLLOW_USER_LIST="v6/AppV6/Forum/post/attentionFollowList";

    // 关注用户
    String URL_FORUM_FOLLOW_USER="v6/AppV6/Forum/post/follow";
    // 取消关注用户
    String URL_FORUM_CANCEL_FOLLOW_USER="v6/AppV6/Forum/post/followCancel";
    // 用户发帖的项数
    String URL_FORUM_USER_POST_COUNT="v6/AppV6/Forum/post/myPostInfo";
    // 用户主动回复的列表
    String URL_FORUM_USER_REPLY_LIST="v6/AppV6/Forum/post/myReplyPostList";
    // 用户发帖的列表
    String URL_FORUM_USER_POST_LIST="v6/AppV6/Forum/post/myPostList";
    // 积分
    String URL_FORUM_USER_POINT="v6/AppV6/integral/IntegralNotice";

    // 获取帖子列表
    String URL_FORUM_GET_POST_LIST="v6/AppV6/Forum/post/list";


    // 获取帖子详情
    String URL_FORUM_GET_POST_DETAIL="v6/AppV6/Forum/post/detail";

    /** 获取相关问题的列表*/
    String URL_LLM_RELATE_QUESTION="v6/AppV6/llm/chat/relate";

    /** * 新的ai大模型对话接口*/
    String URL_LLM_AI_COMMUNICATION="v6/AppV6/llm/chat/new";

    /** * 获取ai大模型对话的历史消息*/
    String URL_LLM_AI_COMMUNICATION_HISTORY="v6/AppV6/llm/chat/history";

    /** * 删除ai大模型对话的历史消息*/
    String URL_LLM_AI_COMMUNICATION_HISTORY_DELETE="v6/AppV6/llm/chat/history/delete";

    /** 获取ai大模型可能的推荐项*/
    String URL_LLM_RECOMMEND_MIND="v6/AppV6/recommend/mind";

    /** 获取附近的服务信息*/
    String URL_NEARBY_SERVICE_INFO="v6/AppV6/IntelligentDispatching/esAroundInfo";

    /** 获取ai热门问题*/
    String URL_AI_POPULAR_QUESTION="v6/AppV6/llm/chat/popular/question";

    /** 获取SIS的H5访问地址*/
    String URL_SIS_NEW_H5_URL="v6/AppV6/sis/getSisAccessURL";

    /** ai语义对话接口*/
    String URL_AI_COMMUNICATION="v6/AppV6/emotibot/emotibot";

    /** ai语义对话的导航栏tips*/
    String URL_AI_DIALOG_TIPS="v6/AppV6/emotibot/tipsAndNav";

    /*** ai语义对话的反馈*/
    String URL_AI_COMMENT="v6/AppV6/emotibot/feedback";
    /** 获取订单距离*/
    String URL_ORDER_DISTANCE="v6/AppV6/order/distanceJudg";

    /** 预约记录列表*/
    String URL_PRE_ORDER_LIST="v6/AppV6/order/advance/list";

    /** 预约工单的创建*/
    String URL_PRE_CREATE_ORDER="v6/AppV6/order/advance/new";

    /** 预约工单的修改*/
    String URL_UPDATE_PRE_ORDER="v6/AppV6/order/advance/update";

    /** 工单轨迹复制*/
    String URL_ORDER_TRAIL_COMBINE="v6/AppV6/order/trackOrderCopy";

    /** 清除积分通知*/
    String URL_INTEGRAL_CLEAR_NOTICE="v6/AppV6/integral/clearIntegralNotice";

    /** 获取诊断单的详情数据*/
    String URL_DIAGNOSE_PRE_ORDER_DETAIL="v6/AppV6/order/faultPreOrder/details";

    /** 获取诊断单的报告*/
    String URL_DIAGNOSE_PRE_ORDER_REPORT="v6/AppV6/order/faultPreOrder/report";
    /** 诊断单列表*/
    String URL_DIAGNOSE_PRE_ORDER_LIST="v6/AppV6/order/faultPreOrder/list";

    /** 创建预诊断单的订单号*/
    String URL_DIAGNOSE_PRE_ORDER_CREATE_ORDER="v6/AppV6/order/faultPreOrder/orderNo";

    /** 提交预诊断单报告*/
    String URL_DIAGNOSE_PRE_ORDER_SUBMIT_REPORT="v6/AppV6/order/faultPreOrder/reportSubmit";

    /** 拉取呼叫人列表*/
    String URL_FETCH_CALLER_LIST="v6/AppV6/order/callUserList";

    /** 获取技术通知列表*/
    String URL_FETCH_TECH_IMP_LIST="v6/AppV6/order/techImp/list";

    /** 技术通知标记已读*/
    String URL_FETCH_READ_TECH_IMP="v6/AppV6/order/techImp/read";

    /** 新增围栏*/
    String URL_ADD_NEW_FENCE="v6/AppV6/machine/fence/new";

    /** 更新围栏*/
    String URL_UPDATE_FENCE="v6/AppV6/machine/fence/update";

    /** 围栏列表*/
    String URL_FETCH_FENCE_LIST="v6/AppV6/machine/fence/list";

    /** 围栏详情*/
    String URL_FETCH_FENCE_DETAIL="v6/AppV6/machine/fence/detail";

    /** 围栏通知信息*/
    String URL_FETCH_FENCE_NOTICE="v6/AppV6/machine/fence/alarmFencelist";

    /** 日历事件的删除*/
    String URL_CALENDAR_DELETE_EVENT="v6/AppV6/calendar/eventDelete";

    /** 获取日历月份的事件*/
    String URL_CALENDAR_GET_MONTH_EVENT="v6/AppV6/calendar/monthEvent";

    /** 获取设置生日的积分*/
    String URL_CALENDAR_GET_USER_BIRTHDAY_INTEGRAL="v6/AppV6/calendar/birthdaySet/integral";

    /** 获取日历用户信息*/
    String URL_CALENDAR_GET_USER_INFO="v6/AppV6/calendar/userInfoGet";

    /** 新建日历事件*/
    String URL_CALENDAR_NEW_EVENT="v6/AppV6/calendar/eventDef";

    /** 更新日历用户信息*/
    String URL_CALENDAR_UPDATE_USER_INFO="v6/AppV6/calendar/userInfo";

    /** 日历用户信息是否已填写*/
    String URL_CALENDAR_USER_INFO_UPDATED="v6/AppV6/calendar/hasUserInfo";

    /** 修改二手价格*/
    String URL_UPDATE_USED_MACHINE_PRICE="v6/AppV6/OldMachine/priceUpdate";

    /** 获取二手发布的列表*/
    String URL_FETCH_USED_MACHINE_LIST="v6/AppV6/OldMachine/mainList";

    /** 获取用户个人二手发布的列表*/
    String URL_FETCH_USER_USED_MACHINE_LIST="v6/AppV6/OldMachine/homeList";

    /** 获取二手发布的详情*/
    String URL_FETCH_USED_MACHINE_DETAIL="v6/AppV6/OldMachine/detail";

    /** 顶注帖子回复*/
    String URL_USED_MACHINE_REPLY_THUMB_UP="v6/AppV6/OldMachine/thumbupReply";

    /** 踩注帖子回复*/
    String URL_USED_MACHINE_REPLY_THUMB_DOWN="v6/AppV6/OldMachine/treadReply";

    /** 查看回复的回复*/
    String URL_USED_MACHINE_REPLY_REPLY_LIST="v6/AppV6/OldMachine/replyReplyList";

    /** 发表二手的新帖子*/
    String URL_NEW_USED_MACHINE="v6/AppV6/OldMachine/new";

    /** 二手数据搜索筛选*/
    String URL_FETCH_FILTER_USED_MACHINE_LIST="v6/AppV6/OldMachine/globalSearch";

    /** 删除二手详情回复*/
    String URL_DELETE_USED_MACHINE_REPLY="v6/AppV6/OldMachine/replyDelete";

    /** 二手帖子的顶注和踩注*/
    String URL_USED_MACHINE_THUMB_UP="v6/AppV6/OldMachine/thumbup";
    /**
     * Paired with URL_USED_MACHINE_THUMB_UP under the shared comment above; the paths differ only
     * in the last segment, thumbup versus tread, the same naming the Forum post paths use.
     */
    String URL_USED_MACHINE_THUMB_DOWN="v6/AppV6/OldMachine/tread";

    /** 二手商品详情的回复*/
    String URL_REPLY_USED_MACHINE="v6/AppV6/OldMachine/reply";
    /**
     * Its path ends in replyReply, the same segment pattern as the replyReplyList path above,
     * while URL_REPLY_USED_MACHINE ends in reply; both sit under OldMachine.
     */
    String URL_REPLY_USED_MACHINE_REPLY="v6/AppV6/OldMachine/replyReply";

    /** 获取详情数据内容（编辑发布帖子使用）*/
    String URL_FETCH_EDIT_USED_MACHINE_DETAIL="v6/AppV6/OldMachine/edit/get";

    /** 更新二手数据内容（编辑发布帖子使用）*/
    String URL_EDIT_USED_MACHINE="v6/AppV6/OldMachine/edit/update";

    /**
     * This and the following complete URLs are the only constants here written with an explicit
     * final, which an interface field already has implicitly; they use http rather than https.
     */
    final String JUGU_CAMPAIGN_URL_201903="http://campaign.example/web/index.html";

    /**
     * Same host and web directory as JUGU_CAMPAIGN_URL_201903, differing only in the page file
     * name.
     */
    final String JUGU_SHARE_URL_201903="http://campaign.example/web/share.html";

    final String JUGU_CAMPAIGN_URL_201905="http://diagnosis.example/online_diagnosis_new/index.html";

    /**
     * Ends with the query parameter name and an equals sign but no value, so a caller must append
     * the value, URL-encoded if it can hold reserved characters, to get a usable address; for a
     * value abc the result ends in ?no=abc.
     */
    final String JUGU_2020_WLX_SERVER="http://diagnosis-online.example/online_diagnosis/srvbp_order.html?no=";

    /**
     * Built the same way as JUGU_2020_WLX_SERVER, with the same ?no= tail awaiting a value; only
     * the page file name differs between them.
     */
    final String JUGU_2020_WLX_CUSTOMER="http://diagnosis-online.example/online_diagnosis/user_order.html?no=";
    /** * 工单抽奖活动*/
    final String JUGU_2021_ORDER_LOTTERY="http://lottery.example/order/index.html";

    /**
     * Absolute address with an explicit port and a trailing slash; the relative paths in this
     * interface start without a slash, so concatenating one after it leaves exactly one separator,
     * as in BASE_URL followed by v6/AppV6/sis.
     */
    String BASE_URL="https://api.example:5233/";

    /**
     * The portal/community group starting here sits beside the v6/AppV6/Forum paths, and several
     * names mirror each other, such as URL_FORUM_2020_GET_COS_KEY and URL_FORUM_GET_COS_KEY, while
     * pointing at different paths.
     */
    String URL_FORUM_2020_HOME_LIST="portal/community/post/homeList";

    String URL_FORUM_2020_HOME_VIDEO_LIST="portal/community/post/homeVideoList";

    String URL_FORUM_2020_LIVE_LIST="portal/community/post/liveList";

    String URL_FORUM_2020_INTEREST="portal/community/post/interest/list";

    /**
     * URL_FORUM_2020_USER_POST_LIST on the next line extends this path with /postList, so the two
     * share the homepage prefix.
     */
    String URL_FORUM_2020_USER_INFO="portal/community/post/homepage";
    String URL_FORUM_2020_USER_POST_LIST="portal/community/post/homepage/postList";

    String URL_FORUM_2020_FOLLOW_LIST="portal/community/post/user/followOrFollowerList";

    String URL_FORUM_2020_IS_FOLLOW="portal/community/post/user/isFollow";

    String URL_FORUM_2020_FOLLOW="portal/community/post/user/follow";

    String URL_FORUM_2020_IS_LIKE="portal/community/post/user/isLike";

    String URL_FORUM_2020_LIKE_LIST="portal/community/post/user/likeList";

    String URL_FORUM_2020_LIKE="portal/community/post/user/like";

    String URL_FORUM_2020_NOTICE_THUMB_UP_LIST="portal/community/post/user/msgThumbUpList";

    String URL_FORUM_2020_NOTICE_REPLY_LIST="portal/community/post/user/msgReplyList";

    String URL_FORUM_2020_NOTICE_CLEAR="portal/community/post/user/msgClean";

    /**
     * Same purpose in name as URL_FORUM_GET_COS_KEY but under portal/community/cos instead of
     * v6/AppV6/file, so the two are not interchangeable.
     */
    String URL_FORUM_2020_GET_COS_KEY="portal/community/cos/cosKey";

    /**
     * Under the same cos segment as the key path above; the v6 batch upload paths
     * URL_FORUM_BATCH_UPLOAD_IMAGES and its _NEW variant are separate constants.
     */
    String URL_FORUM_2020_BATCH_UPLOAD_IMAGES="portal/community/cos/upload/batch";

    String URL_FORUM_2020_POST_TOPIC="portal/community/post/topic";

    String URL_FORUM_2020_SUBMIT_NEW_POST="portal/community/post/add";

    String URL_FORUM_2020_SHARE_DETAILS="portal/community/post/shareDetails";

    String URL_FORUM_2020_VIEW_DETAILS="portal/community/post/viewDetails";

    String URL_FORUM_2020_POST_THUMB="portal/community/post/thumb";

    /**
     * Equals URL_FORUM_2020_POST_THUMB with /cancel appended, so a thumb and its undo go to
     * distinct paths.
     */
    String URL_FORUM_2020_POST_THUMB_CANCEL="portal/community/post/thumb/cancel";

    String URL_FORUM_2020_POST_REPLY_LIST="portal/community/post/replyList";

    String URL_FORUM_2020_POST_REPLY_REPLY_LIST="portal/community/post/replyReplyList";

    String URL_FORUM_2020_POST_REPLY="portal/community/post/reply";

    /**
     * Nests reply/reply under the path of URL_FORUM_2020_POST_REPLY, mirroring how
     * URL_FORUM_REPLY_REPLY extends URL_FORUM_POST_REPLY in the v6 group.
     */
    String URL_FORUM_2020_REPLY_REPLY="portal/community/post/reply/reply";

    /**
     * Three paths share the portal/community/post/interest prefix with URL_FORUM_2020_INTEREST:
     * selected here, isSelected and choice below.
     */
    String URL_FORUM_2020_SELECTED_INTEREST="portal/community/post/interest/selected";

    String URL_FORUM_2020_DELETE="portal/community/post/delete";

    String URL_FORUM_2020_SEARCH_RESULT_LIST="portal/community/post/search";

    /**
     * Its name is the reverse of URL_FORUM_2020_SELECTED_INTEREST, but its path ends in isSelected
     * rather than selected, so the two are distinct endpoints.
     */
    String URL_FORUM_2020_INTEREST_SELECTED="portal/community/post/interest/isSelected";

    String URL_FORUM_2020_CHOICE_INTEREST="portal/community/post/interest/choice";

    // 每日任务
    String URL_FORUM_2020_DAILY_TASK="portal/community/post/dailyTask";

}
