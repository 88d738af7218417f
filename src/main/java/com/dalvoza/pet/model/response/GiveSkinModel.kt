/*
 * Flat record of thirteen nullable properties, all null by default; status is the only integer,
 * and amount and serviceFee are held as strings.
 */
package com.dalvoza.pet.model.response

/**
 * Because every parameter has a default, callers can pass any subset by name and leave the rest
 * null.
 */
data class GiveSkinModel (  var giverDressUpId: String? = null,
                            var giverId: String? = null,
                            var id: String? = null,
                            var amount: String? = null,
                            var phone: String? = null,
                            var serviceFee: String? = null,
                            var status:Int?=null,
                            var userDressUpId:String?=null,
                            var userId: String? = null,
                            var name: String? = null,
                            var desc:String?=null,
                            var createTime: String? = null,
                            var imgUrl: String? = null)
