/*
 * Assigns the UserBindStatusModel result, null included, to getUserBindStatusResult without hiding
 * any loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserBindStatusModel

class GetUserBindStatusCallback(
    private val viewModel:MhxqViewModel
):(UserBindStatusModel?)->Unit{
    override fun invoke(result: UserBindStatusModel?) {
        viewModel.getUserBindStatusResult.value=result
    }

}
