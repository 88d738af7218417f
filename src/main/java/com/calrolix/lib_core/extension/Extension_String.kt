/*
 * Whitespace is trimmed first, so " 3.5 " parses to 3.5.
 */
package com.calrolix.lib_core.extension

/**
 * 安全转换为 Double，无法转换时返回 null
 * @receiver String
 * @return Double?
 */
fun String.safeParseDouble(): Double? =
    try {
        trim().toDouble()
    } catch (e: NumberFormatException) {
        null
    }
