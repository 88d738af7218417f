/*
 * Stores a received material config list, unchanged and possibly null, in
 * materialConfigListResult; hideLoading is not called here.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.MaterialConfigListModel

/** 成功回调 */
internal class MaterialConfigListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<List<MaterialConfigListModel>?,Unit> {
    override operator fun invoke(p1: List<MaterialConfigListModel>?) {
        viewModel.materialConfigListResult.value = p1
    }
}
