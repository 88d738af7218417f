package com.calrolix.lib_core.config

import com.melnerio.mhxq.BuildConfig

/**
 * 基础库配置
 */
object AppConfig {
    /** 是否为调试环境（取自应用的 BuildConfig） */
    @JvmField
    var isDebug: Boolean = BuildConfig.DEBUG
}
