/*
 * Binds each tab card from UserInfoUtil at bind time: the gold card reads the stored balance, and
 * the membership card reads the stored VIP status. The adapter caches neither value. Once the
 * stored values change, calling updateVipData or updateGoldData rebinds the cards with the new
 * values; the two methods do the same full refresh.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * The recharge centre's tab cards: "1" is the gold-coin card with the balance, any other entry the
 * membership card with the member state. The update calls redraw the cards after a recharge.
 */
class RechargeTabBannerAdapter(data: List<String>?) :
    BannerAdapter<String, RechargeTabBannerAdapter.TabHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): TabHolder {
        // parent!! throws if the banner passes a null parent.
        return TabHolder(BannerUtils.getView(parent!!, R.layout.layout_banner_recharge_tab))
    }

    override fun onBindView(holder: TabHolder?, data: String?, position: Int, size: Int) {
        if (holder == null || data == null) return
        // Only the exact string "1" makes the gold card; "2", "" or any other entry shows the
        // membership card.
        if (data == "1") {
            holder.ivBg?.setImageResource(R.drawable.ic_recharge_gold_tab)
            holder.ivTag?.setImageResource(R.drawable.ic_recharge_gold_tag)
            holder.tvTitle?.text = "金币充值"
            holder.tvDesc?.text = "金币余额：${DataUtils.formatNumber(UserInfoUtil.getMbBalance())}"
        } else {
            holder.ivBg?.setImageResource(R.drawable.ic_recharge_vip_tab)
            // The VIP status is compared as the text "1"; any other value, null included, reads as
            // not opened and picks the unopened tag and text.
            val isVip = UserInfoUtil.getVipStatus() == "1"
            holder.ivTag?.setImageResource(
                if (isVip) R.drawable.ic_recharge_vip_tag_open else R.drawable.ic_recharge_vip_tag_unopen
            )
            holder.tvTitle?.text = "会员充值"
            holder.tvDesc?.text = if (isVip) "会员已开通" else "会员未开通"
        }
    }

    /** Redraws the membership card after a membership purchase. */
    fun updateVipData() {
        // Rebinds every card, not only the membership card, so the balance on the gold card is
        // re-read as well.
        notifyDataSetChanged()
    }

    /** Redraws the gold-coin card after the balance changed. */
    fun updateGoldData() {
        notifyDataSetChanged()
    }

    /**
     * Each view may be null when the layout lacks its id, and binding then skips that view through
     * the null-safe calls.
     */
    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBg: ImageView? = itemView.findViewById(R.id.iv_tab_bg)
        val ivTag: ImageView? = itemView.findViewById(R.id.iv_tab_tag)
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_tab_title)
        val tvDesc: TextView? = itemView.findViewById(R.id.tv_tab_desc)
    }
}
