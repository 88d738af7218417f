/*
 * A bottom sheet where the user picks a digital show from a second dialog, sees its amount beside
 * their cached balance, and sends a dynamic-create request through PetViewModel. A pick fills
 * checkedShow and amount, which showButtonStatus compares with the balance to enable or disable
 * confirm. Confirm sends both to userDynamicRelease, and the observed result shows a toast; on
 * success it also posts a Bus update event and dismisses. A Bus listener, added in initView and
 * removed in onDestroy, refetches pet info after a recharge success, stores it and re-runs the
 * balance check.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.common.PetPublicConstant
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.PetUserInfoUtil
import com.dalvoza.pet.viewmodel.PetViewModel

class AskGiveSuitDialog :
    BaseMvvmBottomSheetDialog<PetViewModel>() {

    /**
     * UI
     */
    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var tvShowSelect: TextView? = null
    private var tvRecharge: TextView? = null
    private var tvCoinCount: TextView? = null
    private var tvConfirm: TextView? = null
    private var etMtCount: AppCompatEditText? = null

    /**
     * 发布使用字段
     */
    private var checkedShow: DressUpModel? = null
    /**
     * Passed back into SelectAskGiveShowDialog.newInstance on the next open; starts at 0 before
     * any pick.
     */
    private var checkedShowPosition = 0
    /**
     * Copied from the chosen model; null until a pick, and showButtonStatus treats null as 0.0.
     */
    private var amount: String? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_ask_give_suit
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()
        // Registered in initView and removed only in onDestroy, so the listener follows the
        // fragment's lifetime.
        Bus.getInstance().addListener(function)
        initDataView(view)
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        tvShowSelect = view.findViewById(R.id.tv_show_select)
        tvRecharge = view.findViewById(R.id.tv_recharge)
        tvCoinCount = view.findViewById(R.id.tv_coin_count)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        etMtCount = view.findViewById(R.id.et_coin_count)

    }

    private fun dynamicRelease() {
        val dynamicCreatReq =
            DynamicCreateReq()
        dynamicCreatReq.dressUpId = checkedShow?.id
        // The amount captured at pick time is sent, not the edit text, so text typed into
        // etMtCount is not part of the request.
        dynamicCreatReq.amount = amount
        mViewModel?.userDynamicRelease(dynamicCreatReq)
    }

    private fun getUserInfo() {
        mViewModel?.getPetInfo()
    }


    override fun initData() {
        val petUser = PetUserInfoUtil.getPetUser()
        // Falls back to the string "0" when there is no cached user or balance.
        val userInfo = petUser?.mtdBalance ?: "0"
        tvCoinCount?.text = "我的蜜糖：${userInfo}"
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvShowSelect?.setOnClickListener {
            val instance = SelectAskGiveShowDialog.newInstance(checkedShowPosition)
            instance.showNow(parentFragmentManager, "")
            // On each pick, the stored model, the position, the label, the amount text and the
            // button state are updated together, so showButtonStatus sees the new amount.
            instance.onCheckedShowListener = { model, checkedPosition ->
                checkedShow = model
                this.checkedShowPosition = checkedPosition
                tvShowSelect?.text = "“${checkedShow?.name}”数字秀"
                tvShowSelect?.setTextColor(ColorUtils.getColor(R.color.color_b4ffff))
                amount = checkedShow?.amount
                etMtCount?.setText("${amount}蜜糖")
                showButtonStatus()
            }
        }

        tvRecharge?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // The balance refreshes only when a Pet_Recharge_Gold_Success event arrives on the
            // Bus, not on return from this route.
            ARouter.getInstance().build(PetPublicConstant.Path_Vip_Center)
                .withInt("currentPage", 2).navigation()
        }

        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // isNullOrEmpty covers both no pick yet (checkedShow null) and a model whose id is
            // null or empty.
            if (checkedShow?.id.isNullOrEmpty()) {
                ToastUtils.normal("请选择数字秀")
            } else {
                dynamicRelease()
            }

        }


    }

    fun showButtonStatus() {
        val petUser = PetUserInfoUtil.getPetUser()
        // Example: balance "50" with amount "30" gives 30.0 <= 50.0 and enables confirm; amount
        // "80" disables it. Equal values also enable it.
        val userGold = petUser?.mtdBalance?.toDouble() ?: 0.0
        if ((amount?.toDouble() ?: 0.0) <= userGold) {
            tvConfirm?.setBackgroundResource(R.drawable.ic_trends_get_gift_bg)
            tvConfirm?.text = "确认兑换"
            tvConfirm?.isEnabled = true
        } else {
            tvConfirm?.setBackgroundResource(R.drawable.ic_trends_get_gift_bg_no)
            tvConfirm?.text = "蜜糖不足"
            tvConfirm?.isEnabled = false
        }
    }

    override fun initObserver() {
        mViewModel?.let {
            // observe(this) binds to the fragment's lifecycle rather than its view's.
            it.userDynamicCreateResult.observe(this) { info ->
                if (info) {
                    ToastUtils.normal("发布成功")
                    // Posted before dismissing; this dialog's own listener ignores this event
                    // type.
                    Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Dynamic_Update_Success))
                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.normal("发布失败")
                }
            }
            it.getPetInfoResult.observe(this) { response ->
                PetUserInfoUtil.setPetUserInfo(response)
                val petUser = PetUserInfoUtil.getPetUser()
                val userInfo = petUser?.mtdBalance ?: "0"
                tvCoinCount?.text = "我的蜜糖：${userInfo}"
                showButtonStatus()
            }
        }
    }

    /**
     * Held as one instance so the same reference can be removed in onDestroy; events that are not
     * PetEvent, and other PetEvent types, are ignored.
     */
    private val function =
        IBusListener { busEvent ->
            if (busEvent is PetEvent) {
                when (busEvent.type) {
                    PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success -> {
                        getUserInfo()
                    }

                    else -> {}
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AskGiveSuitDialog {
            // The arguments bundle is empty, so the dialog takes no parameters.
            val args = Bundle()
            val fragment = AskGiveSuitDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
