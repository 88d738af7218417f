/*
 * Opens screens and downloads an update package for installation. downloadFile first checks the
 * link. It then queues a call on the shared client and copies the response body to a file on
 * OkHttp's worker thread. Each new percentage is posted to the main thread through a Handler.
 * Finally the finish callback and installApk are posted together. The bad-link, network,
 * HTTP-status and I/O failure paths each end with one finish=true call, so a progress dialog can
 * close on them.
 */
package com.alralin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

object IntentUtils {

    /** Download progress, 0..100; [finish] is true once, at the end (also when it failed). */
    fun interface DownloadProgressListener {
        fun onDownLoading(progress: Int, finish: Boolean)
    }

    /**
     * Created on the first download and reused, so all downloads share its connection pool and
     * threads.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Plain explicit intent with no extras or flags; the new screen starts in the caller's task.
     */
    fun skipActivity(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }

    /**
     * Downloads the app package at [url] into the app's download folder, reporting progress on the
     * main thread, and opens the installer when done.
     */
    fun downloadFile(context: Context?, url: String?, listener: DownloadProgressListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        // The finish callback is posted even here, so listeners receive it on the main thread in
        // every handled case.
        if (context == null || url.isNullOrEmpty()) {
            ToastUtil.showToast(context, "链接错误")
            mainHandler.post { listener.onDownLoading(0, true) }
            return
        }
        val appContext = context.applicationContext ?: context
        // OkHttp's url() throws IllegalArgumentException for text that is not an http or https
        // URL, such as a bare file name.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            ToastUtil.showToast(appContext, "链接错误")
            mainHandler.post { listener.onDownLoading(0, true) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            // Runs on an OkHttp thread; onResponse also calls it directly for status and read
            // errors.
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("download failed: ${e.message}")
                ToastUtil.showToast(appContext, "下载失败")
                mainHandler.post { listener.onDownLoading(0, true) }
            }

            override fun onResponse(call: Call, response: Response) {
                val file: File
                try {
                    // use closes the response, and with it the body stream, on both success and
                    // exception.
                    response.use {
                        val body = it.body
                        // An error status becomes an IOException, so it takes the same failure
                        // path as a network error.
                        if (!it.isSuccessful || body == null) throw IOException("HTTP ${it.code}")
                        // The app-specific external folder needs no storage permission; it is null
                        // when external storage is unavailable, and then the internal cache is
                        // used.
                        val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            ?: appContext.cacheDir
                        // The name is the last path segment without its query:
                        // ".../app-v2.apk?t=1" gives "app-v2.apk", and a URL ending in '/' gives
                        // "update.apk".
                        val name = url.substringAfterLast('/').substringBefore('?')
                            .ifEmpty { "update.apk" }
                        file = File(dir, name)
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported until the finish call.
                        val total = body.contentLength()
                        var read = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    if (total > 0) {
                                        // Multiplying before dividing keeps whole-percent
                                        // precision in Long: 5,000,000 of 20,000,000 bytes gives
                                        // 25.
                                        val progress = (read * 100 / total).toInt()
                                        // Posting only on change caps progress messages at 100
                                        // (values 0..99), and 100 itself is kept for the finish
                                        // call.
                                        if (progress != lastProgress && progress < 100) {
                                            lastProgress = progress
                                            mainHandler.post { listener.onDownLoading(progress, false) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Reuses the anonymous callback's own failure handling, then returns so no
                    // install is attempted.
                    onFailure(call, e)
                    return
                }
                // Reached only when the copy ended without an IOException; the final callback runs
                // first, then the installer opens on the main thread.
                mainHandler.post {
                    listener.onDownLoading(100, true)
                    installApk(appContext, file)
                }
            }
        })
    }

    /**
     * NEW_TASK is needed because the context passed in is the application context, not an
     * activity.
     */
    private fun installApk(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        } catch (e: Exception) {
            // A missing provider or installer is only logged; the user sees no message.
            LogUtils.e("install failed: ${e.message}")
        }
    }
}
