/*
 * One region record with its code, name, level, parent and ancestor chain, and every field, even
 * ids and times, is a nullable String.
 */
package com.alralin.mvvm.model.response

data class GetAddressInfoModel(
    var ancestors: String? = null,
    var ancestorsName: String? = null,
    var createTime: String? = null,
    var parentId: String? = null,
    var regionCode: String? = null,
    var regionId: String? = null,
    var regionLevel: String? = null,
    var regionName: String? = null,
    var updateTime: String? = null
)
