/*
 * Downloads remote files to shared storage in two ways. Image and video URLs go to the system
 * DownloadManager. APKs and other files are streamed through OkHttp with throttled progress
 * reports. The DownloadManager path builds a millisecond-timestamp file name, records the path and
 * enqueue id in companion fields, and returns at once. The OkHttp path enqueues an asynchronous
 * call whose network interceptor feeds ProgressCallback, writes the body with okio, and for APKs
 * passes the saved file to installApk. Everything lives in the companion, so the progress timer
 * and the last path and id are shared by every caller.
 */
package com.calrolix.lib_core.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar

import com.blankj.utilcode.util.NetworkUtils
import com.calrolix.lib_core.download.DownloadProgressInterceptor

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.BufferedSink
import okio.buffer
import okio.sink

/**
 *  描述：文件下载
 */
class DownloadFileUtil {

    companion object {
        /**
         * Prefix added to every log line written here.
         */
        private const val TAG = "请求下载--"

        /**
         * Millisecond time of the last progress report, shared by downloadApkFile and
         * downloadFile, so two downloads running at once throttle each other's reports.
         */
        private var time: Long = 0L

        /**
         * Id returned by the latest DownloadManager enqueue; stays -1 until one succeeds and is
         * overwritten by each later call.
         */
        private var downloadFileId: Long = -1L
        /**
         * Hard-coded path of the latest requested image or video, overwritten on every call.
         */
        private var downloadFilePath: String = ""

        //android包名
        const val PACKAGE_NAME = "com.melnerio.mhxq"

        /**
         * Queues an image download with the system DownloadManager, named by the current
         * millisecond plus ".jpg", and returns without waiting for the transfer.
         */
        fun downloadImage(context: Context, url: String?, name: String?) {
            val currentName = System.currentTimeMillis().toString() + ".jpg"
            // A null or empty URL returns silently, with no toast and no state change.
            if (url.isNullOrEmpty()) return
            downloadFilePath = "/sdcard/download/" + currentName
            // The check uses the same timestamp name, and returns with a toast only when a file
            // with exactly that name already exists.
            if (File(downloadFilePath).exists()) {
                ToastUtils.normal("封面图已下载")
                LogUtil.e("${TAG}封面下载---下载完成--" + downloadFilePath)
                return
            }

            try {
                val uri = Uri.parse(url)
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadRequest = DownloadManager.Request(uri)
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                downloadRequest.setTitle("封面图下载")
                // This second setter replaces the VISIBILITY_VISIBLE value set above, so the
                // notification stays visible after the download completes.
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadFilePath = "/sdcard/download/" + currentName//下载路径
                // Removes any file already at the target path before the request is queued.
                deleteFile(downloadFilePath)//先删除已存在的文件
                // The system resolves the destination to the public Downloads directory plus
                // currentName, which downloadFilePath above mirrors as a fixed path.
                downloadRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    currentName
                )
                // Completion is not tracked here; the toast only says the request was queued.
                downloadFileId = downloadManager.enqueue(downloadRequest)
                ToastUtils.normal("下载中")
            } catch (e: Exception) {
                // Any exception from parsing, building or enqueueing the request is printed and
                // handed to downloadForWebView; for example, DownloadManager.Request rejects URIs
                // that are not http or https.
                e.printStackTrace()
                //如果上面方法失败则走备用下载
                downloadForWebView(context, url)
            }
        }

