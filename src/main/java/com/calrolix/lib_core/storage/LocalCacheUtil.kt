/*
 * Keeps small app settings and per-user or per-playlet counters in one MMKV store opened with a
 * fixed ID. The companion object exposes them as static-style accessors. Every getter reads
 * straight from the store with a default, so nothing is held in memory and a write shows up on the
 * next read. Some keys are built from runtime IDs or the current time rather than fixed names.
 */
package com.calrolix.lib_core.storage

import com.calrolix.lib_core.util.DateUtil

class LocalCacheUtil {
    companion object {

        /**
         * Store ID passed to MMKVUtil, which keeps these values apart from other MMKV instances.
         */
        private const val withID = "Local_Cache"

        private val mmKv = MMKVUtil.getInstance(withID)

        var cdnUrl: String
            /**
             * JvmName renames the JVM accessors so they don't clash with the explicit
             * getCdnUrl/setCdnUrl methods of the same signature.
             */
            @JvmName("cdnUrlValue") get() = mmKv.getString("cdn_url", "")
            @JvmName("cdnUrlValue") set(cdnUrl) {
                mmKv.putString("cdn_url", cdnUrl)
            }

        fun getCdnUrl(): String = cdnUrl

        fun setCdnUrl(cdnUrl: String) {
            this.cdnUrl = cdnUrl
        }

        var baseApiUrl: String
            @JvmName("baseApiUrlValue") get() = mmKv.getString("api_url", "")
            @JvmName("baseApiUrlValue") set(apiUrl) {
                mmKv.putString("api_url", apiUrl)
            }

        fun getBaseApiUrl(): String = baseApiUrl

        var oaid: String
            @JvmName("oaidValue") get() = getOaid()
            @JvmName("oaidValue") set(oaid) = setOaid(oaid)

        fun setOaid(oaid: String?) {
            mmKv.putString("oaid", oaid)
        }

        fun getOaid(): String {
            return mmKv.getString("oaid", "")
        }

        /**
         * Adds num to the stored count instead of replacing it; e.g. stored 2 and num 3 leaves 5.
         */
        fun setOtherUnlockNum(userId: String?, num: Int) {
            var r = getOtherUnlockNum(userId)
            r += num
            mmKv.putInt(userId, r)
        }

        fun getOtherUnlockNum(userId: String?): Int {
            return mmKv.getInt(userId)
        }

        /**
         * Builds on the clamped read below, so a stored 1 plus num 1 writes 1, not 2.
         */
        fun setOtherUnlockNum2(playletId: Long?, num: Int) {
            var r = getOtherUnlockNum2(playletId)
            r += num
            // String concatenation turns a null playletId into the key "null".
            mmKv.putInt("" + playletId, r)
        }

        fun getOtherUnlockNum2(playletId: Long?): Int {
            var r = mmKv.getInt("" + playletId, 0)
            // Counts of 0 or 1 read back as 0; e.g. stored 1 returns 0, while stored 2 returns 2.
            r = if (r > 1) r else 0
            return r
        }

        fun setIsGetLocalUnlockNum(playletId: Long?) {
            mmKv.putBoolean("" + playletId, true)
        }

        fun getIsGetLocalUnlockNum(playletId: Long?): Boolean {
            return mmKv.getBoolean("" + playletId, false)
        }

        fun setIsRechargeUnlock(userId: String?) {
            mmKv.putBoolean(userId, true)
        }

        fun getIsRechargeUnlock(userId: String?): Boolean {
            return mmKv.getBoolean(userId, false)
        }

        fun setIsGrayColor(isGray: Boolean) {
            mmKv.putBoolean("IS_GRAY_COLOR", isGray)
        }

        fun getIsGrayColor(): Boolean {
            return mmKv.getBoolean("IS_GRAY_COLOR", false)
        }

        fun getProductStyleURL(): String {
            return mmKv.getString("productstyleurl", "")
        }


        fun setIsDayFirst(isFirst: Boolean) {
            // The key is the current time string from DateUtil, so the flag reads back true only
            // while that string stays the same.
            mmKv.putBoolean(DateUtil.getCurrentTime_y1M1d1h1(), isFirst)
        }

        fun getIsDayFirst(): Boolean {
            return mmKv.getBoolean(DateUtil.getCurrentTime_y1M1d1h1(), false)
        }

        fun setIsShowPetWelcome(isShow: Boolean) {
            mmKv.putBoolean("is_show_pet_welcome", isShow)
        }

        fun getIsShowPetWelcome(): Boolean {
            return mmKv.getBoolean("is_show_pet_welcome", false)
        }
    }
}
