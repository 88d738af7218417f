package com.alralin.mvvm.model.response

/**
 * @Description :  用户素材信息
 */
data class UserMaterialInfoModel(
    var isAdvertisementReceive: Int? = null,
    var isNewUReceive: Int? = null,
    /*
    * 新用户
    * */
    var isNewUser: Int? = null,
    var surplusNum: Int? = null,
    var isOpenMaterial: Int? = null
)
