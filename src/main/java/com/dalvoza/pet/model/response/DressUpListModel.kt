package com.dalvoza.pet.model.response

/**
 * @描述 列表
 * #属性：     当前页数、每页数据量、数据总量、列表数据
 */
data class   DressUpListModel(
   var current:Int? = null,
   var rowCount: Int? = null,
   var total: Int? = null,
   var rows: MutableList<DressUpModel>? = null,
)
