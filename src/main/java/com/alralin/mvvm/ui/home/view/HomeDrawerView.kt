/*
 * A category drawer with a three-column grid of chips. It starts with a single "推荐" entry until
 * setPlayletClassData replaces the list. Choosing a chip, or the default button (which picks
 * position 0), marks that chip checked, passes its model and position to onCheckClassListener, and
 * posts a HOME_CLASS AppEvent with false, as the close icon also does. Taps that come too close
 * together are dropped before any of this happens.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.home.HomeTopMoreClassAdapter
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

class HomeDrawerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var rvClass: RecyclerView? = null
    private var classAdapter: HomeTopMoreClassAdapter? = null

    private var ivClose: ImageView? = null
    private var tvDefault: TextView? = null

    /**
     * Set by the host. The model can be null when nothing is stored at the given position.
     */
    var onCheckClassListener:((TheatreVipClassModel?, Int) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_drawer, this, false)
        addView(rootView)
        initView(rootView)
        initClassRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {
        ivClose = rootView?.findViewById(com.tb.mob.R.id.iv_close)
        tvDefault = rootView?.findViewById(R.id.tv_default)
        rvClass = rootView?.findViewById(R.id.rv_class)
    }


    private fun initClassRecycleView() {
        val dataList = ArrayList<TheatreVipClassModel>()
        // Placeholder entry, so the default button finds something at position 0 before real data
        // arrives.
        dataList.add(TheatreVipClassModel(null, "推荐", null, null))
        classAdapter = HomeTopMoreClassAdapter(dataList)
        val layoutManager = GridLayoutManager(context, 3)
        rvClass?.layoutManager = layoutManager
        rvClass?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // The check state is updated before the listener runs and before the drawer-closing
            // event is posted.
            classAdapter?.setCheckedPosition(position)
            val classModel = classAdapter?.data?.safeGet(position)
            onCheckClassListener?.invoke(classModel, position)

            Bus.getInstance().sendEvent(AppEvent(false, AppEvent.EventTypeEnum.HOME_CLASS)) //关闭抽屉
        }
    }

    private fun initListener() {
        ivClose?.setOnClickListener {
            Bus.getInstance().sendEvent(AppEvent(false, AppEvent.EventTypeEnum.HOME_CLASS)) //关闭抽屉
        }

        tvDefault?.setOnClickListener {
            // Uses an explicit 1000 ms window instead of the utility's default.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) {
                return@setOnClickListener
            }
            classAdapter?.setCheckedPosition(0)
            val classModel = classAdapter?.data?.safeGet(0)
            onCheckClassListener?.invoke(classModel, 0)
            Bus.getInstance().sendEvent(AppEvent(false, AppEvent.EventTypeEnum.HOME_CLASS)) //关闭抽屉
        }
    }


    fun setPlayletClassData(playletClassList: List<TheatreVipClassModel>) {
        // setList replaces the whole list, including the seeded "推荐" entry. Afterwards the default
        // button selects whatever the caller put first.
        classAdapter?.setList(playletClassList)
    }

    private fun showTestClassData() {
        val dataList = mutableListOf<TheatreVipClassModel>()
        dataList.add(TheatreVipClassModel(null, "推广", null, null))
        dataList.add(TheatreVipClassModel(null, "全部", null, null))
        dataList.add(TheatreVipClassModel(null, "都市", null, null))
        dataList.add(TheatreVipClassModel(null, "男频", null, null))
        dataList.add(TheatreVipClassModel(null, "伦理", null, null))
        dataList.add(TheatreVipClassModel(null, "玄幻", null, null))
        dataList.add(TheatreVipClassModel(null, "仙侠", null, null))
        dataList.add(TheatreVipClassModel(null, "故乡", null, null))
        dataList.add(TheatreVipClassModel(null, "狗血", null, null))
        classAdapter?.addData(dataList)
    }
}
