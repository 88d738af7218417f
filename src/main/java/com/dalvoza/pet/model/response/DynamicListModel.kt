/*
 * Wraps a nullable TrendsModel list with three nullable integer counters.
 */
package com.dalvoza.pet.model.response

data class DynamicListModel (
        var current: Int? = null,
        var rowCount: Int? = null,
        var total: Int? = null,
        var rows:MutableList<TrendsModel>? = null)
