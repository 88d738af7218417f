package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomeMoreCsjPlayletClassAdapter
import com.alralin.mvvm.adapter.home.HomeMoreCsjPlayletListAdapter
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.theatre.CategoryInfo
import com.melnerio.mhxq.R

class HomeClassCsjPlayletView : LinearLayout {
    private var rvPlayletClass: RecyclerView? = null
    private var rvData: RecyclerView? = null
    private var classAdapter: HomeMoreCsjPlayletClassAdapter? = null
    private var playletAdapter: HomeMoreCsjPlayletListAdapter? = null
    private lateinit var mCategoryList : ArrayList<CategoryInfo>
    private var rootView: View? = null
    private lateinit var mDuanjuList: ArrayList<DPDrama>
    private val TAG = "请求--HomeClassCsjPlayletView："
    var onClickRankListItemListener: ((PlayletInfoModel?) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_home_class_csj_playlet_view, this, false)

        // Inflated with attachToRoot false, so the view is added here explicitly.
        addView(this.rootView)
        initView(this.rootView)
        initClassRecycleView()
        initPlayletRecycleView()
        initListener()
    }

    private fun initView(root: View?) {
        rvPlayletClass = root?.findViewById(R.id.rv_class)
        rvData = root?.findViewById(R.id.rv_data)
        // The lists must exist before the adapters are built from them.
        mCategoryList = ArrayList<CategoryInfo>()
        mDuanjuList = ArrayList<DPDrama>()
    }

    private fun initClassRecycleView() {
        classAdapter = HomeMoreCsjPlayletClassAdapter(mCategoryList)
        rvPlayletClass?.setLayoutManager(LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        })
        rvPlayletClass?.setAdapter(classAdapter)
        classAdapter?.setOnItemClickListener { _, _, position ->
            rvPlayletClass?.scrollToPosition(position)
            setOnClassItemClick(classAdapter?.data?.safeGet(position))
        }
    }

    private fun initPlayletRecycleView() {
        playletAdapter = HomeMoreCsjPlayletListAdapter(mDuanjuList)
        rvData?.setLayoutManager(GridLayoutManager(context, 3))
        rvData?.setAdapter(playletAdapter)
        playletAdapter?.setOnItemClickListener { _, _, position ->
            //登录
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance()
                    .sendEvent(
                        LoginEvent(
                            false
                        )
                    )
                return@setOnItemClickListener
            }
            val data = playletAdapter?.data?.safeGet(position)
            val intent = Intent(context, CsjPlayletDetailActivityDark::class.java)
            // The drama goes through a static setter, not the Intent, and must be set before
            // startActivity; safeGet may hand it null.
            CsjPlayletDetailActivityDark.Companion.outerDrama = data
            context.startActivity(intent)
        }
    }
    fun getClassList() {
        // Returns early once any drama has loaded, so repeat calls send no new request; an empty
        // result lets the next call retry.
        if(this.mDuanjuList.size > 0)return
        DPSdk.factory()
            .requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {

                override fun onSuccess(list: MutableList<String>?) {
                    // A null list leaves the current categories and selection untouched.
                    if (list != null) {
                        mCategoryList.clear()
                        // Entry 0 is always added already checked, so the first { it.checked }
                        // lookup below cannot throw.
                        mCategoryList.add(CategoryInfo(0, "推荐", true))
                        list.forEachIndexed { index, s ->
                            mCategoryList.add(CategoryInfo(index + 1, s, false))
                        }
                        rvPlayletClass?.adapter?.notifyDataSetChanged()
                        // Selecting the checked first entry loads the full drama list as the
                        // initial content.
                        setOnClassItemClick(this@HomeClassCsjPlayletView.mCategoryList.first { it.checked })
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(TAG+"by jdoe. request failed, code = $code, msg = $msg")
                }
            })
    }

    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        categoryInfo?.let {
            mCategoryList.forEach {
                it.checked = false
            }
            // Indexing by id works only because ids equal list positions: 0 for the first entry,
            // index + 1 for each fetched title.
            mCategoryList[it.id].checked = true
            rvPlayletClass?.adapter?.notifyDataSetChanged()
            if (it.id != 0)
                getDramaByCategory(it.title)
            else
                getDramaAll()
        }
    }

    private fun getDramaByCategory(category: String) {
        // Requests page 1 with up to 100 items.
        DPSdk.factory().requestDramaByCategory(
            category,
            1,
            100,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(list: List<DPDrama>?, p1: MutableMap<String, Any>?) {
                    // Both lists are cleared and refilled in place and never reassigned; each
                    // callback replaces the whole content.
                    mDuanjuList.clear()
                    // A null list leaves the grid empty after the clear above.
                    list?.forEach {
                        mDuanjuList.add(it)
                    }
                    rvData?.adapter?.notifyDataSetChanged()
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.d(TAG+"drama category: request failed, code = $code, msg = $msg")
                }
            })
    }


    private fun getDramaAll() {
        // Requests page 1 with up to 1000 items.
        DPSdk.factory().requestAllDrama(1, 1000, false, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(list: MutableList<out DPDrama>?, p1: MutableMap<String, Any>?) {
                mDuanjuList.clear()
                list?.forEach {
                    mDuanjuList.add(it)
                }
                rvData?.adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String?) {
                LogUtil.d(TAG+"drama category: request failed, code = $code, msg = $msg")
            }
        })
    }

    private fun initListener() {

    }
}
