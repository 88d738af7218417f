/*
 * Wraps a nullable list of PlayletTimeBean entries, which stays null until it is assigned.
 */
package com.calrolix.lib_core.storage

data class PlayletTimeListBean(
    var listTimeModel: ArrayList<PlayletTimeBean>? = null
) {

}
