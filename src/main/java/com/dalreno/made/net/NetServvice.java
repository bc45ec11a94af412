/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one endpoint path and
 * returns an RxJava Observable of a BaseObjectModel or BaseListModel wrapper, or a raw
 * ResponseBody for the streamed download, whose @Url path replaces the fixed path. Methods
 * carrying the JSON headers take a prebuilt RequestBody whose fields are listed in their doc
 * comments; the rest send each argument as a query parameter, and the @Multipart ones send files
 * as parts. Paged lists take current and size. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.dalreno.made.net;

import com.dalreno.made.model.AdeptListBean;
import com.dalreno.made.model.AreaAllBean;
import com.dalreno.made.model.AreaListBean;
import com.dalreno.made.model.CheckSigninBean;
import com.dalreno.made.model.CheckVersionBean;
import com.dalreno.made.model.CommentMessageBean;
import com.dalreno.made.model.CommonPostsDetailData;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.model.FansMessageBean;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.model.HpmepageBean;
import com.dalreno.made.model.IntegralListBean;
import com.dalreno.made.model.InviteListBean;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.MessageHomeBean;
import com.dalreno.made.model.PostsCommetsData;
import com.dalreno.made.model.PraiseMessageBean;
import com.dalreno.made.model.ReportPostsReasonData;
import com.dalreno.made.model.SearchHotBean;
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.model.SearchResultData;
import com.dalreno.made.model.SearchUsersBean;
import com.dalreno.made.model.SettingData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.SmsCodeBean;
import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.model.WorksMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every query argument is a String or boxed number, so a caller may pass null, and Retrofit then
 * leaves that parameter out of the URL. This is how postsComment can be sent without commentId, or
 * selfHomepage without userId. postsComments takes size before current, unlike the other paged
 * calls, so its arguments must be passed in that order. uploadMultiImage returns a list of
 * strings, one per uploaded part, while the single uploads return one string.
 */
public interface NetServvice {

    /**
     * 发送短信验证码
     * phone
     * type 0-验证码登录 1-绑定手机号
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("system/common/smsCode")
    Observable<BaseObjectModel<SmsCodeBean>> getSmsCode(@Body RequestBody body);

    /**
     * 登录 手机号+短信验证码
     * smsCode 短信验证码
     * phone 手机号码
     * clicent 1-app 2-TS
     * areaCode 地区码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/login/mobile")
    Observable<BaseObjectModel<LoginData>> userLogin(@Body RequestBody body);

    /**
     * QQ登录
     * oauth
     * nickName 昵称
     * headImgUrl 头像
     * os 来源 备注：0 网页 1 windows 2 ios 3 android
     * deviceId 设备id
     * pushCode 设备标识
     * channelCode 渠道标识  android:equal"qq1"  ios:equal"app_store"
     * clicent 1-app 2-TS
     * deviceType（Integer）：设备类型 0-Android 1-IOS 2-其他/不确定
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/login/qq")
    Observable<BaseObjectModel<LoginData>> qqLogin(@Body RequestBody body);

    /**
     * 微信登录
     * oauth
     * nickName 昵称
     * headImgUrl 头像
     * os 来源 备注：0 网页 1 windows 2 ios 3 android
     * deviceId 设备id
     * pushCode 设备标识
     * channelCode 渠道标识 android:equal"wechat",  ios:equal"app_store"
     * clicent 1-app 2-TS
     * deviceType（Integer）：设备类型 0-Android 1-IOS 2-其他/不确定
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/login/wechat")
    Observable<BaseObjectModel<LoginData>> wechatLogin(@Body RequestBody body);

    /**
     * 上传pushCode
     * pushCode 设备标识
     * deviceType（Integer）：设备类型 0-Android 1-IOS 2-其他
     */
    @POST("make-user/pushCode")
    Observable<BaseObjectModel> pushCode(@Query("pushCode") String pushCode, @Query("deviceType") Integer deviceType);

