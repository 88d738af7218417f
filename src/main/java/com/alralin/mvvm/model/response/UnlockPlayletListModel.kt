/*
 * Lists the unlocked episode numbers of one playlet, keyed by a string id.
 */
package com.alralin.mvvm.model.response

data class UnlockPlayletListModel(
    var playletId: String? = null,
    var numList: List<Int>? = null,
)
