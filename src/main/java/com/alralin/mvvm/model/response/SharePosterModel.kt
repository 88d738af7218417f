/*
 * Holds the share poster image URLs as a nullable list of strings.
 */
package com.alralin.mvvm.model.response

data class SharePosterModel(
    var url: ArrayList<String>? = null
)
