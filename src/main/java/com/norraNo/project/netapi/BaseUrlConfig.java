/*
 * Holds the relative paths of the server endpoints used by Api, plus the base URL that
 * RetrofitUtils hands to Retrofit. None of the paths has a leading slash, so standard URL
 * resolution appends each one under the base URL's last directory: a base ending in app/ plus
 * user/login gives a request to app/user/login on that host. A path starting with a slash would
 * instead resolve from the host root and drop the app/ segment.
 */
package com.norraNo.project.netapi;

/**
 * The paths are static final Strings because Api uses them as annotation values, and Java accepts
 * only compile-time constants there.
 */
public class BaseUrlConfig {
    // 登录
    public static final String LOGIN="user/login";
    // 验证码  注册  登录
    public static final String LOGIN_PHONE="user/loginPhone";

    // 退出
    public static final String LOGOUT="user/logout";

    // 获取首页推荐
    public static final String HOME_LIST="feed/home";

    // 获取二维码
    public static final String QR_CODE="user/qrCode";

    // 获取个人主页点赞,评论 转发列表
    public static final String MY_HOME_LIST="feed/feedList";

    // 点赞取消点赞
    public static final String LIKE_OR_CANCEL="like/operation";

    // 修改个人信息
    public static final String EDIT_USER_INFO="user/modifyUser";

    // 发表圈子
    public static final String PUBLISH_TOPIC ="topic/publish";

    // 删除圈子
    public static final String DELETE_TOPIC ="topic/delete";

    // 获取圈子列表
    public static final String TOPIC_LIST="topic/topicList";

    // 获取圈子详情
    public static final String TOPIC_DETAIL="topic/topicDetail";

    // 发布评论
    public static final String TOPIC_COMMENT_PUBLISH="comment/publish";

    // 获取评论列表
    public static final String TOPIC_COMMENT="comment/topicComment";

    // 获取消息列表
    public static final String NEWS_LIST="msg/msgList";

    // 获取消息详情列表
    public static final String MSG_DETAILS_LIST="msg/msgDetailList";

    // 发表消息
    public static final String SEND_MESSAGE="msg/publishMsg";

    //发布分享
    public static final String PUBLISH_FEED="feed/publish";

    //编辑分享
    public static final String EDIT_FEED="feed/modify";

    //  删除feed
    public static final String DELETE_FEED="feed/delete";

    // 关注
    public static final String ATTENTION="follow/followUser";

    // 屏蔽别人
    public static final String SHIELD_THEM="shield/shieldThem";

    // 屏蔽自己
    public static final String SHIELD_MINE="shield/shieldMine";

    // 屏蔽状态
    public static final String SHIELD_STATE="shield/shieldState";

    // 取消关注
    public static final String CANCEL_ATTENTION="follow/delFollow";

    // 获取关注信息
    public static final String ATTENTION_LIST="follow/followList";

    // 获取粉丝列表
    public static final String FANS_LIST="follow/fansList";

    // 获取粉丝数
    public static final String FANS_COUNT="follow/fansCount";

    // 设置备注
    public static final String SET_REMARKS="follow/setRemarks";

    //上传图片
    public static final String UPLOAD_IMG="file/uploadImg";

    // 获取标签列表
    public static final String LABEL_LIST="sort/sortList";

    // 添加标签
    public static final String LABEL_ADD="sort/add";

    // 获取分享信息
    public static final String SHARE_INFO="share/shareInfo";

    // 获取系统通知
    public static final String NOTICE_LIST="notice/noticeList";

    // 问题反馈
    public static final String PROBLEM_FEED_BACK="suggestion/feedback";

    // 更改个人中心背景图
    public static final String CHANGE_HOME_BG_IMG="user/changeBgImg";

    // 获取推荐关注人
    public static final String RECOMMEND_ATTENTION_LIST="user/recommendList";

    // 获取用户信息
    public static final String USER_INFO="user/userInfo";

    // 获取审核状态开关
    public static final String ANDROID_STATE="version/auditingState";

    //支付下单
    public static final String PAY_ORDER="pay/placeOrder";

    //分享批发
    public static final String BATCH_FORWARD="feed/batchForward";

    //绑定银行卡
    public static final String BIND_CARD="card/bindCard";

    // 设置置顶
    public static final String SET_TOP="feed/setTop";


    /**
     * Unlike the paths, this field is not final. It is read only when RetrofitUtils builds a
     * Retrofit instance, so a reassignment affects only instances created afterwards. It keeps its
     * trailing slash because Retrofit rejects a base URL whose path does not end in one.
     */
    public static String BASE_URL_COMMENT = "https://api.album-share.example/app/";          //正式
}
