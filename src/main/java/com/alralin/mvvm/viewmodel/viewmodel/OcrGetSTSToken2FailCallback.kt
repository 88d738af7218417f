/*
 * On STS token failure, hides loading and toasts the response msg; ocrGetSTSTokenResult2 is left
 * unchanged and the OcrTokenModel payload is ignored.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.OcrTokenModel
import com.alralin.mvvm.model.response.BaseResp

class OcrGetSTSToken2FailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<OcrTokenModel>?)->Unit{
    override fun invoke(result: BaseResp<OcrTokenModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(result?.msg)
    }

}
