/*
 * Gathers the server's base addresses and endpoint paths as named string constants in one
 * companion object, so request code can refer to them by name instead of repeating literals.
 * Nothing here joins a base to a path, so the code that uses these constants must pick one of the
 * two base URLs and combine it with a path. The paths come in three shapes: bare relative ones
 * such as "explore/recommendList", ones starting with "/applet/", and one starting with "applet/"
 * without a slash. How each path ends up depends on how it is joined to its base. The paths are
 * grouped loosely by feature, with the Chinese comments naming each call.
 */
package com.dalvoza.star.network

class StarApiConstant {

    /**
     * A const val in a companion object compiles to a static final field on StarApiConstant, so
     * Java code can read these as StarApiConstant.NAME. Kotlin can also use them as annotation
     * arguments, which accept only compile-time constants.
     */
    companion object {

        //这里改成你自己服务端地址
        const val URL_BASE_1 = "https://h5-test.api.example/"
        /**
         * The two bases differ only in the host, one carrying a test label, and nothing in this
         * file chooses between them. Both end with "/", so a bare relative path appended to either
         * lands directly under the host root.
         */
        const val URL_BASE_2 = "https://h5.api.example/"

        /**
         * Ends with "/" but has no leading slash. Concatenated as plain strings in front of a path
         * that already starts with "/applet/", it repeats that segment: "applet/" +
         * "/applet/dz/getQrCode" gives "applet//applet/dz/getQrCode".
         */
        const val URL_BASE_SUB = "applet/"

        //获取提现手续费
        const val U_Get_Service_Charge = "/applet/mf/advertising/integral/withdraw/service/charge"
        //获取验证码
        const val U_GET_CODE = "app/user/send_code"
        //更新支付宝信息
        const val U_Update_Alipay = "app/user/update/alipay"
        /**
         * Unlike its neighbours, this path starts with "/". Under standard URL resolution, a
         * leading slash replaces any path in the base instead of extending it. Against URL_BASE_1,
         * whose path is only "/", both forms resolve under the host root.
         */
        const val U_Star_Material_Receive_By_Ad = "/applet/materialPackage/advertisementReceive"

        //邀请二维码
        const val U_App_Qrcode = "mine/index/inviteQrcode"
        //小程序码
        const val U_Applet_Qrcode = "mf/wx/min/get/unlimited/qRCode"


        //=============获取个人信息===========================
        const val U_GET_USER_INFO = "system/type/getUserInfo"

        //===============Star=============================

        const val U_Star_Push_Banner = "explore/recommendList"

        const val U_Star_Push_Playlet = "explore/classifyMaterialList"


        /**
         * 获取微信公众号链接
         */
        const val U_Star_Push_Get_Wx_ZGH_Url = "mine/index/getWxGZHUrl"

        const val U_Star_Push_Qrcode_Url = "/applet/dz/getQrCode"

        const val U_Star_Push_Invite_Log = "user/promotion/command/invite/user/data"
        const val U_Star_Push_Income_Data = "user/promotion/command/commission/data"
        const val U_Star_Push_Income_Data2 = "/applet/douyin/mount/commission/data/info"
        const val U_Star_Push_Order = "user/promotion/command/order/list"

        const val U_Star_Push_Dy_Order = "user/promotion/command/dy/video/data"


        const val U_Star_Push_Dy_Order_Detail = "user/promotion/command/dy/video/total/data"

        const val U_Star_Push_Perk = "user/promotion/command/get/identity"
        const val U_Star_Push_Command = "user/promotion/command/getCommand"

        /**
         * 公共的
         */
        const val U_Share_Poster = "mine/recommendation/task/poster/list"

        /**
         * 短剧搜索
         */
        const val U_Star_Push_Playlet_Search = "playlet/mf/search/page/list"

        /**
         * 短剧搜索清空
         */
        const val U_Star_Push_Playlet_Search_Log_Clear = "playlet/mf/search/record/clear"



        /**
         * 短剧搜索记录
         */
        const val U_Star_Push_Playlet_Search_Log = "playlet/mf/search/record/get"

        /**
         * 获取代理链接
         */
        const val U_Star_Push_Douyin_Link = "douyin/mount/getAgentLink2"

        /**
         * 获取微信小程序链接
         */
        const val U_Star_Push_Applet_Link = "/applet/mf/my/get/link"

        /**
         * 获取抖音任务列表
         */
        const val U_Star_Push_Douyin_TaskPlayletList = "douyin/mount/getTaskList"

        /**
         * 获取抖音小程序列表
         */
        const val U_Star_Push_Douyin_MiniProgramList = "douyin/mount/getMiniProgramList"

        /**
         * 对接抖音营销对接接口
         */
        const val U_Star_Push_Douyin_Add = "/applet/douyin/miniProgram/add/douYinId"
        /**
         * Delete and page-list share the "/applet/douyin/miniProgram/" prefix with
         * U_Star_Push_Douyin_Add above, so moving that resource on the server means changing all
         * three.
         */
        const val U_Star_Push_Douyin_Delete = "/applet/douyin/miniProgram/del/douYinId"
        const val U_Star_Push_Douyin_List = "/applet/douyin/miniProgram/douYinId/page/list"


        const val U_Star_Push_Course_List = "/applet/video/course/list"

        /**
         * 获取已绑定的抖音号列表
         */
        const val U_Star_Push_Get_BindingDouyinList = "douyin/mount/getBindingDouyinList"


        const val U_Star_Push_Settle_Log = "/applet/douyin/mount/purse/info/list"

        /**
         * This is the only path here that starts with "applet/" without a leading slash. Joined
         * after URL_BASE_SUB as a plain string, it becomes
         * "applet/applet/douyin/mount/order/list".
         */
        const val U_Star_Push_Order2 = "applet/douyin/mount/order/list"
        const val U_Star_Push_Novel_Data = "/applet/douyin/mount/fiction/order/data/info"
        const val U_Star_Push_Order_Data = "/applet/douyin/mount/order/data/info"
        const val U_Star_Push_Realized_Data = "/applet/douyin/mount/realization/data/info"
        const val U_Star_Push_Realized_Order = "/applet/douyin/mount/realization/order/list"

        const val U_Star_Push_Movie_Link = "/applet/mf/ju/get/link"
        const val U_Star_Push_Yk_Douyin_Link = "/applet/mf/yk/get/link"
        const val U_Star_Push_Movie_List = "/applet/mf/jh/movie/page/list"


        /**
         * 邀请提现信息
         */
        const val U_Invite_Withdraw_Info = "mine/recommendation/task/get/invite/info"


        /**
         * 提现日志
         */
        const val U_Withdraw_Log = "mine/recommendation/task/get/withdraw/list"

        /**
         * 获取cdn
         */
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl"

        /**
         * 账单
         */
        const val U_Reward_Log = "mine/recommendation/task/get/reword/list"

        /**
         * 收益提现
         */
        const val U_Balance_Withdraw = "mine/recommendation/task/withdrawal"


        /**
         *星号任务标签
         */
        const val U_Star_Map_Home_Task_List = "/applet/mf/jl/task/list"

        /**
         * 获取星号任务列表
         */
        const val U_Star_Map_Home_Task_List_More = "/applet/mf/jl/task/page"


        /**
         * 搜索任务
         */
        const val U_Star_Map_Task_List = "/applet/mf/jl/task/page/list"


        /**
         * 搜索任务
         */
        const val U_Star_Search_Task = "/applet/douyin/mount/searchTask"

        /**
         * 任务品牌列表
         */
        const val U_Star_Map_Task_Brand_List = "/applet/mf/jl/task/brand/list"

        /**
         * 获取添加星号任务的链接
         */
        const val U_Star_Map_Task_Link = "/applet/mf/jl/task/get/link"


        /**
         * 星号用户账号信息
         */
        const val U_Star_Map_Account_List = "/applet/mf/jl/task/user/star/info/page/list"

        /**
         * 新增星号账号
         */
        const val U_Star_Map_Account_Add = "/applet/mf/jl/task/add/star/account/info"

        /**
         * Named without the U_ prefix the other endpoints use, so searching for "U_" will not find
         * it.
         */
        const val My_Bind_Bank_Card_List = "/applet/user/bankInfo/list"


        /**
         * 素材包列表
         */
        const val U_Star_Material_Config_List = "/applet/materialPackage/list"

        /**
         * 购买素材包
         */
        const val U_Star_Material_Config_Buy = "/applet/materialPackage/order/buy"

        const val U_Star_Material_Config_Buy_Bf_Confirm = "/applet/materialPackage/order/bf/confirmPay"

        const val U_Star_Material_Receive_By_New_User = "/applet/materialPackage/newUReceive"

        const val U_Star_Material_Receive = "/applet/materialPackage/receive"

        const val U_Star_User_Material_Info = "/applet/materialPackage/userMaterialInfo"

        const val U_Star_User_Receive_Material_List = "/applet/materialPackage/myMaterials"

        /**
         * This is the last of the material-package group. All of these paths begin with
         * "/applet/materialPackage/", as does U_Star_Material_Receive_By_Ad near the top.
         */
        const val U_Star_User_Material_Shop = "/applet/materialPackage/materialsShop"
    }

}
