/*
 * Holds shared constants: web entry route paths, two app id strings, a tenant id and two relative
 * head image paths. They sit in a companion object, so they are read as StarPublicConstant.Name
 * without an instance.
 */
package com.dalvoza.star.common

/**
 *  项目常量
 *
 *
 */
class StarPublicConstant {


    companion object {

        //    web  h5页网页入口
        const val Path_Main_Page: String = "/mhxq/main_page"
        const val Path_Look_Ad: String = "/ad/reward"
        const val Path_Vip_Center: String = "/recharge/vip_center"
        const val Path_Recharge_Page: String = "/recharge/gold"
        const val Path_Invite: String = "/my/invite"


        //        应用ID
        const val MhAppId: String = "YOUR_MH_APP_ID"
        const val LookZoneAppId: String = "YOUR_LOOK_ZONE_APP_ID"


        const val TenantId : Int = 1

        const val Head_Nv = "digital/head/1/0.png"
        const val Head_Nan = "digital/head/0/0.png"


    }



}
