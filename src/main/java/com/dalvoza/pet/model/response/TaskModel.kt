/*
 * Mutable task record where every property is nullable and defaults to null, so any value left
 * unset stays null.
 */
package com.dalvoza.pet.model.response

/**
 * amount, rate and totalAmount are held as strings, so they must be parsed before any arithmetic.
 */
data class TaskModel(
    var additionCount: Int? = null,
    var amount: String? = null,
    var count: Int? = null,
    var days: Int? = null,
    var icon: String? = null,
    var id: String? = null,
    var operationTips: String? = null,
    var rate: String? = null,
    var remark: String? = null,
    var title: String? = null,
    var type: Int? = null,
    var userCount: Int? = null,
    var value: List<String>? = null,
    var status: Int? = null,
    var totalAmount: String? = null,
)
