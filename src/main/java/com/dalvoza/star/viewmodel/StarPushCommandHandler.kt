/*
 * Puts the command string, or null, into the command result unchanged.
 */
package com.dalvoza.star.viewmodel

internal class StarPushCommandHandler(
    private val viewModel: StarPushViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.getStarPushCommandResult.value = s
    }
}
