/*
 * Two compile-time constants; the version follows the build's version name, so it needs no edit
 * per release.
 */
package com.alralin.qbmob

import com.melnerio.mhxq.BuildConfig

/**
 * Channel the app reports to the Tanbao SDK: its distribution channel and its version.
 */
object ChannelNumManage {
    const val channelNum = "mihexingqiu"
    const val channelVersion = BuildConfig.VERSION_NAME
}
