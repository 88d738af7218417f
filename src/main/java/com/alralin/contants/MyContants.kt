/*
 * Keeps app-wide constants: ad slot IDs, bundle keys, app IDs and server type codes. It also works
 * out the API base address. urlBase chooses between the default address from BaseUrlConstant and a
 * cached override from LocalCacheUtil. updateServer writes a server type under "url_base".
 */
package com.alralin.contants

import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.constant.BaseUrlConstant
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.utils.SharedPreferencesUtils

class MyContants {
    /**
     * 定义常量
     */
    companion object{
        /**
         * SplashActivity uses this as the default value of mCodeId for its splash AdSlot.
         */
        const val SplashVideoId = "102495145"
        const val BUNDLE_TYPE : String = "bundle_type"
        const val BUNDLE_DATA : String = "bundle_data"
        const val BUNDLE_DATA_2 : String = "bundle_data_2"

        /**
         *  微信 AppID
         */
        const val WX_APP_ID: String = "WX_APP_ID_PLACEHOLDER"
        /**
         * AGENTCODE
         */
        const val AGENTCODE : String = ""
        const val APP_ID : String = "APP_ID_PLACEHOLDER"


        val urlBase: String
            get() = baseUrl

        /**
         * 更新请求地址
         */
        fun updateServer(type: String?) {
            // The value is stored under the key "url_base"; the getter below reads from
            // LocalCacheUtil, not from this key.
            SharedPreferencesUtils.getInstance().put("url_base", type).commit()
        }

        private val baseUrl: String
            /**
             * 获取请求地址
             */
            get() {
                // Order of checks: a debug build whose default is the test API address always uses
                // that default and ignores any cached override. Otherwise a non-empty cached
                // address wins, and an empty cache falls back to the default.
                return if (AppConfig.isDebug && BaseUrlConstant.baseApiUrl() == "https://api-test.service.example/") {
                    BaseUrlConstant.baseApiUrl()
                } else if (LocalCacheUtil.getBaseApiUrl().isEmpty()) {
                    BaseUrlConstant.baseApiUrl()
                } else {
                    LocalCacheUtil.getBaseApiUrl()
                }
            }

        /** 数据库名称: 设备记录 数据库名称 */
        const val DB_NAME = "db_device.db"

        /** 开发环境  */
        const val SERVICE_DEV = "1"

        /** 测试环境  */
        const val SERVICE_DEBUG = "2"

        /** 生产环境  */
        const val SERVICE_PROD = "3"

        /** 默认环境  */
        const val SERVICE_TYPE_DEFAULT: String = SERVICE_PROD

        /**
         * App版本名称: 专业版
         */
        const val VERSION_PRO = "1.0"

        // 广告位ID
        const val RewardVideoId = "103038405"
        const val FeedVideoId = "102494273"
        const val InterstitialFulVideoId = "102495571"
        const val DrawVideoId = "103115393"
        const val HomeFeedVideoId = "103081243"
        const val WelfareMallFeedVideoId = "103136331"

    }
}
