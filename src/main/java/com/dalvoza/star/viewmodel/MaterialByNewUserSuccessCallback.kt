/*
 * Success path for new-user material: ends loading first, then publishes the string to
 * getMaterialByNewUserResult.
 */
package com.dalvoza.star.viewmodel

class MaterialByNewUserSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getMaterialByNewUserResult.setValue(p1)
    }

}
