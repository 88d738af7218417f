/*
 * Picks the request base URL on every call, so a changed cached setting applies to the next call.
 */
package com.calrolix.lib_core.constant

import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.storage.LocalCacheUtil

/**
 * 接口主域名
 */
class BaseUrlConstant {
    companion object {

        /**
         * 主域名：本地缓存的域名（LocalCacheUtil baseApiUrl，即 "api_url"）不为空时用它，
         * 否则调试环境用测试域名，正式环境用生产域名
         */
        fun baseApiUrl(): String {
            val cacheUrl = LocalCacheUtil.getBaseApiUrl()
            // An empty cached value means no setting, and the build type decides.
            if (cacheUrl.isNotEmpty()) {
                return cacheUrl
            }
            return if (AppConfig.isDebug) HttpConstant.URL_BASE_1 else HttpConstant.URL_BASE_2
        }

        /**
         * 宠物模块域名：主域名 + applet/
         */
        fun basePetApiUrl(): String {
            return baseApiUrl() + HttpConstant.URL_BASE_SUB
        }
    }
}
