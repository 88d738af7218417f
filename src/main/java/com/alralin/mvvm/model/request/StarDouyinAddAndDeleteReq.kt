/*
 * Mutable data class holding douYinId and id, both nullable and defaulting to null.
 */
package com.alralin.mvvm.model.request

data class StarDouyinAddAndDeleteReq(var douYinId: String? = null, var id: String? = null)
