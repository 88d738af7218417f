/*
 * Shows a horizontal strip of drama categories above a three-column grid of dramas. Both are
 * filled from DPSdk callbacks into two lists that the adapters hold by reference. getClassList
 * fetches the category names, puts a checked "推荐" entry first and selects it. Each selection, from
 * that call or from a tap, checks one category and reloads the grid, either by category title or
 * with the full drama list. initView must run before the adapters are built, because it creates
 * the lists they wrap. Tapping a drama opens the detail screen for a logged-in user; otherwise it
 * only posts a login event.
 */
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
import com.alralin.mvvm.adapter.home.CsjPlayletClassAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletJingxuanAdapter
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.theatre.CategoryInfo
import com.melnerio.mhxq.R

class HomeCsjPlayletView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvPlayletClass: RecyclerView? = null
    private var rvData: RecyclerView? = null
    private var classAdapter: CsjPlayletClassAdapter? = null
    private var playletAdapter: TheatrePlayletJingxuanAdapter? = null
    var onClickRankListItemListener: ((PlayletInfoModel) -> Unit)? = null
    private val TAG = "请求--HomeCsjPlayletView："

    /**
     * These lists are handed to the adapters once. Callbacks change them in place and then call
     * notifyDataSetChanged, so assigning new lists would leave the adapters showing the old ones.
     */
    private lateinit var mCategoryList: ArrayList<CategoryInfo>
    private lateinit var mDuanjuList: ArrayList<DPDrama>

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_csj_playlet_view, this, false)
        addView(rootView)
        initView(rootView)
        initClassRecycleView()
        initPlayletRecycleView()
        initListener()
    }

    private fun initView(root: View?) {
        rvPlayletClass = root?.findViewById(R.id.rv_class)
        rvData = root?.findViewById(R.id.rv_data)

        mCategoryList = ArrayList()
        mDuanjuList = ArrayList()
    }

    private fun initClassRecycleView() {
        classAdapter = CsjPlayletClassAdapter(mCategoryList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvPlayletClass?.layoutManager = layoutManager
        rvPlayletClass?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { _, _, position ->
            rvPlayletClass?.scrollToPosition(position)
            val categoryInfo = classAdapter?.data?.safeGet(position)
            setOnClassItemClick(categoryInfo)
        }
    }

    private fun initPlayletRecycleView() {
        playletAdapter = TheatrePlayletJingxuanAdapter(mDuanjuList)
        val layoutManager = GridLayoutManager(context, 3)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = playletAdapter
        playletAdapter?.setOnItemClickListener { _, _, position ->
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            val playletInfoModel = playletAdapter?.data?.safeGet(position)
            val intent = Intent(context, CsjPlayletDetailActivityDark::class.java)
            // The drama reaches the detail screen through a static field on the activity, not
            // through the Intent, so it must be set before startActivity.
            CsjPlayletDetailActivityDark.outerDrama = playletInfoModel
            context.startActivity(intent)
        }
    }


    /**
     * 获取短剧分类列表
     */
    fun getClassList() {
        // Returns early once the grid holds any drama, so later calls neither request categories
        // again nor reset the chosen category.
        if (mDuanjuList.size > 0) {
            return
        }
        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onError(code: Int, msg: String) {
                LogUtil.d(TAG + "by jdoe. request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(categoryList: MutableList<String>?) {
                // A null list leaves the existing categories and grid untouched. An empty list
                // leaves only "推荐".
                categoryList?.apply {
                    mCategoryList.clear()
                    mCategoryList.add(CategoryInfo(0, "推荐", true))
                    // For ["都市","男频"] this gives 推荐 id 0, 都市 id 1 and 男频 id 2. Each id equals the
                    // entry's list index, which setOnClassItemClick relies on.
                    forEachIndexed { index, value ->
                        val category = CategoryInfo(index + 1, value, false)
                        mCategoryList.add(category)
                    }

                    rvPlayletClass?.adapter?.notifyDataSetChanged()

                    // This cannot fail to find a match, because "推荐" was just added as checked.
                    val categoryInfo = mCategoryList.first { it.checked }
                    setOnClassItemClick(categoryInfo)
                }

            }
        })
    }

    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        categoryInfo?.let {
            mCategoryList.forEach {
                it.checked = false
            }
            // The id is used as the list index, which only works while ids match positions as
            // built in getClassList.
            mCategoryList[categoryInfo.id].checked = true
            rvPlayletClass?.adapter?.notifyDataSetChanged()

            // Id 0 ("推荐") loads all dramas; any other id sends its title as the category label.
            if (categoryInfo.id != 0) {
                getDramaByCategory(categoryInfo.title)
            } else {
                getDramaAll()
            }
        }

    }

    /**
     * 通过标签获取短剧列表
     */
    private fun getDramaByCategory(category: String) {
        // Requests only the first page of up to 100 dramas; later pages are never fetched.
        val index = 1
        val size = 100

        //分类-传入短剧分类标签或标题
        DPSdk.factory().requestDramaByCategory(category, index, size, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String) {
                LogUtil.d(TAG + "drama category: request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(dramaList: MutableList<out DPDrama>?, extraInfo: MutableMap<String, Any>?) {
                // The grid is cleared even when the SDK returns null, so a null result empties it.
                mDuanjuList.clear()
                dramaList?.apply {
                    forEach {
                        mDuanjuList.add(it)
                    }
                }
                rvData?.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * 获取所有短剧列表
     */
    private fun getDramaAll() {
        val index = 1
        // Requests the first page of up to 1000 dramas in a single call.
        val size = 1000
        //获取全部短剧列表数据
        DPSdk.factory().requestAllDrama(index, size, false, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String) {
                LogUtil.d(TAG+ "drama category: request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(dramaList: MutableList<out DPDrama>?, extraInfo: MutableMap<String, Any>?) {
                mDuanjuList.clear()
                dramaList?.apply {
                    forEach {
                        mDuanjuList.add(it)
                    }
                }
                rvData?.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initListener() {

    }

}
