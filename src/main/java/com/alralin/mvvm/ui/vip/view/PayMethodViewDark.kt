/*
 * Shows a dark-styled list of payment methods (rows for Alipay, wx, Ysf, bank card and Alipay QR
 * code, plus a list of bound bank cards) and keeps one method selected. Row clicks, card clicks
 * and setStyleType each set the integer checkType, redraw all rows through setCheckPayMethod
 * (which first clears them with reSetCheck), and then report the code through
 * onCheckPayMethodListener, with a card model only for bank-card choices. The host supplies cards
 * with setBankCardList, which appends an add-card entry that the list treats as its last item. Set
 * the listeners before calling setBankCardList or setStyleType, since both report at once.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.vip.DarkPayBankCardAdapter
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R

class PayMethodViewDark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var layoutAlipay: LinearLayout? = null
    private var ivCheckAlipay: ImageView? = null
    private var layoutPayWx: LinearLayout? = null
    private var ivCheckWx: ImageView? = null
    private var layoutPayYsf: LinearLayout? = null
    private var ivCheckYsf: ImageView? = null
    private var layoutBankCard: LinearLayout? = null
    private var ivCheckBankCard: ImageView? = null
    private var layoutAlipayQrcode: LinearLayout? = null
    private var ivCheckAlipayQrcode: ImageView? = null
    private var rvBankCard: RecyclerView? = null
    private var bankCardAdapter: DarkPayBankCardAdapter? = null
    /**
     * Beyond the codes noted here, 4 is the Ysf row and 5 the Alipay QR-code row, as set in
     * initViewListener. The value starts at 1, but init never calls setCheckPayMethod, so until
     * the first selection the rows look as the layout draws them.
     */
    private var checkType = 1//1 支付宝 2微信 3银行卡
    /**
     * Passed unchanged to every setCheckedPosition call. In setStyleType, values 2 and 3 also
     * force checkType to 4.
     */
    private var styleType = 1
    /**
     * The card that setBankCardList marks; it is only ever 0 here.
     */
    private var defaultPosition = 0


    //添加银行卡回调
    var onClickAddListener: (() -> Unit)? = null
    /**
     * Receives the method code and, for bank cards, the chosen card model; the other methods pass
     * null.
     */
    var onCheckPayMethodListener: ((Int, BindBankCardInfoModel?) -> Unit)? = null
    private var layoutView: LinearLayout? = null

    /**
     * The layout is inflated without attaching and then added as a child. The order matters: views
     * must be looked up before the RecyclerView and the click listeners are wired to them.
     */
    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pay_method_view_dark, this, false)
        addView(rootView)
        initView(rootView)
        initRecycleBankCard()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutView = rootView?.findViewById(R.id.layout_view)
        layoutAlipay = rootView?.findViewById(R.id.layout_alipay)
        ivCheckAlipay = rootView?.findViewById(R.id.iv_check_alipay)
        layoutPayWx = rootView?.findViewById(R.id.layout_pay_wx)
        ivCheckWx = rootView?.findViewById(R.id.iv_check_wx)
        layoutPayYsf = rootView?.findViewById(R.id.layout_pay_ysf)
        ivCheckYsf = rootView?.findViewById(R.id.iv_check_ysf)
        layoutBankCard = rootView?.findViewById(R.id.layout_bank_card)
        ivCheckBankCard = rootView?.findViewById(R.id.iv_check_bank)
        rvBankCard = rootView?.findViewById(R.id.rv_bank_card)
        layoutAlipayQrcode = rootView?.findViewById(R.id.layout_alipay_qrcode)
        ivCheckAlipayQrcode = rootView?.findViewById(R.id.iv_check_alipay_qrcode)
    }

    /**
     * 银行卡recycleView
     */
    private fun initRecycleBankCard() {
        val layoutManager = LinearLayoutManager(context)
        bankCardAdapter = DarkPayBankCardAdapter(null)
        rvBankCard?.layoutManager = layoutManager
        rvBankCard?.adapter = bankCardAdapter
        // The last adapter item is the add-card entry appended by setBankCardList. With two cards
        // plus that entry the size is 3, so a click on position 2 calls onClickAddListener. For
        // any other position, setCheckPayMethod runs first, because its case 3 marks card 0;
        // setCheckedPosition then moves the mark to the clicked card.
        bankCardAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position == (bankCardAdapter?.data?.size ?: 0) - 1) {
                //如果点击的是添加
                onClickAddListener?.invoke()
            } else {
                //银行卡
                checkType = 3
                setCheckPayMethod()
                var bankCardInfoModel = bankCardAdapter?.data?.safeGet(position)
                bankCardAdapter?.setCheckedPosition(position, styleType)
                onCheckPayMethodListener?.invoke(checkType, bankCardInfoModel)
            }
        }
    }

    /**
     * Appends an empty BindBankCardInfoModel to the caller's own list as the add-card entry, so
     * the list passed in is changed; a null list adds nothing. It then marks card 0 and reports
     * the first item with the current checkType, even when bank card is not the selected method.
     * For an empty list, that first item is the appended entry.
     */
    fun setBankCardList(list: MutableList<BindBankCardInfoModel>?) {
        list?.add(BindBankCardInfoModel())
        bankCardAdapter?.setList(list)
        var bankCardInfoModel = bankCardAdapter?.data?.safeGet(0)
        bankCardAdapter?.setCheckedPosition(defaultPosition, styleType)
        onCheckPayMethodListener?.invoke(checkType, bankCardInfoModel)
    }

    /**
     * Style 2 or 3 switches the selection to Ysf (4), and style 3 also hides the Alipay row. Any
     * other style keeps the current checkType, so card 0 is reported only if bank card was already
     * selected.
     */
    fun setStyleType(type: Int) {
        styleType = type
        if (styleType == 2) {
            checkType = 4
        }
        if (type == 3) {
            layoutAlipay?.visibility = View.GONE
            checkType = 4
        }
        setCheckPayMethod()
        if (checkType == 3) {
            var bankCardInfoModel = bankCardAdapter?.data?.safeGet(0)
            onCheckPayMethodListener?.invoke(checkType, bankCardInfoModel)
        } else {
            onCheckPayMethodListener?.invoke(checkType, null)
        }
    }

    /**
     * 点击监听
     */
    private fun initViewListener() {
        // Each row sets its code, redraws, and then reports with no card.
        layoutAlipay?.setOnClickListener {
            checkType = 1
            setCheckPayMethod()
            onCheckPayMethodListener?.invoke(checkType, null)
        }
        layoutPayWx?.setOnClickListener {
            checkType = 2
            setCheckPayMethod()
            onCheckPayMethodListener?.invoke(checkType, null)
        }

        // Choosing the bank-card row reports card 0, which matches the mark setCheckPayMethod puts
        // on it.
        layoutBankCard?.setOnClickListener {
            checkType = 3
            setCheckPayMethod()
            var bankCardInfoModel = bankCardAdapter?.data?.safeGet(0)
            onCheckPayMethodListener?.invoke(checkType, bankCardInfoModel)
        }

        layoutPayYsf?.setOnClickListener {
            checkType = 4//银联支付
            setCheckPayMethod()
            onCheckPayMethodListener?.invoke(checkType, null)
        }
        layoutAlipayQrcode?.setOnClickListener {
            checkType = 5//二维码支付
            setCheckPayMethod()
            onCheckPayMethodListener?.invoke(checkType, null)
        }
    }

    /**
     * 设置选中支付方式样式
     */
    private fun setCheckPayMethod() {
        // Clearing all five rows first leaves only the chosen row highlighted. A code outside 1 to
        // 5 leaves every row cleared.
        reSetCheck()
        when (checkType) {
            1 -> {
                // For methods other than bank card, the card list is hidden and -1 clears any card
                // mark in the adapter.
                rvBankCard?.visibility = View.GONE
                bankCardAdapter?.setCheckedPosition(-1, styleType)
                layoutAlipay?.setBackgroundResource(R.drawable.shape_5p_ffffff_ffffff_50dp)
                ivCheckAlipay?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            }
            2 -> {
                rvBankCard?.visibility = View.GONE
                bankCardAdapter?.setCheckedPosition(-1, styleType)
                layoutPayWx?.setBackgroundResource(R.drawable.shape_5p_ffffff_ffffff_50dp)
                ivCheckWx?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            }
            3 -> {
                // The card list is shown only in this case, with its first item marked.
                rvBankCard?.visibility = View.VISIBLE
                bankCardAdapter?.setCheckedPosition(0, styleType)
                layoutBankCard?.setBackgroundResource(R.drawable.shape_5p_ffffff_ffffff_50dp)
                ivCheckBankCard?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            }
            4 -> {
                //银联支付
                rvBankCard?.visibility = View.GONE
                bankCardAdapter?.setCheckedPosition(-1, styleType)
                layoutPayYsf?.setBackgroundResource(R.drawable.shape_5p_ffffff_ffffff_50dp)
                ivCheckYsf?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            }
            5 -> {
                //二维码支付
                rvBankCard?.visibility = View.GONE
                bankCardAdapter?.setCheckedPosition(-1, styleType)
                layoutAlipayQrcode?.setBackgroundResource(R.drawable.shape_5p_ffffff_ffffff_50dp)
                ivCheckAlipayQrcode?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            }
        }
    }

    /**
     * 重置支付方式
     */
    private fun reSetCheck() {
        layoutAlipay?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckAlipay?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
        layoutPayWx?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckWx?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
        layoutPayYsf?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckYsf?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
        layoutBankCard?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckBankCard?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
        layoutAlipayQrcode?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckAlipayQrcode?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
    }

    /**
     * Fills the adapter directly with two sample cards and an add-card entry last, the same shape
     * that setBankCardList builds, but it reports no selection.
     */
    private fun showTestData() {
        val list = mutableListOf<BindBankCardInfoModel>()
        list.add(BindBankCardInfoModel("招商银行储蓄卡", "35643564"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        list.add(BindBankCardInfoModel("添加银行卡"))
        bankCardAdapter?.setList(list)
    }
}
