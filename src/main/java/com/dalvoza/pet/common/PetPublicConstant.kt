/*
 * Shared string constants reached through the companion object: route paths, one of which the suit
 * dialog opens through ARouter, and two relative PNG paths.
 */
package com.dalvoza.pet.common

class PetPublicConstant {
    companion object {
        const val Path_Invite = "/my/invite"
        const val Path_Look_Ad = "/ad/reward"
        const val Path_Recharge_Page = "/recharge/gold"
        const val Path_Vip_Center = "/recharge/vip_center"
        const val Path_Main_Page = "/mhxq/main_page"
        const val Head_Nan = "digital/head/0/0.png"
        const val Head_Nv = "digital/head/1/0.png"
    }
}
