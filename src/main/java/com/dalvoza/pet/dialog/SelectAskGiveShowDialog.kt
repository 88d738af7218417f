/*
 * Shows a horizontally paged list of type-2 dress-up items loaded through PetViewModel, lets the
 * user swipe to one, and passes that pick back to the caller. The position given to newInstance is
 * read from the arguments in initView and applied again when the list arrives through the
 * dressUpResult observer. Both a finished swipe and a data load go through checkedDigitalShow,
 * which keeps checkedShow, checkedShowPosition, the two labels and the adapter's highlight in
 * step. The use button sends the current pick and its index to onCheckedShowListener and then
 * closes; the close icon and the put-bag button only dismiss.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.SelectAskGiveShowAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.BusEvent
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

/**
 * @Description: 选择展示
 */

class SelectAskGiveShowDialog : BaseMvvmDialogFragment<PetViewModel>() {
    private var ivClose: ImageView? = null

    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null

    private var rvData: RecyclerView? = null
    private var dataAdapter: SelectAskGiveShowAdapter? = null

    private var tvContent: TextView? = null
    private var tvMtCount: TextView? = null

    private var checkedShow: DressUpModel? = null
    /**
     * Index into the adapter's list. It starts from the "position" argument and is overwritten on
     * every snap or reload, so it can point past the end of the list before data has loaded.
     */
    private var checkedShowPosition = 0

    /**
     * Set by the caller before the dialog is shown; it gets checkedShow and checkedShowPosition
     * when the use button is tapped.
     */
    var onCheckedShowListener: ((DressUpModel?, Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(position: Int): SelectAskGiveShowDialog {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = SelectAskGiveShowDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = R.layout.dialog_select_ask_give_show

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)
        // Falls back to 0 when there are no arguments or the key is absent.
        checkedShowPosition = arguments?.getInt("position", 0) ?: 0

        initDataView(view)
        initRecycle()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvPutBag = view.findViewById(R.id.tv_put_bag)
        tvUse = view.findViewById(R.id.tv_use)

        rvData = view.findViewById(R.id.rv_data)
        tvContent = view.findViewById(R.id.tv_content)
        tvMtCount = view.findViewById(R.id.tv_mt_count)
    }

    /**
     * Requests only page 1 with up to 100 entries of type 2, so entries beyond the first 100 never
     * reach the list.
     */
    private fun getDigitalShow() {
        val dressUpReq = DressUpReq()
        dressUpReq.pageNum = 1
        dressUpReq.pageSize = 100
        dressUpReq.type = 2
        mViewModel?.getDressUp(dressUpReq)
    }

    private fun initRecycle() {
        // PagerSnapHelper makes each fling settle on a single item, so the view returned by
        // findSnapView is the one treated as selected.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvData)
        dataAdapter = SelectAskGiveShowAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // Select the item the pager snaps to once scrolling stops
        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val centerView = snapHelper.findSnapView(layoutManager)
                    centerView?.let {
                        val pos: Int = layoutManager.getPosition(it)
                        checkedDigitalShow(pos)
                    }
                }
            }
        })
    }

    /**
     * Public, so callers can also set the selection in code. For example, position 2 with six rows
     * loaded sets checkedShow to the third row, fills both labels from its name and amount,
     * highlights index 2 in the adapter and jumps the list there.
     */
    fun checkedDigitalShow(checkedPosition: Int) {
        checkedShowPosition = checkedPosition
        checkedShow = dataAdapter?.data?.safeGet(checkedShowPosition)
        tvContent?.text = "“${checkedShow?.name}”数字秀"
        tvContent?.setTextColor(ColorUtils.getColor(R.color.color_b4ffff))
        tvMtCount?.text = "${checkedShow?.amount}蜜糖"
        dataAdapter?.setCheckedPosition(checkedPosition)
        // Needed when the selection comes from the stored position after a reload rather than from
        // a swipe, because otherwise the list would stay at its first item.
        rvData?.scrollToPosition(checkedPosition)
    }

    override fun initData() {
        tvPutBag?.background = ShapeUtils.commonShadeShape(context, GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
            ColorUtils.parseColors("#4DB4FFFF"), ColorUtils.parseColors("#1AFFFFFF"), ColorUtils.parseColors("#4DB4FFFF")
        ), 24f, 0.5f, ColorUtils.parseColors("#FFFFFF"))
        tvUse?.background = ShapeUtils.commonShadeShape(context, intArrayOf(
            ColorUtils.parseColors("#B4FFFF"), ColorUtils.parseColors("#53BFFC"), ColorUtils.parseColors("#DCD3FF")
        ), 24f)

        getDigitalShow()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }

        tvPutBag?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvUse?.setOnClickListener {
            onCheckedShowListener?.invoke(checkedShow, checkedShowPosition)
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        // Each result replaces the whole adapter list, and checkedShowPosition is then applied
        // again so the selection from the arguments or the last swipe carries over.
        mViewModel?.dressUpResult?.observe(this) { res ->
            dataAdapter?.setList(res?.rows)
            checkedDigitalShow(checkedShowPosition)
        }
    }

    private val function: IBusListener = IBusListener { t -> }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView, so the listener is removed when the
        // fragment is destroyed.
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    private fun showTestData() {
        val dressList: MutableList<DressUpModel> = ArrayList()
        dressList.add(DressUpModel(name = "第1个"))
        dressList.add(DressUpModel(name = "第2个"))
        dressList.add(DressUpModel(name = "第3个"))
        dressList.add(DressUpModel(name = "第4个"))
        dressList.add(DressUpModel(name = "第5个"))
        dressList.add(DressUpModel(name = "第6个"))
        dataAdapter?.setList(dressList)

        checkedDigitalShow(0)
    }
}
