/*
 * Passes the material-by-ad string straight to getMaterialByAdResult, with null passed on as is.
 */
package com.dalvoza.star.viewmodel

class MaterialByAdCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.getMaterialByAdResult.setValue(p1)
    }

}
