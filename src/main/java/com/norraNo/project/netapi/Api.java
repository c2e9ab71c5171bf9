/*
 * Declares the app's HTTP endpoints as a Retrofit service. Retrofit turns each annotated method
 * into a request whose path is a BaseUrlConfig constant resolved against the base URL.
 * RxJava2CallAdapterFactory wraps that call in a Flowable that sends nothing until it is
 * subscribed. GET methods send their map entries as a query string, or no parameters where no map
 * is taken; POST methods send a RequestBody the caller has already built. The Flowable's type
 * argument is the target type handed to the converter, mostly a BaseBean or BaseListBean wrapper,
 * while deleteTopic asks for the body as a plain String.
 */
package com.norraNo.project.netapi;

import com.norraNo.project.bean.AttentionBean;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.HomeNoticeBean;
import com.norraNo.project.bean.HotBean;
import com.norraNo.project.bean.LabelBean;
import com.norraNo.project.bean.LoginBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.MyNewsBean;
import com.norraNo.project.bean.NewsDetailsBean;
import com.norraNo.project.bean.PayOrderBean;
import com.norraNo.project.bean.QrBean;
import com.norraNo.project.bean.RecommendAttentionBean;
import com.norraNo.project.bean.ShareInfoBean;
import com.norraNo.project.bean.StateBean;
import com.norraNo.project.bean.TopicCommentsBean;
import com.norraNo.project.bean.TopicDetailsBean;
import com.norraNo.project.bean.UploadImg;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * RetrofitUtils obtains the implementation through retrofit.create(Api.class), so no hand-written
 * class exists. Whether a call carries the ACCESS-TOKEN header depends only on which RetrofitUtils
 * instance produced the proxy. Annotation values must be compile-time constants, which is why each
 * path is a static final String in BaseUrlConfig; making one non-final stops this interface from
 * compiling. A subscriber receives the single decoded body in onNext, while transport failures and
 * non-2xx responses arrive in onError. Adding an endpoint takes a constant there and a method here
 * with the matching wrapper type.
 */
public interface Api {

    // 登录
    @POST(BaseUrlConfig.LOGIN)
    Flowable<BaseBean<LoginBean>> login(@Body RequestBody body);

    // 手机号登录
    @POST(BaseUrlConfig.LOGIN_PHONE)
    Flowable<BaseBean<LoginBean>> loginPhone(@Body RequestBody body);

    // 退出
    @GET(BaseUrlConfig.LOGOUT)
    Flowable<BaseBean<String>> logout();

    // 获取首页推荐
    @GET(BaseUrlConfig.HOME_LIST)
    Flowable<BaseBean<BaseHotBean<HomeBean>>> getHomeList(@QueryMap Map<String, String> map);

    // 获取二维码
    @GET(BaseUrlConfig.QR_CODE)
    Flowable<BaseBean<QrBean>> getQrCode();

    // 获取个人主页点赞,评论 转发列表
    @GET(BaseUrlConfig.MY_HOME_LIST)
    Flowable<BaseBean<BaseHotBean<HomeBean>>> getMyHomeList(@QueryMap Map<String, String> map);

    // 点赞取消点赞
    @GET(BaseUrlConfig.LIKE_OR_CANCEL)
    Flowable<BaseBean<String>> likeOrCancel(@QueryMap Map<String, String> map);

    // 修改个人信息
    @POST(BaseUrlConfig.EDIT_USER_INFO)
    Flowable<BaseBean<String>> editUserInfo(@Body RequestBody body);

    // 发表圈子
    @POST(BaseUrlConfig.PUBLISH_TOPIC)
    Flowable<BaseBean<String>> publishTopic(@Body RequestBody body);

    // 删除圈子
    @GET(BaseUrlConfig.DELETE_TOPIC)
    Flowable<String> deleteTopic(@QueryMap Map<String, String> map);

    // 获取圈子列表
    @GET(BaseUrlConfig.TOPIC_LIST)
    Flowable<BaseBean<BaseHotBean<HotBean>>> getTopicList(@QueryMap Map<String, String> map);

    // 获取圈子详情
    @GET(BaseUrlConfig.TOPIC_DETAIL)
    Flowable<BaseBean<TopicDetailsBean>> topicDetails(@QueryMap Map<String, String> map);

    // 发布评论
    @POST(BaseUrlConfig.TOPIC_COMMENT_PUBLISH)
    Flowable<BaseBean<String>> publishTopicComment(@Body RequestBody body);

    // 获取评论列表
    @GET(BaseUrlConfig.TOPIC_COMMENT)
    Flowable<BaseBean<BaseHotBean<TopicCommentsBean>>> getTopicComment(@QueryMap Map<String, String> map);

    // 获取消息列表
    @GET(BaseUrlConfig.NEWS_LIST)
    Flowable<BaseBean<BaseHotBean<MyNewsBean>>> getNewsList(@QueryMap Map<String, String> map);

