/*
 * All fields default to null, so a no-argument construction works.
 */
package com.dalvoza.pet.model.response

data class WaitMergeSuitModel(

    //子皮肤ID
    var id: String? = null,
    //子皮肤名
    var name: String? = null,
    //皮肤图鉴
    var imgUrl: String? = null

)
