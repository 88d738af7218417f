/*
 * Success path for claiming a material: it hides loading and publishes the model to
 * getMaterialResult, then posts MATERIAL_SHOP_REFRESH on the Bus. This order sets the result
 * before the refresh event is sent.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.bus.Bus
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.common.StarEvent

class MaterialSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<StarReceiveMaterialModel?, Unit> {
    override fun invoke(p1: StarReceiveMaterialModel?) {
        viewModel.hideLoading()
        viewModel.getMaterialResult.setValue(p1)
        Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.MATERIAL_SHOP_REFRESH))
    }

}
