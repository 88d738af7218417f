/*
 * Shows the digital avatars linked to one dress-up item as a horizontally paging list with details
 * beneath it, and lets the user wear or remove that item. The item arrives through the "dressUp"
 * extra set by start. initView reads the item and wires the views, listeners and list, then
 * initData requests the avatar list and the shared detail text through PetViewModel, and the
 * observers fill the screen when results arrive. A settled swipe, the previous/next arrows and a
 * newly loaded list all select an avatar through checkedDigitalShow, which keeps checkedPosition
 * current. showIsUse tracks whether the item is worn and flips only after the put-on request
 * reports back.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DigitalShowDetailAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.request.UpdateDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.viewmodel.PetViewModel

class DigitalShowDetailActivity : BaseMvvmActivity<PetViewModel>() {
    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var rvData: RecyclerView? = null
    private var tvName: TextView? = null
    private var tvDesc: TextView? = null

    private var ivPrevious: ImageView? = null
    private var ivNext: ImageView? = null
    private var tvBsn: TextView? = null
    private var tvBsnBeiAnNo: TextView? = null
    private var tvXmBeiAnNo: TextView? = null
    private var ivCopy: ImageView? = null
    private var tvGoodsDesc: TextView? = null
    private var tvPrivilegeDesc: TextView? = null
    private var tvNotice: TextView? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null

    private var dataAdapter: DigitalShowDetailAdapter? = null
    /**
     * Index of the selected avatar; it starts at 0 so the first result is selected when the list
     * arrives, and the arrow buttons keep it between 0 and size-1.
     */
    private var checkedPosition = 0
    private var checkedShow: DressUpModel? = null
    private var currentDressUpId: String? = null
    /**
     * 1 when the item is worn, otherwise 0; it is seeded from the item's isUse (0 if that is
     * missing) and decides both the left button label and the flag sent by toSetDressUp.
     */
    private var showIsUse = 0
    private var currentDress: DressUpModel? = null
    private var currentHashCode: String? = null

    override fun getLayoutId(): Int = R.layout.activity_digital_show_detail

    override fun initView() {
        // A missing extra leaves currentDress null, so toSetDressUp sends nothing and the avatar
        // request goes out with a null dressUpId.
        currentDress = intent?.getSerializableExtra("dressUp") as DressUpModel?
        showIsUse = currentDress?.isUse ?: 0
        setStatusBar(false)
        initDataView()
        initRecycleSuit()
        initViewListener()

        // The label shows the starting worn state; putOnResult toggles it after each request.
        if (showIsUse == 0)
            tvLeft?.text = "穿上"
        else
            tvLeft?.text = "脱下"
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * 数据显示View初始化
     */
    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.iv_back)
        rvData = findViewById(R.id.rv_suit)
        ivPrevious = findViewById(R.id.iv_previous)
        ivNext = findViewById(R.id.iv_next)
        tvName = findViewById(R.id.tv_name)
        tvDesc = findViewById(R.id.tv_desc)
        tvBsn = findViewById(R.id.tv_bsn)
        tvBsnBeiAnNo = findViewById(R.id.tv_bsn_beian_no)
        tvXmBeiAnNo = findViewById(R.id.tv_xm_beian_no)
        ivCopy = findViewById(R.id.iv_copy)
        tvGoodsDesc = findViewById(R.id.tv_goods_desc)
        tvPrivilegeDesc = findViewById(R.id.tv_privilege_desc)
        tvNotice = findViewById(R.id.tv_notice)
        tvLeft = findViewById(R.id.tv_left)
        tvRight = findViewById(R.id.tv_right)

        // Pads the custom title bar down by the status bar height, because this screen hides the
        // base title bar and turns off fit-system-window in the two overrides below.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 根据装扮ID获取数字分身
     */
    private fun getDigitalShowByDressUp() {
        mViewModel?.userDigitalShowByDressUp(
            DynamicCreateReq().apply {
                dressUpId = currentDress?.dressUpId
            }
        )
    }

    /**
     * 数字分身详情
     */
    private fun getDetailInfo() {
        mViewModel?.getDigitalShowDetailInfo()
    }

    /**
     * 上下装
     */
    private fun toSetDressUp() {
        currentDress?.let {
            mViewModel?.toPutOn(
                UpdateDressReq().apply {
                    userDressUpId = it.id
                    // flag is true unless the item is currently worn (showIsUse 1), so a worn item
                    // sends false and an unworn one sends true.
                    flag = showIsUse != 1
                }
            )
        }
    }

    /**
     * 数字分身列表的初始化
     */
    private fun initRecycleSuit() {
        // The snap helper makes each swipe settle on a single item, and it is kept in a local so
        // the scroll listener can ask which view it snapped to.
        val helper = PagerSnapHelper().apply {
            attachToRecyclerView(rvData)
        }

        dataAdapter = DigitalShowDetailAdapter(null)
        val manager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The centred item is read only once scrolling is IDLE, after the snap has
                // finished; reading it while dragging or settling would select positions passed
                // along the way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val viewPager: View? = helper.findSnapView(manager)
                    viewPager?.let {
                        val position: Int = manager.getPosition(it)
                        checkedDigitalShow(position)
                    }
                }
            }
        })
    }

    /**
     * Every selection path ends here: it fills the name, description and hash from the avatar at
     * position, marks that position in the adapter and scrolls to it, so arrow taps and list loads
     * end in the same state as a swipe.
     */
    private fun checkedDigitalShow(position: Int) {
        checkedPosition = position

        checkedShow = dataAdapter?.data?.safeGet(position)
        // An empty or missing hash clears the text, whereas toString on a null hash would display
        // the word "null".
        if (checkedShow?.hash.isNullOrEmpty()) {
            tvBsn?.text = ""
        } else {
            tvBsn?.text = checkedShow?.hash.toString()
        }

        tvName?.text = checkedShow?.name
        tvDesc?.text = checkedShow?.remake

        dataAdapter?.setCheckedPosition(position)

        // 滚动到具体位置
        rvData?.smoothScrollToPosition(position)
        currentHashCode = checkedShow?.hash
    }

    /**
     * 点击监听事件
     */
    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }
        ivPrevious?.setOnClickListener {
            // With 5 avatars the arrows allow positions 0 to 4, and a tap past either end only
            // shows a toast.
            if (checkedPosition <= 0) {
                ToastUtils.normal("已经是第一个了")
                return@setOnClickListener
            }
            checkedPosition--
            checkedDigitalShow(checkedPosition)
        }
        ivNext?.setOnClickListener {
            // With an empty list size-1 is -1, so next is refused even at position 0.
            if (checkedPosition >= (dataAdapter?.data?.size ?: 0) - 1) {
                ToastUtils.normal("已经是最后一个了")
                return@setOnClickListener
            }
            checkedPosition++
            checkedDigitalShow(checkedPosition)
        }

        ivCopy?.setOnClickListener {
            // Copies the hash of the avatar selected at the moment of the tap.
            TextUtil.copyToClipboard(mContext, checkedShow?.hash)
        }


        tvLeft?.setOnClickListener {
            // Quick repeat taps are dropped so that no second request goes out before putOnResult
            // has flipped showIsUse.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            toSetDressUp()
        }
        tvRight?.setOnClickListener {
            MergeSuitActivity.start(mContext)
        }
    }

    /**
     * 数据请求
     */
    override fun initData() {
        // The two requests do not depend on each other, and their results arrive separately
        // through the observers below.
        getDigitalShowByDressUp()
        getDetailInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // 根据类型装扮获取数字分身
            userDigitalShowByDressUpResult.observe(this@DigitalShowDetailActivity) {
                dataAdapter?.setList(it)

                // Re-applies the current selection (0 on first load) so the text fields and the
                // adapter highlight match the new list.
                checkedDigitalShow(checkedPosition)
            }

            // 数字分身详情信息
            getDigitalShowDetailInfoResult.observe(this@DigitalShowDetailActivity) {
                tvGoodsDesc?.text = it?.remake
                tvPrivilegeDesc?.text = it?.notes
                tvNotice?.text = it?.tips
                tvBsnBeiAnNo?.text = it?.bsnPutOnRecord
                tvXmBeiAnNo?.text = it?.mhxqPutOnRecord
            }

            // 数字分身上下装
            putOnResult.observe(this@DigitalShowDetailActivity) {
                // Other screens are told through the bus to refresh before the local state flips.
                Bus.getInstance().sendEvent(RefreshEvent())
                Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Digital_Show_PutOn))

                // The worn state is flipped from its previous local value; the emitted result
                // itself is not read.
                if (showIsUse == 0) {
                    showIsUse = 1
                    tvLeft?.text = "脱下"
                } else {
                    showIsUse = 0
                    tvLeft?.text = "穿上"
                }
            }

        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, dressUp: DressUpModel?) {
            val intent = Intent(context, DigitalShowDetailActivity::class.java)
            // The model travels as a Serializable extra under "dressUp", the same key initView
            // reads back.
            intent.putExtra("dressUp", dressUp)
            context.startActivity(intent)
        }

    }


}
