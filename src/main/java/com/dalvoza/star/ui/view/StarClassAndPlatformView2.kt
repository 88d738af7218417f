/*
 * Bottom panel that offers four audience choices in a three-column grid. Picking a choice maps its
 * position to a type code, notifies onSelectTypeListener and hides the panel. Visibility changes
 * made through setViewVisibility are posted on LiveDataBus under a fixed key. setViewAnimation
 * slides the panel and posts nothing. setSelectType restores an earlier choice by mapping its code
 * back to a grid position.
 */
package com.dalvoza.star.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.LiveDataBus
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushClassAndPlatformAdapter2

@SuppressLint("NonConstantResourceId")
class StarClassAndPlatformView2 : ConstraintLayout {

    private var recyclerView: RecyclerView? = null
    private var viewEmpty: View? = null
    private var mRootView: View? = null
    private var ivClose: ImageView? = null
    private var tvTitle: MyTextView? = null
    private var layoutContent: ConstraintLayout? = null
    private var typeAdapter: StarPushClassAndPlatformAdapter2? = null


    /**
     * The default is 4, the code for position 0, so an untouched panel reports the first entry.
     */
    private var type = 4
    var onSelectTypeListener: ((type:Int) -> Unit)? = null


    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mRootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_star_class_and_platform_layout2, this, false)
        addView(mRootView)
        initView(mRootView)

    }

    private fun initView(view: View?) {
        recyclerView = view?.findViewById(R.id.rv_meal)
        ivClose = view?.findViewById(R.id.iv_close)
        viewEmpty = view?.findViewById(R.id.view_empty)
        tvTitle = view?.findViewById(R.id.tv_title)
        layoutContent = view?.findViewById(R.id.layout_content)
        // Passing the current visibility makes this a toggle: a visible panel is hidden and a
        // hidden one is shown. viewEmpty behaves the same way.
        ivClose?.setOnClickListener { setViewVisibility(visibility == View.VISIBLE) }
        viewEmpty?.setOnClickListener { setViewVisibility(visibility == View.VISIBLE) }
        initRecycleCalendar()
        // setAnimation hides viewEmpty at the start of either slide. This callback is where it is
        // made visible again.
        AnimationUtil.with().setOnEnterAnimationFinishListener { viewEmpty?.visibility = View.VISIBLE }
    }

    //获取主分类列表
    private fun getClassList(
    ): MutableList<String> {
        val list = mutableListOf<String>()
        list.add("全部")
        list.add("自己")
        list.add("直推")
        list.add("粉丝")
        return list
    }

    private fun initRecycleCalendar() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With three columns, the four entries fill two rows.
        val linearLayoutManager2 = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = linearLayoutManager2
        typeAdapter = StarPushClassAndPlatformAdapter2(getClassList())
        recyclerView?.adapter = typeAdapter
        typeAdapter?.setOnItemClickListener { _, _, position ->
            typeAdapter?.setSelectPosition(position)
            // Position 0 maps to code 4, and positions 1 to 3 keep their own number, so tapping
            // the third cell gives type 2. Any other position leaves type unchanged.
            when (position) {
                0 -> type = 4

                1 -> type = 1

                2 -> type = 2

                3 -> type = 3

            }
            onSelectTypeListener?.invoke(type)
            // true means hide, so the panel closes after every pick and the bus receives false.
            setViewVisibility(true)
        }
    }

    /**
     * True hides the panel (GONE) and false shows it (VISIBLE). The bus then receives whether
     * the panel is now visible.
     */
    fun setViewVisibility(hide: Boolean) {
        this.visibility = if (hide) View.GONE else View.VISIBLE
        // The post happens after the change, so listeners read the new state. It is sent even when
        // visibility did not actually change.
        LiveDataBus.get().post("StarClassAndPlatformView2_isVisible", this.visibility == View.VISIBLE)

    }

    /**
     * Uses the same hide flag as setViewVisibility. The animation is started before the visibility
     * changes.
     */
    fun setViewAnimation(hide: Boolean) {
        // Unlike setViewVisibility, this method posts nothing to LiveDataBus.
        setAnimation(hide)
        this.visibility = if (hide) View.GONE else View.VISIBLE

    }

    private fun setAnimation(hide: Boolean) {
        if (hide) {
            viewEmpty?.visibility = View.GONE
            AnimationUtil.with().moveToViewBottom(this, 400)
        } else {
            viewEmpty?.visibility = View.GONE
            AnimationUtil.with().bottomMoveToViewLocation(this, 400)
        }
    }

    private fun setDialogHeight() {
    }

    fun setSelectType(selectType:Int){
         type = selectType
        // This is the inverse of the click mapping: code 4 selects position 0, and codes 1 to 3
        // select the matching position. Any other code still updates type but leaves the
        // highlighted cell as it was.
        when(selectType){
            4->{
                typeAdapter?.setSelectPosition(0)
            }
            1->{
                typeAdapter?.setSelectPosition(1)
            }
            2->{
                typeAdapter?.setSelectPosition(2)
            }
            3->{
                typeAdapter?.setSelectPosition(3)
            }

        }
    }

}
