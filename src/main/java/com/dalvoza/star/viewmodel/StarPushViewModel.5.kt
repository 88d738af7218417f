package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.network.ApiException
import com.dalvoza.star.model.StarPushDyOrderDetailReq
import com.dalvoza.star.model.StarPushDyOrderReq
import com.dalvoza.star.model.StarPushInviteLogReq
import com.dalvoza.star.model.StarPushInviteLogResp
import com.dalvoza.star.model.StarPushOrderReq
import com.dalvoza.star.model.StarPushOrderTotalReq

/**
 * 星推小说数据错误处理
 */
private class StarPushNovelErrorHandler(
	private val viewModel: StarPushViewModel
) : (ApiException?) -> Unit {
	override fun invoke(value: ApiException?) {
		viewModel.showError(value)
		// Posting null after showing the error lets observers tell a failure apart from a pending
		// request.
		viewModel.getStarPushNovelDataLiveData.setValue(null)
	}
}

/**
 * 星推实现收入数据错误处理
 */
private class StarPushRealizedErrorHandler(
	private val viewModel: StarPushViewModel
) : (ApiException?) -> Unit {
	override fun invoke(value: ApiException?) {
		viewModel.showError(value)
		// As with the novel data, null marks a failed request for observers.
		viewModel.getStarPushRealizedDataLiveData.setValue(null)
	}
}

/**
 * 邀请记录处理器
 */
private class StarPushInviteLogHandler(
	private val viewModel: StarPushViewModel
) : (StarPushInviteLogResp?) -> Unit {
	override fun invoke(value: StarPushInviteLogResp?) {
		// Loading is dismissed before posting, even when the response is null.
		viewModel.dismissLoading()
		viewModel.getStarPushInviteLogLiveData.setValue(value)
	}
}

/**
 * 邀请记录错误处理器
 */
private class StarPushInviteLogErrorHandler(
	private val viewModel: StarPushViewModel
) : (ApiException?) -> Unit {
	override fun invoke(value: ApiException?) {
		viewModel.dismissLoading()
		// Failure posts null to the same LiveData as success, so observers must treat null as
		// failure; this path shows no error.
		viewModel.getStarPushInviteLogLiveData.setValue(null)
	}
}

/**
 * 星推模块ViewModel，处理与星推功能相关的业务逻辑
 */
class StarPushViewModel : BaseViewModel() {

	// API请求方法
	fun getStarPushDataOrderList(req: StarPushOrderReq) {
		launchOnUI {
			getRepository().getStarPushOrderList(req).fetchData(
				StarPushDataOrderListHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushDyOrder(req: StarPushDyOrderReq) {
		launchOnUI {
			getRepository().getStarPushDyOrder(req).fetchData(
				StarPushDyOrderHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushDyOrderDetail(req: StarPushDyOrderDetailReq) {
		launchOnUI {
			getRepository().getStarPushDyOrderDetail(req).fetchData(
				StarPushDyOrderDetailHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushNovelData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
		// Only an explicit true shows loading; passing null behaves like false.
		if(isShowLoading == true)showLoading()
		launchOnUI {
			getRepository().getStarPushNovelData(req).fetchData(
				StarPushNovelDataHandler(this@StarPushViewModel),
				StarPushNovelErrorHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushRealizedData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
		if(isShowLoading == true)showLoading()
		launchOnUI {
			getRepository().getStarPushRealizedData(req).fetchData(
				StarPushRealizedDataHandler(this@StarPushViewModel),
				StarPushRealizedErrorHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushRealizedOrder(req: StarPushOrderReq) {
		launchOnUI {
			getRepository().getStarPushRealizedOrder(req).fetchData(
				StarPushRealizedOrderHandler(this@StarPushViewModel)
			)
		}
	}

	fun getStarPushInviteLog(req: StarPushInviteLogReq) {
		// Loading is always shown here, and both the success and error handlers dismiss it.
		showLoading()
		launchOnUI {
			getRepository().getStarPushInviteLog(req).fetchData(
				StarPushInviteLogHandler(this@StarPushViewModel),
				StarPushInviteLogErrorHandler(this@StarPushViewModel)
			)
		}
	}

	fun getUserInfo() {
		launchOnUI {
			getRepository().getUserInfo().fetchData(
				UserInfoHandler(this@StarPushViewModel)
			)
		}
	}

	fun getCdnUrl() {
		launchOnUI {
			// Uses fetchCdnData instead of fetchData, with its own failure handler.
			getRepository().getCdnUrl().fetchCdnData(
				CdnUrlHandler(this@StarPushViewModel),
				CdnUrlFailureHandler
			)
		}
	}
}
