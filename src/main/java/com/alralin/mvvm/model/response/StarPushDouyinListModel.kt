/*
 * Carries an endRow number and a nullable list of StarPushBindDouyinModel entries, either of which
 * may be null.
 */
package com.alralin.mvvm.model.response

data class StarPushDouyinListModel(
    var endRow: Int? = null,
    var list: List<StarPushBindDouyinModel>? = null,
)
