/*
 * Binds a list of bank cards into rows that show the bank name with a masked card number, a logo
 * and a check mark, and turns the final row into an add-card entry instead. The screen picks a row
 * through setCheckedPosition, which stores the index and rebinds every row so only the matching
 * row shows the checked icon. Each position gets its own view type, and a lazily built Dec adds
 * right spacing between items.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R
import unnamed.dp

class DarkPayBankCardAdapter(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_dark_pay_bank_card_list, data) {

    /**
     * Index of the selected row; -1 matches no bindingAdapterPosition, so no row starts checked.
     */
    private var checkedPosition: Int = -1

    private var styleType: Int = 1


    override fun convert(htder: BaseViewHolder?, item: BindBankCardInfoModel?) {
        // The name set first is overwritten for the add row: with 3 items, the row at position 2
        // (data.size - 1) becomes the add entry.
        htder?.let { viewholder ->
            item?.let { bank ->
                viewholder.setText(R.id.tv_bank_name, bank.backName + "(${DataUtils.hideBankCardNo2(bank.cardNo)})")
                // The last item is the "add bank card" entry
                if (viewholder.bindingAdapterPosition == data.size - 1) {
                    val icon: ImageView = viewholder.getView(R.id.iv_bank_icon)
                    icon.setImageResource(R.drawable.ic_pay_bank_add_white)
                    viewholder.setText(R.id.tv_bank_name, "添加银行卡")
                    viewholder.setVisible(R.id.iv_checked, false)
                } else {
                    // Visibility is set on both branches so a holder never keeps the hidden state
                    // from an earlier bind.
                    viewholder.setVisible(R.id.iv_checked, true)
                    val icon: ImageView = viewholder.getView(R.id.iv_bank_icon)
                    if (bank.icon.isNullOrEmpty()) {
                        icon.setImageResource(R.drawable.ic_bank_logo_default)
                    } else {
                        // URLs starting with http are used as they are; a relative path such as
                        // bank/a.png becomes cdnUrl + bank/a.png.
                        val url = if (bank.icon!!.startsWith("http")) bank.icon
                        else LocalCacheUtil.cdnUrl + bank.icon
                        ImageManager.getInstance()
                            .loadImgWithRadius(context, url, icon, 8)
                    }

                    val checked: ImageView = viewholder.getView(R.id.iv_checked)
                    if (checkedPosition == viewholder.bindingAdapterPosition) {
                        checked.setImageResource(R.drawable.ic_dark_pay_method_checked)
                    } else {
                        checked.setImageResource(R.drawable.ic_dark_pay_method_uncheck)
                    }
                }
            }
        }
    }

    fun setCheckedPosition(position: Int, type: Int) {
        checkedPosition = position
        styleType = type
        // Rebinds all rows so that both the old and the new selection redraw.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused at the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int = position

    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec: Dec by lazy { Dec() }

    // Adds right spacing to each item
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.let {
            outRect.right = dpRight
        }
    })
}
