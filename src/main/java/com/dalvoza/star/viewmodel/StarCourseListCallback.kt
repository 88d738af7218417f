/*
 * Sends the course list to getStarCourseListResult as received; a null list is passed on as null.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushCourseModel

class StarCourseListCallback(private val viewModel: StarPushViewModel) :
    Function1<List<StarPushCourseModel>?, Unit> {
    override fun invoke(p1: List<StarPushCourseModel>?) {
        viewModel.getStarCourseListResult.setValue(p1)
    }

}
