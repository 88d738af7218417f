/*
 * A payment-method picker that inflates one layout holding three selectable rows (Alipay, WeChat,
 * bank card) and a list of bank cards. Tapping a row or a card sets checkType, then
 * setCheckPayMethod clears every row and highlights the chosen one. The choice is reported through
 * onCheckPayMethodListener, with a card model for bank cards and null otherwise. setBankCardList
 * appends a blank model as the trailing "add card" entry, and taps on that entry go to
 * onClickAddListener instead. styleType picks the check icon and the outer background, and it is
 * passed to the adapter on each checked-position update.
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
import com.alralin.mvvm.adapter.vip.PayBankCardAdapter
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R

class PayMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutView: LinearLayout? = null
    private var layoutAlipay: LinearLayout? = null
    private var ivCheckAlipay: ImageView? = null
    private var layoutPayWx: LinearLayout? = null
    private var ivCheckWx: ImageView? = null
    private var layoutBankCard: LinearLayout? = null
    private var ivCheckBankCard: ImageView? = null
    private var rvBankCard: RecyclerView? = null
    private var bankCardAdapter: PayBankCardAdapter? = null
    /**
     * Only 1 and 2 have drawing branches in setCheckPayMethod; any other value leaves every row in
     * the cleared state that reSetCheck sets.
     */
    private var styleType = 1
    /**
     * The model argument carries the selected card only when checkPayMethod is 3; the Alipay and
     * WeChat rows pass null.
     */
    var onCheckPayMethodListener: ((checkPayMethod: Int, model: BindBankCardInfoModel?) -> Unit?)? =
        null
    var onClickAddListener: (() -> Unit)? = null

    // 1 = Alipay, 2 = WeChat, 3 = bank card
    private var checkType = 1
    /**
     * Never reassigned in this class, so setBankCardList marks adapter position 0.
     */
    private var defaultPosition = 0

    init {
        // attachToRoot is false so the inflated root is added once, by addView below, while still
        // getting layout params from this parent.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_pay_method_view, this, false)

        addView(rootView)
        // initView must run first, because the next two steps reach the found views through safe
        // calls and would silently do nothing if those views were still null.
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
        layoutBankCard = rootView?.findViewById(R.id.layout_bank_card)
        ivCheckBankCard = rootView?.findViewById(R.id.iv_check_bank)
        rvBankCard = rootView?.findViewById(R.id.rv_bank_card)
    }

    private fun initRecycleBankCard() {
        val manager = LinearLayoutManager(context)
        bankCardAdapter = PayBankCardAdapter(null)
        rvBankCard?.layoutManager = manager
        rvBankCard?.adapter = bankCardAdapter

        bankCardAdapter?.setOnItemClickListener { _, _, position ->
            // The last item is the "add bank card" entry
            if (position == ((bankCardAdapter?.data?.size ?: 0) - 1)) {
                onClickAddListener?.invoke()
            } else {
                checkType = 3
                // For type 3 this marks position 0, so the following setCheckedPosition call must
                // come after it to move the mark to the tapped card.
                setCheckPayMethod()
                val model = bankCardAdapter?.data?.safeGet(position)
                bankCardAdapter?.setCheckedPosition(position, styleType)
                onCheckPayMethodListener?.invoke(checkType, model)
            }
        }
    }

    fun setBankCardList(list: MutableList<BindBankCardInfoModel>?) {
        // This mutates the caller's list by appending the blank "add" entry. The listener then
        // fires with the current checkType and the first list item.
        list?.add(BindBankCardInfoModel())
        bankCardAdapter?.setList(list)
        val model = bankCardAdapter?.data?.safeGet(0)
        bankCardAdapter?.setCheckedPosition(defaultPosition, styleType)
        onCheckPayMethodListener?.invoke(checkType, model)
    }

    /**
     * Both known styles reset checkType to 1. The bank-card branch below therefore runs only for
     * another type value when checkType was already 3.
     */
    fun setStyleType(type: Int) {
        styleType = type
        if (type == 1) {
            checkType = 1
            layoutView?.setBackgroundResource(R.drawable.shape_f7f8fa_f7f8fa_6dp)
        } else if (type == 2) {
            checkType = 1
            layoutView?.setBackgroundResource(com.calrolix.lib_core.R.drawable.shape_ffffff_ffffff_6dp)
        }
        setCheckPayMethod()
        if (checkType == 3) {
            val model = bankCardAdapter?.data?.safeGet(0)
            onCheckPayMethodListener?.invoke(checkType, model)
        } else {
            onCheckPayMethodListener?.invoke(checkType, null)
        }
    }

    private fun initViewListener() {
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

        layoutBankCard?.setOnClickListener {
            checkType = 3
            setCheckPayMethod()
            // Reports the first card, matching the position 0 that setCheckPayMethod marks for
            // type 3.
            val bankCard: BindBankCardInfoModel? = bankCardAdapter?.data?.safeGet(0)
            onCheckPayMethodListener?.invoke(checkType, bankCard)
        }
    }

    /**
     * The reset step clears every row, and the when block then highlights only the row for
     * checkType. Types 1 and 2 hide the card list and clear its mark with -1. Type 3 shows the
     * list and marks position 0.
     */
    private fun setCheckPayMethod() {
        reSetCheck()
        when (checkType) {
            2 -> {
                rvBankCard?.visibility = GONE
                bankCardAdapter?.setCheckedPosition(-1, styleType)
                when (styleType) {
                    1 -> {
                        layoutPayWx?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckWx?.setImageResource(R.drawable.ic_pay_method_checked_gold)
                    }
                    2 -> {
                        layoutPayWx?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckWx?.setImageResource(R.drawable.ic_pay_method_checked_xingzuan)
                    }
                }
            }
            1 -> {
                rvBankCard?.visibility = GONE
                bankCardAdapter?.setCheckedPosition(-1,styleType)
                when (styleType) {
                    1 -> {
                        layoutAlipay?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckAlipay?.setImageResource(R.drawable.ic_pay_method_checked_gold)
                    }
                    2 -> {
                        layoutAlipay?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckAlipay?.setImageResource(R.drawable.ic_pay_method_checked_xingzuan)
                    }
                }
            }
            3 -> {
                rvBankCard?.visibility = VISIBLE
                bankCardAdapter?.setCheckedPosition(0,styleType)
                when (styleType) {
                    1 -> {
                        layoutBankCard?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckBankCard?.setImageResource(R.drawable.ic_pay_method_checked_gold)
                    }
                    2 -> {
                        layoutBankCard?.setBackgroundResource(R.drawable.shape_5p_000000_000000_50dp)
                        ivCheckBankCard?.setImageResource(R.drawable.ic_pay_method_checked_xingzuan)
                    }
                }
            }
        }
    }

    /**
     * Puts all three rows back to a transparent background and the unchecked icon before one is
     * highlighted.
     */
    private fun reSetCheck() {
        layoutAlipay?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckAlipay?.setImageResource(R.drawable.ic_pay_method_uncheck)
        layoutPayWx?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckWx?.setImageResource(R.drawable.ic_pay_method_uncheck)
        layoutBankCard?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckBankCard?.setImageResource(R.drawable.ic_pay_method_uncheck)
    }

    /**
     * Fills the adapter with two fixed sample cards and a final "add" entry, the same shape that
     * setBankCardList produces.
     */
    private fun showTestData() {
        val list = mutableListOf<BindBankCardInfoModel>()
        list.add(BindBankCardInfoModel("招商银行储蓄卡", "35643564"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        list.add(BindBankCardInfoModel("添加银行卡"))
        bankCardAdapter?.setList(list)
    }

}
