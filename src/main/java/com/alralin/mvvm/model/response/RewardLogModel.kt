/*
 * Holds one reward log entry as nullable fields; money and createTime are kept as unparsed
 * Strings.
 */
package com.alralin.mvvm.model.response

data class RewardLogModel(
    var cashType: Int? = null,
    var classify: Int? = null,
    var classifyName: String? = null,
    var createTime: String? = null,
    var money: String? = null,
    var remark: String? = null,
    var state: Int? = null,
    var type: Int? = null
)
