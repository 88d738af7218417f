/*
 * Mutable record of a user's real-name and account-binding details, with every field nullable.
 */
package com.dalvoza.pet.model.response

import java.io.Serializable

/**
 * Implements Serializable, so every property type added here must also be serializable.
 */
data class UserBindStatusModel(
    var isRealName: Int? = null,
    var isAuthZfb: Int? = null,
    var isAuthWx: Int? = null,
    var realName: String? = null,
    var cardId: String? = null,
    var zfbNickName: String? = null,
    var zfbAvatarUrl: String? = null,
    var wxNickName: String? = null,
    var wxAvatarUrl: String? = null,
): Serializable
