package com.alralin.mvvm.model.response

/*
* 福利活动
* */
data class WelfareActivityModel(
    var id: String? = null,
    var name: String? = null,
    var icon: String? = null
)
