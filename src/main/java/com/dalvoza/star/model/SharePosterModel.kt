/*
 * Holds a mutable, nullable list of URL strings, null until assigned.
 */
package com.dalvoza.star.model

import java.util.ArrayList

data class SharePosterModel(
    var url:ArrayList<String>? = null
)