    /**
     * 退出登录
     */
    @GET("make-user/logout")
    Observable<BaseObjectModel> logout();

    /**
     * 用户绑定手机号 短信验证+手机号+授权码
     * oauth
     * oauthType (qqOauth WechatOauth)
     * phone 手机号
     * smsCode 短信验证
     * deviceId 设备id
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/binding/phone/qq")
    Observable<BaseObjectModel<LoginData>> bindingPhoneQQ(@Body RequestBody body);

    /**
     * Same shape as bindingPhoneQQ, a JSON RequestBody in and BaseObjectModel<LoginData> out, but
     * posts to the wechat binding path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/binding/phone/wechat")
    Observable<BaseObjectModel<LoginData>> bindingPhoneWechat(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @GET("make-user/user/info")
    Observable<BaseObjectModel<LoginData>> getUserInfo();

    /**
     * 编辑用户信息
     * 参数：nikeName，officialEmaill（邮箱地址），professional（专业名称），afField（领域信息），studio（工作室名称），address（城市名），
     * introduce（专业介绍），proEmail（专业邮箱），country（国家）,userLabelList(用户标签：code名称-label名称hoobise-个人 studio-工作室 enterprise-企业);
     * customerId客户ID customerIntro客户介绍
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/user/edit")
    Observable<BaseObjectModel<LoginData>> editInfo(@Body RequestBody body);

    /**
     * 设置/修改头像 背景图
     * type:0 头像，1背景
     * image:文件
     */
    @Multipart
    @POST("make-assets/cover/upload/image")
    Observable<BaseObjectModel<String>> uploadCoverImage(@Query("type") Integer type, @Part MultipartBody.Part file);

    /**
     * 设置/修改背景视频
     * type:0 头像，1背景
     * video:文件
     */
    @Multipart
    @POST("make-assets/cover/upload/video")
    Observable<BaseObjectModel<String>> uploadCoverVideo(@Query("type") Integer type, @Part MultipartBody.Part file);

    /**
     * 图片文件上传
     * type:0 文本，1图片，2视频，3语音
     * file:文件
     */
    @Multipart
    @POST("make-assets/upload/image")
    Observable<BaseObjectModel<String>> uploadSingleImage(@Query("type") Integer type, @Part MultipartBody.Part file);

    /**
     *  多个图片文件上传
     * type:0 文本，1图片，2视频，3语音
     * file:文件
     */
    @Multipart
    @POST("make-assets/upload/mulImage")
    Observable<BaseListModel<String>> uploadMultiImage(@Query("type") Integer type, @Part List<MultipartBody.Part> file);

    /**
     * 视频文件上传接口
     * 参数：
     type:0 文本，1图片，2视频，3语音
     file:文件
     */
    @Multipart
    @POST("make-assets/upload/video")
    Observable<BaseObjectModel<String>> uploadVideo(@Query("type") Integer type, @Part MultipartBody.Part file);

    /**
     * 我的工单列表
     */
    @GET("make-user/message/wantBuy/list")
    Observable<BaseListModel<WorksMessageBean>> messageWorksList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 系统通知列表
     */
    @GET("make-user/message/notice/list")
    Observable<BaseListModel<SystemMessageBean>> messageSystemList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 公告通知列表
     */
    @GET("make-user/message/announcement/list")
    Observable<BaseListModel<SystemMessageBean>> messageAnnounceList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 评论通知列表
     */
    @GET("make-user/message/comment/list")
    Observable<BaseListModel<CommentMessageBean>> messageCommentList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 关注通知列表
     */
    @GET("make-user/message/attention/list")
    Observable<BaseListModel<FansMessageBean>> messageAttentionList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 赞通知列表
     */
    @GET("make-user/message/agree/list")
    Observable<BaseListModel<PraiseMessageBean>> messagePraiseList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 消息首页
     */
    @GET("make-user/message/home")
    Observable<BaseObjectModel<MessageHomeBean>> messageHome();

