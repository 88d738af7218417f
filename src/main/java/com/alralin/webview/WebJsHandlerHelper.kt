/*
 * Holds at most one listener; setting null clears it, and a new one replaces the old one.
 */
package com.alralin.webview

/**
 * Passes what an H5 page hands the app on to the screen that shows the page.
 */
class WebJsHandlerHelper {

    interface OnClickListener {
        fun onClick(data: String?)
    }

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }
}
