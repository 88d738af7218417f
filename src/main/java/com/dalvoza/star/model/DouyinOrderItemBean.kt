/*
 * Holds one mutable, nullable order number that starts as null, with value equality and copy from
 * the data class.
 */
package com.dalvoza.star.model

data class DouyinOrderItemBean(
    var orderNo: String? = null,
)
