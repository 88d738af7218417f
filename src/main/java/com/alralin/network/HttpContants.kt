/*
 * Holds the endpoint paths, base and resource URLs and request-parameter key names that the
 * network layer uses, all as compile-time String constants on a companion object, so they are read
 * as HttpContants.NAME without an instance. Nothing here chooses between the numbered base URLs or
 * builds a request. The values only take effect where other code joins a path to a base URL or
 * puts a key into a parameter map. HttpHelper, for example, reads keys such as T_GET_CODE_PHONE
 * and T_GET_VERSION_INFO_TYPE when it fills its LinkedHashMap parameters.
 */
package com.alralin.network

/**
 * The class has no members of its own and serves only as the holder of the companion object's
 * constants.
 */
class HttpContants {
    companion object {
        /**
         * The resource roots and the base roots below come in numbered triples, and no code in
         * this file selects one, so switching environments means changing the constant referenced
         * where the URL is consumed.
         */
        const val URL_RES_3 = "https://api.service-two.example/res/" //正式链接
        const val URL_RES_2 = "https://h5.service-one.example/res/" //正式链接
        const val URL_RES_1 = "https://test.service-two.example/res/" //测试链接

        const val URL_BASE_3 = "https://api.service-two.example/" //正式链接
        const val URL_BASE_2 = "https://h5.service-one.example/" //正式链接
        const val URL_BASE_1 = "https://h5-test.service-one.example/"  //测试链接
        /**
         * This is a relative segment ending in a slash, so plain concatenation with a path that
         * has no leading slash nests it, e.g. "applet/" + "playlet/list" gives
         * "applet/playlet/list".
         */
        const val URL_BASE_SUB = "applet/"
        /**
         * The value ends in an inviteCode= query parameter with no value, so the caller appends
         * the code directly after it.
         */
        const val URL_Share_Download = "https://download.service-one.example/#/?inviteCode=" //正式

        //短剧
        const val P_GET_DUANJU_LIST = "playlet/list"

        //版本
        const val A_GET_VERSION_INFO = "app/user/app_settings"

        //登录注册
        const val U_GET_IMG_CODE = "app/user/captcha/send/code"
        /**
         * Unlike its neighbours, this path already carries the applet/ segment that URL_BASE_SUB
         * holds.
         */
        const val U_IMG_CODE = "applet/captcha/graphics"
        const val U_GET_CODE = "app/user/send_code"
        const val U_LOGIN = "app/user/register_or_login"
        const val U_LOGIN_ONE = "app/user/one_click_login"
        const val U_LOGOUT = "app/user/logout"
        const val U_Update_User_Info = "mine/index/updateUser"
        const val U_Update_Avatar = "mine/info/modify/avatar"
        const val U_Update_Nickname = "mine/info/modify/nick"
        const val U_MODIFY_PWD = "mine/index/updatePassword" //修改用户密码
        /**
         * Same path string as U_Vip_Recharge below, so either name targets the same endpoint.
         */
        const val U_BUY_VIP = "system/type/buyVip"
        const val U_GET_USER_INFO = "system/type/getUserInfo"
        const val U_Update_Alipay = "app/user/update/alipay"
        const val U_Vip_Recharge_List = "system/type/list"  //vip充值列表
        const val U_Vip_Recharge = "system/type/buyVip"  //购买vip
        const val U_WALLET_INFO = "mine/newWallet/getWallet"  //余额
        const val U_Order_List = "order/all/page/list"  //订单
        /**
         * Entries starting with "/applet/" embed that segment themselves, while most entries here
         * do not. Concatenating URL_BASE_SUB in front of one would give "applet//applet/...", so
         * code that joins paths must treat the two forms differently.
         */
        const val U_Trade_Log = "/applet/mine/newWallet/list"  //交易记录
        const val U_Get_Service_Charge = "/applet/mf/advertising/integral/withdraw/service/charge"
        const val U_Update_Location_Info = "/applet/user/location/add"  //上传位置信息
        const val U_App_Qrcode = "mine/index/inviteQrcode"  //app推广码
        const val U_Mentor_Wx = "mine/recommendation/task/tutor/phone"  //导师微信号
        const val U_INVITATION_CODE = "mine/index/get/invitation/code"
        const val U_BIND_INVITATION = "mine/index/bindInvitationCode"
        const val U_Log_Self_Ad = "mf/advertising/log/add"  //自广告日志上传
        const val U_Save_Playlet_Log = "playlet/watch/record/save"  //保存观看记录
        const val U_Get_Playlet_Log = "playlet/watch/record/last"  //最近观看记录
        const val U_Get_Self_Ad = "mf/advertising/getDetail"  //自广告
        const val U_Reward_Log = "mine/recommendation/task/get/reword/list"  //奖励记录
        const val U_Withdraw_Log = "mine/recommendation/task/get/withdraw/list"  //提现记录
        const val U_Invite_Withdraw_Info = "mine/recommendation/task/get/invite/info"
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl"  //获取页面首页url/wx群地址

        //登录注册end

        //个人中心
        const val U_UNLOCK_PLAY = "mf/advertising/integral/pay"  //自广告解锁
        const val U_SpeechVoice_Add = "mf/advertising/integral/red/integral/watch"  //增加语音红包次数
        const val U_SpeechVoice_Integral = "mf/advertising/integral/red/integral/add"  //增加语音红包积分
        const val U_SpeechVoice_Count = "mf/advertising/integral/red/integral/day/count"  //语音红包每日次数

        //签到
        const val U_GET_EVERYDAY_JIFEN = "user/sign/day"

        //广告积分
        const val S_GET_AD_CONFIG = "mf/advertising/integral/which"
        const val S_GET_VIDEO_JI_FEN_CHECK = "mf/advertising/integral/csj/check"
        const val S_GET_VIDEO_JI_FEN = "mf/advertising/integral/watch/video"
        /**
         * The braces mark a path segment that has to be substituted before sending.
         * HttpHelper.getUserInfo hands the stored user id to HttpApi.getUserInfo for this purpose.
         */
        const val S_GET_USER_INFO = "mine/index/list/{userId}"
        const val S_GET_UNLOCK_VIDEO_JI_FEN = "mf/advertising/integral/unlock/video"
        const val S_GET_USER_CASH_INFO = "mf/advertising/integral/info"
        const val S_GET_USER_CASH_INFO_LIST = "mf/advertising/integral/withdraw/list"
        const val S_GET_USER_APPLY_CASH = "mf/advertising/integral/withdraw"
        const val Mf_Integral_For_Vip_Config = "mf/integral/vip/score/getDetail"
        const val U_Integral_For_Vip = "mf/integral/vip/conversionVip"  //积分兑换vip
        const val U_Integral_For_Vip_List = "mf/integral/vip/list"  //积分记录
        const val U_Integral_For_Playlet = "mf/integral/vip/conversionPlaylet"  //积分兑换短剧
        const val U_Integral_For_Draw_Prize = "mf/lottery/goods/list"  //积分抽奖
        const val U_Unlock_Playlet_Config = "mf/advertising/integral/unlock/playlet/set"  //设置积分解锁短剧
        const val U_Activity_Add = "mf/user/activity/add"  //活动上报
        const val U_UNLOCK_PLAY_List = "mf/advertising/integral/unlock/playlet/list"  //设置积分解锁短剧列表
        const val U_Applet_Qrcode = "mf/wx/min/get/unlimited/qRCode"  //小程序二维码
        const val U_Share_Poster = "mine/recommendation/task/poster/list"  //海报

        //广告积分end

        //短剧
        const val U_Playlet_List = "playlet/list"  //短剧列表post方式
        const val U_Playlet_Action = "playlet/action"  //短剧操作
        /**
         * From here the T_ constants are parameter key names, not paths. Several groups repeat the
         * same key strings (pageNum, pageSize, agentCode, tenantId, platform, adminId), so using
         * two of them in one map writes the same entry twice.
         */
        const val T_GET_DUANJU_LIST_PLAYLETID = "playletId"  //短剧id
        const val T_GET_DUANJU_LIST_PAGENUM = "pageNum"  //pageNum
        const val T_GET_DUANJU_LIST_PAGESIZE = "pageSize"  //pageSize
        const val T_GET_DUANJU_LIST_PLAYLETNAME = "playletName"  //短剧名称
        const val T_GET_DUANJU_LIST_CLASSIFY = "classify"  //分类
        const val T_GET_DUANJU_LIST_FRAMERID = "framerId"  //框架id
        const val T_GET_DUANJU_LIST_PLATFORM = "platform"  //授权平台
        const val T_GET_DUANJU_LIST_HISTORY = "history"  //首页观看记录
        const val T_GET_DUANJU_LIST_AGENTCODE = "agentCode"  //代理编号
        const val T_GET_DUANJU_LIST_TENANTID = "tenantId"  //租户id
        const val T_GET_DUANJU_LIST_ADMINID = "adminId"  //管理员
        /**
         * The trailing note lists the values this key accepts: a play click, previous, next or a
         * specific episode number.
         */
        const val T_GET_DUANJU_LIST_ACTION = "action"  //play点击  previous：上一集   next:下一集  num:指定集数

        /**
         * Same placeholder pattern as S_GET_USER_INFO: {playletId} must be replaced with an id
         * before the request is sent.
         */
        const val U_GET_Playlet_Detail = "playlet/detail/{playletId}"  //视频详情
        const val U_Get_Playlet_Url = "playlet/getPlayletNumUrl"  //取其中一集的链接
        const val U_Home_Playlet_Random = "playlet/random"  //首页推荐剧
        const val U_Star_Push_Banner = "explore/recommendList"  //首页banner
        const val U_Star_Push_Playlet = "explore/classifyMaterialList"  //首页banner菜单的短剧列表
        const val U_Star_Push_Playlet_Search = "playlet/mf/search/page/list"  //短剧搜索
        const val U_Star_Push_Playlet_Search_Log = "playlet/mf/search/record/get"  //短剧搜索记录
        const val U_Star_Push_Playlet_Search_Log_Clear = "playlet/mf/search/record/clear"  //短剧搜索记录清空
        const val U_Buy_Playlet = "mine/honey/mbPay"  //购买短剧
        const val U_Honey_Recharge = "mine/honey/mbOrder"  //购买甜蜜币
        const val U_Honey_Recharge_List = "mine/userHoneyMbrecharge/list"  //购买甜蜜币列表
        const val U_GET_DOWNLOADAPP = "mine/recommendation/task/recommend/one"
        const val U_Balance_Withdraw = "mine/recommendation/task/withdrawal"  //微信提现
        const val U_Alipay_Empower = "user/alipay/system/oauth"  //授权
        const val U_Alipay_Empower_Get = "user/alipay/system/get"  //授权
        const val U_Get_Advertising_Type = "/applet/login/getAdvertisingId"  //广告类型
        const val U_Get_Ad_Unlock_Video = "/applet/playlet/info/triplet"  //赚钱视频
        const val U_Add_Look_Ad_Log = "/applet/ad/log/add"  //观看广告日志
        const val U_Ad_Unlock = "/applet/ad/log/updateIsClick"  //广告解锁

        //热播榜单
        const val E_GET_TOP_LIST = "explore/newhotPlayTopList"

        /**
         * This group mixes slash-prefixed and bare paths, so each entry's form has to be checked
         * before it is joined to a base URL.
         */
        const val U_Delete_Account = "/applet/app/user/close/account"  //删除
        const val U_Cancel_Delete_Account = "/applet/app/user/close/cancel"  //取消
        const val U_Get_Theatre_Vip_Class = "/applet/playlet/classify/list"
        const val U_Get_Theatre_Vip_Playlet = "/applet/explore/classifyList"


        const val U_Order_Copyright_Pay = "copyright/presale/pay"
        const val U_Order_Copyright_Refund = "copyright/presale/order/refund"


        //短剧end

        //海外流量
        const val U_Star_Push_Douyin_Link = "douyin/mount/getAgentLink2"
        const val U_Star_Push_Douyin_MiniProgramList = "douyin/mount/getMiniProgramList"
        const val U_Star_Push_Douyin_Add = "/applet/douyin/miniProgram/add/douYinId"  //海外抖音号添加
        const val U_Star_Push_Douyin_Delete = "/applet/douyin/miniProgram/del/douYinId"  //海外抖音号删除
        const val U_Star_Push_Douyin_List = "/applet/douyin/miniProgram/douYinId/page/list"  //海外关联抖音号记录
        const val U_Star_Push_Get_BindingDouyinList = "douyin/mount/getBindingDouyinList"
        const val U_Star_Push_Douyin_TaskPlayletList = "douyin/mount/getTaskList"
        const val U_Star_Push_Order2 = "applet/douyin/mount/order/list"
        const val U_Star_Push_Realized_Order = "/applet/douyin/mount/realization/order/list"  //小说实现订单
        const val U_Star_Push_Income_Data2 = "/applet/douyin/mount/commission/data/info"  //佣金数据
        const val U_Star_Push_Order_Data = "/applet/douyin/mount/order/data/info"  //总订单数
        const val U_Star_Push_Realized_Data = "/applet/douyin/mount/realization/data/info"  //总实现成单数
        const val U_Star_Push_Novel_Data = "/applet/douyin/mount/fiction/order/data/info"  //未成单的订单数
        const val U_Star_Push_Settle_Log = "/applet/douyin/mount/purse/info/list"  //结算记录

        //海外流量end

        //友客宝
        const val U_Star_Push_Yk_Douyin_Link = "/applet/mf/yk/get/link"  //友客宝链接


        //友客宝end

        //学习课程
        const val U_Star_Push_Course_List = "/applet/video/course/list"  //课程列表

        //学习课程end

        //电影
        const val U_Star_Push_Movie_Link = "/applet/mf/ju/get/link"  //抖音链接
        const val U_Star_Push_Movie_List = "/applet/mf/jh/movie/page/list"  //电影合辑
        const val U_Star_Push_Get_Wx_ZGH_Url = "mine/index/getWxGZHUrl"  //公众号链接

        //电影end

        //推广收益
        const val U_Star_Push_Perk = "user/promotion/command/get/identity"  //身份
        const val U_Star_Push_Qrcode_Url = "/applet/dz/getQrCode"  //连接
        const val U_Star_Push_Invite_Log = "user/promotion/command/invite/user/data"  //学徒记录
        const val U_Star_Push_Income_Data = "user/promotion/command/commission/data"  //收益记录
        const val U_Star_Push_Order = "user/promotion/command/order/list"  //订单记录
        const val U_Star_Push_Dy_Order = "user/promotion/command/dy/video/data"  //抖音订单记录列表
        const val U_Star_Push_Dy_Order_Detail = "user/promotion/command/dy/video/total/data"  //抖音订单统计数据
        const val U_Star_Push_Command = "user/promotion/command/getCommand"  //口令

        //推广收益end

        //推广赚钱
        const val U_Star_Push_Applet_Link = "/applet/mf/my/get/link"  //小程序链接

        //推广赚钱end

        const val T_SESSION_ID = "sessionId"  //本地缓存的小程序sessionId

        //登录注册
        const val T_LOGIN_PHONE = "phone"  //电话
        const val T_LOGIN_PASSWORD = "password"  //密码
        const val T_LOGIN_CODE = "code"  //验证码
        const val T_LOGIN_INVITE_CODE = "inviteCode"  //邀请码

        //免登录
        const val T_LOGIN_ONE_TOKEN = "token"  //token
        const val T_LOGIN_ONE_DID = "dId"  //dId
        /**
         * The trailing note names the value HttpHelper.loginOne sends under this key, "android".
         */
        const val T_LOGIN_ONE_TYPE = "type"  //android
        const val T_LOGIN_ONE_INVITE_CODE = "inviteCode"  //邀请码

        //免登录end

        //邀请码
        const val T_BIND_INVITATION_CODE = "invitationCode"

        //邀请码end

        //修改密码
        const val T_MODIFY_PWD_CODE = "code"
        const val T_MODIFY_PWD_PWD = "password"
        const val T_MODIFY_PWD_PWD_2 = "confirmPassword"

        //修改密码end

        //获取验证码
        const val T_GET_CODE_PHONE = "phone"  //电话
        /**
         * HttpHelper.getCode always sends 1 for both this key and T_GET_CODE_ISSEND.
         */
        const val T_GET_CODE_STATUS = "status"  //类型
        const val T_GET_CODE_ISSEND = "isSend"  //是否发送

        //获取验证码end

        //版本
        const val T_GET_VERSION_INFO_TYPE = "type"

        //版本end

        //最近短剧top
        const val T_GET_TOP_LIST_PAGENUM = "pageNum"  //分页
        /**
         * The same "userId" key string is written literally in HttpHelper.getCashInfoHistory
         * rather than through this constant.
         */
        const val T_GET_TOP_LIST_USERID = "userId"
        const val T_GET_TOP_LIST_AGENTCODE = "agentCode"  //代理编号
        const val T_GET_TOP_LIST_TENANTID = "tenantId"  //租户id
        const val T_GET_TOP_LIST_PLATFORM = "platform"  //平台
        const val T_GET_TOP_LIST_PAGESIZE = "pageSize"  //分页
        const val T_GET_TOP_LIST_ADMINID = "adminId"

        //最近短剧topend

        const val LIST_SIZE = "30"
    }
}
