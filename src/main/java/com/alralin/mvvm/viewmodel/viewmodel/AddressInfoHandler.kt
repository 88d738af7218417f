/*
 * Publishes a successfully fetched address list to getAddressInfoResult, acting as a plain
 * one-argument function.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.GetAddressInfoModel

/**
 * 地址信息成功回调
 */
internal class AddressInfoHandler(private val viewModel: MyViewModel) : (List<GetAddressInfoModel>) -> Unit {
    override fun invoke(list: List<GetAddressInfoModel>) {
        viewModel.getAddressInfoResult.value = list
    }
}
