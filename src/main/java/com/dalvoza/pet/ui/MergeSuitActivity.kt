/*
 * Lets the user pick a suit, see the digital shows that can go with it, choose one and request a
 * merge. initData starts the chain: the suit list loads, and the dressUpResult observer selects
 * the first suit. checkedSuit then requests that suit's shows, and the show-list observer clears
 * the chosen position. The merge button sends the checked suit and show only when a position is
 * chosen. The merge result reloads the shows, posts a bus event and opens a success dialog.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DigitalShowInMergeSuitAdapter
import com.dalvoza.pet.adapter.WaitMergeSuitAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.dialog.MergeSuitSuccessDialog
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.model.request.MergeSuitReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.PetUserInfoUtil
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

class MergeSuitActivity : BaseMvvmActivity<PetViewModel>() {
    companion object {

        /**
         * JvmStatic lets Java callers write MergeSuitActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MergeSuitActivity::class.java))
        }
    }

    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var rvSuit: RecyclerView? = null
    private var ivCheckedSuitPic: ImageView? = null
    private var tvCheckedSuitName: TextView? = null
    private var rvDigitalShow: RecyclerView? = null
    private var layoutDigitalShow: LinearLayout? = null
    private var tvMerge: TextView? = null

    private var suitAdapter: WaitMergeSuitAdapter? = null
    private var digitalShowAdapter: DigitalShowInMergeSuitAdapter? = null

    /**
     * The suit currently shown in the preview; its id is sent both when loading shows and when
     * merging.
     */
    private var checkedSuitModel: DressUpModel? = null
    private var checkedShowList = arrayListOf<String>()
    private var checkedShowModel: DressUpModel? = null

    /**
     * The index of the chosen row in digitalShowAdapter, or -1 for none; the merge button checks
     * this value, and each new show list resets it.
     */
    private var checkedShowPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_merge_suit
    }

    override fun initView() {
        setStatusBar(false)
        // This must run first: the recycler setup below reaches the views through ?. and would
        // silently skip them if they were still null.
        initDataView()
        initRecycleSuit()
        initRecycleShow()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.iv_back)
        rvSuit = findViewById(R.id.rv_suit)
        ivCheckedSuitPic = findViewById(R.id.iv_person)
        tvCheckedSuitName = findViewById(R.id.tv_checked_suit_name)
        rvDigitalShow = findViewById(R.id.rv_digital_show)
        layoutDigitalShow = findViewById(R.id.layout_digital_show)
        tvMerge = findViewById(R.id.tv_confirm)


        // System window fitting is turned off in isSetFitSystemWindow, so the title bar's top is
        // padded by the status bar height.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        layoutDigitalShow?.background = ShapeUtils.commonShape(
            mContext,
            ColorUtils.parseColors("#3367AFF2"),
            12F
        )
    }

    /**
     * Asks for page 1 with a page size of 100 and never asks for a later page, so the suit row
     * holds only what this one page returns.
     */
    private fun getWaitMergeSuit() {
        val req = DressUpReq()
        req.pageSize = 100
        req.pageNum = 1
        req.type = 1
        mViewModel?.getDressUp(req)
    }

    private fun getDigitalShow() {
        val req = MergeSuitReq().apply {
            dressUpId = checkedSuitModel?.id
        }
        mViewModel?.digitalShowBySuit(req)
    }

    /**
     * The suit's id goes out as dressUpId and the chosen show's dressUpId goes out as skinId.
     */
    private fun mergeSuit() {
        val req = MergeSuitReq().apply {
            dressUpId = checkedSuitModel?.id
            skinId = checkedShowModel?.dressUpId
        }
        mViewModel?.userMergeSuit(req)
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }

        tvMerge?.setOnClickListener {
            // Returns early when isFastDoubleClick reports true, so a quick second tap does not
            // send a second merge request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (checkedShowPosition > -1) {
                // The model is read by index at tap time. Because every show-list reload resets
                // the index to -1, a stored index always refers to the list now on screen.
                checkedShowModel = digitalShowAdapter?.data?.safeGet(checkedShowPosition)
                mergeSuit()
            } else {
                ToastUtils.normal("请选择要使用的数字秀")
            }
        }
    }

    private fun initRecycleSuit() {
        suitAdapter = WaitMergeSuitAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvSuit?.layoutManager = linearLayoutManager
        rvSuit?.adapter = suitAdapter

        suitAdapter?.setOnItemClickListener { _, _, position ->
            checkedSuit(position)
        }
    }

    private fun initRecycleShow() {
        digitalShowAdapter = DigitalShowInMergeSuitAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvDigitalShow?.layoutManager = linearLayoutManager
        rvDigitalShow?.adapter = digitalShowAdapter

        digitalShowAdapter?.setOnItemClickListener { _, _, position ->

            val showModel = digitalShowAdapter?.data?.safeGet(position)

            // A show can be chosen only when needCount is not above count. For example, needCount
            // 3 with count 2 shows the toast, while count 3 selects it. If both are null, the
            // defaults compare 0 > -1, so the toast shows.
            if ((showModel?.needCount?.toInt() ?: 0) > (showModel?.count?.toInt() ?: -1)) {
                ToastUtils.normal("数字秀数量不足")
            } else {

                // The index is kept here for the merge button, and the adapter is told separately
                // so it can mark the row.
                checkedShowPosition = position
                digitalShowAdapter?.setCheckedPosition(position)
            }
        }
    }

    /**
     * Moves the suit highlight, updates the name and preview image, then reloads the shows for
     * that suit.
     */
    private fun checkedSuit(position: Int) {
        suitAdapter?.setCheckedPosition(position)
        rvSuit?.scrollToPosition(position)
        checkedSuitModel = suitAdapter?.data?.safeGet(position)

        tvCheckedSuitName?.text = checkedSuitModel?.name
        // The image path combines the CDN base, the pet user's sex (-1 when there is no user) and
        // the suit id. For example, sex 1 and id 42 give "<cdn>digital/1/42.png".
        ImageManager.getInstance().load(
            "${LocalCacheUtil.getCdnUrl()}digital/${PetUserInfoUtil.getPetUser()?.sex ?: -1}/${checkedSuitModel?.id}.png",
            ivCheckedSuitPic
        )

        getDigitalShow()
    }

    override fun initObserver() {
        mViewModel?.run {
            dressUpResult.observe(this@MergeSuitActivity) {
                suitAdapter?.setList(it?.rows)
                // Selecting index 0 after each load fills the preview and starts the show request
                // without a tap.
                checkedSuit(0)
            }

            digitalShowBySuitResult.observe(this@MergeSuitActivity) {
                digitalShowAdapter?.setList(it)
                if ((digitalShowAdapter?.data?.size ?: 0) < 1) {
                    val emptyView = PetEmptyDataView(mContext!!).apply {
                        setEmptyType(PetEmptyDataView.noListData2)
                    }
                    digitalShowAdapter?.setEmptyView(emptyView)
                }

                // Each new show list drops the previous selection, so the merge button cannot use
                // an index from an older list.
                checkedShowList.clear()
                checkedShowPosition = -1
                digitalShowAdapter?.setCheckedPosition(-1)
            }

            userMergeSuitResult.observe(this@MergeSuitActivity) {
                // Reloading the shows after a merge refreshes their counts and, through the
                // observer above, clears the selection.
                getDigitalShow()

                Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Merge_Suit_Success))
                // Receives the suit that was merged and the merge result; it is shown with showNow
                // and an empty tag.
                MergeSuitSuccessDialog.newInstance(checkedSuitModel, it)
                    .showNow(supportFragmentManager, "")
            }
        }
    }

    private fun showTestSuit() {
        val testSuitList = arrayListOf<DressUpModel>()

        testSuitList.add(DressUpModel().apply {
            name = "帅到爆炸宇宙无敌套装"
        })

        testSuitList.add(DressUpModel().apply {
            name = "暴打小日子套装"
        })

        testSuitList.add(DressUpModel().apply {
            name = "脚踩泡菜国套装"
        })

        testSuitList.add(DressUpModel().apply {
            name = "手撕白头鹰套装"
        })

        testSuitList.add(DressUpModel().apply {
            name = "胖揍大黑熊套装"
        })

        testSuitList.add(DressUpModel().apply {
            name = "红烧脚盆鸡套装"
        })

        suitAdapter?.setList(testSuitList)
        checkedSuit(0)
    }

    private fun showTestDigitalShow() {
        val testList = arrayListOf<DressUpModel>()

        testList.add(DressUpModel())
        testList.add(DressUpModel())
        testList.add(DressUpModel())
        testList.add(DressUpModel())

        testList.add(DressUpModel())
        testList.add(DressUpModel())
        testList.add(DressUpModel())
        testList.add(DressUpModel())

        digitalShowAdapter?.setList(testList)
    }

    override fun initData() {
        // Starts the load chain; everything else on screen follows from the suit list result.
        getWaitMergeSuit()
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
}
