/*
 * Holds five nullable text fields, so building it with no arguments leaves every field null.
 */
package com.dalvoza.pet.model.response

data class DigitalShowDetailInfoModel (
    var notes:String? = null,
    var remake:String? = null,
    var tips:String? = null,
    var bsnPutOnRecord:String? = null,
    var mhxqPutOnRecord:String? = null,
)
