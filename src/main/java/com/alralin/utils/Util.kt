/*
 * Encodes bitmaps into raw bytes for APIs that take a byte array.
 */
package com.alralin.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {

    /** PNG bytes of [bmp] (e.g. a WeChat share thumbnail); recycles it when [needRecycle]. */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless and ignores the quality value, so the output size depends only on the
        // pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            // Recycled only after compress has written the pixels to the stream; with needRecycle
            // the caller must not draw bmp again.
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
