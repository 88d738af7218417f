/*
 * Holds an id, name and url as nullable strings, all null by default.
 */
package com.dalvoza.star.model

data class StarPushCourseModel(var id: String?=null, var name: String?=null, var url: String?=null,)
