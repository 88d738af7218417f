/*
 * Lists the items a user can give for one TrendsModel and opens a confirmation dialog for the
 * chosen item. The TrendsModel arrives as a serializable argument, its dressUpId is sent through
 * the view model, and the result LiveData fills the adapter. Picking a row stores that row's id
 * and name and shows DigitalShowGiveConfirmDialog; when that dialog reports a successful gift,
 * this dialog dismisses as well. A bus listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.CanGiveShowAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.viewmodel.PetViewModel

class CanGiveShowDialog : BaseMvvmDialogFragment<PetViewModel>() {
    private var digitalShow: TrendsModel? = null
    private var ivClose: ImageView? = null
    private var dataAdapter: CanGiveShowAdapter? = null
    private var rvData: RecyclerView? = null

    override fun getHeight(): Int {
        // The values -2 and -1 equal WRAP_CONTENT and MATCH_PARENT, so the dialog wraps its height
        // and fills the width.
        return -2
    }

    override fun getWidth(): Int {
        return -1
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_can_give_show
    }

    override fun initData() {
        getDigitalShowByDressUp()
    }

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)
        // The "item" key must match the one written in newInstance; if the argument is missing,
        // digitalShow stays null.
        digitalShow = arguments?.getSerializable("item") as TrendsModel?
        initDataView(view)
        initRecycle()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvData = view.findViewById(R.id.rv_data)
    }

    /**
     * Reads digitalShow, so it must run after initView has read the argument; otherwise the
     * request carries a null dressUpId.
     */
    private fun getDigitalShowByDressUp() {
        val req = DynamicCreateReq()
        req.dressUpId = digitalShow?.dressUpId
        mViewModel?.userDigitalShowByDressUp(req)
    }

    private var userDressUpId: String? = null
    private var showName: String? = null
    private fun initRecycle() {
        // Starts with no data; rows arrive later through the observer set in initObserver.
        dataAdapter = CanGiveShowAdapter(null)
        val lm = LinearLayoutManager(mContext)
        rvData?.layoutManager = lm
        rvData?.adapter = dataAdapter
        // A null row leaves both the id and the name null, and the confirm dialog is still opened
        // with those values.
        dataAdapter?.onClickGiveListener = {
            userDressUpId = it?.id
            showName = it?.name
            showGiveConfirmDialog()
        }
    }

    private fun showGiveConfirmDialog() {
        val bottomDialog =
            DigitalShowGiveConfirmDialog.newInstance(digitalShow, userDressUpId, showName)
        // showNow adds the dialog on the parent's fragment manager at once, so it sits beside this
        // dialog rather than inside it.
        bottomDialog.showNow(parentFragmentManager, "")
        // When the gift succeeds, this list dialog closes too, using dismissAllowingStateLoss so
        // the call still goes through after the host's state has been saved.
        bottomDialog.onGiveSuccess = {
            dismissAllowingStateLoss()
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        // Bound to this fragment's lifecycle, so results are delivered only while it is active,
        // and each result is passed straight to setList.
        mViewModel?.userDigitalShowByDressUpResult?.observe(this) {
            dataAdapter?.setList(it)
        }
    }

    // Bus events are received but not handled here
    private val function: IBusListener = IBusListener { }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same instance that initView added, so the bus stops calling this dialog
        // after it is destroyed.
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun showTestData() {
        val list: ArrayList<DressUpModel> = arrayListOf()
        list.add(DressUpModel())
        list.add(DressUpModel())
        list.add(DressUpModel())
        list.add(DressUpModel())
        list.add(DressUpModel())
        list.add(DressUpModel())
        dataAdapter?.setList(list)
    }

    companion object {
        @JvmStatic
        fun newInstance(item: TrendsModel?): CanGiveShowDialog {
            val args = Bundle()
            // Stored under the same "item" key that initView reads back.
            args.putSerializable("item", item)
            val fragment = CanGiveShowDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
