/*
 * Handles a failed material claim by calling hideLoading and then toasting the message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.StarReceiveMaterialModel

/** 领取素材异常回调 */
internal class MaterialErrorCallback(private val viewModel: StarPushViewModel) : Function1<BaseResp<StarReceiveMaterialModel>?, Unit> {
    override operator fun invoke(p1: BaseResp<StarReceiveMaterialModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
        // Only a message with this fixed text sets a default-built model as the result; a null
        // response or message gives null, which fails the == true test, so nothing is set.
        if (p1?.msg?.contains("领取次数已用完") == true) {
            viewModel.getMaterialResult.value = StarReceiveMaterialModel()
        }
    }
}
