/*
 * Compile-time constants, so every use site inlines these values.
 */
package com.alralin.qbmob

/**
 * Tanbao ad ids of the app.
 */
object TbConfig {
    const val appId = "YOUR_TB_APP_ID"
    const val splashCodeId = "YOUR_TB_SPLASH_CODE_ID"
    const val rewardCodeId = "YOUR_TB_REWARD_CODE_ID"
}
