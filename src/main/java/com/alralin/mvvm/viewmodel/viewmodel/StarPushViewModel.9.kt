package com.alralin.mvvm.viewmodel.viewmodel

import android.graphics.Color
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.StarAiMaterialReq
import com.alralin.mvvm.model.request.StarMaterialStoreReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PageNode
import com.alralin.mvvm.model.response.StarMaterialBuyResp
import com.alralin.mvvm.model.response.StarMaterialVo
import com.alralin.mvvm.model.response.StarMyVipMaterialListResp
import com.alralin.mvvm.model.response.StarPushSearchTaskResp
import com.alralin.mvvm.model.response.VipCoinRecycleOrder

/**
 * Each request pairs a private lazy handler with a public nullable callback. The handler is built
 * once and reads the callback only when a result arrives, so a callback assigned after the request
 * starts is still used, and a null callback drops the result.
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * Wraps materialConfigListOnSuccess so it can be replaced at any time without rebuilding what
     * is passed to fetchData.
     */
    private val materialConfigListSuccessHandler by lazy {
        { data:  StarMyVipMaterialListResp.MaterialConfigListResp ->
            materialConfigListOnSuccess?.invoke(data)
        }
    }

    var materialConfigListOnSuccess : ((StarMyVipMaterialListResp.MaterialConfigListResp) -> Unit)? = null


    fun getMaterialConfigList() {
        launchOnUI {
            getRepository().getMaterialConfigList().fetchData(
                materialConfigListSuccessHandler,
            )
        }
    }


    private val userMaterialInfoSuccessHandler by lazy {
        { data: StarMyVipMaterialListResp.UserMaterialInfoResp ->
            userMaterialInfoOnSuccess?.invoke(data)
        }

    }

    var userMaterialInfoOnSuccess : ((StarMyVipMaterialListResp.UserMaterialInfoResp) -> Unit)? = null

    fun getUserMaterialInfo() {
        launchOnUI {
            getRepository().getUserMaterialInfo().fetchData(
                userMaterialInfoSuccessHandler,
            )
        }
    }
    private val materialBuySuccessHandler by lazy {
        { data: StarMaterialBuyResp ->
            materialBuyOnSuccess?.invoke(data)
        }
    }

    var materialBuyOnSuccess: ((StarMaterialBuyResp) -> Unit)? = null
    /**
     * Buying is one of only three requests with a failure handler, so the caller receives the
     * whole BaseResp on error instead of only the success data.
     */
    private val materialBuyFailureHandler by lazy {
        { err: BaseResp<StarMaterialBuyResp> ->
            materialBuyOnFailure?.invoke(err)
        }
    }

    var materialBuyOnFailure : ((BaseResp<StarMaterialBuyResp>) -> Unit)? = null
    /**
     * Shows the loading state before launching the request.
     */
    fun materialBuy(req: GoodsBuyReq) {
        showLoading()
        launchOnUI {
            getRepository().materialBuy(req)
                .fetchData(
                    materialBuySuccessHandler,
                    materialBuyFailureHandler
                )
        }
    }


    private val materialByAdSuccessHandler by lazy {
        { data: StarMaterialVo ->
            materialByAdOnSuccess?.invoke(data)
        }
    }

    var materialByAdOnSuccess : ((StarMaterialVo) -> Unit)? = null

    /**
     * Only a success handler is passed, so any failure goes to fetchData's own handling and no
     * callback here is invoked.
     */
    fun getMaterialByAd() {
        launchOnUI {
            getRepository().getMaterialByAd().fetchData(
                materialByAdSuccessHandler,
            )
        }
    }

    private val materialByNewUserSuccessHandler by lazy {
        { data: StarMaterialVo ->
            materialByNewUserOnSuccess?.invoke(data)
        }
    }

    var materialByNewUserOnSuccess : ((StarMaterialVo) -> Unit)? = null

    private val materialByNewUserFailureHandler by lazy {
        { err: BaseResp<StarMaterialVo> ->
            materialByNewUserOnFailure?.invoke(err)
        }
    }
    var materialByNewUserOnFailure : ((BaseResp<StarMaterialVo>) -> Unit)? = null

    /**
     * Like materialBuy, this shows loading first and reports failures through
     * materialByNewUserOnFailure.
     */
    fun getMaterialByNewUser() {
        showLoading()
        launchOnUI {
            getRepository().getMaterialByNewUser().fetchData(
                materialByNewUserSuccessHandler,
                materialByNewUserFailureHandler,
            )
        }
    }

    private val materialSuccessHandler by lazy {
        { data: StarMaterialVo ->
            materialOnSuccess?.invoke(data)
        }
    }

    var materialOnSuccess : ((StarMaterialVo) -> Unit)? = null

    private val materialFailureHandler by lazy {
        { err: BaseResp<StarMaterialVo> ->
            materialOnFailure?.invoke(err)
        }
    }
    var materialOnFailure : ((BaseResp<StarMaterialVo>) -> Unit)? = null

    /**
     * Shows loading first; failures reach materialOnFailure with the full BaseResp.
     */
    fun getMaterial(req: StarAiMaterialReq) {
        showLoading()
        launchOnUI {
            getRepository().getMaterial(req).fetchData(
                materialSuccessHandler,
                materialFailureHandler,
            )
        }
    }

    private val receiveMaterialListSuccessHandler by lazy {
        { data : MutableList<StarMaterialVo> ->
            receiveMaterialListOnSuccess?.invoke(data)
        }
    }
    var receiveMaterialListOnSuccess : ((MutableList<StarMaterialVo>) -> Unit)? = null
    fun getReceiveMaterialList(req: StarAiMaterialReq) {
        launchOnUI {
            getRepository().getReceiveMaterialList(req).fetchData(
                receiveMaterialListSuccessHandler,
            )
        }
    }

    private val materialShopListSuccessHandler by lazy {
        { datas: MutableList<StarMaterialVo> ->
            materialShopListOnSuccess?.invoke(datas)
        }
    }
    var materialShopListOnSuccess : ((MutableList<StarMaterialVo>) -> Unit)? = null

    fun getMaterialShopList(req: StarMaterialStoreReq) {
        launchOnUI {
            getRepository().getMaterialShopList(req).fetchData(
                materialShopListSuccessHandler,
            )
        }
    }

    private val bindBankCardListSuccessHandler by lazy {
        { data: MutableList<VipCoinRecycleOrder> ->
            bindBankCardListOnSuccess?.invoke(data)
        }
    }

    var bindBankCardListOnSuccess : ((MutableList<VipCoinRecycleOrder>) -> Unit)? = null

    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            getRepository().getBindBankCardList(req).fetchData(
                bindBankCardListSuccessHandler,
            )
        }
    }

    private val starPushSearchTaskListSuccessHandler by lazy {
        { data: PageNode<StarPushSearchTaskResp> ->
            starPushSearchTaskListOnSuccess?.invoke(data)
        }
    }

    var starPushSearchTaskListOnSuccess : ((PageNode<StarPushSearchTaskResp>) -> Unit)? = null



    fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushSearchTaskList(req).fetchData(
                starPushSearchTaskListSuccessHandler
            )
        }
    }


    /**
     * Encodes code as a 400-pixel black QR bitmap with no logo and publishes it to qrCodeBmp. No
     * request or callback is involved.
     */
    fun createQrCode(code : String) {
        launchOnUI {
            qrCodeBmp.value = QRCodeEncoder.syncEncodeQRCode(code,400,Color.BLACK,null)
        }
    }


}
