/*
 * Shows a bottom-sheet dialog that binds either an Alipay or a WeChat account, choosing its labels
 * and flow from the type argument. For Alipay, a confirm tap asks the view model for auth
 * parameters. The alipayAuthResult observer hands them to AlipayUtil, and the returned auth code
 * goes back through alipayAuthBind. For WeChat, the tap sends a SendAuth request through the
 * IWXAPI built in regToWx. The code arrives later as an AppEvent on the Bus, whose listener is
 * registered in initView and removed in onDestroy, and is then passed to bindWx. Either success
 * result shows a toast, fires its callback and dismisses the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.request.BindWxReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.tb.mob.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class BindWxAlipayDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvConfirm: TextView? = null
    /**
     * Only 1 selects Alipay. Any other value, including 0 when the argument is missing, selects
     * WeChat.
     */
    private var type: Int? = 1 // 1 支付宝，其他值 微信
    /**
     * Set only by the Bus handler, right before wxAuthBind reads it.
     */
    private var wxCode: String? = null
    private var api: IWXAPI? = null

    /**
     * Internal so the AlipayUtil success lambda can write it; alipayAuthBind sends whatever value
     * it currently holds.
     */
    internal var alipayAuthCode: String? = null

    var onBindAlipaySuccess: (() -> Unit)? = null
    var onBindWxSuccess: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun initView(view: View) {
        isCancelable = true
        // A WeChat code that arrives between this registration and onDestroy triggers a bind
        // request.
        Bus.getInstance().addListener(function)
        initViewById(view)
        initViewListener()

        if (type != 1) {
            tvTitle?.text = "绑定微信"
            tvContent?.text = "绑定之后不可更改，请绑定您实名认证信息的微信，绑定非实名信息的微信将影响提现"
            tvConfirm?.text = "绑定微信"
        } else {
            tvTitle?.text = "绑定支付宝"
            tvContent?.text = "绑定之后不可更改，请绑定您实名认证信息的支付宝，绑定非实名信息的支付宝将影响提现"
            tvConfirm?.text = "绑定支付宝"
        }
        // The API object is created in both modes, but only the WeChat path uses it.
        regToWx()
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvConfirm = view.findViewById(com.melnerio.mhxq.R.id.tv_save)
    }

    private fun regToWx() {
        // The third argument asks the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
    }

    private fun getAlipayAuthParams() {
        mViewModel?.alipayAuth()
    }

    internal fun alipayAuthBind() {
        mViewModel?.alipayAuthBind(AlipayAuthBindReq()
            .apply {
                code = alipayAuthCode
            })
    }

    private fun wxAuthBind() {
        mViewModel?.bindWx(BindWxReq()
            .apply {
                code = wxCode
            })
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Uses the same type value that set the labels, so the button text matches the flow it
            // starts.
            if (type != 1) {
                wxSendAuth()
            } else {
                getAlipayAuthParams()
            }
        }
    }

    private fun wxSendAuth() {
        val req = SendAuth.Req().apply {
            // The state value comes back unchanged with the authorization response.
            scope = "snsapi_userinfo"
            state = "auth"
        }
        api?.sendReq(req)
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Each emission starts an Alipay authorization with the server-supplied parameters. It
            // also registers the handler that stores the returned code and sends the bind request.
            alipayAuthResult.observe(this@BindWxAlipayDialog) {
                AlipayUtil.apply {
                    alipayAuth(it, requireActivity())
                    setAlipayAuthSuccess { authCode ->
                        this@BindWxAlipayDialog.alipayAuthCode = authCode
                        this@BindWxAlipayDialog.alipayAuthBind()
                    }
                }
            }
            alipayAuthBindResult.observe(this@BindWxAlipayDialog) {
                ToastUtils.normal("绑定成功")
                onBindAlipaySuccess?.invoke()
                dismissAllowingStateLoss()
            }
            bindWxResult.observe(this@BindWxAlipayDialog) {
                ToastUtils.normal("绑定成功")
                onBindWxSuccess?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Kept in one field so that addListener and removeListener receive the same instance.
     */
    private val function = IBusListener { event: BusEvent ->
        onBusEvent(event)
    }

    private fun onBusEvent(busEvent: BusEvent) {
        if (busEvent is AppEvent) {
            // Other AppEvent types are ignored. Identity comparison works here because enum
            // entries are singletons.
            if (busEvent.type === AppEvent.EventTypeEnum.WX_CODE) {
                wxCode = busEvent.wxCode
                wxAuthBind()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, a WeChat code posted on the Bus no longer reaches this dialog or starts a
        // bind.
        Bus.getInstance().removeListener(function)
    }

    override fun getHeight(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Both modes share this layout; initView only swaps its texts.
     */
    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.dialog_bind_wx_alipay

    override fun initAction() {

    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = BindWxAlipayDialog().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }
}
