/*
 * A stateless shared callback that only hands the response message to ToastUtils.normal, storing
 * no data and touching no view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import kotlin.jvm.internal.Lambda

internal object StarPushViewModelGetStarMovieLink1_2 : Lambda<Unit>(1),
    Function1<BaseResp<String>?, Unit> {
    override fun invoke(resp: BaseResp<String>?) {
        ToastUtils.normal(resp?.msg)
    }
}
