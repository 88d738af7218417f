/*
 * On failure, writes resp?.data into getTheatreDramaListResult, so observers receive null whenever
 * resp or its data is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletListBean

private class GetTheatreDramaListErrorCallback(private val viewModel: PlayletViewModel) :
    (BaseResp<PlayletListBean>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletListBean>?) {
        // 处理错误
        viewModel.getTheatreDramaListResult.value = resp?.data

    }
}