    // 获取消息详情列表
    @GET(BaseUrlConfig.MSG_DETAILS_LIST)
    Flowable<BaseListBean<NewsDetailsBean>> getNewsDetailsList(@QueryMap Map<String, String> map);

    // 发表消息
    @POST(BaseUrlConfig.SEND_MESSAGE)
    Flowable<BaseBean<String>> sendMessage(@Body RequestBody body);

    // 发布分享信息
    @POST(BaseUrlConfig.PUBLISH_FEED)
    Flowable<BaseBean<String>> publishFeed(@Body RequestBody body);

    // 编辑分享信息
    @POST(BaseUrlConfig.EDIT_FEED)
    Flowable<BaseBean<String>> editFeed(@Body RequestBody body);

    // 删除feed
    @POST(BaseUrlConfig.DELETE_FEED)
    Flowable<BaseBean<String>> deleteFeed(@Body RequestBody body);

    // 关注
    @GET(BaseUrlConfig.ATTENTION)
    Flowable<BaseBean<MineBean>> attention(@QueryMap Map<String, String> map);

    // 屏蔽别人
    @POST(BaseUrlConfig.SHIELD_THEM)
    Flowable<BaseBean<String>> setShieldThem(@Body RequestBody body);

    // 屏蔽自己
    @POST(BaseUrlConfig.SHIELD_MINE)
    Flowable<BaseBean<String>> setShieldMine(@Body RequestBody body);

    // 屏蔽状态
    @GET(BaseUrlConfig.SHIELD_STATE)
    Flowable<BaseBean<StateBean>> getShieldState(@QueryMap Map<String, String> map);

    // 取消关注
    @GET(BaseUrlConfig.CANCEL_ATTENTION)
    Flowable<BaseBean<MineBean>> cancelAttention(@QueryMap Map<String, String> map);

    // 获取关注信息
    @GET(BaseUrlConfig.ATTENTION_LIST)
    Flowable<BaseListBean<AttentionBean>> getAttentionList(@QueryMap Map<String, String> map);

    // 获取粉丝列表
    @GET(BaseUrlConfig.FANS_LIST)
    Flowable<BaseListBean<AttentionBean>> getFansList(@QueryMap Map<String, String> map);

    // 获取粉丝数
    @GET(BaseUrlConfig.FANS_COUNT)
    Flowable<BaseBean<String>> getFansCount();

    // 设置备注
    @POST(BaseUrlConfig.SET_REMARKS)
    Flowable<BaseBean<String>> setRemarks(@Body RequestBody body);

    // 上传图片
    @POST(BaseUrlConfig.UPLOAD_IMG)
    Flowable<BaseBean<UploadImg>> uploadPic(@Body RequestBody body);

    // 获取标签列表
    @GET(BaseUrlConfig.LABEL_LIST)
    Flowable<BaseListBean<LabelBean>> getLabelList();

    // 添加标签
    @POST(BaseUrlConfig.LABEL_ADD)
    Flowable<BaseBean<LabelBean>> addLabel(@Body RequestBody body);

    // 获取分享信息
    @GET(BaseUrlConfig.SHARE_INFO)
    Flowable<BaseBean<ShareInfoBean>> getShareInfo(@QueryMap Map<String, String> map);

    // 获取系统通知
    @GET(BaseUrlConfig.NOTICE_LIST)
    Flowable<BaseListBean<HomeNoticeBean>> getNoticesList();

    // 问题反馈
    @POST(BaseUrlConfig.PROBLEM_FEED_BACK)
    Flowable<BaseBean<String>> problemFeedback(@Body RequestBody body);

    // 更改个人中心背景图
    @POST(BaseUrlConfig.CHANGE_HOME_BG_IMG)
    Flowable<BaseBean<String>> changeHomeBgImg(@Body RequestBody body);

    // 获取推荐关注人
    @GET(BaseUrlConfig.RECOMMEND_ATTENTION_LIST)
    Flowable<BaseListBean<RecommendAttentionBean>> getRecommendAttentionList(@QueryMap Map<String, String> map);

    // 获取用户信息
    @GET(BaseUrlConfig.USER_INFO)
    Flowable<BaseBean<MineBean>> getUserInfo(@QueryMap Map<String, String> map);

    // 获取审核状态开关
    @GET(BaseUrlConfig.ANDROID_STATE)
    Flowable<BaseBean<StateBean>> androidState(@QueryMap Map<String, String> map);

    //支付下单
    @POST(BaseUrlConfig.PAY_ORDER)
    Flowable<BaseBean<PayOrderBean>> payOrder(@Body RequestBody body);

    //    分享信息批发
    @POST(BaseUrlConfig.BATCH_FORWARD)
    Flowable<BaseBean<String>> batchForward(@Body RequestBody body);
    // 绑定银行卡
    @GET(BaseUrlConfig.BIND_CARD)
    Flowable<BaseBean<String>> bingCard(@QueryMap Map<String, String> map);

    // 设置置顶
    @GET(BaseUrlConfig.SET_TOP)
    Flowable<BaseBean<String>> setTop(@QueryMap Map<String, String> map);

}
