/*
 * Adds identity headers to every outgoing OkHttp request before passing it down the chain. The
 * session token and app version are read again on each call. A toast appears when the device
 * reports no connection.
 */
package com.calrolix.lib_core.network.interceptor

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.util.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
	companion object {
		const val OS = "android"

		@JvmStatic
		fun token(): String {
			// Falls back to an empty string, so the sessionId header is still sent when no token
			// is stored.
			return TokenUtils.getToken() ?: ""
		}

		@JvmStatic
		fun version(): String {
			return AppInfoUtils.getVersionName(LibCore.mContext).toString()
		}
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		val requestBuilder = chain.request().newBuilder()
		requestBuilder
				.addHeader("sessionId", token())
				.addHeader("os", OS)
				.addHeader("version", version())
				.addHeader("clientType", "mfApp")
		// The toast is only a notice; the request is still sent even when offline.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort("Network disconnected")
		}
		return chain.proceed(requestBuilder.build())
	}

	private fun testToken(): String {
		return "YOUR_TEST_SESSION_TOKEN"
	}
}
