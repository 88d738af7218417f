/*
 * Holds a mentor's contact details, a phone and a wx value, both nullable.
 */
package com.alralin.mvvm.model.response

data class MentorWxModel(
    var phone: String? = null,
    var wx: String? = null,
)
