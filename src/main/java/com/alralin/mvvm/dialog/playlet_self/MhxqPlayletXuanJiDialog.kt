/*
 * Shows a bottom sheet listing a playlet's episodes in pages of 30, with range tabs above the
 * grid, a synopsis pane, and a bean-balance purchase path. newInstance stores the playlet and a
 * zero-based episode position in arguments, onCreate reads them back, and initView copies the
 * episode list and VIP count, builds both lists, fills the header and asks the view model for the
 * wallet. Tapping an episode writes the shared currentPosition (and tradeNumber when buying),
 * which the purchase and play-URL requests read later. A purchase runs through two observers in
 * turn, and only the second one reports to the host and closes the dialog.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.playlet.MhxqPlayletXuanJiAdapter
import com.alralin.mvvm.adapter.playlet.PlayletXuanJiClassAdapter
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class MhxqPlayletXuanJiDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    /**
     * Assigned from playletData.officialVideos in initView, so the grid pages below are subList
     * views of that list.
     */
    private var xuanjiList: MutableList<VideoInfoModel>? = mutableListOf()
    private var xuanJiAdapter: MhxqPlayletXuanJiAdapter? = null
    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvIndex: TextView? = null
    private var tvDesc: TextView? = null
    private var tvTotal: TextView? = null
    private var tvJianjie: TextView? = null

    private var llXuanji: LinearLayout? = null

    private var llJianjie: LinearLayout? = null
    private var mXuanjiView: RecyclerView? = null
    private var tagView: MyTagView? = null
    private var ivClose: ImageView? = null

    private var rvXuanJiTab: RecyclerView? = null
    private var xuanJiClassAdapter: PlayletXuanJiClassAdapter? = null
    /**
     * Defaults to 1 and is replaced by the playlet's vipNum in initView. It is passed to the
     * adapter and to CheckUtil to decide which episodes are unlocked.
     */
    private var vipNum = 1
    /**
     * Page size, shared by the tab labels and the grid slices, so both always cover the same
     * ranges.
     */
    private var divideNum = 30
    private var playletData: PlayletDetailByIdModel? = null
    /**
     * Zero-based episode index. Requests send it plus one as the episode number.
     */
    private var currentPosition = 0
    private var honeyBalanceNum = 0.toDouble() //蜜豆余额
    /**
     * Set from the tapped episode's mbNumber just before honeyBuyPlaylet builds its request.
     */
    private var tradeNumber = 0.toDouble() //交易密豆数量

    /**
     * Each callback gets the zero-based episode position and the tapped or returned episode.
     */
    var onClickLockListener: ((Int, VideoInfoModel?) -> Unit)? = null
    var onClickUnlockListener: ((Int, VideoInfoModel?) -> Unit)? = null
    var onClickBuyPlayletListener: ((Int, VideoInfoModel?) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_mhxq_playlet_xuan_ji
    }

    override fun initAction() {

    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(
            currentPosition: Int,
            playletData: PlayletDetailByIdModel?
        ): MhxqPlayletXuanJiDialog {
            val fragment = MhxqPlayletXuanJiDialog()
            val bundle = Bundle()
            bundle.putSerializable("playletData", playletData)
            bundle.putInt("currentPosition", currentPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, playletData stays null and currentPosition becomes 0.
        playletData = bundle?.getSerializable("playletData") as PlayletDetailByIdModel?
        currentPosition = bundle?.getInt("currentPosition") ?: 0
    }

    /**
     * Order matters: views must be found before the lists are built, and initRecycleView must
     * create xuanJiAdapter before any tab click calls setCheckedXuanJiTab.
     */
    override fun initView(view: View) {
        vipNum = playletData?.vipNum ?: 1
        xuanjiList = playletData?.officialVideos
        initViewById(view)
        initRecycleView()
        initXuanJiTabView()
        initViewListener()
        showPlayletInfo()
        getWalletInfo()
    }

    private fun initViewById(view: View) {
        llXuanji = view.findViewById(R.id.ll_xuanji)
        llJianjie = view.findViewById(R.id.ll_jianjie)
        mXuanjiView = view.findViewById(R.id.rv_xuanji)
        tvTotal = view.findViewById(R.id.tv_total)
        tvJianjie = view.findViewById(R.id.tv_jianjie)
        ivPic = view.findViewById(R.id.iv_pic)
        tvTitle = view.findViewById(R.id.tv_title)
        tvIndex = view.findViewById(R.id.tv_index)
        tvDesc = view.findViewById(R.id.tv_dsec)
        rvXuanJiTab = view.findViewById(R.id.rv_xuanji_tab)
        tagView = view.findViewById(R.id.tag_view)
        ivClose = view.findViewById(R.id.iv_close)

        // Opens on the episode pane, with the synopsis pane hidden.
        setXuanJiOrJianJie(true)
    }

    private fun showPlayletInfo() {
        // With no playlet, the header keeps its layout defaults.
        playletData ?: return
        val videoCount: Int = playletData!!.officialVideos?.size ?: 0

        val currentIndex = playletData!!.currentNum?.toInt() ?: 0
        val coverUrl = CoverImgUtil.getUrl(playletData?.cover)
        val playletName = playletData?.playletName
        val tags = playletData?.playletTags

        val label: String? = tags?.safeGet(0)?.tag
        val typeName = "#" + label
        val playletDesc = playletData?.synopsis

        tvTotal?.text = "选集(共${xuanjiList?.size ?: 0}集)"
        ImageManager.getInstance().loadImgWithRadius(mContext, coverUrl, ivPic, 6)
        tvTitle?.text = playletName
        var tagLabels = mutableListOf<String>()
        // Tags whose text is null are skipped, so the tag view only gets real labels.
        playletData!!.playletTags?.forEach { it.tag?.let { it1 -> tagLabels.add(it1) } }
        tagView?.setStyleType(MyTagView.playletDetail, tagLabels)
        tvDesc?.text = "” $playletDesc ”"
        tvIndex?.text = "共${videoCount}集 | 已完结"
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun honeyBuyPlaylet() {
        // playletNum turns the zero-based position back into a one-based episode number, e.g.
        // position 11 sends 12.
        val honeyBuyPlayletReq = HoneyBuyPlayletReq()
        honeyBuyPlayletReq.playletId = playletData?.playletId
        honeyBuyPlayletReq.playletNum = currentPosition + 1
        honeyBuyPlayletReq.type = 7
        honeyBuyPlayletReq.tradeNumber = tradeNumber
        honeyBuyPlayletReq.tradeName = "蜜宝支付"
        mViewModel?.honeyBuyPlaylet(honeyBuyPlayletReq)
    }

    //密豆购买成功后，再请求一次播放地址
    private fun getBuyPlayletUrlInfo() {
        val getBuyPlayletUrlReq =
            GetBuyPlayletUrlReq()
        getBuyPlayletUrlReq.show = "1"
        getBuyPlayletUrlReq.playletId = playletData?.playletId
        getBuyPlayletUrlReq.num = currentPosition + 1
        mViewModel?.getBuyPlayletUrl(getBuyPlayletUrlReq)
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvTotal?.setOnClickListener { setXuanJiOrJianJie(true) }
        tvJianjie?.setOnClickListener { setXuanJiOrJianJie(false) }
    }

    private fun setXuanJiOrJianJie(isXuanJi: Boolean) {
        if (isXuanJi) {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.white))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            llXuanji?.visibility = View.VISIBLE
            llJianjie?.visibility = View.GONE
        } else {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.white))
            llXuanji?.visibility = View.GONE
            llJianjie?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one horizontal tab per 30-episode range. The tabs read officialVideos directly, which
     * is the same list as xuanjiList after initView.
     */
    private fun initXuanJiTabView() {
        xuanJiClassAdapter = PlayletXuanJiClassAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvXuanJiTab?.layoutManager = linearLayoutManager
        rvXuanJiTab?.adapter = xuanJiClassAdapter
        xuanJiClassAdapter?.setOnItemClickListener { adapter, view, position ->
            setCheckedXuanJiTab(position)
        }

        val videos = playletData?.officialVideos ?: arrayListOf()

        val total: Int = videos.size
        // Worked example: 65 videos give 65 / 30 + 1 = 3, and since 65 % 30 = 5 the group count is
        // 3. With 60 videos the remainder is 0, so the count is 60 / 30 = 2 and no empty tab is
        // added. With 0 videos there are no tabs.
        val tabCount = total / divideNum + 1
        val groupCount = if ((total % divideNum) == 0) {
            (total / divideNum)
        } else {
            tabCount
        }

        val list: MutableList<TheatreVipClassModel> = mutableListOf()
        for (i in 1..groupCount) {
            val min = (i * divideNum) - divideNum + 1
            // The last tab is capped at the total, so 65 videos label the tabs "1-30", "31-60" and
            // "61-65".
            val max = Math.min(i * divideNum, total)
            var name = "$min-$max"
            list.add(TheatreVipClassModel(name = name))
        }
        xuanJiClassAdapter?.setList(list)
    }

    /**
     * Tab position 2 gives index 3, min 61 and max 90. With 65 episodes, total is not above 90, so
     * the grid shows subList(60, 65). Position 1 gives subList(30, 60).
     */
    private fun setCheckedXuanJiTab(position: Int) {
        xuanJiClassAdapter?.setCheckedPosition(position)

        val index = position + 1
        val min = (index * divideNum) - divideNum + 1
        val max = index * divideNum
        val total: Int = xuanjiList?.size ?: 0
        val paramsList: MutableList<VideoInfoModel> = mutableListOf()
        val list = if (total > max) {
            xuanjiList?.subList(min - 1, max)
        } else {
            xuanjiList?.subList(min - 1, total)
        }
        xuanJiAdapter?.setList(list)
    }

    private fun initRecycleView() {
        // Six episode cells per row. The first page shows at most the first 30 episodes, or the
        // whole list when it is shorter.
        val layoutManager = GridLayoutManager(mContext, 6)
        mXuanjiView?.layoutManager = layoutManager

        val list: MutableList<VideoInfoModel> = mutableListOf()
        val totalCount: Int = xuanjiList?.size ?: 0
        val datas = if (totalCount > divideNum) {
            xuanjiList?.subList(0, divideNum)
        } else {
            xuanjiList
        }

        xuanJiAdapter = MhxqPlayletXuanJiAdapter(null)
        // Gives the adapter the VIP count, the needVip flag and the starting position, so cells
        // can draw their lock state.
        xuanJiAdapter?.setUnlockNum(vipNum, playletData?.needVip, currentPosition)
        mXuanjiView?.adapter = xuanJiAdapter
        xuanJiAdapter?.setList(datas)

        xuanJiAdapter?.setOnItemClickListener { adapter, view, position ->
            val entity = xuanJiAdapter?.data?.safeGet(position)
            // Episode num is one-based, so num 12 sets currentPosition to 11. A missing entity or
            // num falls back to 0.
            currentPosition = entity?.num?.minus(1) ?: 0

            if (CheckUtil.isUnlockVideo(
                    currentPosition,
                    vipNum,
                    entity?.m3u8url,
                    playletData?.needVip
                )
            ) {
                //已解锁
                onClickUnlockListener?.invoke(currentPosition, entity)
                // Already unlocked: the host gets the episode to play, and the dialog closes at
                // once.
                dismissAllowingStateLoss()
            } else {
                //未解锁
                if ((entity?.mbNumber
                        ?: 0.0) <= honeyBalanceNum
                ) {
                    //余额足够，直接用蜜豆购买
                    tradeNumber = entity?.mbNumber ?: 0.0
                    // The dialog stays open here. It closes only after the play-URL observer
                    // fires.
                    honeyBuyPlaylet()
                } else {

                    // Not enough balance: the locked episode goes to the host instead.
                    onClickLockListener?.invoke(currentPosition, entity)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Observers are tied to this dialog's lifecycle. The purchase result triggers the URL request,
     * and the URL result reaches the host with the currentPosition saved at tap time.
     */
    override fun initObserver() {
        mViewModel?.getWalletInfoResult?.observe(this) {
            // A null wallet result sets the balance back to 0.
            honeyBalanceNum = it?.mbBalance ?: 0.toDouble()
        }
        mViewModel?.honeyBuyPlayletResult?.observe(this) {
            //密豆购买成功后，再请求一次播放地址
            getBuyPlayletUrlInfo()
        }
        mViewModel?.getBuyPlayletUrlResult?.observe(this) {
            //获取购买后的最新视频地址
            onClickBuyPlayletListener?.invoke(currentPosition, it)
            dismissAllowingStateLoss()
        }
    }
}
