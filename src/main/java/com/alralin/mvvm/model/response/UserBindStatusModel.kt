/*
 * Carries the user's binding and real-name status as a serializable record of nullable integers
 * and strings.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Implementing Serializable allows Java serialization, and every field defaults to null.
 */
data class UserBindStatusModel(
    var isRestartRealName: Int? = null,
    var isRealName: Int? = null,
    var isAuthZfb: Int? = null,
    var isAuthWx: Int? = null,
    var realName: String? = null,
    var cardId: String? = null,
    var zfbNickName: String? = null,
    var zfbAvatarUrl: String? = null,
    var wxNickName: String? = null,
    var wxAvatarUrl: String? = null
) : Serializable
