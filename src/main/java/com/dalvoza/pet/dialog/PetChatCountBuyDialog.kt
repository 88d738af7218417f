/*
 * Bottom sheet that lets the user exchange for more pet chat turns. initData asks PetViewModel for
 * the purchase options, and they fill a three-column grid. The first option is preselected, and a
 * tap on a cell moves the selection. Confirm sends the selected option's id. chatCountBuyResult
 * then either runs onChatCountBuySuccess and closes the sheet, or shows a retry toast and keeps
 * the sheet open.
 */
package com.dalvoza.pet.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.ChatCountBuyConfigAdapter
import com.dalvoza.pet.model.request.ChatCountBuyReq
import com.dalvoza.pet.model.response.ChatCountBuyConfigModel
import com.dalvoza.pet.viewmodel.PetViewModel

class PetChatCountBuyDialog : BaseMvvmBottomSheetDialog<PetViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): PetChatCountBuyDialog {
            val bundle = Bundle()
            val fragment = PetChatCountBuyDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var ivClose: ImageView? = null
    private var rvData: RecyclerView? = null
    private var tvConfirm: TextView? = null

    private var dataAdapter: ChatCountBuyConfigAdapter? = null
    /**
     * The option whose id the confirm button sends. It is set to the first item each time a list
     * loads, replaced on each cell tap, and null until a list arrives.
     */
    private var checkConfig: ChatCountBuyConfigModel? = null

    //兑换聊天次数成功的回调
    var onChatCountBuySuccess: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pet_chat_count_buy
    }

    override fun initView(view: View) {
        setCancelable(true)

        initViewById(view)

        initRecycle()

        initViewListener()
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }


    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvData = view.findViewById(R.id.rv_data)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    private fun getChatCountBuyConfig() {
        mViewModel?.chatCountBuyConfig()
    }

    private fun confirmBuyChatCount() {
        val requestParams = ChatCountBuyReq()
        // With no option selected the id is null, and the request is still sent.
        requestParams.exchangeItemId = checkConfig?.id
        mViewModel?.chatCountBuy(requestParams)
    }

    /**
     * 初始化适配器
     */
    private fun initRecycle() {
        dataAdapter = ChatCountBuyConfigAdapter(null)
        // Three options per row, so eight options fill three rows with two in the last.
        val layoutManager = GridLayoutManager(mContext, 3)

        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { _, _, position ->
            //选中配置
            dataAdapter?.setChecked(position)

            // The checked mark and checkConfig are both taken from the same position, which keeps
            // the highlighted cell and the id that gets sent in step.
            checkConfig = dataAdapter?.data?.safeGet(position)
        }
    }

    private fun initViewListener() {
        //关闭
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        //兑换聊天次数
        tvConfirm?.setOnClickListener {
            // Taps that isFastDoubleClick flags are ignored, so a quick double tap does not submit
            // two exchanges.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            confirmBuyChatCount()
        }
    }

    override fun initAction() {
    }

    override fun initData() {
        getChatCountBuyConfig()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getChatCountBuyConfigResult.observe(this@PetChatCountBuyDialog) {
                dataAdapter?.setList(it)
                // Each newly delivered list resets the selection to its first option and replaces
                // any earlier choice.
                checkConfig = dataAdapter?.data?.safeGet(0)
            }
            chatCountBuyResult.observe(this@PetChatCountBuyDialog) {
                // On failure the sheet stays open and keeps its selection, so the user can confirm
                // again. On success the caller's callback runs before the sheet closes.
                if (it) {
                    ToastUtils.normal("兑换成功")
                    onChatCountBuySuccess?.invoke()
                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.normal("兑换失败，请重试")
                }
            }
        }
    }

    //显示测试数据
    private fun showTestData() {
        val testDataList = mutableListOf<ChatCountBuyConfigModel>()

        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())
        testDataList.add(ChatCountBuyConfigModel())

        dataAdapter?.setList(testDataList)
    }

}
