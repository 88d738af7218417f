/*
 * Serializable record of three nullable display fields, each defaulting to null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class UserInformationModel(
    var displayText: String? = null,
    var ifDisplay: Boolean? = null,
    var completeRate: String? = null
) : Serializable
