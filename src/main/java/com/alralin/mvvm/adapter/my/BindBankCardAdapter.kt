/*
 * Binds each bank card record into a list row showing bank name, masked card number, bind date and
 * logo, and passes unbind and sign taps to callbacks the host assigns. Rows cycle through three
 * backgrounds by position. One decoration, added on attach, gives only the first row a top gap.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R

import unnamed.dp

/**
 * 绑定银行卡列表适配器
 *
 */
class BindBankCardAdapter(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_bind_bank_card_list, data) {

    val dpTop = 12.dp.toInt()
    val dpBottom = 20.dp.toInt()
    val dpRight = 10.dp.toInt()

    /**
     * Set by the host; while it is null, a tap on the unbind button does nothing.
     */
    var onClickUnbindBankCard: ((BindBankCardInfoModel) -> Unit)? = null

    var onClickSignBankCard: ((BindBankCardInfoModel) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: BindBankCardInfoModel?) {
        if ((helper == null) || (item == null))
            return

        helper.itemView.findViewById<TextView>(R.id.tv_bank_name)?.text = item.backName

        helper.itemView.findViewById<TextView>(R.id.tv_bank_no)?.text = "****${DataUtils.hideBankCardNo2(item.cardNo)}"

        helper.itemView.findViewById<TextView>(R.id.tv_bind_time)?.text = "绑定时间：${DateUtil.getDateYmdFromDatetime(item.createTime)}"

        // A null or empty icon falls back to the bundled logo; otherwise the icon path is turned
        // into a URL and loaded with a corner radius of 8.
        if (item.icon.isNullOrEmpty()) {
            helper.itemView.findViewById<ImageView>(R.id.iv_bank_logo)?.setImageResource(R.drawable.ic_dark_bank_logo)
        } else {
            ImageManager.getInstance().loadImgWithRadius(
                context,
                CoverImgUtil.getUrl(item.icon),
                helper.itemView.findViewById<ImageView>(R.id.iv_bank_logo),
                8
            )
        }
        // Backgrounds repeat every three rows: position 4 gives 4 % 3 = 1, the second drawable. An
        // unbound holder reports -1, and in Kotlin -1 % 3 is -1, so no branch runs and the
        // background stays as it was.
        if (helper.bindingAdapterPosition % 3 == 0) {
            helper.itemView.setBackgroundResource(R.drawable.ic_bind_bank_list_bg)
        } else if (helper.bindingAdapterPosition % 3 == 1) {
            helper.itemView.setBackgroundResource(R.drawable.ic_bind_bank_list_item_bg_2)
        } else if (helper.bindingAdapterPosition % 3 == 2) {
            helper.itemView.setBackgroundResource(R.drawable.ic_bind_bank_list_item_bg_3)
        }

        // Listeners are set again on every bind so they capture this row's item, and taps counted
        // as fast double clicks are dropped.
        helper.itemView.findViewById<TextView>(R.id.tv_unbind)?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            onClickUnbindBankCard?.invoke(item)
        }

        helper.itemView.findViewById<TextView>(R.id.tv_sign)?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            onClickSignBankCard?.invoke(item)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops repeated attaches from stacking the decoration, and it also skips
        // adding it when the list already has any decoration.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Inner so the lambda can read the outer dpTop; every row but position 0 keeps its rect
     * unchanged.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            if (position == 0) {
                rect.top = dpTop
            }
        }
    })

    /**
     * Returning the position gives every row its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
