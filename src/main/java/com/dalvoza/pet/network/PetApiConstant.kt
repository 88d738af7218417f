/*
 * Collects the base URLs and relative endpoint paths that PetApiService binds its Retrofit calls
 * to. Everything is a const val in a companion object because annotation arguments such as
 * @GET(...) must be compile-time constants, and callers read them as PetApiConstant.NAME without
 * an instance. Endpoint paths carry no leading slash, so Retrofit appends them to the path of
 * whichever base URL the client was built with instead of replacing it; each base ends in a slash
 * for the same reason.
 */
package com.dalvoza.pet.network

class PetApiConstant {

    companion object {

        /**
         * Test-environment host; which base is used is decided where the Retrofit client is built,
         * not here.
         */
        const val URL_BASE_1 = "https://h5-test.petapp.example/" //测试环境

        /**
         * Production host; swapping bases changes only the host, since every endpoint path is
         * relative.
         */
        const val URL_BASE_2 = "https://h5.petapp.example/" //正式环境

        /**
         * Sub-path segment ending in a slash, so it can sit between a base URL and an endpoint
         * path when joined.
         */
        const val URL_BASE_SUB = "applet/"

        //获取用户信息
        const val U_GET_USER_INFO = "system/type/getUserInfo"

        //广告任务完成
        const val Pet_User_Ad_Task_Done = "dPUserTask/advertising/done"

        //完成任务
        const val Pet_User_Task_Done = "dPUserTask/done"

        //视频任务完成
        const val Pet_User_Video_Task_Done = "dPUserTask/video/done"

        //合成玩偶
        const val Pet_User_Merge_Suit = "dPUserDressUp/dress/up/synthesis"

        //创建宠物
        const val Pet_User_Create = "dPUser/create"

        //查询配置的宠物基础形象
        const val Pet_User_DressUp = "dPDressUp/page"

        //换装
        const val Pet_User_Dress_Up = "dPUser/dress/up/update"

        //获取用户是否绑定
        const val U_Get_User_Bind_Status = "user/alipay/system/authorizationInfo"

        //获取HTML CND的BASE URL
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl"

        //获取宠物信息
        const val Pet_Get_UserInfo = "dPUser/info"

        //任务列表
        const val Pet_User_Task_Day = "dPUserTask/list"

        //获取聊天次数
        const val Pet_Get_Chat_Count = "dPUser/chat/count"

        //对话内容
        const val Pet_Chat_Content = "dPUser/chat"

        //聊天工具箱购买次数
        const val Pet_Chat_Count_Buy = "dPUser/chat/count/buy"

        //聊天工具箱配置列表
        const val Pet_Chat_Count_Buy_Config = "dPChatExchangeItem/page"

        //用户宠物动态列表
        const val Pet_User_Dynamic_List = "dPUser/dynamic/list"

        //用户宠物动态删除
        const val Pet_User_Dynamic_Delete = "dPUser/dynamic/delete"

        //用户宠物动态动态发布
        const val Pet_User_Dynamic_Release = "dPUser/dynamic/release"

        //购买装扮
        const val Pet_User_Buy_DressUp = "dPUser/dress/up/buy"

        //宠物对话提示
        const val Pet_Chat_Tips = "dPChatExchangeItem/tips/list"

        //使用装扮令
        const val Pet_User_Use_DressUp = "dPUser/dress/up/use"

        //展示数字馆玩偶
        const val Pet_Digital_Show_By_Suit = "dPUserDressUp/dress/up/synthesis/list"

        //赠送玩偶列表
        const val Pet_GET_GIVE_LIST = "dPUser/dress/up/give/list"

        //获取背包
        const val Pet_User_Backpakc_Dress_Up = "dPUser/dress/up/list"

        //领取
        const val Pet_PICK_UP = "dPUser/dress/up/pickUp"

        //获取好友列表
        const val Pet_Friend_List = "dPUser/friend/list"

        //赠送数字馆玩偶
        const val Pet_User_Give_DigitalShow = "dPUser/dress/up/give"

        //数字馆玩偶列表
        const val Pet_User_DigitalShow_By_DressUp = "dPUserDressUp/dress/up/list"

        //数字馆详情提示
        const val Pet_Digital_Show_Detail_Info = "dPUserDressUp/tips"

        //查询用户钱包明细
        const val Pet_User_Wallet_Detail = "dPUser/wallet/detail/page"
    }

}
