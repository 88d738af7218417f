/*
 * Stores the received command string, null included, in the view model's command result without
 * checking it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushCommand1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<String?, Unit> {
    override fun invoke(command: String?) {
        viewModel.getStarPushCommandResult.value = command
    }
}