        /**
         * Same flow as downloadImage, but for a ".mp4" name with video toasts, and the requested
         * URL is logged first.
         */
        fun downloadVideoForAuto(context: Context, url: String?, name: String?) {
            LogUtil.e("请求视频下载地址=" + url)

            val currentName = System.currentTimeMillis().toString() + ".mp4"
            if (url.isNullOrEmpty()) return
            downloadFilePath = "/sdcard/download/" + currentName
            if (File(downloadFilePath).exists()) {
                ToastUtils.normal("视频已下载")
                LogUtil.e("${TAG}视频下载---下载完成--" + downloadFilePath)
                return
            }

            try {
                val uri = Uri.parse(url)
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadRequest = DownloadManager.Request(uri)
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                downloadRequest.setTitle("视频下载")
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadFilePath = "/sdcard/download/" + currentName//下载路径
                deleteFile(downloadFilePath)//先删除已存在的文件
                downloadRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    currentName
                )
                downloadFileId = downloadManager.enqueue(downloadRequest)
                ToastUtils.normal("视频下载中")
            } catch (e: Exception) {
                e.printStackTrace()
                //如果上面方法失败则走备用下载
                downloadForWebView(context, url)
            }
        }

        /**
         * 删除指定文件
         */
        private fun deleteFile(fileStr: String?): Boolean {
            // Null or empty input returns false without touching the file system.
            if (fileStr.isNullOrEmpty()) {
                return false
            }
            var flag = false
            val file = File(fileStr)
            if (file.exists()) {
                flag = file.delete()
            }
            // True only when the file existed and File.delete succeeded.
            return flag
        }

        /**
         * 系统下载失败时的备用下载，目前为空实现
         */
        private fun downloadForWebView(context: Context, url: String) {
        }

        /**
         * 下载更新apk，完成后安装
         */
        fun downloadApkFile(context: Context, url: String, callback: ProgressCallback) {
            // Used only to log the elapsed time once the file is saved.
            val startTime = System.currentTimeMillis()
            val progressInterceptor = DownloadProgressInterceptor { bytesRead, contentLength, done ->
                val currentTime = System.currentTimeMillis()
                // Reports at most once per 500 ms. With time at 10000, an event at 10300 is
                // dropped, while one at 10600 is reported and moves time to 10600.
                if (currentTime - time > 500) {
                    // The percentage is computed as a float and truncated, so 2500000 of 10000000
                    // bytes gives 25.
                    val progress = (bytesRead.toFloat() / contentLength * 100).toInt()
                    callback.onCurrentProgress(progress, done)
                    time = currentTime
                }
            }

            // A network interceptor sees the body bytes as they are read from the wire; a new
            // client is built for every call.
            val okHttpClient = OkHttpClient.Builder().addNetworkInterceptor(progressInterceptor).build()
            val request = Request.Builder().url(url).build()
            val call = okHttpClient.newCall(request)
            // enqueue returns immediately, and both callbacks below run on an OkHttp worker
            // thread, so ProgressCallback is never invoked on the caller's thread by this method.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    // Failure is reported as progress 0 with done true, the same shape the non-2xx
                    // branch below uses.
                    callback.onCurrentProgress(0, true)
                    ToastUtils.normal("下载新版本失败，错误原因：${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    var sink: BufferedSink? = null
                    try {
                        // The file name is the URL text after the last slash, so
                        // ".../files/app-2.apk" gives "app-2.apk"; any query string stays in the
                        // name.
                        val fileName = url.substring(url.lastIndexOf("/") + 1)
                        val storeFile = File("/sdcard/Android/data/$PACKAGE_NAME/", fileName)
                        // A non-2xx response is closed without writing anything and reported as 0
                        // with done true.
                        if (!response.isSuccessful) {
                            response.close()
                            callback.onCurrentProgress(0, true)
                            ToastUtils.normal("下载新版本失败，错误原因：${response.code}")
                            return
                        }
                        sink = storeFile.sink().buffer()
                        // writeAll drains the whole body into the file, and the interceptor's
                        // progress events fire during this read.
                        sink.writeAll(response.body!!.source())
                        sink.close()
                        ToastUtils.normal("下载成功，即将安装！")
                        // Completion is reported explicitly here, since the 500 ms throttle may
                        // have dropped the interceptor's final done event.
                        callback.onCurrentProgress(100, true)
                        val path = storeFile.absolutePath
                        LogUtil.d("${TAG}download success. time:${System.currentTimeMillis() - startTime}, path:$path")

                        //直接安装apk
                        installApk(context, path)
                    } catch (e: Exception) {
                        // Errors from writing or installing are only printed; no further callback
                        // is sent after this point.
                        e.printStackTrace()
                    } finally {
                        // Closes the sink when an exception skipped the explicit close above.
                        sink?.close()
                    }
                }

            })
        }

        /**
         * 安装apk文件
         */
        fun installApk(context: Context, path: String?) {
            // Opens the system package installer for the APK at path.
            val file = File(path)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie inside that provider's configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(context, "$PACKAGE_NAME.fileprovider", file)
                LogUtil.d("${TAG} uri:${uri.path}")
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            context.startActivity(intent)
        }

        /**
         * 下载带进度文件
         */
        fun downloadFile(
            context: Context,
            url: String,
            callback: ProgressCallback,
            progressBar: ContentLoadingProgressBar? = null
        ) {
            // Returns with a toast before any request is built when there is no connection.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.normal("请检查网络是否可用")
                return
            }
            val startTime = System.currentTimeMillis()
            val progressInterceptor = DownloadProgressInterceptor { bytesRead, contentLength, done ->
                val currentTime = System.currentTimeMillis()//获取不同时间差
                // Uses the same 500 ms throttle and shared time field as downloadApkFile.
                if (currentTime - time > 500) {
                    val progress = (bytesRead.toFloat() / contentLength * 100).toInt()
                    callback.onCurrentProgress(progress, done)
                    time = currentTime
                    // The optional bar is set from the interceptor's thread, in step with the
                    // callback value.
                    progressBar?.progress = progress
                }
            }

            val okHttpClient = OkHttpClient.Builder().addNetworkInterceptor(progressInterceptor).build()
            val request = Request.Builder().url(url).build()
            val call = okHttpClient.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    callback.onCurrentProgress(0, true)
                    ToastUtils.normal("下载失败")
                }

                override fun onResponse(call: Call, response: Response) {
                    var sink: BufferedSink? = null
                    try {
                        val downloadPath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        // An empty child name resolves to the Downloads directory itself.
                        val fileDir = File(downloadPath, "")
                        val fileName = url.substring(url.lastIndexOf("/") + 1)
                        val storeFile = File(fileDir, fileName)
                        if (!response.isSuccessful) {
                            response.close()
                            callback.onCurrentProgress(0, true)
                            ToastUtils.normal("下载失败")
                            return
                        }
                        sink = storeFile.sink().buffer()
                        sink.writeAll(response.body!!.source())
                        sink.close()
                        // The final 100 with done true is sent even if the throttle dropped the
                        // last interceptor event.
                        callback.onCurrentProgress(100, true)
                        progressBar?.progress = 100
                        val path = storeFile.absolutePath
                        LogUtil.d("${TAG}download success. time:${System.currentTimeMillis() - startTime}, path:$path")
                    } catch (e: Exception) {
                        // Write errors are printed only, and the caller receives no failure
                        // callback for them.
                        e.printStackTrace()
                    } finally {
                        sink?.close()
                    }
                }
            })
        }


        /**
         * 保存日志txt文件
         * 获取外置SD卡私有路径
         */
        private fun writeFileTxt(context: Context, content: String, name: String?) {
            try {
                // Writes to name plus ".txt" inside the app-specific external "myFile" directory;
                // a null name becomes "null.txt" through the string template.
                val file = File("${context.getExternalFilesDir("myFile")}/$name.txt")
                if (!file.exists()) {
                    file.createNewFile()
                }
                val rwdFIle = RandomAccessFile(file, "rwd")//第二个参数：读写模式，rwd 每次写入内容同步到存储
                // Seeking to the current length makes every call append rather than overwrite.
                rwdFIle.seek(file.length());//将文件指针偏移到文件末尾
                val bytes = content.toByteArray(Charsets.UTF_8);
                rwdFIle.write(bytes)
                rwdFIle.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }


        /**
         * Receives a 0 to 100 percentage; done is true on completion and also on failure, where
         * progress is 0.
         */
        interface ProgressCallback {
            fun onCurrentProgress(progress: Int, done: Boolean)
        }
    }

}
