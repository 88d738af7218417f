/*
 * Same name-and-cover-URL shape as the rank list model, both nullable.
 */
package com.alralin.mvvm.model.response

data class HomeTopBannerModel(
    var name: String? = null,
    var coverUrl: String? = null,
)
