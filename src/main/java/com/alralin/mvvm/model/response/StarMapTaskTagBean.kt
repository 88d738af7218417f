/*
 * Has the same shape as StarMapTaskFilterModel: a nullable type number and name, both null by
 * default.
 */
package com.alralin.mvvm.model.response

data class StarMapTaskTagBean(
    var type: Int? = null,
    var name: String? = null
)
