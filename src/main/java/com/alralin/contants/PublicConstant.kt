/*
 * Gathers shared compile-time constants for API calls and in-app features: app and tenant IDs, the
 * mini-program path, header values, numeric activity types, share-target codes, mini-game
 * credentials and withdraw or balance type codes. Every member is a const in the companion object,
 * so callers compare or send these values directly.
 */
package com.alralin.contants

class PublicConstant {
    companion object{
        const val AppId: String = "h5";                                   //g_participation调用参数拼接appid
        const val MhAppId: String = "MH_APP_ID_PLACEHOLDER";              //ci接口秘火小说appid
        const val YkAppId: String = "YK_APP_ID_PLACEHOLDER";              //ci接口引客appid
        const val WxMiniId: String = "WX_MINI_ID_PLACEHOLDER";            //获取微信跳转栏目id
        const val WxMiniPath: String = "pages/index/index";                //微信小程序跳转路径
        const val Platform: String = "app";                               //header platform参数
        const val Path_Real_Name: String = "/mhxq/real_name";                 //跳转个人中心实名认证跳转使用
        const val ClientType: Int = 2;                                    //接口传参是使用    1 android 2 IOS
        const val TenantId: Int = 1;                                      //租户ID
        /**
         * The nine activity type codes simply equal their suffix, from 1 to 9.
         */
        const val ActivityType_1: Int = 1;
        const val ActivityType_2: Int = 2;
        const val ActivityType_3: Int = 3;
        const val ActivityType_4: Int = 4;
        const val ActivityType_5: Int = 5;
        const val ActivityType_6: Int = 6;
        const val ActivityType_7: Int = 7;
        const val ActivityType_8: Int = 8;
        const val ActivityType_9: Int = 9;
        /**
         * In the share-target codes, plain app targets use single digits (1 to 4), while the
         * mini-program targets use 11 to 13.
         */
        const val WxAppShare: Int = 1;                                    //微信分享
        const val WxAppCircle: Int = 2;                                   //微信圈
        const val WxAppletShare: Int = 11;                                //小程序分享
        const val WxAppletCircle: Int = 12;                               //小程序圈
        const val CopyLinkUrl: Int = 3;                                   //复制链接
        const val DownloadAppletCode: Int = 13;                           //下载小程序码

        const val SavePoster: Int = 4;                                    //保存海报
        const val QQ_Group: String = "000000000"
        const val Ke_Fu_Email: String = "support@company.example"      //客服邮箱

        const val XlxAppId: String = "XLX_APP_ID_PLACEHOLDER"            //小游戏appId
        const val XlxAppSecret: String = "XLX_APP_SECRET_PLACEHOLDER"      //小游戏AppSecret
        const val XlxResourceId: String = "1913514075"                  //小游戏资源位
        /**
         * This starting count of 10 is used for the unlocked amount until another value is known.
         */
        const val DefaultUnlockNum: Int = 10;                             //已解锁数量默认数值

        /**
         * The withdraw types and balance types reuse the same numbers, 1 and 3, so a withdraw type
         * and a balance type for the same currency compare equal as integers.
         */
        const val withdrawTypeBalance = 1; //提现余额
        const val withdrawTypeStarPush = 3; //提现星推币

        const val balanceTypeBalance = 1;//余额
        const val balanceTypeStarPush = 3;//星推币
        const val MhxqAgentCode: String = ""

    }
}
