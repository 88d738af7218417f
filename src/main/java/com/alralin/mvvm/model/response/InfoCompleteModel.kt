/*
 * Holds one nullable name and implements Serializable for Java object serialization.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class InfoCompleteModel(
    var name: String? = null,
) : Serializable
