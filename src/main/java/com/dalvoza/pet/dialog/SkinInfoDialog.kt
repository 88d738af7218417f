/*
 * Shows a full-width, bottom-anchored dialog that loads the entries tied to the dress-up id passed
 * as the "id" argument and lists them in a horizontal list that settles on one item at a time.
 * initView reads the id, wires the views and list, then asks the view model to load. Each emission
 * of userDigitalShowByDressUpResult fills the adapter and selects index 0. A selection updates the
 * hash label, the adapter's checked position and currentHashCode, which tapping the label copies
 * to the clipboard. The bus listener added in initView is removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.SelectAskGiveShowAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.BusEvent
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.viewmodel.PetViewModel

class SkinInfoDialog : BaseMvvmDialogFragment<PetViewModel>() {

    private var tvContent: TextView? = null
    private var rvData: RecyclerView? = null
    private var ivClose: ImageView? = null

    /**
     * Created with null data in initRecycle and filled later through setList when the view model
     * result arrives.
     */
    private var dataAdapter:SelectAskGiveShowAdapter ?=null
    /**
     * The entry at the selected position; when it is null, its hash is null too and the label
     * shows only the prefix.
     */
    private var checkedShow :DressUpModel ?=null

    private var currentDressUpId:String ?=null
    /**
     * Written only by checkedDigitalShow, so it stays null until the first selection and a tap
     * before then copies null.
     */
    private var currentHashCode:String ?=null

    /**
     * Held in a field so the same instance is passed to both addListener and removeListener.
     */
    private val function: IBusListener = IBusListener { event: BusEvent -> onBusEvent(event) }


    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_skin_info
    }

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)

        // Null when the dialog is built without newInstance, in which case the request carries a
        // null dressUpId.
        currentDressUpId = arguments?.getString("id")

        initDataView(view)
        initRecycle()

        // The result comes back through userDigitalShowByDressUpResult, handled in initObserver.
        getDigitalShowByDressUp()


    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvData = view.findViewById(R.id.rv_data)
        tvContent = view.findViewById(R.id.tv_content)

        tvContent?.setOnClickListener {
            TextUtil.copyToClipboard(context, currentHashCode)
        }
    }

    private fun initRecycle() {
        // 创建SnapHelper实例
        val snapHelper = PagerSnapHelper()
        // Makes a fling settle on a single item; the same helper is queried below for the item it
        // settled on.
        snapHelper.attachToRecyclerView(rvData)

        dataAdapter = SelectAskGiveShowAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvData?.layoutManager = layoutManager
         rvData?.adapter = dataAdapter
        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on the idle state makes the selection run once per settle rather
                    // than on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 当滚动停止时，获取当前中心的项
                        val centerView = snapHelper.findSnapView(layoutManager)
                        if (centerView != null) {
                            // For example, if the third card ends up centered, position is 2 and
                            // checkedDigitalShow(2) runs.
                            val position = layoutManager.getPosition(centerView)
                            // 处理中心位置的item
                            checkedDigitalShow(position)
                        }
                    }
                }
            })
    }

    /**
     * 选中
     */
    internal fun checkedDigitalShow(position: Int) {
        checkedShow = dataAdapter?.data?.safeGet(position)
        // A null or empty hash leaves just the prefix; a hash "abc" would show the prefix followed
        // by "abc".
        if (checkedShow?.hash.isNullOrEmpty()){
            tvContent?.text = "BSN-HASH值："
        }else{
            tvContent?.text = "BSN-HASH值：${checkedShow?.hash}"
        }
        dataAdapter?.setCheckedPosition(position)
        // Keeps the list aligned with the selection when it is set from code, as the observer does
        // with index 0.
        rvData?.scrollToPosition(position)
        currentHashCode = checkedShow?.hash
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun initObserver() {
        mViewModel?.userDigitalShowByDressUpResult?.observe(this) { data ->
            dataAdapter?.setList(data)
            // Every new list resets the selection to the first entry, and an empty list leaves
            // checkedShow null.
            checkedDigitalShow(0)
        }
    }

    override fun initData() {

    }

    /**
     * 获取装扮对应的数字展示数据
     */
    private fun getDigitalShowByDressUp() {
        val dynamicCreateReq = DynamicCreateReq()
        dynamicCreateReq.dressUpId = currentDressUpId
        mViewModel?.userDigitalShowByDressUp(dynamicCreateReq)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView.
        Bus.getInstance().removeListener(function);
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onBusEvent(event: BusEvent) {

    }

    companion object {
        @JvmStatic
        fun newInstance(dressUpId: String): SkinInfoDialog {
            val bundle = Bundle()
            bundle.putString("id", dressUpId)
            val fragment = SkinInfoDialog()
            fragment.setArguments(bundle)
            return fragment
        }
    }


}
