/*
 * Turns each screen action into one coroutine started with launchOnUI, which calls a MyRepository
 * method and hands the response to fetchData. Screens get results only through the public
 * MutableLiveData fields, one field per request. Simple queries pass a single success lambda. The
 * purchase calls show loading first and pass a success and an error callback, either as lambdas or
 * as handler objects built with this view model. Nothing is cached here, so every call makes a new
 * request.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.model.request.GetAddressInfoReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.H5BlindBoxBuyReq
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.model.request.MemberPlayletReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.UpdatePasswordReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.BuyPayResultModel
import com.alralin.mvvm.model.response.GetAddressInfoModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.TradeLogItemModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.viewmodel.repository.MyRepository

/**
 * The "my" pages: account settings, recharge (VIP, honey, MT), wallet, logs and addresses. Each
 * request writes its outcome to one result LiveData; the purchase calls show loading first and
 * hide it in both callbacks.
 */
class MyViewModel : BaseViewModel() {

    /**
     * Created on the first request, not when the view model is built.
     */
    private val repository by lazy { MyRepository() }

    /**
     * These are vars, so assigning a new MutableLiveData would detach observers already attached
     * to the old instance; update values instead.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()
    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()
    var getCodeResult = MutableLiveData<String>()
    var updatePasswordResult = MutableLiveData<PublicResult>()
    var getInvitationCodeResult = MutableLiveData<String>()
    var bindInvitationCodeResult = MutableLiveData<String>()
    var logoutAppResult = MutableLiveData<PublicResult>()
    var deleteAccountResult = MutableLiveData<PublicResult>()
    var cancelDeleteAccountResult = MutableLiveData<PublicResult>()
    var getVersionInfoResult = MutableLiveData<AppVersionInfoV2>()
    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var getMtRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var vipRechargeResult = MutableLiveData<String>()
    var honeyRechargeResult = MutableLiveData<String>()
    var mtRechargeResult = MutableLiveData<String>()
    var vipRechargeApplyResult = MutableLiveData<BuyPayResultModel>()
    var honeyRechargeApplyResult = MutableLiveData<BuyPayResultModel>()
    var unlockPlayResult = MutableLiveData<String>()
    var blindBoxBuyResult = MutableLiveData<String>()

    /**
     * Mutable because the pay-method views append their "add card" entry to the list they get.
     */
    var getBindBankCardListResult = MutableLiveData<MutableList<BindBankCardInfoModel>>()
    var getMemberPlayletResult = MutableLiveData<List<PlayletInfoModel>>()
    var honeyLogResult = MutableLiveData<TradeLogInfoModel>()
    var jdBalanceLogResult = MutableLiveData<List<TradeLogItemModel>>()
    var getAddressInfoResult = MutableLiveData<List<GetAddressInfoModel>>()

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            // Uses value= rather than postValue, which LiveData only allows on the main thread, so
            // this depends on launchOnUI running the callback there.
            repository.getUserInfo().fetchData({ getUserInfoResult.value = it })
        }
    }

    /**
     * 获取钱包信息
     */
    fun getWallet() {
        launchOnUI {
            repository.getWallet().fetchData({ getWalletInfoResult.value = it })
        }
    }

    /**
     * 获取验证码
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            // Only a success callback is given, so on failure this code writes nothing to
            // getCodeResult and observers keep the previous value.
            repository.getCode(req).fetchData({ getCodeResult.value = it })
        }
    }

    /**
     * 修改密码
     */
    fun modifyPwd(req: UpdatePasswordReq) {
        launchOnUI {
            repository.modifyPwd(req).fetchData({ updatePasswordResult.value = it })
        }
    }

    /**
     * 获取邀请人邀请码
     */
    fun getInvitationCode() {
        launchOnUI {
            repository.getInvitationCode().fetchData({ getInvitationCodeResult.value = it })
        }
    }

    /**
     * 绑定邀请人
     */
    fun bindInvitationCode(req: BindInviteCodeReq) {
        launchOnUI {
            repository.bindInvitationCode(req).fetchData({ bindInvitationCodeResult.value = it })
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        launchOnUI {
            repository.logoutApp().fetchData({ logoutAppResult.value = it })
        }
    }

    /**
     * 账户注销
     */
    fun deleteAccount() {
        launchOnUI {
            repository.deleteAccount().fetchData({ deleteAccountResult.value = it })
        }
    }

    /**
     * 撤销账户注销
     */
    fun cancelDeleteAccount() {
        launchOnUI {
            repository.cancelDeleteAccount().fetchData({ cancelDeleteAccountResult.value = it })
        }
    }

    /**
     * 版本信息
     */
    fun getVersionInfo() {
        launchOnUI {
            repository.getVersionInfo().fetchData({ getVersionInfoResult.value = it })
        }
    }

    /**
     * 会员充值列表
     */
    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getVipRechargeList(req).fetchData({ getVipRechargeListResult.value = it })
        }
    }

    /**
     * 蜂蜜充值列表
     */
    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getHoneyRechargeList(req).fetchData({ getHoneyRechargeListResult.value = it })
        }
    }

    /**
     * 蜜糖充值列表
     */
    fun getMtRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            // Unlike the VIP and honey lists, the result goes through an MtRechargeListHandler
            // that receives this view model, so what reaches getMtRechargeListResult is decided in
            // that class.
            repository.getMtRechargeList(req).fetchData(MtRechargeListHandler(this@MyViewModel))
        }
    }

    /**
     * 会员充值：返回订单号或支付串
     */
    fun vipRecharge(req: PlayletRechargeReq) {
        // Loading is shown before the coroutine starts, so both callbacks below must hide it or
        // the indicator stays up.
        showLoading()
        launchOnUI {
            repository.vipRecharge(req).fetchData({
                hideLoading()
                vipRechargeResult.value = it
            }, {
                hideLoading()
                // On failure only the server message is toasted; vipRechargeResult is left
                // unchanged, so its observers do not fire.
                ToastUtils.normal(it.msg)
            })
        }
    }

    /**
     * 蜂蜜充值：返回订单号或支付串
     */
    fun honeyRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            repository.honeyRecharge(req).fetchData({
                hideLoading()
                honeyRechargeResult.value = it
            }, {
                hideLoading()
                ToastUtils.normal(it.msg)
            })
        }
    }

    /**
     * 蜜糖充值
     */
    fun mtRecharge(req: PlayletRechargeReq) {
        // The handlers below receive this view model; any hideLoading matching this call has to
        // happen inside them.
        showLoading()
        launchOnUI {
            repository.mtRecharge(req)
                .fetchData(MtRechargeResultHandler(this@MyViewModel), MtRechargeErrorHandler(this@MyViewModel))
        }
    }

    /**
     * 会员下单（新）：结果为 BuyPayResultModel
     */
    fun vipRechargeNew(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            // The result type is BuyPayResultModel rather than a String, so the handlers feed
            // vipRechargeApplyResult-style fields, not vipRechargeResult.
            repository.vipRechargeNew(req)
                .fetchData(VipRechargeSuccessHandler(this@MyViewModel), VipRechargeErrorHandler(this@MyViewModel))
        }
    }

    /**
     * 蜂蜜下单（新）：结果为 BuyPayResultModel
     */
    fun honeyRechargeNew(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            // Same shape as vipRechargeNew, with the honey success and error handlers.
            repository.honeyRechargeNew(req)
                .fetchData(HoneyRechargeSuccessHandler(this@MyViewModel), HoneyRechargeErrorHandler(this@MyViewModel))
        }
    }

    /**
     * 解锁短剧集
     */
    fun unlockPlay(req: PayForUnlockOrVipReq) {
        showLoading()
        launchOnUI {
            // Loading shown above is matched only by what UnlockPlayResultHandler and
            // UnlockPlayErrorHandler do with this view model.
            repository.unlockPlay(req)
                .fetchData(UnlockPlayResultHandler(this@MyViewModel), UnlockPlayErrorHandler(this@MyViewModel))
        }
    }

    /**
     * 盲盒购买
     */
    fun blindBoxBuy(req: H5BlindBoxBuyReq) {
        showLoading()
        launchOnUI {
            // Blind box purchase follows the same show-loading, handler-pair pattern as
            // unlockPlay.
            repository.blindBoxBuy(req)
                .fetchData(BlindBoxBuyResultHandler(this@MyViewModel), BlindBoxBuyErrorHandler(this@MyViewModel))
        }
    }

    /**
     * 我绑定的银行卡列表
     */
    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            // No loading is shown for this list; the handler receives the view model and fills the
            // mutable card list field.
            repository.getBindBankCardList(req).fetchData(BindBankCardListHandler(this@MyViewModel))
        }
    }

    /**
     * 会员中心推荐短剧
     */
    fun getVipCenterPlaylet(req: MemberPlayletReq) {
        launchOnUI {
            // Recommended playlets go through VipCenterPlayletHandler instead of a lambda.
            repository.getVipCenterPlaylet(req).fetchData(VipCenterPlayletHandler(this@MyViewModel))
        }
    }

    /**
     * 蜂蜜明细
     */
    fun tradeLog(req: HoneyLogReq) {
        launchOnUI {
            // Despite the method name, the TradeLogInfoModel result is written to honeyLogResult.
            repository.tradeLog(req).fetchData({ honeyLogResult.value = it })
        }
    }

    /**
     * 京东余额明细
     */
    fun jdBalanceLog(req: HoneyLogReq) {
        launchOnUI {
            // Takes the same HoneyLogReq as tradeLog but calls jdBalanceLog and routes the list
            // through JdBalanceLogHandler.
            repository.jdBalanceLog(req).fetchData(JdBalanceLogHandler(this@MyViewModel))
        }
    }

    /**
     * 地址选择：省市区列表
     */
    fun getAddressInfo(req: GetAddressInfoReq) {
        launchOnUI {
            // The province, city and district list is passed to AddressInfoHandler with this view
            // model, not set here directly.
            repository.getAddressInfo(req).fetchData(AddressInfoHandler(this@MyViewModel))
        }
    }
}
