package com.alralin.mvvm.model.request

/**
 * 修改昵称入参 (PhotoSelectDialog, nickname mode).
 */
data class UpdateNicknameReq(
    var nickName: String? = null,
)
