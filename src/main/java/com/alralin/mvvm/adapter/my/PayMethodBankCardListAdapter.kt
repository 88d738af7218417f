/*
 * Binds saved bank cards to rows of a payment-method list. Each row shows the bank name with a
 * masked card number, a logo and a check mark, and its pay button hands that row's card to
 * onClickBankCardPay. The caller picks the checked row through setCheckedPosition, which redraws
 * the whole list so that convert can compare each holder's binding position against it. Dec gives
 * each item a bottom gap of dpBottom.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R

import unnamed.getDp

class PayMethodBankCardListAdapter(data: List<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_pay_method_bank_card_list, data) {
    /**
     * Set by the owning screen; while it is null, a tap on pay does nothing.
     */
    var onClickBankCardPay: ((BindBankCardInfoModel) -> Unit)? = null
    /**
     * -1 matches no binding position, so no row starts checked.
     */
    private var checkedPosition = -1
    /**
     * Reads dpBottom from the outer adapter when offsets are computed, so only the bottom edge of
     * each item gets space.
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })

    val dpBottom = getDp(8)
    val dpRight = getDp(10)
    /**
     * Created on first access, so one decoration instance is shared.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: BindBankCardInfoModel?) {
        if (helper == null || item == null) return
        helper.setText(
            R.id.tv_bank_name,
            "${item.backName}(${DataUtils.hideBankCardNo2(item.cardNo)})"
        )
        val iconUrl = item.icon

        if (iconUrl.isNullOrEmpty()) {
            helper.setImageResource(
                R.id.iv_bank_logo,
                R.drawable.ic_bank_logo_default
            );
        } else {
            // Relative icon paths are prefixed with the CDN base, so "a.png" becomes getCdnUrl() +
            // "a.png"; anything starting with "http" is used as is.
            val mUrl =
                if (!iconUrl.startsWith("http")) LocalCacheUtil.getCdnUrl() + iconUrl else iconUrl
            ImageManager.getInstance().loadImgWithRadius(
                context,
                mUrl,
                helper.getView(R.id.iv_bank_logo),
                8
            )
        }

        // The check mark follows the row index rather than the card, so it stays on the same
        // position if the data changes.
        if (checkedPosition == helper.bindingAdapterPosition) {
            helper.getView<ImageView>(R.id.iv_check_bank)
                .setImageResource(R.drawable.ic_dark_pay_method_checked)
        } else {
            helper.getView<ImageView>(R.id.iv_check_bank)
                .setImageResource(R.drawable.ic_dark_pay_method_uncheck)
        }

        // The listener captures this bind's item and is replaced on each rebind, so a reused
        // holder pays with the current card.
        helper.getView<TextView>(R.id.tv_pay).setOnClickListener {
            // Ignore rapid repeated taps
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickBankCardPay?.invoke(item)
        }

    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        // Every row is rebound so the previously checked row also loses its mark.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
