/*
 * Lists the bound cards and treats the last data item as the add-card entry, whatever card that
 * item holds, so the data needs a trailing placeholder model. The host chooses the checked row and
 * the check style through setCheckedPosition, which rebinds every row.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.melnerio.mhxq.R

/**
 * The bound bank cards of the light pay-method view. The last row is the "add bank card" entry; the
 * checked card shows the check mark of the page's style (1 gold, 2 xingzuan).
 */
class PayBankCardAdapter(data: MutableList<BindBankCardInfoModel>?) :
    BaseAdapter<BindBankCardInfoModel>(R.layout.item_pay_bank_card_list, data) {

    /**
     * -1 means no card is checked until setCheckedPosition runs; a position outside the cards
     * matches no row.
     */
    private var checkedPosition: Int = -1
    private var styleType: Int = 1

    override fun convert(holder: BaseViewHolder, item: BindBankCardInfoModel) {
        val icon: ImageView = holder.getView(R.id.iv_bank_icon)
        val checked: ImageView = holder.getView(R.id.iv_checked)
        // With three items, position 2 is the add entry; with a single item, that item becomes the
        // add entry and no card is shown.
        if (holder.bindingAdapterPosition == data.size - 1) {
            icon.setImageResource(R.drawable.ic_pay_bank_add_white)
            holder.setText(R.id.tv_bank_name, "添加银行卡")
            holder.setVisible(R.id.iv_checked, false)
            return
        }
        holder.setVisible(R.id.iv_checked, true)
        // The card number is masked by DataUtils.hideBankCardNo2 and added in parentheses after
        // backName.
        holder.setText(R.id.tv_bank_name, item.backName + "(${DataUtils.hideBankCardNo2(item.cardNo)})")
        if (item.icon.isNullOrEmpty()) {
            icon.setImageResource(R.drawable.ic_bank_logo_default)
        } else {
            // Icons that start with "http", https included, are used as they are; any other value
            // is a path joined to the CDN base.
            val url = if (item.icon!!.startsWith("http")) item.icon else LocalCacheUtil.cdnUrl + item.icon
            ImageManager.getInstance().loadImgWithRadius(context, url, icon, 8)
        }
        if (checkedPosition == holder.bindingAdapterPosition) {
            // Style 2 shows the xingzuan check mark, and any other style shows the gold one.
            checked.setImageResource(
                if (styleType == 2) R.drawable.ic_pay_method_checked_xingzuan else R.drawable.ic_pay_method_checked_gold
            )
        } else {
            checked.setImageResource(R.drawable.ic_pay_method_uncheck)
        }
    }

    /**
     * A full refresh redraws both the previously checked row and the new one; the position is
     * compared with bindingAdapterPosition in convert.
     */
    fun setCheckedPosition(position: Int, type: Int) {
        checkedPosition = position
        styleType = type
        notifyDataSetChanged()
    }
}
