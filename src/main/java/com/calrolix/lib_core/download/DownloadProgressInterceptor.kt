/*
 * Replaces each response body with one whose source counts the bytes read and calls the listener
 * after every read, including the final read that returns -1. Progress is reported only while the
 * body is being read, on the reading thread.
 */
package com.calrolix.lib_core.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * 下载进度拦截器：包装响应体，每读一段回调一次 (已读字节, 总字节, 是否读完)
 */
class DownloadProgressInterceptor(
    private val listener: (bytesRead: Long, contentLength: Long, done: Boolean) -> Unit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is passed on unchanged.
        val body = response.body ?: return response
        return response.newBuilder()
            .body(ProgressResponseBody(body, listener))
            .build()
    }

    private class ProgressResponseBody(
        private val responseBody: ResponseBody,
        private val listener: (Long, Long, Boolean) -> Unit
    ) : ResponseBody() {

        /**
         * Lazy, so every source() call shares one counting source and one running total.
         */
        private val bufferedSource: BufferedSource by lazy { source(responseBody.source()).buffer() }

        override fun contentType(): MediaType? = responseBody.contentType()

        override fun contentLength(): Long = responseBody.contentLength()

        override fun source(): BufferedSource = bufferedSource

        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // Reads of 8192, 8192 and 1000 bytes, then -1, report 8192, 16384 and 17384,
                    // then 17384 again with done true. The length is -1 when OkHttp does not know
                    // it.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    listener(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                    return bytesRead
                }
            }
        }
    }
}
