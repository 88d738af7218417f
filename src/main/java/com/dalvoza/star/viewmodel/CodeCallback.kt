/*
 * Publishes the code string, possibly null, to getCodeResult without changing it.
 */
package com.dalvoza.star.viewmodel

class CodeCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.getCodeResult.setValue(p1)
    }

}
