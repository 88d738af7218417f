/*
 * Pairs a url with a token; both are nullable, though neither defaults to null.
 */
package com.alralin.mvvm.model.response

data class BankBfOneKeyBindModel(
    var url: String? = "",
    var token: String? = ""
)
