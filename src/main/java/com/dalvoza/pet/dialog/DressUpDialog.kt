/*
 * Shows a bottom-anchored dress-up dialog in which a horizontal tab strip switches a ViewPager2
 * between DressUpFragment pages, one page per tab. An ExchangeEvent arriving on the Bus fills an
 * exchange panel with the picked item and stores it as the current dress. The exchange button then
 * opens ExchangeSkinDialog for type 2, or otherwise asks PetViewModel to exchange one unit. When
 * the view model reports a result, UseDressUpDialog opens with the returned id. The Bus listener
 * is added in initData and removed on dismiss, which also broadcasts a RefreshEvent.
 */
package com.dalvoza.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DressUpTabAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.ExchangeEvent
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.model.request.ExchangeDressItem
import com.dalvoza.pet.model.request.ExchangeDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.ui.DressUpFragment
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel
import android.content.DialogInterface
import unnamed.HomePagerAdapter

class DressUpDialog : BaseMvvmDialogFragment<PetViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance() = DressUpDialog().apply {
            val args = Bundle()
            arguments = args
        }
    }

    private var ivClose: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var recyclerViewTab: RecyclerView? = null
    private var tabTitle: ArrayList<String> = ArrayList()
    private var tabAdapter: DressUpTabAdapter? = null
    private var mPager: ViewPager2? = null
    /**
     * Assigned in initTablayout, so reading it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragments: ArrayList<DressUpFragment>
    private var mWidth: Int = DipUtil.getScreenWidth()
    /**
     * Height is three fifths of the screen height, truncated to an Int; for example, a 2000 px
     * screen gives 1200 px.
     */
    private var mHeight: Int = (DipUtil.getScreenHeight().toFloat() * 3 / 5).toInt()
    /**
     * Called from onDismiss, before the RefreshEvent is sent.
     */
    var onDismissListener: (() -> Unit)? = null
    private var tvName: TextView? = null
    private var tvExchange: TextView? = null
    private var layoutExchange: ConstraintLayout? = null
    private var ivExchangeRoot: ImageView? = null
    private var tvDiamondCount: TextView? = null
    private var tvDiamondCount2: TextView? = null
    private var tvAdd: TextView? = null
    private var ivDiamond2: ImageView? = null

    /**
     * Set only by showExchangeLayout. It stays null until the first ExchangeEvent, and tab
     * switches do not clear it.
     */
    private var currentDress: DressUpModel? = null
    override fun getLayoutId() = R.layout.dialog_dress_up

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivMiddle = view?.findViewById(R.id.iv_middle)
        viewBottom = view?.findViewById(R.id.view_bottom)
        mPager = view?.findViewById(R.id.mPager)
        recyclerViewTab = view?.findViewById(R.id.recyclerView_tab)
        tvName = view?.findViewById(R.id.tv_name)
        tvExchange = view?.findViewById(R.id.tv_exchange)
        layoutExchange = view?.findViewById(R.id.layout_exchange)
        ivExchangeRoot = view?.findViewById(R.id.iv_exchange_root)
        tvAdd = view?.findViewById(R.id.tv_add)
        tvDiamondCount = view?.findViewById(R.id.tv_diamond_count)
        tvDiamondCount2 = view?.findViewById(R.id.tv_diamond_count2)
        ivDiamond2 = view?.findViewById(R.id.iv_diamond2)
        tvExchange?.setOnClickListener {
            // A second click within 1000 ms of the previous one is dropped, so the dialog cannot
            // send the same exchange twice in quick succession.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) {
                return@setOnClickListener
            }
            // Type 2 goes to the skin dialog, and every other type, including a null current
            // dress, takes the direct one-unit exchange path.
            if (currentDress?.type == 2) {
                ExchangeSkinDialog(currentDress).show(mActivity.supportFragmentManager)
            } else {
                toExchangeDress(currentDress)
            }
        }
        // The bottom view gets a background with its top corners rounded to a radius of 12.
        val storeName = ShapeUtils.commonTopRadius(
            context,
            ColorUtils.parseColors("#5EACF3"),
            12f
        )
        viewBottom?.background = storeName
    }

    override fun initData() {
        ivClose?.setOnClickListener {
            dismiss()
        }


        initTablayout()

        // The same listener instance is removed in onDismiss, so it must not be recreated between
        // the two calls.
        Bus.getInstance().addListener(function)
    }

    override fun getAnimationStyle() = R.style.dialogAnimation

    override fun getHeight() = mHeight

    override fun getWidth() = mWidth

    override fun initObserver() {
        // Observing with the dialog as lifecycle owner stops delivery once it is destroyed, and a
        // null result is ignored.
        mViewModel.exchangeDressResult.observe(this) { list ->
            if (list != null) {
                // Only the first element is read, as the exchange id. A non-null result must
                // therefore hold at least one element.
                val exchangeId = list[0]
                LogUtil.i("exchangeDressResult:$exchangeId")
                showUseDialog(exchangeId)
            }
        }
    }

    private fun initTablayout() {
        tabTitle.add("装饰")
        tabTitle.add("头饰")
        tabTitle.add("衣服")
        tabTitle.add("鞋子")
        tabTitle.add("套装")
        tabTitle.add("数字秀")
        tabAdapter = DressUpTabAdapter(tabTitle)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which lays the tabs out in one row.
        recyclerViewTab?.layoutManager = LinearLayoutManager(context).apply { setOrientation(0) }
        recyclerViewTab?.adapter = tabAdapter
        // Selecting a tab hides the exchange panel, because the item shown there may come from
        // another page. The page switch follows the tapped position, since tabs and fragments
        // share indices.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelection(position)
            mPager?.currentItem = position
            layoutExchange?.visibility = View.GONE
        }
        mFragments = ArrayList()
        // Each fragment receives its tab index, so page N matches title N.
        for ((index, title) in tabTitle.withIndex()) {
            mFragments.add(DressUpFragment.newInstance(index))
        }

        mPager?.adapter =
            HomePagerAdapter(childFragmentManager, lifecycle, mFragments)
        //禁止ViewPager2左右滑动
        mPager?.isUserInputEnabled = false
        mPager?.isNestedScrollingEnabled = true
    }

    /**
     * Sends one request holding a single item. If the model or its id is null, the return inside
     * apply leaves the whole function, so no request is made.
     */
    private fun toExchangeDress(count: Int, model: DressUpModel?) {
        val exchangeDressReq = ExchangeDressReq()
        val list = arrayListOf<ExchangeDressItem>()
        val exchangeDressItem = ExchangeDressItem().apply {
            this.count = count
            dressUpId = model?.id ?: return
        }
        list.add(exchangeDressItem)
        exchangeDressReq.dressUpBuyList = list
        mViewModel.exchangeDress(exchangeDressReq)
    }

    private fun toExchangeDress(model: DressUpModel?) {
        toExchangeDress(1, model)
    }

    /**
     * Held as a property so addListener and removeListener receive the same object. Events other
     * than ExchangeEvent are ignored.
     */
    private val function = IBusListener {
        if (it is ExchangeEvent) {
            showExchangeLayout(it.model)
        }
    }

    /**
     * A null model changes nothing. A type other than 1 or 2 still shows the panel and name but
     * leaves the price views as they were.
     */
    private fun showExchangeLayout(model: DressUpModel?) {
        model?.apply {
            currentDress = this
            layoutExchange?.visibility = View.VISIBLE
            tvName?.text = name
            when (type) {
                1 -> {
                    tvDiamondCount?.text = price
                    tvDiamondCount2?.visibility = View.GONE
                    tvAdd?.visibility = View.GONE
                    ivDiamond2?.visibility = View.GONE
                }

                // Type 2 also shows the service charge beside the price.
                2 -> {
                    tvDiamondCount?.text = price
                    tvDiamondCount2?.text = serviceCharge
                    tvDiamondCount2?.visibility = View.VISIBLE
                    tvAdd?.visibility = View.VISIBLE
                    ivDiamond2?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showUseDialog(exchangeId: String) {
        // Passes currentDress as it is when the result arrives, which may differ from the item
        // that started the exchange.
        UseDressUpDialog(exchangeId, currentDress).show(mActivity.supportFragmentManager)
    }


    /**
     * The listener is notified first, then RefreshEvent goes out while this dialog is still
     * registered, and only then is the Bus listener removed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
        Bus.getInstance().sendEvent(RefreshEvent())
        Bus.getInstance().removeListener(function)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initAction() {

    }

    override fun isLightBackground() = true
}
