/*
 * Holds an access key pair, session token, and current and expiry times, all nullable strings.
 */
package com.alralin.mvvm.model.request

data class OcrTokenModel(
    var accessKeyId: String? = null,
    var secretAccessKey: String? = null,
    var sessionToken: String? = null,
    var currentTime: String? = null,
    var expiredTime: String? = null,
)
