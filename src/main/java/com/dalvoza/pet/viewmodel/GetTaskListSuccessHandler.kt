/*
 * Stores a new mutable copy of the task list in taskListResult; a null list stays null instead of
 * becoming empty.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.TaskModel

class GetTaskListSuccessHandler(
    private val viewModel: PetViewModel
) : (List<TaskModel>?) -> Unit {
    override fun invoke(result: List<TaskModel>?) {
        viewModel.taskListResult.value = result?.toMutableList()
    }
}
