/*
 * Keeps the pet user's UserInfoModel in a memory cache, backed by JSON stored under pet_user_info
 * in the MMKV instance named pet_user. getPetUser fills the cache from storage on first use and
 * falls back to a new empty model. setPetUserInfo writes the cache and storage together.
 */
package com.dalvoza.pet.util

import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.util.JsonUtils
import com.dalvoza.pet.model.response.UserInfoModel

class PetUserInfoUtil {
    companion object {
        private const val withID = "pet_user"
        private val mmKv = MMKVUtil.getInstance(withID)

        private var mUserInfo: UserInfoModel? = null

        /**
         * Synchronized so that concurrent first calls load only once; when nothing is stored, the
         * empty model is cached and returned, so callers always get a non-null value.
         */
        @Synchronized
        fun getPetUser(): UserInfoModel? {
            if (mUserInfo == null) mUserInfo = getPetUserInfo()
            if (mUserInfo == null) mUserInfo = UserInfoModel()
            return mUserInfo
        }

        fun setPetUserInfo(userInfo: UserInfoModel?) {
            mUserInfo = userInfo
            mmKv.putString("pet_user_info", JsonUtils.toJson(userInfo))
        }

        private fun getPetUserInfo(): UserInfoModel? {
            return JsonUtils.toObject(
                mmKv.getString("pet_user_info"),
                UserInfoModel::class.java
            )
        }

        /**
         * Removes only the stored entry; the cached model stays in memory, and getPetUser keeps
         * returning it until setPetUserInfo replaces it.
         */
        fun exitPetPage() {
            mmKv.clear("pet_user_info")
        }
    }
}