    /**
     * 消息首页 未读消息数量统计
     */
    @GET("make-user/message/countUnread")
    Observable<BaseObjectModel<Integer>> messageCountUnread();

    /**
     * 查询是否有我关注的人最新发布的帖子
     */
    @GET("make-posts/posts/numberOfUnreadPosts")
    Observable<BaseObjectModel<Integer>> numberOfUnreadPosts();
    /**
     *查询近期APP的更新日志
     */
    @GET("make-system/version/checkVersion")
    Observable<BaseObjectModel<CheckVersionBean>> checkVersion();

    /**
     * 下载app新版本安装包
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadLatestFeature(@Url String path);

    /**
     * 检查专业入驻申请状态
     */
    @GET("make-user/user/audit")
    Observable<BaseObjectModel<Integer>> approveApplyStatus();

    /**
     * 编辑专业入驻信息
     * type（1个人2工作室3企业4其他）
     * professional 工作名称(个人专业名称)
     * afField 领域信息id
     * mainGood 主营产品
     * userName 联系人姓名(工作名称)
     * certificate 营业执照图片id(工作名称)
     * country 国家id
     * city 城市id
     * address 详细地址
     * phone 联系电话
     * email 邮箱地址
     * identity 身份信息(姓名_证件类型_证件号码)
     * label 标签id(工作名称 | 工作名称)
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/user/apply")
    Observable<BaseObjectModel> approveApply(@Body RequestBody body);

    /**
     * 分享处理
     * shareId 分享的ID
     */
    @POST("system/share/appShared")
    Observable<BaseObjectModel> appShared(@Query("shareId") String shareId);

    /**
     *  国家 list
     * parentId：父类id 国家父类id为0
     */
    @GET("make-user/area/list")
    Observable<BaseListModel<AreaListBean>> areaCountry(@Query("parentId") String parentId);

    /**
     * 所有地区列表
     */
    @GET("make-user/area/all")
    Observable<BaseObjectModel<AreaAllBean>> areaList(@Query("areaCode") String areaCode);

    /**
     * 用户资质列表
     */
    @GET("make-user/goods/list")
    Observable<BaseObjectModel<AdeptListBean>> myAdeptList();

    /**
     * 用户资质删除
     * id 资质id
     */
    @POST("make-user/goods/delete")
    Observable<BaseObjectModel> deleteAdept(@Query("id") String id);

    /**
     * 编辑资质 内容如果和尚未审核的内容一致，正在审核中，返回提示，否则提交，返回提交成功
     */
    @POST("make-user/goods/check")
    Observable<BaseObjectModel> editAdept(@Query("id") String id);

    /**
     * 批量检查文字
     * good 检查文字内容
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-user/goods/check/batch")
    Observable<BaseObjectModel> checkAdept(@Body RequestBody body);

    /**
     * 添加资质 1,检查内容是否有屏蔽词 2，如果和已有资质一致，返回已有资质 3，如果是有屏蔽词 返回提示 4，有屏蔽词，但审核通过过的，返回已有  5，都没有 添加审核中资质
     */
    @POST("make-user/goods/customer")
    Observable<BaseObjectModel> addCustomerAdept(@Query("good") String good);

    /**
     * 分享列表
     */
    @GET("system/share/list")
    Observable<BaseListModel<ShareListBean>> shareList();

    /**
     * 分享帖子
     * shareId 分享Id
     * postsId 帖子Id
     */
    @POST("make-posts/posts/shared")
    Observable<BaseObjectModel> postsShared(@Query("shareId") String shareId, @Query("postsId") String postsId);

    /**
     *检查签到
     */
    @POST("make-user/integral/checkSignin")
    Observable<BaseObjectModel<CheckSigninBean>> checkSignin();

    /**
     * 签到
     */
    @POST("make-user/user/signin")
    Observable<BaseObjectModel<CheckSigninBean>> signin();

