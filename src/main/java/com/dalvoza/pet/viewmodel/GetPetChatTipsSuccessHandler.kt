/*
 * Stores a mutable copy of the tip list in petChatTipsResult; a null input stays null instead of
 * becoming empty.
 */
package com.dalvoza.pet.viewmodel

class GetPetChatTipsSuccessHandler(
    private val viewModel: PetViewModel
) : (List<String>?) -> Unit {
    override fun invoke(result: List<String>?) {
        viewModel.petChatTipsResult.value = result?.toMutableList()
    }
}
