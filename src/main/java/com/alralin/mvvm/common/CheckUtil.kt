/*
 * Decides whether an episode is unlocked and whether the device may collect a reward. The unlock
 * checks depend only on their arguments: a zero-based position compared as position + 1, a VIP
 * threshold or unlocked list, and a play URL. The reward check runs three device checks in order
 * and stops at the first failure. On failure it shows a notice dialog whose confirm button calls
 * the shared onClickClose.
 */
package com.alralin.mvvm.common

import android.app.Activity
import com.calrolix.lib_core.util.CountryInfoUtil
import com.alralin.mvvm.dialog.CheckNoticeDialog
import com.alralin.utils.CheckDeviceUtil
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil

class CheckUtil {

    companion object {

        var onClickClose : (() -> Unit)? = null

        fun isUnlock(currentPosition : Int, vipNum : Int, vodUrl : String ?) : Boolean{
            // Example: position 2 with vipNum 5 is episode 3 < 5, so it is free; position 4 is
            // episode 5, not below 5, so it is unlocked only if a play URL is present.
            if (currentPosition + 1 < vipNum) return true
            if (vodUrl.isNullOrEmpty()) return false
            return true
        }

        // 是否解锁：needVip 为 0，或当前集数 + 1 < vipNum，或有播放地址
        fun isUnlockVideo(currentPosition : Int, vipNum : Int, vodUrl : String ?, needVip : Int ?) : Boolean{
            if (needVip != null && needVip == 0) return true
            if (currentPosition + 1 < vipNum) return true
            if (vodUrl.isNullOrEmpty()) return false
            return true
        }

        fun isUnlockCsjVideo(currentPosition : Int, unlockEpisodeList : ArrayList<Int>?, vipStatus : String ?) : Boolean{
            if (vipStatus == "1") return true
            return if (unlockEpisodeList?.size ?: 0 > 0){
                // Episodes 1 to 10 are always open. Beyond that, -1 in the list unlocks every
                // episode; otherwise the episode number itself must be listed. A null or empty
                // list opens only the first ten.
                currentPosition + 1 <= 10 || unlockEpisodeList?.contains(-1) == true || unlockEpisodeList?.contains(currentPosition + 1) == true
            } else {
                currentPosition + 1 <= 10
            }
        }

        fun isCanCollectReward(mActivity : Activity?): Boolean{
            mActivity ?: return false
            if (CheckDeviceUtil.isAccessibilityEnabled(mActivity)){
                val dialog = CheckNoticeDialog.newInstance()
                // The number passed selects the notice variant: 1 here for accessibility, 2 for
                // the emulator case and 3 for a missing SIM.
                dialog.showNoticeDialog(mActivity,1)
                dialog.onClickConfirm = {
                    onClickClose?.invoke()
                }
                return false
            }
            if (AndroidDeviceIMEIUtil.isRunOnEmulator(mActivity)){
                val dialog = CheckNoticeDialog.newInstance()
                dialog.showNoticeDialog(mActivity,2)
                dialog.onClickConfirm = {
                    onClickClose?.invoke()
                }
                return false
            }
            if (!CountryInfoUtil.isHasSimCard(mActivity)){
                val dialog = CheckNoticeDialog.newInstance()
                dialog.showNoticeDialog(mActivity,3)
                dialog.onClickConfirm = {
                    onClickClose?.invoke()
                }
                return false
            }
            return true
        }
    }

}
