/*
 * Builds absolute URLs: relative cover paths get the cached CDN prefix, and banner links get the
 * session and user IDs appended.
 */
package com.alralin.mvvm.common

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil

class CoverImgUtil {

    companion object {

        fun getUrl(cover : String ?) : String? {
            return if (cover != null && !cover.startsWith("http"))
                LocalCacheUtil.getCdnUrl() + cover
            else
                cover
        }

        fun getBannerJumpLink(link : String?): String{
            if (link.isNullOrEmpty()) return ""
            // A link that already has "?" gets the parameters after "&"; otherwise "?" starts the
            // query.
            return if (link.contains("?")){
                "$link&sessionId=${UserInfoUtil.getSessionId()}&userId=${UserInfoUtil.getUserId()}"
            } else {
                "$link?sessionId=${UserInfoUtil.getSessionId()}&userId=${UserInfoUtil.getUserId()}"
            }
        }
    }

}
