package com.dalvoza.star.viewmodel

import com.dalvoza.star.network.StarBaseResp

// Failures of the CDN url request are ignored.
object CdnUrlErrorCallback :
    Function1<StarBaseResp<String>?, Unit> {
    /**
     * Nothing is published on failure, so result observers are never notified.
     */
    override fun invoke(p1: StarBaseResp<String>?) {
    }

}
