package com.alralin.ylh

/**
 * Youlianghui (GDT) ad ids of the app.
 */
object Constants {
    /** App id handed to GDTAdSdk.init. */
    const val APPID = "YOUR_YLH_APP_ID"
}
