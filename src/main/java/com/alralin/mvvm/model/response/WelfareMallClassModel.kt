package com.alralin.mvvm.model.response

/*
* 福利商城分类
* */
data class WelfareMallClassModel(
    var id: String? = null,
    var name: String? = null
)
