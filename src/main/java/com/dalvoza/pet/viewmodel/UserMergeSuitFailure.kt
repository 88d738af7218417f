/*
 * Failure callback for the merge-suit request: it ends the view model's loading state and toasts
 * the response message, which is null when there is no response.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.network.PetBaseResp

internal class UserMergeSuitFailure(private val viewModel: PetViewModel) :
    (PetBaseResp<String>?) -> Unit {
    override fun invoke(resp: PetBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
