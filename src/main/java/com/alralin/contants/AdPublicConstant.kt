/*
 * Holds the Turbo ad SDK's app ID and its ad slot IDs for rewarded video, vertical and horizontal
 * feed, and draw ads as compile-time constants.
 */
package com.alralin.contants

// 描述：广告有关配置
class AdPublicConstant {
    companion object{
        const val TurboAppId: String = "TURBO_APP_ID_PLACEHOLDER";        //趣头条应用ID
        const val TurboRewardId: String = "48719901";                     //趣头条激励视频广告ID
        const val TurboVerticalFeedId: String = "38719901";               //趣头条纵向信息流广告ID
        const val TurboHorizontalFeedId: String = "38719903";             //趣头条横向信息流广告ID
        const val TurboDrawId: String = "38719902";                       //趣头条feed流广告ID
    }
}
