/*
 * Prefixes LocalCacheUtil.cdnUrl to any cover not starting with "http"; null and absolute URLs
 * return unchanged.
 */
package com.dalvoza.star.util

import com.calrolix.lib_core.storage.LocalCacheUtil

class CoverImgUtil {
    companion object {
        fun getUrl(cover: String?):String?{
            return if(cover != null && !cover.startsWith("http")) {
                LocalCacheUtil.cdnUrl + cover
            }else{
                cover
            }
        }
    }
}
