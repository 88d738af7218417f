/*
 * Carries a single nullable coin value, held as a string.
 */
package com.dalvoza.pet.model.response

data class PetCoinInfoModel(
        var coin:String? = null)
