/*
 * Holds one nullable banner type, null unless the caller sets it.
 */
package com.alralin.mvvm.model.request

data class HomeBannerReq(
    var type: Int? = null
)
