/*
 * Carries nullable price, episode-count and id fields for one playlet unlock, each defaulting to
 * null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can be written with Java serialization.
 */
data class PlayletUnlockBean(
    var oldPrice: Double? = null,
    var playletId: String? = null,
    var playletName: String? = null,
    var totalEpisode: Int? = null,
    var money: Double? = null,
    var typeId: Int? = null,
    var mhxqPlayletId: Long? = null,
    var playletNum: Int? = null,
    var id: String? = null,
    var payId: String? = null,
    var num: Int? = null
) : Serializable
