/*
 * Flat record of seven nullable string properties, each null unless passed in.
 */
package com.dalvoza.pet.model.response

data class PetFriendModel (
        var imgUrl: String? = null,
        var name: String? = null,
        var phone: String? = null,
        var invitationTime: String? = null,
        var activity: String? = null,
        var starContribution: String? = null,
        var taskRate: String? = null)
