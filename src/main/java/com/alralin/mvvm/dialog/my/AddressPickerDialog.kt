/*
 * A bottom-sheet picker that walks the user through three region levels: province, city and area.
 * Each row tap stores the chosen region, makes its regionId the new parentId and asks MyViewModel
 * for that region's children. The observer in initObserver then replaces the adapter list. The
 * tabs at the top highlight the level being filled and reload a level's list from the parent
 * stored for it. Tapping a level "2" row reports all three selections through
 * onCheckedAddressListener and closes the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.my.AddressAreaAdapter
import com.alralin.mvvm.model.request.GetAddressInfoReq
import com.alralin.mvvm.model.response.GetAddressInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.tb.mob.R
import kotlin.jvm.JvmStatic

class AddressPickerDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {

    /**
     * This is the key sent with every list request. "0" asks for the top level, which initData
     * loads first. Row taps and tab taps overwrite it before each request.
     */
    private var parentId:String?="0"
    private var ivClose: ImageView? = null

    private var rvData: RecyclerView? = null
    private var layoutAddress:ConstraintLayout?=null

    private var layoutProvince: LinearLayout? = null
    private var layoutCity: LinearLayout? = null
    private var layoutArea: LinearLayout? = null

    private var tvProvince: TextView? = null
    private var tvCity: TextView? = null
    private var tvArea: TextView? = null

    private var ivProvince: ImageView? = null
    private var ivCity: ImageView? = null
    private var ivArea: ImageView? = null

    private var viewLine1: View? = null
    private var viewLine2: View? = null
    private var tvPickerDesc: TextView? = null

    private var dataAdapter: AddressAreaAdapter? = null
    /**
     * Called once, when an area row is tapped, with the province, city and area stored at that
     * moment.
     */
    var onCheckedAddressListener: ((province: GetAddressInfoModel?, city: GetAddressInfoModel?, area: GetAddressInfoModel?) -> Unit)? = null

    /**
     * Holds the current choice for each level, where null means not chosen yet. A new province or
     * city choice clears the levels below it.
     */
    private var provinceInfo:GetAddressInfoModel?=null
    private var cityInfo:GetAddressInfoModel?=null
    private var areaInfo:GetAddressInfoModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }
    override fun initView(view: View) {
        // Back and outside touches do not close the sheet, so the user leaves through the close
        // icon or by picking an area.
        setCancelable(false)
        initViewById(view)

        initRecycle()
        initViewListener()
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvData = view.findViewById(com.melnerio.mhxq.R.id.rv_data)

        layoutAddress=view.findViewById(com.melnerio.mhxq.R.id.layout_address)

        layoutProvince=view.findViewById(com.melnerio.mhxq.R.id.layout_province)
        layoutCity=view.findViewById(com.melnerio.mhxq.R.id.layout_city)
        layoutArea=view.findViewById(com.melnerio.mhxq.R.id.layout_area)

        tvProvince=view.findViewById(com.melnerio.mhxq.R.id.tv_province)
        tvCity=view.findViewById(com.melnerio.mhxq.R.id.tv_city)
        tvArea=view.findViewById(com.melnerio.mhxq.R.id.tv_area)

        ivProvince=view.findViewById(com.melnerio.mhxq.R.id.iv_province)
        ivCity=view.findViewById(com.melnerio.mhxq.R.id.iv_city)
        ivArea=view.findViewById(com.dalvoza.pet.R.id.iv_area)

        viewLine1=view.findViewById(com.melnerio.mhxq.R.id.view_line1)
        viewLine2=view.findViewById(com.melnerio.mhxq.R.id.view_line2)

        tvPickerDesc=view.findViewById(com.melnerio.mhxq.R.id.tv_picker_desc)


    }

    private fun initRecycle() {
        // The adapter starts empty. Rows arrive only through the observer after getAddressList.
        dataAdapter = AddressAreaAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 400L)) {
                return@setOnItemClickListener
            }


            // If addressInfo ends up null, parentId becomes null and the address bar is shown, but
            // none of the level branches below run.
            val addressInfo =
                if (dataAdapter != null && dataAdapter?.data != null) dataAdapter!!.data.safeGet(position) else null

            // The tapped region becomes the parent, so the getAddressList call in each non-final
            // branch loads its children.
            parentId=addressInfo?.regionId

            layoutAddress?.visibility = View.VISIBLE
             if(addressInfo?.regionLevel=="0"){

                // The check compares names, so tapping the same province again keeps the stored
                // city and area. A different province hides the area tab and clears both lower
                // levels.
                if(provinceInfo?.regionName!=addressInfo?.regionName){
                    layoutArea?.visibility=View.GONE
                    ivArea?.visibility=View.GONE
                    viewLine2?.visibility=View.GONE
                    // The city icon returns to unchecked because no city is chosen now.
                    ivCity?.setImageResource(com.melnerio.mhxq.R.drawable.ic_dark_address_uncheck)
                    cityInfo=null
                    tvCity?.text=""
                    areaInfo=null
                    tvArea?.text=""
                }

                provinceInfo=addressInfo

                 tvProvince?.text=addressInfo?.regionName

                 layoutProvince?.visibility=View.VISIBLE
                layoutCity?.visibility=View.VISIBLE

                 // All tabs are reset, then only the next level to fill, here the city, is
                 // highlighted.
                 resetAddressStyle()
                 tvCity?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
                 tvCity?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))

                 tvPickerDesc?.setText("选择城市")

                 getAddressList()

            }else if(addressInfo?.regionLevel=="1"){

                 // A different city invalidates the previously picked area
                 if(cityInfo?.regionName!=addressInfo?.regionName){
                     areaInfo=null
                     tvArea?.text=""
                 }

                 cityInfo=addressInfo

                 tvCity?.text=addressInfo?.regionName

                 layoutProvince?.visibility=View.VISIBLE
                 layoutCity?.visibility=View.VISIBLE
                 layoutArea?.visibility=View.VISIBLE
                 viewLine2?.visibility=View.VISIBLE
                 // The city icon shows as checked once a city is stored, and the area tab becomes
                 // reachable.
                 ivCity?.setImageResource(com.melnerio.mhxq.R.drawable.ic_dark_address_checked)

                 ivArea?.visibility=View.VISIBLE

                 resetAddressStyle()
                 tvArea?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
                tvArea?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))

                 tvPickerDesc?.setText("选择区/县")

                 getAddressList()

            }else if(addressInfo?.regionLevel=="2"){

                // Level "2" is the last one, so no further list is requested.
                areaInfo=addressInfo
                tvArea?.text=addressInfo?.regionName

                // Listeners get the result before the dialog is dismissed.
                onCheckedAddressListener?.invoke(provinceInfo,cityInfo,areaInfo)

                dismissAllowingStateLoss()
            }

        }

    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        layoutProvince?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            // Going back to the top-level list does not clear the stored selections. They change
            // only when a different row is tapped.
            parentId="0"

            resetAddressStyle()
            tvProvince?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
            tvProvince?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))

            tvPickerDesc?.setText("选择省份/直辖市")

            getAddressList()
        }
        layoutCity?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            // This reloads the city list under the stored province. The tab is shown only after a
            // province row tap.
            parentId=provinceInfo?.regionId

            resetAddressStyle()
            tvCity?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
            tvCity?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))

            tvPickerDesc?.setText("选择城市")

            getAddressList()
        }
        layoutArea?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            // This reloads the area list under the stored city. If no city is stored, the request
            // is sent with a null parentId.
            parentId=cityInfo?.regionId

            resetAddressStyle()
            tvArea?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
            tvArea?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))

            tvPickerDesc?.setText("选择区/县")

            getAddressList()
        }

    }

    /**
     * The request is asynchronous. Its answer reaches the adapter through getAddressInfoResult, so
     * whichever response is emitted last decides the list shown.
     */
    private fun getAddressList() {
        val req=GetAddressInfoReq()
        req.parentId=parentId
        mViewModel?.getAddressInfo(req)
    }

    /**
     * Every tab text is set to white and every hint to the highlight color. Callers then recolor
     * exactly one tab to mark the active level.
     */
    private fun resetAddressStyle(){
        tvProvince?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        tvCity?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        tvArea?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        tvProvince?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
        tvCity?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
        tvArea?.setHintTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9))
    }

    override fun initData() {
        // The first load uses the initial parentId of "0".
        getAddressList()
    }

    override fun initAction() {

    }

    override fun initObserver() {
        // Each emission replaces the whole list, whatever level it belongs to.
        mViewModel?.getAddressInfoResult?.observe(this) {
            dataAdapter?.setList(it)
        }

    }

    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.dialog_address_picker


    companion object {
        @JvmStatic
        fun newInstance(): AddressPickerDialog {
            val args = Bundle()
            val fragment = AddressPickerDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
