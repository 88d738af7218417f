/*
 * One ticket entry with nullable text fields for its id, name, picture and details.
 */
package com.dalvoza.star.model

data class StarMovieTicketModel(
    var id: String? = null,
    var name: String? = null,
    var pic: String? = null,
    var cast: String? = null,//主演
    var publishDate: String? = null,//上映时间
)
