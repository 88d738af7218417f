/*
 * Holds one course entry: an id, a name and a url, all nullable strings.
 */
package com.alralin.mvvm.model.response

data class StarPushCourseModel(var id: String? = null, var name: String? = null, var url: String? = null)
