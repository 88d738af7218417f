/*
 * Runs a chat screen where the user sends typed text to an AI through PetViewModel and sees the
 * replies in a RecyclerView. Sending is gated by a remaining chat count fetched from the view
 * model. Each reply lowers that count locally and triggers a fresh count request, whose result
 * replaces the local value. When the count is used up, a purchase dialog opens, and a successful
 * purchase re-fetches the count. A header view inside the list shows tips that pre-fill the input.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PetChatContentAdapter
import com.dalvoza.pet.dialog.PetChatCountBuyDialog
import com.dalvoza.pet.model.request.ChatContentReq
import com.dalvoza.pet.model.response.ChatContentModel
import com.dalvoza.pet.view.PetChatFooterView
import com.dalvoza.pet.view.PetChatHeaderView
import com.dalvoza.pet.viewmodel.PetViewModel
import java.util.ArrayList

class PetChatActivity : BaseMvvmActivity<PetViewModel>() {

    /**
     * The nullable sex value is stored as an extra, and initView reads it back with 0 as the
     * fallback.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, sex: Int?) {
            val intent = Intent(context, PetChatActivity::class.java)
            intent.putExtra("sex", sex)
            context.startActivity(intent)
        }
    }

    private var ivClose: ImageView? = null
    private var ivHead: CircleImageView? = null
    private var tvNickname: TextView? = null
    private var rvData: RecyclerView? = null
    private var chatHeaderView: PetChatHeaderView? = null

    private var etInput: AppCompatEditText? = null
    private var ivSend: ImageView? = null

    private var chatFooterView: PetChatFooterView? = null

    private var sex: Int? = 0

    private var inputContent: String? = null

    /**
     * Local copy of the remaining chat count. The count observer sets it and toChatByAi checks it
     * before sending.
     */
    private var currentChatCount: Int = 0

    private var dataAdapter: PetChatContentAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_chat
    }

    /**
     * Views must be bound before listeners and the list are set up. Those steps use the fields
     * through safe calls and would silently do nothing if the views were still null.
     */
    override fun initView() {
        sex = intent?.getIntExtra("sex",0) ?: 0
        initDataView()
        initViewListener()
        initRecycle()
    }

    private fun initDataView() {
        ivClose = findViewById(R.id.iv_close)
        ivHead = findViewById(R.id.iv_head)

        tvNickname = findViewById(R.id.tv_nickname)
        rvData = findViewById(R.id.rv_data)

        etInput = findViewById(R.id.et_input)
        ivSend = findViewById(R.id.iv_send)

        chatFooterView = findViewById(R.id.footer_view)
    }

    private fun chatCount() {
        mViewModel?.getChatCount()
    }

    private fun getChatTips() {
        mViewModel?.getPetChatTips()
    }

    private fun chatContentByAi() {
        val req = ChatContentReq()
        req.text = inputContent
        mViewModel?.getChatContent(req)
    }

    private fun initRecycle() {
        dataAdapter = PetChatContentAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        chatHeaderView = PetChatHeaderView(mContext)
        // The header is added once, as the adapter's first item; the !! relies on the assignment
        // just above.
        dataAdapter?.addHeaderView(chatHeaderView!!)
        // Tapping a tip only fills the input. Sending still needs a tap on the send button.
        chatHeaderView?.onClickChatTipsListener = {
            inputContent = it
            etInput?.setText(inputContent)
        }
        dataAdapter?.onClickHeadListener = {
            PetMainActivity.start(mContext)
        }
    }

    private fun showChatCountBuyDialog() {
        val petChatCountBuyDialog = PetChatCountBuyDialog.newInstance()
        petChatCountBuyDialog.showNow(supportFragmentManager, "")
        // A successful purchase only re-fetches the count. The typed message stays in the input
        // and must be sent again.
        petChatCountBuyDialog.onChatCountBuySuccess = {
            chatCount()
        }
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            finish()
        }
        chatFooterView?.onClickTalkCountBuy = {
            showChatCountBuyDialog()
        }
        ivSend?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            // The text is trimmed before the emptiness check, so input made only of whitespace
            // sends nothing.
            inputContent = etInput?.text?.trim()?.toString()
            if (!inputContent.isNullOrEmpty()) {
                hideKeyboard()
                toChatByAi()
            }
        }
    }

    private fun toChatByAi() {
        // A count of zero or less opens the purchase dialog instead. Otherwise the user's bubble
        // (type 2) is added before the request, so it shows at once.
        if (currentChatCount > 0) {
            //用戶想法添加
            val userContentModel = ChatContentModel(inputContent, 2)
            dataAdapter?.addData(userContentModel)
            chatContentByAi()
        } else {
            showChatCountBuyDialog()
        }
    }

    override fun initData() {
       chatCount()
       getChatTips()
    }

    override fun initObserver() {
        mViewModel?.getChatCountResult?.observe(this, Observer {
            chatFooterView?.setHasCountText(it)
            // A null result leaves the count at 0, which blocks sending until the next successful
            // fetch.
            currentChatCount = it?.chatCount ?: 0
        })

        mViewModel?.getChatContentResult?.observe(this, Observer {
            //AI回复添加
            val aiContentModel = ChatContentModel(it?.text, 1)
            dataAdapter?.addData(aiContentModel)
            // The local decrement keeps the send gate accurate until the chatCount() reply
            // overwrites it; it never goes below 0.
            if(currentChatCount>0){
                currentChatCount--
            }
            //聊天次数
            chatCount()
            //清空输入内容
            etInput?.setText("")
            inputContent = null
            // The target position equals the data count, e.g. 3 after three messages. It falls
            // back to 1 when the adapter or its list is null.
            rvData?.smoothScrollToPosition(if(dataAdapter?.data?.size!=null) dataAdapter?.data?.size!! else 1)

        })


        mViewModel?.petChatTipsResult?.observe(this) {
            chatHeaderView?.setChatTips(it)
        }
    }

    override fun onResume() {
        super.onResume()
        chatHeaderView?.setUserHead()
        // Only sex 1 loads the avatar under "head/1/". Any other value, including the default 0,
        // loads the one under "head/0/".
        if (sex != 1) {
            ImageManager.getInstance()
                .load("${LocalCacheUtil.cdnUrl}digital/head/0/0.png", ivHead)
        } else {
            ImageManager.getInstance()
                .load("${LocalCacheUtil.cdnUrl}digital/head/1/0.png", ivHead)
        }
    }

    private fun showDefaultData() {
        val listData = ArrayList<ChatContentModel>()
        val chatContentModel = ChatContentModel(null, 1)
        chatContentModel.sex = sex
        chatContentModel.text = "你好呀，初次见面很开心呢。我可以回答你的各种问题哦，给你提供生活上的帮助，还能随时陪你聊天。"
        listData.add(chatContentModel)
        dataAdapter?.setList(listData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the header's timer so it does not keep running after the activity is destroyed.
        chatHeaderView?.cancelTimer()
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
}
