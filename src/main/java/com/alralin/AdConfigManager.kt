/*
 * Declares only a callback interface; nothing in this object stores, calls or implements it.
 */
package com.alralin

/**
 * Holds the callback through which a screen learns which platform serves the splash ad.
 */
object AdConfigManager {

    interface AdConfigCallback {
        fun onAdPlatformReceived(advertiserType: Int, advertisingName: String, advertising: Int)
    }
}
