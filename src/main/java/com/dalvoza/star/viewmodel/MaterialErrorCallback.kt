/*
 * Error path for claiming a material: it hides loading and toasts the message. When that message
 * contains the limit text, it also publishes an empty StarReceiveMaterialModel to
 * getMaterialResult. A null response or message skips that step, because the check needs an exact
 * true.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.network.StarBaseResp
import com.dalvoza.star.ui.common.StarEvent

class MaterialErrorCallback(private val viewModel: StarPushViewModel) :
    Function1<StarBaseResp<StarReceiveMaterialModel>?, Unit> {
    override fun invoke(p1: StarBaseResp<StarReceiveMaterialModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
        // When the claim limit is used up, publish an empty material
        if (p1?.msg?.contains("领取次数已用完") == true) {
            viewModel.getMaterialResult.setValue(StarReceiveMaterialModel())
        }
        // The shop refresh event is sent after every error, whether or not an empty material was
        // published.
        Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.MATERIAL_SHOP_REFRESH))
    }

}
