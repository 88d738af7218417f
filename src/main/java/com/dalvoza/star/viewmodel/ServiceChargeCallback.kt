/*
 * Passes the service charge string, possibly null, unchanged to getServiceChargeResult.
 */
package com.dalvoza.star.viewmodel

class ServiceChargeCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.getServiceChargeResult.setValue(p1)
    }

}
