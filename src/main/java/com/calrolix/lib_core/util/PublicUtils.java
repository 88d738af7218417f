/*
 * Gathers image helpers: rendering a laid-out View into a Bitmap, writing a Bitmap into the shared
 * Pictures folder, and decoding base64 text into a Bitmap, plus a password check delegated to
 * DataUtils. Failures come back as null returns or, for saving, as a toast through ToastUtils.
 */
package com.calrolix.lib_core.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 公共工具：View 截图、保存到相册、base64 转图片、密码校验
 */
public class PublicUtils {

    /**
     * 把 View 当前的内容画成 Bitmap；View 尚未测量（宽高为 0）时返回 null
     */
    public static Bitmap viewConversionBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view allocates about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到系统相册（Pictures 目录），成功或失败都会提示
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            ToastUtils.normal("保存失败");
            return;
        }
        // The millisecond timestamp keeps names distinct between saves, giving names like
        // IMG_<millis>.jpg.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            // From Android 10 the image goes through MediaStore with a relative path instead of a
            // direct file; older versions create the Pictures folder if needed and write the file
            // themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider refuses the row, leaving nothing to write
                // into.
                if (uri == null) {
                    ToastUtils.normal("保存失败");
                    return;
                }
                try (OutputStream os = resolver.openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                // 通知相册刷新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            ToastUtils.normal("已保存到相册");
        } catch (Exception e) {
            LogUtil.e("保存图片失败：" + e.getMessage());
            ToastUtils.normal("保存失败");
        }
    }

    /**
     * base64 字符串（可带 "data:image/...;base64," 前缀）转 Bitmap；解码失败返回 null
     */
    public static Bitmap stringToBitmap(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            // Everything up to and including the first comma is dropped, so a prefix such as
            // data:image/png;base64, is removed; text without a comma is decoded whole.
            String data = string.contains(",") ? string.substring(string.indexOf(',') + 1) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Base64.decode throws on malformed input, landing in the catch; decodeByteArray
            // returns null when the bytes are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtil.e("base64转图片失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 密码：6-18 位，字母、数字和常用符号
     */
    public static boolean isPasswordValid(String password) {
        // Null is rejected here before the check reaches DataUtils.
        if (password == null) {
            return false;
        }
        return DataUtils.Companion.isPasswordValid(password);
    }
}
