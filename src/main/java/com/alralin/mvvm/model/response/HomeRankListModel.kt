/*
 * Carries a name and cover URL, both nullable and null by default.
 */
package com.alralin.mvvm.model.response

data class HomeRankListModel(
    var name: String? = null,
    var coverUrl: String? = null,
)
