/*
 * Holds one welfare mall module's settings together with its list of configured items, and every
 * field is nullable with a null default, so any subset may be set.
 */
package com.alralin.mvvm.model.response

/**
 * As a data class with var fields, equals and hashCode include banners, so mutating an instance
 * after using it as a map or set key breaks lookups.
 */
data class WelfareMallConfigModel(
    // 模块id
    var id: Int? = null,
    var adminUserId: String? = null,
    var adminUserName: String? = null,
    // 模块名称
    var name: String? = null,
    // 模块类型
    var type: Int? = null,
    // 数量
    var number: Int? = null,
    // 行个数
    var line: Int? = null,
    // 展示方式
    var comType: Int? = null,
    var link: String? = null,
    // 数据来源
    var dataSource: Int? = null,
    var sort: Int? = null,
    var status: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var tenantId: String? = null,
    var isDel: Int? = null,
    // 配置数据
    var banners: MutableList<WelfareMallConfigItemModel>? = null,
)
