/*
 * Writes the wallet record list model, null included, into walletRecordListResult; the view
 * model's loading state is left unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.WalletRecordListModel

class GetWalletRecordListSuccessHandler(
    private val viewModel: PetViewModel
) : (WalletRecordListModel?) -> Unit {
    override fun invoke(result: WalletRecordListModel?) {
        viewModel.walletRecordListResult.value = result
    }
}
