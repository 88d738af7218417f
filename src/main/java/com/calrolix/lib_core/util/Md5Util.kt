/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex, treating null as empty.
 */
package com.calrolix.lib_core.util

import java.security.MessageDigest

/**
 * MD5
 */
object Md5Util {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    @JvmStatic
    fun md5(str: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((str ?: "").toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Masking turns a signed byte like -1 into 255, printed as ff.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
