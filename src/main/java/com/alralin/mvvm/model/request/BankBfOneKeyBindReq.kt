/*
 * Request body carrying an ID number, a name and a phone number, each null unless set.
 */
package com.alralin.mvvm.model.request

data class BankBfOneKeyBindReq(
    var idNumber: String? = null,//身份证号
    var userName: String? = null,//姓名
    var phone: String? = null,//电话号码
)
