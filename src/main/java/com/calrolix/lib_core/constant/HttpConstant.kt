/*
 * Holds the base addresses, relative endpoint paths and request field names that the networking
 * code joins into API calls for playback, login, rewards, payments and promotion features. Every
 * value is a compile-time String constant in the companion object, so callers read it as
 * HttpConstant.NAME without making an instance. Absolute addresses start with URL_. Endpoint paths
 * use several prefixes, including U_, P_, E_, S_ and A_. T_ entries are parameter keys, usually
 * listed right after the path they belong to. Paths begin in three ways (with /applet/, with
 * applet/ and no slash, or with neither), so the way a path is joined to a base decides the final
 * address. Nothing here holds state or runs code.
 */
package com.calrolix.lib_core.constant

/**
 * Has no members of its own; every value lives in the companion object below.
 */
class HttpConstant {
    /**
     * Each const val is inlined at every use site and may appear in annotation arguments. Editing
     * a value therefore reaches only callers that are rebuilt. From Java the values show up as
     * static fields on HttpConstant.
     */
    companion object {

        //----------------------------------- Url -------------------------------------------

        const val URL_BASE_SUB = "applet/"
        /**
         * All three service bases end with a slash. Joined by plain string concatenation,
         * app/user/logout gives one separator, while /applet/ad/log/add gives two. Joined by
         * standard relative-reference resolution, a leading slash instead replaces any path the
         * base carries.
         */
        const val URL_BASE_1 = "https://api-test.video-app.example/"//测试
        const val URL_BASE_2 = "https://applet.video-app.example/" //生产
        const val URL_BASE_3 = "https://api.partner-vod.example/"
        /**
         * Ends in res/, so a relative asset path is appended directly after it.
         */
        const val URL_H5_BASE = "https://cdn.video-app.example/res/" //加载图片   /res/wallet-store/image1
        /**
         * Ends with a parameter name and '=', so the invite code is concatenated straight on with
         * no separator. A code containing '&' or '#' would change the meaning of the address
         * unless it is encoded first.
         */
        const val URL_Share_Download = "https://download.share-app.example/#/?inviteCode=" //分享下载地址，后接邀请码
        /**
         * A complete address of a plain-text resource, not a relative path, so it is used as is
         * rather than joined to one of the bases.
         */
        const val URL_BASE_GET = "https://config.storage.example/url/url.txt"
        /**
         * The one key listed for this path is T_GET_VERSION_INFO_TYPE, on the next line.
         */
        const val A_GET_VERSION_INFO = "app/user/app_settings/V2" //获取更新信息
        const val T_GET_VERSION_INFO_TYPE = "type"
        /**
         * U_IMG_CODE and U_GET_IMG_CODE carry the same graphic-captcha comment but are different
         * paths, one under applet/captcha and one under app/user/captcha. They are not
         * interchangeable.
         */
        const val U_IMG_CODE = "applet/captcha/graphics" //获取图形验证码
        const val U_LOGIN_ONE = "app/user/one_click_login" //一键登录
        const val U_LOGOUT = "app/user/logout" //退出登录
        const val U_GET_CODE = "app/user/send_code" //获取短信验证码
        /**
         * Several keys share a value: T_GET_CODE_PHONE and T_LOGIN_PHONE are both phone, and
         * T_LOGIN_CODE and T_MODIFY_PWD_CODE are both code. Each is still its own constant, so
         * editing one leaves the others unchanged.
         */
        const val T_GET_CODE_PHONE = "phone"
        const val T_GET_CODE_STATUS = "status" //验证码类型
        const val T_GET_CODE_ISSEND = "isSend"
        const val U_LOGIN = "app/user/register_or_login" //登录注册
        const val T_LOGIN_PHONE = "phone"
        const val T_LOGIN_CODE = "code"
        /**
         * T_LOGIN_ONE_DID, T_LOGIN_ONE_TOKEN and T_LOGIN_ONE_TYPE are the keys listed for the
         * one-click login path, next to the phone, code and password keys for register-or-login.
         */
        const val T_LOGIN_ONE_DID = "dId"
        const val T_LOGIN_ONE_TOKEN = "token"
        const val T_LOGIN_ONE_TYPE = "type"
        const val T_LOGIN_PASSWORD = "password"
        /**
         * T_LOGIN_INVITE_CODE and T_LOGIN_ONE_INVITE_CODE both hold inviteCode. Binding later uses
         * T_BIND_INVITATION_CODE with invitationCode, so the two spellings are distinct field
         * names and must not be swapped.
         */
        const val T_LOGIN_INVITE_CODE = "inviteCode"
        const val T_LOGIN_ONE_INVITE_CODE = "inviteCode"
        const val U_MODIFY_PWD = "mine/index/updatePassword" //修改密码
        const val T_MODIFY_PWD_PWD = "password"
        /**
         * The password change carries the value twice, under password and under confirmPassword,
         * together with the code key.
         */
        const val T_MODIFY_PWD_PWD_2 = "confirmPassword"
        const val T_MODIFY_PWD_CODE = "code"
        const val T_SESSION_ID = "sessionId"

        /**
         * The page size is kept as a String, so it can go into a string parameter map unchanged.
         * Numeric use needs toInt(), which gives 30.
         */
        const val LIST_SIZE = "30"

        /**
         * Holds the same playlet/list value as U_Playlet_List further down. A change to this
         * server path has to be made in both constants.
         */
        const val P_GET_DUANJU_LIST = "playlet/list" //分页获取短剧列表
        const val T_GET_DUANJU_LIST_CLASSIFY = "classify" //分类
        const val T_GET_DUANJU_LIST_PAGENUM = "pageNum"
        const val T_GET_DUANJU_LIST_PAGESIZE = "pageSize"
        const val T_GET_DUANJU_LIST_ACTION = "action" //操作类型
        const val T_GET_DUANJU_LIST_PLAYLETID = "playletId" //剧集id
        const val T_GET_DUANJU_LIST_FRAMERID = "framerId" //添加人id
        const val T_GET_DUANJU_LIST_HISTORY = "history"
        const val T_GET_DUANJU_LIST_PLAYLETNAME = "playletName" //剧集名

        /**
         * agentCode, adminId, tenantId and platform reappear as the T_GET_TOP_LIST_ keys with
         * identical values, so the playlet list and the ranking list use the same four field
         * names.
         */
        const val T_GET_DUANJU_LIST_AGENTCODE = "agentCode"
        const val T_GET_DUANJU_LIST_ADMINID = "adminId"
        const val T_GET_DUANJU_LIST_TENANTID = "tenantId"
        const val T_GET_DUANJU_LIST_PLATFORM = "platform"

        const val T_BIND_INVITATION_CODE = "invitationCode" //绑定邀请码
        const val U_BIND_INVITATION = "mine/index/bindInvitationCode" //绑定邀请码
        const val U_GET_EVERYDAY_JIFEN = "user/sign/day" //获取每日积分
        const val U_INVITATION_CODE = "mine/index/get/invitation/code" //获取邀请码
        const val U_GET_IMG_CODE = "app/user/captcha/send/code" //获取图形验证码
        /**
         * Contains a {playletId} template segment that has to be replaced with the id before the
         * request; if it is left unreplaced, the braces stay in the path.
         */
        const val U_GET_Playlet_Detail = "playlet/detail/{playletId}" //剧集信息

        /* Home */
        const val U_Home_Playlet_Random = "playlet/random" //获取随机短剧推荐

        /* Alipay */
        const val U_Alipay_Empower = "user/alipay/system/oauth" //支付宝授权
        const val U_Alipay_Empower_Get = "user/alipay/system/get" //获取授权信息

        /* User */
        const val U_Get_User_Bind_Status = "applet/user/alipay/system/authorizationInfo" //获取绑定状态
        const val U_Get_User_Bind_Real_Name = "applet/mine/index/realNameAuthentication" //实名认证
        const val U_Get_User_Bind_Wx = "applet/login/wechatAuthorization" //微信授权
        const val U_Update_Alipay = "app/user/update/alipay" //更新支付宝信息
        const val U_WALLET_INFO = "mine/newWallet/getWallet" //钱包信息

        /* Mine */
        const val U_App_Qrcode = "mine/index/inviteQrcode" //获取邀请二维码
        const val U_App_QrcodeV2 = "mine/index/inviteQrcodeV2" //获取邀请信息
        const val U_Applet_Qrcode = "mf/wx/min/get/unlimited/qRCode" //获取小程序码
        const val U_UNLOCK_PLAY = "mf/advertising/integral/pay" //积分解锁剧集
        const val U_Integral_For_Vip = "mf/integral/vip/conversionVip" //积分兑换VIP
        const val U_Integral_For_Playlet = "mf/integral/vip/conversionPlaylet" //积分兑换剧集
        const val U_Integral_For_Vip_List = "mf/integral/vip/list" //获取会员积分配置列表
        const val U_Integral_For_Draw_Prize = "mf/lottery/goods/list" //获取积分抽奖列表
        /**
         * Account deletion and its cancel both start with /applet/, unlike the unprefixed Mine
         * paths around them.
         */
        const val U_Delete_Account = "/applet/app/user/close/account" //删除账号
        const val U_Cancel_Delete_Account = "/applet/app/user/close/cancel" //取消删除账号
        const val Mf_Integral_For_Vip_Config = "mf/integral/vip/score/getDetail" //积分兑换VIP配置详情

        const val U_UNLOCK_PLAY_List = "mf/advertising/integral/unlock/playlet/list" //已解锁剧集列表
        const val U_Unlock_Playlet_Config = "mf/advertising/integral/unlock/playlet/set" //剧集解锁配置
        const val U_Update_Nickname = "mine/info/modify/nick" //修改昵称
        const val U_Update_Avatar = "mine/info/modify/avatar" //修改头像
        /**
         * The armadillo record paths form one group under /applet/armadillo/playlet/: last record,
         * save record, add watch count, add action and list actions.
         */
        const val U_Csj_Get_Playlet_Watch_Log = "/applet/armadillo/playlet/watch/record/last" //头条获取剧集的观看记录
        const val U_Csj_Playlet_Watch_Log_Save = "/applet/armadillo/playlet/watch/record/save" //头条增加剧集的观看记录
        const val U_Csj_Get_Playlet_Watch_Count = "/applet/armadillo/playlet/watch/num/record/add" //头条增加剧集的观看次数
        const val U_Csj_Playlet_Action = "/applet/armadillo/playlet/action/record/add" //头条剧集收藏记录
        const val U_Csj_Playlet_Collect_List = "/applet/armadillo/playlet/action/record/list" //头条剧集收藏列表
        const val U_Csj_Playlet_Unlock_Episode = "/applet/mfUser/unlockPlaylet/getList" //头条已解锁的剧集列表

        const val U_Get_Playlet_Url = "playlet/getPlayletNumUrl" //获取剧集切片地址
        const val U_Save_Playlet_Log = "playlet/watch/record/save" //保存剧集的观看记录
        const val U_Update_User_Info = "mine/index/updateUser" //修改个人信息
        const val U_Get_Playlet_Log = "playlet/watch/record/last" //获取剧集的观看记录
        /**
         * U_BUY_VIP and U_Vip_Recharge further down hold the same system/type/buyVip value.
         */
        const val U_BUY_VIP = "system/type/buyVip" //开通/续费VIP
        const val U_GET_USER_INFO = "system/type/getUserInfo" //获取用户信息，VIP之类的
        const val U_GET_DOWNLOADAPP = "mine/recommendation/task/recommend/one" //直接获取推荐下载链接
        const val U_Ad_Unlock = "/applet/ad/log/updateIsClick" //自有广告解锁集数
        const val U_Add_Look_Ad_Log = "/applet/ad/log/add" //添加自有广告的点击记录记录
        const val U_Get_Self_Ad = "mf/advertising/getDetail" //获取自有广告配置信息
        const val U_Log_Self_Ad = "mf/advertising/log/add" //添加自有广告记录
        const val U_Get_Advertising_Type = "/applet/login/getAdvertisingId" //获取广告类型
        /**
         * Has the same tail as U_Get_Theatre_Vip_Playlet_Rank_List, which adds the /applet/
         * prefix. Whether both reach one endpoint depends on how each is joined to a base. The
         * T_GET_TOP_LIST_ keys that follow are the field names for this path.
         */
        const val E_GET_TOP_LIST = "explore/newhotPlayTopList"
        const val T_GET_TOP_LIST_PAGENUM = "pageNum"
        const val T_GET_TOP_LIST_PAGESIZE = "pageSize"
        const val T_GET_TOP_LIST_USERID = "userId"
        const val T_GET_TOP_LIST_ADMINID = "adminId"
        const val T_GET_TOP_LIST_TENANTID = "tenantId"
        const val T_GET_TOP_LIST_PLATFORM = "platform"
        const val T_GET_TOP_LIST_AGENTCODE = "agentCode"
        /**
         * Each recharge path comes with a list path: mbOrder pairs with userHoneyMbrecharge/list,
         * and mtdOrder pairs with userHoneyMbrecharge/mtd/list.
         */
        const val U_Honey_Recharge = "mine/honey/mbOrder" //充蜜令币
        const val U_Honey_Recharge_List = "mine/userHoneyMbrecharge/list" //充蜜令币列表
        const val U_Mt_Recharge = "mine/honey/mtdOrder" //充蜜糖
        const val U_Mt_Recharge_List = "mine/userHoneyMbrecharge/mtd/list" //充蜜糖列表
        const val U_Vip_Recharge = "system/type/buyVip" //开通/续费VIP
        const val U_Vip_Recharge_List = "system/type/list" //会员商品列表
        const val U_Buy_Playlet = "mine/honey/mbPay" //购买剧集
        const val U_Order_List = "order/all/page/list" //获取订单列表
        const val U_Order_Copyright_Pay = "copyright/presale/pay" //下单
        const val U_Order_Copyright_Refund = "copyright/presale/order/refund" //退款
        const val U_Share_Poster = "mine/recommendation/task/poster/list" //海报
        const val U_Goods_Order_List = "/applet/jdr/goods/orders" //获取精打妞商品订单列表
        const val U_Goods_Buy = "/applet/jdr/goods/buy" //精打妞商品购买
        const val U_Goods_Detail = "/applet/jdr/goods/info" //精打妞商品详情
        const val U_Withdraw_Log = "mine/recommendation/task/get/withdraw/list" //精打妞提现日志
        const val U_Reward_Log = "mine/recommendation/task/get/reword/list" //精打妞获取奖励日志
        const val U_Balance_Withdraw = "mine/recommendation/task/withdrawal" //精打妞提现
        const val U_Invite_Withdraw_Info = "mine/recommendation/task/get/invite/info" //精打妞邀请/提现记录
        const val U_Mentor_Wx = "mine/recommendation/task/tutor/phone" //获取导师联系方式
        const val U_Playlet_Action = "playlet/action" //剧集操作
        const val U_Playlet_List = "playlet/list" //获取剧集列表
        const val U_RealName_Count = "applet/mine/info/getTheNumberOfRealNames"//获取 实名认证人数

        const val U_Get_Ad_Unlock_Video = "/applet/playlet/info/triplet" //获取广告解锁视频数
        /**
         * These five check paths share the ybZfbSm/check tail and differ only in the product
         * prefix, so each order type has its own check path.
         */
        const val U_Get_Alipay_Qrcode_Check_BlindBox = "/applet/new/blindBox/ybZfbSm/check" //轮询支付宝二维码 盲盒
        const val U_Get_Alipay_Qrcode_Check_Mt = "/applet/mine/honey/ybZfbSm/check" //轮询支付宝二维码  蜜糖
        const val U_Get_Alipay_Qrcode_Check_VIP = "/applet/system/type/ybZfbSm/check" //轮询支付宝二维码 VIP
        const val U_Get_Alipay_Qrcode_Check_Csj = "/applet/mf/advertising/integral/ybZfbSm/check" //轮询支付宝二维码 积分视频
        const val U_Get_Alipay_Qrcode_Check_Material = "/applet/materialPackage/order/ybZfbSm/check" //轮询支付宝二维码 包裹领取

        const val U_Get_Mhxq_Unlock_Config = "/applet/playlet/purchasedEpisodes/list" //星图米虎解锁配置

        //电商
        const val U_Jd_Balance_Log = "applet/mine/newWallet/jdList" //电商奖励日志
        /**
         * U_Get_Home_Banner and U_Star_Push_Banner both end in explore/recommendList, one with the
         * /applet/ prefix and one with none.
         */
        const val U_Get_Home_Banner = "/applet/explore/recommendList" //获取广告
        const val U_Get_Theatre_Vip_Class = "/applet/playlet/classify/list" //短剧分类
        const val U_Get_Theatre_Vip_Playlet = "/applet/explore/classifyList" //获取短剧
        const val U_Get_Theatre_Vip_Playlet_Middle = "/applet/explore/goodDramaList" //获取中间短剧列表
        const val U_Get_Theatre_Vip_Playlet_Rank_List = "/applet/explore/newhotPlayTopList" //获取短剧排行列表
        /**
         * The drama list and drama operation sit under /applet/drama/, apart from the playlet/list
         * and playlet/action paths above.
         */
        const val U_Get_Theatre_List = "/applet/drama/page" //获取剧集列表
        const val U_Theatre_Playlet_Action = "/applet/drama/operation" //剧集操作 收藏/取消收藏
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl" // 配置:剧集/视频CDN地址

        const val U_Trade_Log = "applet/mine/newWallet/list" //获取交易记录
        const val U_Star_Map_Task_List = "/applet/mf/jl/task/page/list" //获取星图商品列表
        const val U_Star_Map_Task_Brand_List = "/applet/mf/jl/task/brand/list" //获取星图品牌列表
        const val U_Star_Map_Task_Link = "/applet/mf/jl/task/get/link" //获取星图落地页
        const val U_Star_Map_Account_Add = "/applet/mf/jl/task/add/star/account/info" //添加星图账号
        const val U_Star_Map_Account_List = "/applet/mf/jl/task/user/star/info/page/list" //获取授权的星图账号列表
        const val U_Star_Push_Douyin_Link = "douyin/mount/getAgentLink2" //抖音授权链接
        const val U_Star_Push_Douyin_MiniProgramList = "douyin/mount/getMiniProgramList" //抖音小程序列表
        const val U_Star_Push_Douyin_TaskPlayletList = "douyin/mount/getTaskList" //抖音小程序短剧列表
        const val U_Star_Search_Task = "/applet/douyin/mount/searchTask" //搜索抖音短剧
        const val U_Star_User_Material_Info = "/applet/materialPackage/userMaterialInfo" //用户余量套餐信息
        const val U_Star_User_Material_Shop = "/applet/materialPackage/materialsShop" //物料套餐列表
        const val U_Star_User_Receive_Material_List = "/applet/materialPackage/myMaterials" //我的物料列表


        const val U_Star_Material_Config_List = "/applet/materialPackage/list" //物料配置列表
        const val U_Star_Material_Config_Buy = "/applet/materialPackage/order/buy" //物料下单
        /**
         * The bf/confirmPay tail recurs for material, VIP, coin and unlock orders, each under its
         * own product prefix.
         */
        const val U_Star_Material_Config_Buy_Bf_Confirm = "/applet/materialPackage/order/bf/confirmPay" //物料下单 银行卡
        const val U_Star_Material_Receive = "/applet/materialPackage/receive" //物料领取
        const val U_Star_Material_Receive_By_Ad = "/applet/materialPackage/advertisementReceive" //物料广告领取
        const val U_Star_Material_Receive_By_New_User = "/applet/materialPackage/newUReceive" //物料新用户领取


        // douyin
        const val U_Star_Push_Get_BindingDouyinList = "douyin/mount/getBindingDouyinList" //获取抖音账号 昵称和 openid
        const val U_Star_Push_Banner = "explore/recommendList" //获取星图轮播图
        const val U_Star_Push_Perk = "user/promotion/command/get/identity" //获取星图特权
        const val U_Star_Push_Qrcode_Url = "/applet/dz/getQrCode" //获取星图二维码页面
        const val U_Star_Push_Command = "user/promotion/command/getCommand" //获取口令
        const val U_Star_Push_Applet_Link = "/applet/mf/my/get/link" //获取官方小程序跳转链接
        const val U_Star_Push_Yk_Douyin_Link = "/applet/mf/yk/get/link" //优客或抖音跳转链接
        const val U_Star_Push_Playlet_Search = "playlet/mf/search/page/list" //星图短剧搜索
        const val U_Star_Push_Playlet_Search_Log = "playlet/mf/search/record/get" //星图短剧搜索记录

        const val U_Star_Push_Playlet_Search_Log_Clear = "playlet/mf/search/record/clear" //清空搜索记录
        const val U_Star_Push_Playlet = "explore/classifyMaterialList" //星图获取短剧列表
        const val U_Star_Push_Course_List = "/applet/video/course/list" //星图获取视频列表
        const val U_Star_Push_Movie_List = "/applet/mf/jh/movie/page/list" //星图获取电影列表
        const val U_Star_Push_Movie_Link = "/applet/mf/ju/get/link" //获取星图落地页
        const val U_Star_Push_Order = "user/promotion/command/order/list" //星图订单数据
        const val U_Star_Push_Income_Data = "user/promotion/command/commission/data" //星图佣金数据
        const val U_Star_Push_Income_Data2 = "/applet/douyin/mount/commission/data/info" //星图佣金数据
        const val U_Star_Push_Invite_Log = "user/promotion/command/invite/user/data" //星图邀请数据
        const val U_Star_Push_Douyin_Add = "/applet/douyin/miniProgram/add/douYinId" //添加授权抖音账号
        const val U_Star_Push_Douyin_Delete = "/applet/douyin/miniProgram/del/douYinId" //删除授权抖音账号
        /**
         * Paged list counterpart to the add and delete paths above, under the same
         * /applet/douyin/miniProgram/ prefix.
         */
        const val U_Star_Push_Douyin_List = "/applet/douyin/miniProgram/douYinId/page/list"
        const val U_Star_Push_Dy_Order = "user/promotion/command/dy/video/data" //官方抖音
        const val U_Star_Push_Dy_Order_Detail = "user/promotion/command/dy/video/total/data"
        const val U_Star_Push_Get_Wx_ZGH_Url = "mine/index/getWxGZHUrl" //获取公众号地址
        const val U_Star_Push_Order2 = "applet/douyin/mount/order/list" //获取抖音订单
        const val U_Star_Push_Order_Data = "/applet/douyin/mount/order/data/info" //抖音数据统计
        const val U_Star_Push_Settle_Log = "/applet/douyin/mount/purse/info/list" //抖音提现记录
        const val U_Star_Push_Novel_Data = "/applet/douyin/mount/fiction/order/data/info" //抖音小说数据统计
        const val U_Star_Push_Realized_Data = "/applet/douyin/mount/realization/data/info" //抖音变现数据统计
        const val U_Star_Push_Realized_Order = "/applet/douyin/mount/realization/order/list" //抖音变现订单列表


        /*火山引擎实人认证*/
        const val Ocr_Get_ConfigId = "applet/mine/info/getVolcanicCloudsH5ConfigId"
        //获取H5配置id

        const val Ocr_Get_STSToken2 = "applet/mine/info/getVolcanicCloudsSessionToken"
        //获取STSToken

        const val Ocr_Save_Volcengine_Info = "applet/mine/info/saveVolcanicCloudsRealName"
        //保存火山引擎的实名信息

        const val Bank_Card_Bf_Pay_Vip_Confirm = "/applet/system/type/bf/confirmPay" //VIP 银行卡充值 下单
        const val Bank_Card_Bf_Pay_Coin_Confirm = "/applet/mine/honey/bf/confirmPay" //蜜糖 银行卡充值 下单
        const val My_Bind_Bank_Card = "/applet/user/bankInfo/add" //绑定银行卡
        const val My_Bind_Bank_Card_List = "/applet/user/bankInfo/list" //绑定银行卡List
        const val My_Unbind_Bank_Card = "/applet/user/bankInfo/del" //解绑银行卡
        const val My_Prepare_Bind_Bank_Card = "/applet/user/bankInfo/pre/add" //精打妞绑定银行卡准备
        const val Bank_Card_Bf_Pay_Unlock_Csj_Confirm = "/applet/mf/advertising/integral/bf/confirmPay" //解锁视频下单
        /**
         * Card signing uses two paths under /applet/user/bankInfo/pre/: an apply path and a
         * confirm path.
         */
        const val Bank_Card_Bf_Sign_Apply = "/applet/user/bankInfo/pre/bfBinding" //星图 银行卡签约  申请
        const val Bank_Card_Bf_Sign_Confirm = "/applet/user/bankInfo/pre/bfConfirmBinding" //星图 银行卡签约  确认
        const val Bank_Bank_Bf_One_Key_Bind = "/applet/user/bankInfo/readyApplyContract" //星图 银行卡 下单准备


        const val U_GET_User_Improve_Rate = "applet/system/type/getUserDataRate" //获取用户提升率（分成比例数据  参谋）

        const val U_GET_Vip_Center_Playlet = "applet/system/type/vip/playlet/recommend" //获取VIP可看的剧集 仅此推荐

        /*盲盒*/
        const val U_Blindbox_Buy = "applet/new/blindBox/buyV2" //盲盒购买
        const val U_Get_Address_Info = "/applet/region/list" //获取地址列表
        const val U_Update_Location_Info = "/applet/user/location/add" //更新位置信息

        /*福利商城*/
        const val U_Welfare_Mall_Config = "applet/integral/shopping/plate/bannerList" //福利商城轮播配置
        const val U_Welfare_Mall_Class_List = "applet/integral/shopping/product/category/list" //福利商城商品分类
        const val U_Welfare_Mall_Goods_List = "applet/integral/shopping/product/list" //福利商城商品列表
        const val U_Welfare_Mall_Order_Status = "applet/integral/shopping/orders/isExistOrder" //福利商城是否存在订单

        /*腾讯sdk奖励*/
        const val U_SpeechVoice_Count = "mf/advertising/integral/red/integral/day/count"
        const val U_SpeechVoice_Integral = "mf/advertising/integral/red/integral/add"
        const val U_SpeechVoice_Add = "mf/advertising/integral/red/integral/watch"

        const val U_Activity_Add = "mf/user/activity/add" //小程序奖励

        /*奖励接口*/
        const val S_GET_AD_CONFIG = "mf/advertising/integral/which" //广告配置
        /**
         * Contains a {userId} template segment that has to be filled in before the request, like
         * the playlet detail path.
         */
        const val S_GET_USER_INFO = "mine/index/list/{userId}" //用户信息
        const val S_GET_VIDEO_JI_FEN = "mf/advertising/integral/watch/video" //看视频获取积分
        const val S_GET_VIDEO_JI_FEN_CHECK = "mf/advertising/integral/csj/check" //看视频获取积分校验
        const val S_GET_UNLOCK_VIDEO_JI_FEN = "mf/advertising/integral/unlock/video" //看视频解锁剧集
        const val S_GET_USER_CASH_INFO = "mf/advertising/integral/info" //用户提现余额
        const val S_GET_USER_APPLY_CASH = "mf/advertising/integral/withdraw" //用户申请提现
        const val S_GET_USER_CASH_INFO_LIST = "mf/advertising/integral/withdraw/list" //用户提现列表
        /**
         * The only path in this reward group that starts with /applet/; the S_ paths above carry
         * no prefix.
         */
        const val U_Get_Service_Charge = "/applet/mf/advertising/integral/withdraw/service/charge" //获取服务费

    }
}
