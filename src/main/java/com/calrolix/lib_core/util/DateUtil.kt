/*
 * Formats millisecond timestamps and trims datetime strings with the device's default locale and
 * time zone; every call builds a fresh SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.calrolix.lib_core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期格式化
 */
object DateUtil {

    private const val PATTERN_YMD = "yyyy-MM-dd"
    private const val PATTERN_YMD_HM = "yyyy-MM-dd HH:mm"
    private const val PATTERN_YMD_HMS = "yyyy-MM-dd HH:mm:ss"

    /**
     * "yyyy-MM-dd HH:mm:ss" 取出 "yyyy-MM-dd"；为空时返回 ""，格式不符时原样返回
     */
    @JvmStatic
    fun getDateYmdFromDatetime(datetime: String?): String {
        if (datetime.isNullOrEmpty()) return ""
        return try {
            // parse(String) reads only the leading year-month-day part and ignores the trailing
            // time, so a full datetime is accepted; text that does not start with that pattern
            // throws and is returned unchanged.
            val date = SimpleDateFormat(PATTERN_YMD, Locale.getDefault()).parse(datetime)
            // Formatting the parsed date again normalises the output, so a month written as 5
            // comes back as 05.
            if (date == null) datetime else format(date.time, PATTERN_YMD)
        } catch (e: Exception) {
            datetime
        }
    }

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd"
     */
    @JvmStatic
    fun getTime_y1M1d1h1(time: Long): String {
        return format(time, PATTERN_YMD)
    }

    /**
     * 当前日期 "yyyy-MM-dd"（按天区分的缓存 key 用它）
     */
    @JvmStatic
    fun getCurrentTime_y1M1d1h1(): String {
        return format(System.currentTimeMillis(), PATTERN_YMD)
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    @JvmStatic
    fun getCurrentTime_y1M1d1h1m1s1(): String {
        return format(System.currentTimeMillis(), PATTERN_YMD_HMS)
    }

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd HH:mm"
     */
    @JvmStatic
    fun getDateFromLongtime(time: Long): String {
        return format(time, PATTERN_YMD_HM)
    }

    private fun format(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
