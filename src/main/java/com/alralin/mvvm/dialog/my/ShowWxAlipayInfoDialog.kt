/*
 * Shows a bottom sheet with the Alipay or WeChat avatar and nickname bound to the user, under a
 * fixed title and notice. newInstance puts the type and the model into the arguments, and onCreate
 * reads them back into fields. initView then fills the views from one of two branches.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.mvvm.model.response.UserBindStatusModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

class ShowWxAlipayInfoDialog :BaseMvvmBottomSheetDialog<MhxqViewModel>() {
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivHead: CircleImageView? = null
    private var tvNickname: TextView? = null

    private var info:UserBindStatusModel? = null
    /**
     * This default of 1 holds only while there are no arguments; when arguments exist, getInt
     * replaces it and returns 0 if the key is missing.
     */
    private var type:Int? = 1

    companion object {
        @JvmStatic
        fun newInstance(type:Int, info: UserBindStatusModel?) = ShowWxAlipayInfoDialog().apply {
            val args = Bundle()
            args.putInt("type", type)
            // Stored with putSerializable; a null info is allowed, and the avatar and nickname are
            // then taken from null.
            args.putSerializable("info", info)
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            // Cast to a nullable type so that a missing entry gives null instead of throwing.
            info = it.getSerializable("info") as UserBindStatusModel?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_show_wx_alipay_info
    }

    override fun initView(view: View) {
        // Lets the back key and outside taps close the sheet as well as the close icon.
        isCancelable = true
        initViewById(view)
        initViewListener()
        // Only type 1 takes the Alipay fields; any other value, including the 0 from a missing
        // argument, shows WeChat.
        when(type) {
            1 -> {
                tvTitle?.text = "绑定支付宝"
                tvContent?.text = "绑定之后不可更改，请绑定您实名认证信息的支付宝，绑定非实名信息的支付宝将影响提现"
                ImageManager.getInstance().load(info?.zfbAvatarUrl, ivHead)
                tvNickname?.text = info?.zfbNickName
            }
            else -> {
                tvTitle?.text = "绑定微信"
                tvContent?.text = "绑定之后不可更改，请绑定您实名认证信息的微信，绑定非实名信息的微信将影响提现"
                ImageManager.getInstance().load(info?.wxAvatarUrl, ivHead)
                tvNickname?.text = info?.wxNickName
            }
        }
    }

    private fun initViewById(view: View){
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        ivHead = view.findViewById(R.id.iv_head)
        tvNickname = view.findViewById(R.id.tv_nickname)
    }

    private fun initViewListener(){
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun initAction() {

    }

    override fun initObserver() {

    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
