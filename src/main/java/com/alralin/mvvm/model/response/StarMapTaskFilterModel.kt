/*
 * Pairs a name with an integer type, both nullable and null by default.
 */
package com.alralin.mvvm.model.response

data class StarMapTaskFilterModel(var name: String? = null, var type: Int? = null)
