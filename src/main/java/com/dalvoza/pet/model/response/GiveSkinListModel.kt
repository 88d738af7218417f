/*
 * Same shape as DynamicListModel, but its rows hold GiveSkinModel entries.
 */
package com.dalvoza.pet.model.response

data class GiveSkinListModel(
        var current: Int? = null,
        var rowCount: Int? = null,
        var total: Int? = null,
        var rows:MutableList<GiveSkinModel>? = null
)
