/*
 * Encodes text as a QR code with zxing and copies the resulting bit matrix, pixel by pixel, into a
 * black-and-white Bitmap.
 */
package com.calrolix.lib_core.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 二维码生成（zxing）
 */
object ZxingUtils {

    /**
     * 生成 width x height 的黑白二维码；内容为空或编码失败时返回 null
     */
    @JvmStatic
    fun generateQRCode2(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        return try {
            // UTF-8 lets non-ASCII text encode, level M gives medium error correction, and a
            // margin of 1 keeps a thin quiet border.
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 1
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Pixels are stored row by row, so with width 300 the point at x 2, y 1 lands
                    // at index 302.
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            LogUtil.e("二维码生成失败：" + e.message)
            null
        }
    }
}
