/*
 * Turns server time strings into Date, trying the full pattern before the date-only one.
 */
package com.alralin.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {

    /**
     * Parses a server time "yyyy-MM-dd HH:mm:ss" (or a bare "yyyy-MM-dd"). An empty or
     * unreadable value gives the epoch, so it sorts last in newest-first lists.
     */
    fun getDateFromString(time: String?): Date {
        if (time.isNullOrBlank()) return Date(0)
        // Order matters: parse reads only a prefix, so trying "yyyy-MM-dd" first would accept a
        // full timestamp and drop its time.
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                // A new formatter each try, since SimpleDateFormat keeps mutable state and is not
                // thread-safe.
                return SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()) ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return Date(0)
    }
}
