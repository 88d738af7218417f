/*
 * Holds a self-run ad's detail: a jump link, a tenant id, and a nested creative whose materials
 * are MaterialsModel entries.
 */
package com.alralin.mvvm.model.response

data class GetSelfAdDetailModel(
    var jumpLink: String? = null,
    var tenantId: Int? = null,
    var mfAdvertisingCreativity: MfAdvertisingCreativity? = null,
) {
    data class MfAdvertisingCreativity(
        var mfAdvertisingId: String? = null,
        var materials: List<MaterialsModel>? = null,
    )
}
