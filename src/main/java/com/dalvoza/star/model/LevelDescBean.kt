/*
 * Holds three nullable strings, name1 to name3, each starting as null and compared by value as a
 * data class.
 */
package com.dalvoza.star.model

data class LevelDescBean(
    var name1: String? = null,
    var name2: String? = null,
    var name3: String? = null,
)
