/*
 * Launches other apps, either by asking the package manager for a hard-coded package's launch
 * intent, or by sending an intent at a custom-scheme or plain URL. Each method catches any failure
 * from startActivity and shows a toast. The exceptions are openBaiduPanByIntent2, which falls back
 * to openAppByBrowser with the original link, and openAppByBrowser, which only logs. Launch
 * intents are looked up through LibCore.mContext rather than the passed context, so that field
 * must be set for the package-name methods to find anything.
 */
package com.calrolix.lib_core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.calrolix.lib_core.LibCore

class OpenAppUtil {
    companion object {

        /**
         * 打开qq
         */
        fun openQQByPkName(context: Context) {
            // The intent is null when mContext is null or the package is absent, and any exception
            // from the launch is caught below.
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.tencent.mobileqq")
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.normal("未安装手Q或安装的版本不支持")
            }
        }

        /**
         * 打开百度网盘
         */
        fun openBaiduPanByPkName(context: Context) {
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.baidu.netdisk")
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.normal("未安装百度网盘或安装的版本不支持")
            }
        }

        /**
         * 跳转百度网盘
         */
        fun openBaiduPanByIntent(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            // The link is inserted as the surl value without URL encoding.
            intent.data = Uri.parse("bdnetdisk://n/action.SHARE_LINK?surl=$url")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.normal("未安装百度网盘或安装的版本不支持")
            }
        }

        /**
         * 跳转百度网盘，失败时用浏览器打开
         */
        fun openBaiduPanByIntent2(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            // Sends only the share code extracted by getCheckBaiduUrl, not the full link.
            intent.data = Uri.parse("bdnetdisk://n/action.SHARE_LINK?surl=${getCheckBaiduUrl(url)}")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Falls back to the browser with the original, unextracted link.
                openAppByBrowser(url, context)
            }
        }

        /**
         * 从分享链接中取出"/s/"之后的部分作为surl参数
         */
        private fun getCheckBaiduUrl(url: String?): String? {
            var url = url
            if (url != null && url.contains("/s/")) {
                val start = url.indexOf("/s/")
                url = url.substring(start)
                url = url.replace("/s/", "")
                // Only a single leading "1" is dropped.
                if (url.startsWith("1")) {
                    url = url.substring(1)
                }
                // Replacing every "?" with "&" turns the link's own query into extra parameters of
                // the outer surl URI.
                if (url.contains("?")) {
                    url = url.replace("?", "&")
                }
            }
            return url
        }


        /**
         * 打开抖音
         */
        fun openDouyinByPkName(context: Context) {
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.ss.android.ugc.aweme")
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.normal("未安装抖音或安装的版本不支持")
            }
        }

        /**
         * 跳转抖音Intent
         */
        fun openDouyinByIntent(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            // The link is embedded as the url parameter without encoding.
            intent.data = Uri.parse("snssdk1128://webview?url=$url")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.normal("未安装抖音或安装的版本不支持")
            }
        }

        /**
         * 跳转app
         */
        fun openDouyinByIntentUri(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            // Opens whatever URI the caller supplies, and relies on the system to resolve it to an
            // installed app.
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.normal("未安装app或安装的版本不支持")
            }
        }

        /**
         * 跳转数据给手机浏览器
         */
        fun openAppByBrowser(url: String?, context: Context) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            // No FLAG_ACTIVITY_NEW_TASK is set here, so starting from a non-Activity context
            // fails; that failure is only logged.
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.e("打开失败" + e.message)
            }
        }


    }
}
