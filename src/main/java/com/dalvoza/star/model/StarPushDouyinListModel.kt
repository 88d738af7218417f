/*
 * Wraps a list of StarPushBindDouyinModel with an endRow count.
 */
package com.dalvoza.star.model

/**
 * Both fields may be null, so callers must check list before iterating.
 */
data class StarPushDouyinListModel(var endRow: Int?=null,var list:MutableList<StarPushBindDouyinModel> ?=null)