    /**
     * 个人积分记录列表
     */
    @GET("make-user/integral/list")
    Observable<BaseObjectModel<IntegralListBean>> integralList(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 积分行为记录（每日分享-1每日签到-2其他-0或不传）
     */
    @POST("make-user/integral/record")
    Observable<BaseObjectModel> integralRecord(@Query("moduleType") Integer moduleType);

    /**
     * 邀请用户
     */
    @POST("make-user/user/invite")
    Observable<BaseObjectModel> inviteUser(@Query("name") String name, @Query("phone") String phone,
                                           @Query("address") String address, @Query("works") String works, @Query("remark") String remark);
    /**
     * 我的邀请实体
     */
    @GET("make-user/user/inviteList")
    Observable<BaseObjectModel<InviteListBean>> myInviteList(@Query("current") Integer current, @Query("size") Integer size);
    /**
     * 邀请规则
     */
    @GET("make-system/props/inviteRule")
    Observable<BaseListModel<String>> inviteRule();

    /**
     * 配置信息
     */
    @GET("system/props/setting_profile")
    Observable<BaseObjectModel<SettingData>> settingProfile();

    /**
     * 意见反馈
     * content 反馈内容
     * images 反馈图片
     */
    @POST("system/feedback/submit")
    Observable<BaseObjectModel> feedback(@Query("content") String content, @Query("images") String images);


    /**
     * 帖子新增上传图片信息ITEM字段说明，如该段为图文则图文IDt和图文组合下创建时间make_content.make_time，
     * 该段为图片则图片IDt和图片下创建时间make_content.make_time，该段为视频则视频IDt和视频下创建时间make_content.make_time，
     * label为标签，内容idmake_content.id，内容textmake_content.content
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-posts/posts/long")
    Observable<BaseObjectModel> releaseLongPosts(@Body RequestBody body);

    /**
     * 帖子描述推荐列表
     */
    @GET("make-system/props/uploadInstruction")
    Observable<BaseListModel<String>> uploadInstruction();

    /**
     * 普通帖发布
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("make-posts/posts/normal")
    Observable<BaseObjectModel> releaseCommonPosts(@Body RequestBody body);

    /**
     * 帖子详情普通贴
     * postsId 帖子Id贴
     */
    @POST("make-posts/posts/normalDetail")
    Observable<BaseObjectModel<CommonPostsDetailData>> normalDetail(@Query("postsId") String postsId);

    /**
     * 长帖子详情
     * postsId 帖子Id贴
     */
    @GET("make-posts/posts/long/detail")
    Observable<BaseObjectModel<LongPostsDetailData>> longPostsDetail(@Query("postsId") String postsId);

    /**
     * 主页
     * userId 用户Id 为空的话则查看自己的
     */
    @GET("make-user/user/home")
    Observable<BaseObjectModel<HpmepageBean>> selfHomepage(@Query("userId") String userId);

    /**
     * 关注用户
     * focusUserId 被关注的用户Id
     */
    @POST("make-user/user/focus")
    Observable<BaseObjectModel<Integer>> attentionUser(@Query("focusUserId") String focusUserId);

    /**
     * 主页动态帖子列表
     * userId 用户Id
     */
    @GET("make-posts/posts/userPosts")
    Observable<BaseListModel<HomepagePostsBean>> userPostsList(@Query("userId") String userId, @Query("current") Integer current, @Query("size") Integer size);

    /**
     * 主页动态收藏列表
     * userId 用户Id
     */
    @GET("make-posts/posts/userFavorite")
    Observable<BaseListModel<HomepagePostsBean>> userFavoriteList(@Query("userId") String userId, @Query("current") Integer current, @Query("size") Integer size);

    /**
     * 收藏帖子
     * postsId 帖子Id
     */
    @POST("make-posts/posts/favorite")
    Observable<BaseObjectModel> favorite(@Query("postsId") String postsId);
    /**
     * 赞
     * postsId 帖子Id
     */
    @POST("make-posts/posts/agree")
    Observable<BaseObjectModel> agree(@Query("postsId") String postsId);
    /**
     * 评论点赞
     * commentId 评论Id
     */
    @POST("make-posts/posts/commentAgree")
    Observable<BaseObjectModel<Integer>> commentAgree(@Query("commentId") String commentId);
    /**
     * 帖子评论+回复
     */
    @POST("make-posts/posts/comment")
    Observable<BaseObjectModel> postsComment(@Query("content") String content, @Query("postsId") String postsId, @Query("commentId") String commentId,
                                             @Query("images") String images);

    /**
     * 帖子删除
     * postsId 帖子Id
     */
    @POST("make-posts/posts/delete")
    Observable<BaseObjectModel> deletePosts(@Query("postsId") String postsId);

    /**
     *  社区热点，即官方最新发布的长文 title（帖子标题）  postsId（帖子ID）
     */
    @GET("make-posts/posts/long/official")
    Observable<BaseListModel<LongPostsDetailData>> officialPosts(@Query("current") Integer current, @Query("size") Integer size);

    /**
     *  社区推荐列表
     */
    @GET("make-posts/posts/long/recommend")
    Observable<BaseListModel<LongPostsDetailData>> recommendPosts(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * 社区全部
     * type 0 全部 1 关注
     */
    @GET("make-posts/posts/communityAll")
    Observable<BaseListModel<CommunityAllData>> communityAll(@Query("current") Integer current, @Query("size") Integer size, @Query("type") Integer type);

    /**
     * 社区关注列表
     * type 0 全部 1 关注
     */
    @GET("make-posts/posts/communityAttention")
    Observable<BaseListModel<CommunityAllData>> communityAttention(@Query("current") Integer current, @Query("size") Integer size, @Query("type") Integer type);


    /**
     *  帖子评论 -列表
     */
    @GET("make-posts/posts/comments")
    Observable<BaseListModel<PostsCommetsData>> postsComments(@Query("postsId") String postsId, @Query("size") Integer size, @Query("current") Integer current);

    /**
     * 查询帖子
     * keyword  关键字
     */
    @GET("system/search/posts")
    Observable<BaseListModel<SearchPostsBean>> searchPosts(@Query("keyword") String keyword, @Query("current") Integer current, @Query("size") Integer size);

    /**
     * 综合查询
     * keyword  关键字
     */
    @GET("system/search/complex")
    Observable<BaseObjectModel<SearchResultData>> searchComplex(@Query("keyword") String keyword);

    /**
     * 查询标签
     * keyword  关键字
     */
    @GET("system/search/label")
    Observable<BaseListModel<SearchPostsBean>> searchLabel(@Query("keyword") String keyword, @Query("current") Integer current, @Query("size") Integer size);

    /**
     * 查询用户
     * userName  用户名
     */
    @GET("system/search/user")
    Observable<BaseListModel<SearchUsersBean>> searchUser(@Query("userName") String userName, @Query("current") Integer current, @Query("size") Integer size);

    /**
     * 热门搜索
     */
    @GET("system/search")
    Observable<BaseObjectModel<SearchHotBean>> searchHot();

    /**
     * 工作室/企业工单点击想买
     * productId 产品Id
     */
    @POST("make-posts/product/thinkbuy")
    Observable<BaseObjectModel<Boolean>> worksThinkBuy(@Query("productId") String productId);

    /**
     * 举报的原因
     */
    @GET("make-posts/report/types")
    Observable<BaseListModel<ReportPostsReasonData>> reportPostsType();

    /**
     * 举报提交
     * typeId  举报原因类型Id
     * content 描述文字
     * images  图片
     * postsId 帖子Id
     */
    @POST("make-posts/report/submit")
    Observable<BaseObjectModel> submitPostsReport(@Query("typeId") String typeId, @Query("postsId") String postsId,
        @Query("images") String images, @Query("content") String content);

}
