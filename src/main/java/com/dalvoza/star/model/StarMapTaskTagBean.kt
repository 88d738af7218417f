/*
 * Pairs a nullable integer type with a nullable name.
 */
package com.dalvoza.star.model

data class StarMapTaskTagBean(
    var type: Int? = null,

    var name: String? = null
)
