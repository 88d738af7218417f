/*
 * Stores the trends list as received, null included, in getUserDynamicListResult; no copy is made
 * and loading stays unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.TrendsModel

class GetUserDynamicListSuccessHandler(
    private val viewModel: PetViewModel
) : (List<TrendsModel>?) -> Unit {
    override fun invoke(result: List<TrendsModel>?) {
        viewModel.getUserDynamicListResult.value = result
    }
}
