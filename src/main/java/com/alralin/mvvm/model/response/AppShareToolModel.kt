/*
 * Share option that can carry both a local icon Int and a remote iconUrl.
 */
package com.alralin.mvvm.model.response

data class AppShareToolModel(
    var type: Int? = null,
    var icon: Int? = null,
    var name: String? = null,
    var iconUrl: String? = null,
)
