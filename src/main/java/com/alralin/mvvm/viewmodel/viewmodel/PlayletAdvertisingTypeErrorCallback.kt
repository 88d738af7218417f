/*
 * Failure handler that just calls hideLoading, ignoring resp, so getAdvertisingResult keeps
 * whatever value it held before the request.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel

private class PlayletAdvertisingTypeErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<PlayletAdvertisingTypeModel>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletAdvertisingTypeModel>?) {
        viewModel.hideLoading()
    }
}
