/*
 * Holds source, material name, paging, type and appid values, all mutable and null by default, so
 * paging has no built-in page or size.
 */
package com.dalvoza.star.model

data class StarMaterialStoreReq(  var source:Int? = null,
                                  var materialName:String? = null,
                                  var pageNum:Int? = null,
                                  var pageSize:Int? = null,
                                  var type: Int? = null,
                                  var appid: String? = null)
