/*
 * Data holder for a playlet's ID, number and time values, with a maximum time that defaults to
 * 90000 ms.
 */
package com.calrolix.lib_core.storage

data class PlayletTimeBean(
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var playletTime: Long? = 0,
    var playletMaXTime: Long = 90000L //默认最大时长1分30秒
) {

}
