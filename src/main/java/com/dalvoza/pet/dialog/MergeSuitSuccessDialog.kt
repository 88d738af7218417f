/*
 * Shows the result of a successful suit merge: the suit's name and image, a button that only
 * closes the dialog, and a button that puts the suit on. initView reads the arguments set in
 * newInstance and binds the views, and initData then styles those views and fills in the suit.
 * Tapping use sends a use-dress-up request through the shared PetViewModel. When useDressUpResult
 * emits, a Pet_Merge_Suit_Success event goes out on Bus and the dialog closes; the Bus listener
 * added in initView is removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.model.request.UseDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

class MergeSuitSuccessDialog : BaseMvvmDialogFragment<PetViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(item: DressUpModel?, userDressUpId:String?): MergeSuitSuccessDialog {
            val bundle = Bundle()
            bundle.putSerializable("item", item)
            bundle.putString("userDressUpId", userDressUpId)
            val payGiftDialog = MergeSuitSuccessDialog()
            payGiftDialog.arguments = bundle
            return payGiftDialog
        }
    }

    private var checkedSuitModel: DressUpModel? = null
    /**
     * Sent as userDressUpId in the use request. It comes from the arguments, not from
     * checkedSuitModel.
     */
    private var userDressUpId: String? = null
    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null
    private var ivDressUp: ImageView? = null
    private var tvName: TextView?=null


    private val function = IBusListener {
        {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_merge_suit_success
    }

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)
        checkedSuitModel = arguments?.getSerializable("item") as DressUpModel?
        userDressUpId = arguments?.getString("userDressUpId")

        initDataView(view)
    }

    private fun initDataView(view: View){
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        ivMiddle = view.findViewById(R.id.iv_middle)
        viewBottom = view.findViewById(R.id.view_bottom)

        tvPutBag = view.findViewById(R.id.tv_put_bag)
        tvUse = view.findViewById(R.id.tv_use)

        ivDressUp = view.findViewById(R.id.iv_dress_up)
        tvName = view.findViewById(R.id.tv_content)
    }

    /**
     * Sends the id from the arguments as it is, even when it is null. The outcome comes back
     * through useDressUpResult in initObserver.
     */
    private fun toUseDressUp() {
        val requestParams = UseDressReq()
        requestParams.userDressUpId = userDressUpId
        mViewModel.useDressUp(requestParams)
    }

    /**
     * Depends on the views bound in initDataView. Any view still null is skipped by the safe calls
     * and stays unstyled and empty.
     */
    override fun initData() {
        //加载各种模块的背景
        ivDressUp?.background =
            ShapeUtils.commonShape(context, ColorUtils.parseColors("#1AFFFFFF"), 12f)

        tvPutBag?.background =
            ShapeUtils.commonShadeShape(
                context,
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ColorUtils.parseColors("#4DB4FFFF"),
                    ColorUtils.parseColors("#1AFFFFFF"),
                    ColorUtils.parseColors("#4DB4FFFF")
                ), 24f, 0.5f,
                ColorUtils.parseColors("#FFFFFF")
            )

        tvUse?.background =
            ShapeUtils.commonShadeShape(
                context,
                intArrayOf(
                    ColorUtils.parseColors("#B4FFFF"),
                    ColorUtils.parseColors("#53BFFC"),
                    ColorUtils.parseColors("#DCD3FF")
                ), 24f
            )

        //设置服饰信息
        //设置套装信息
        tvName?.text = checkedSuitModel?.name
        //服饰
        val cdnUrl = LocalCacheUtil.getCdnUrl()
        // No separator is added. A prefix "base/" and a path "suit/1.png" give "base/suit/1.png",
        // so the slash must already be on one side.
        val imgUrl = cdnUrl + checkedSuitModel?.imgUrl
        ImageManager.getInstance().load(imgUrl, ivDressUp)
    }

    override fun initAction() {
        // Put-in-bag sends no request and only closes the dialog. dismissAllowingStateLoss, used
        // there and after a successful use, also works after the host's state has been saved,
        // while the close icon uses plain dismiss.
        ivClose?.setOnClickListener { dismiss() }
        tvPutBag?.setOnClickListener { dismissAllowingStateLoss() }
        tvUse?.setOnClickListener {
            // A tap that isFastDoubleClick flags is dropped, so a quick second tap does not send a
            // second use request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            toUseDressUp()
        }
    }

    override fun initObserver() {
        // The emitted value is not checked, so any emission counts as success: the event is sent
        // on Bus and then the dialog closes.
        mViewModel?.useDressUpResult?.observe(this) {
            Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Merge_Suit_Success))
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * -1 is the value of WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the full
     * width while its height wraps the content.
     */
    override fun getWidth(): Int {
        return -1
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}
