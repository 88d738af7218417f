/*
 * Downloads an image over HTTP into a Bitmap and shrinks a Bitmap into JPEG bytes under a size
 * cap; both return null or an empty array instead of throwing.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 按网址下载图片（网络请求，须在子线程调用）；失败时返回 null
     */
    public static Bitmap getImageBitmap(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, so a stalled server ends in the catch block with null.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoInput(true);
            connection.connect();
            try (InputStream is = connection.getInputStream()) {
                // decodeStream returns null for data that is not a decodable image, which looks
                // the same to the caller as a network failure.
                return BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.e("图片下载失败：" + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Bitmap 压缩为 JPEG 字节，质量逐步降低直到不超过 maxKb（微信缩略图限制 128KB）
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality drops by 10 per pass and stops at 10 even if still too large; with maxKb 128 the
        // cap is 131072 bytes, and an oversized result at 100 is retried at 90, 80 and so on.
        while (output.size() > maxKb * 1024 && quality > 10) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }
}
