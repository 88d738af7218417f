/*
 * Builds a welfare mall header from a list of server config sections. It inflates one layout with
 * a top banner, a category list, a middle banner, a horizontal digital list and a three-tile cube
 * block. init wires each part once, with adapters that start with null data. setConfigInfo then
 * hides every section, walks the config entries by id, fills the matching adapter and shows a
 * section only when it has banners. Clicks from both banners, the category list and the cube tiles
 * all go to onClickAppPageListener, which the host sets.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.adapter.vip.WelfareMallCategoryAdapter
import com.alralin.mvvm.adapter.vip.WelfareMallDigitalAdapter
import com.alralin.mvvm.adapter.vip.WelfareMallTopBannerAdapter
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.alralin.mvvm.model.response.WelfareMallConfigModel
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class WelfareMallHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Every child field below is looked up in this inflated layout. They are nullable and always
     * used through ?., so a missing id leaves that section inert instead of throwing.
     */
    private val rootView: View
    private val banner: Banner<WelfareMallConfigItemModel, WelfareMallTopBannerAdapter>?
    private val rvCategory: RecyclerView?
    private val bannerMiddle: Banner<WelfareMallConfigItemModel, WelfareMallTopBannerAdapter>?
    private val layoutDigital: LinearLayout?
    private val rvDigital: RecyclerView?

    //魔方块
    private val layoutCubeView: ConstraintLayout?
    private val layoutCubeLeft: ConstraintLayout?
    private val layoutCubeRight1: ConstraintLayout?
    private val layoutCubeRight2: ConstraintLayout?
    private val tvCubeLeft: TextView?
    private val tvCubeRight1: TextView?
    private val tvCubeRight2: TextView?
    private val ivCubeLeft: ImageView?
    private val ivCubeRight1: ImageView?
    private val ivCubeRight2: ImageView?

    private var bannerAdapter: WelfareMallTopBannerAdapter? = null
    /**
     * Each adapter is created once in init and kept, so later setConfigInfo calls replace their
     * data instead of building new adapters.
     */
    private var categoryAdapter: WelfareMallCategoryAdapter? = null
    private var bannerMiddleAdapter: WelfareMallTopBannerAdapter? = null
    private var digitalAdapter: WelfareMallDigitalAdapter? = null
    /**
     * Set to true when an entry with id 1, 2, 4 or 5 is seen. Nothing here sets it back to false,
     * so it stays true across later calls.
     */
    private var isHasHeadView = false

    // 正常点击
    var onClickNormalListener: ((item: WelfareMallConfigItemModel?) -> Unit)? = null

    // 虚拟点击
    var onClickXuNiListener: ((item: WelfareMallConfigItemModel?) -> Unit)? = null

    // app内跳转指定页面
    var onClickAppPageListener: ((item: WelfareMallConfigItemModel?) -> Unit)? = null

    init {
        // Inflating with attachToRoot false and then calling addView gives the child layout params
        // built against this LinearLayout as its parent.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_vip_center_welfare_mall_head_view, this, false)
        addView(rootView)
        banner = rootView.findViewById(R.id.banner)
        rvCategory = rootView.findViewById(R.id.rv_category)
        bannerMiddle = rootView.findViewById(R.id.banner_middle)
        layoutDigital = rootView.findViewById(R.id.layout_digital)
        rvDigital = rootView.findViewById(R.id.rv_digital)

        //魔方块
        layoutCubeView = rootView.findViewById(R.id.layout_magic_cube)
        layoutCubeLeft = rootView.findViewById(R.id.layout_cube_left)
        ivCubeLeft = rootView.findViewById(R.id.iv_cube_left)
        tvCubeLeft = rootView.findViewById(R.id.tv_cube_left)
        layoutCubeRight1 = rootView.findViewById(R.id.layout_cube_right1)
        layoutCubeRight2 = rootView.findViewById(R.id.layout_cube_right2)
        ivCubeRight1 = rootView.findViewById(R.id.iv_cube_right1)
        ivCubeRight2 = rootView.findViewById(R.id.iv_cube_right2)
        tvCubeRight1 = rootView.findViewById(R.id.tv_cube_right1)
        tvCubeRight2 = rootView.findViewById(R.id.tv_cube_right2)
        // These calls come after all findViewById lookups because each one reads the fields
        // assigned above.
        initTopBannerView() //顶部banner
        initRecycleCategory() //分类
        initMiddleBannerView() //banner
        initRecycleDigital() //数码
        initListener()
    }

    /**
     * 顶部banner
     */
    private fun initTopBannerView() {
        // Start position and current item are both 0, so the banner opens on its first page.
        banner?.setStartPosition(0)
        bannerAdapter = WelfareMallTopBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        banner?.setIndicator(RectangleIndicator(context))
        banner?.setCurrentItem(0)
        // The page position is ignored; only the clicked item is forwarded.
        bannerAdapter?.setOnBannerListener { item, _ ->
            onClickAppPageListener?.invoke(item)
        }
    }

    /**
     * 分类
     */
    private fun initRecycleCategory() {
        // The four-column grid is only the starting layout. showCategoryView swaps the layout
        // manager to match each config entry.
        val gridLayoutManager = GridLayoutManager(context, 4)
        categoryAdapter = WelfareMallCategoryAdapter(null)
        rvCategory?.layoutManager = gridLayoutManager
        rvCategory?.adapter = categoryAdapter
        // The clicked position is mapped back to the adapter's own data list, and whatever safeGet
        // returns is passed on.
        categoryAdapter?.setOnItemClickListener { _, _, position ->
            val item = categoryAdapter?.data?.safeGet(position)
            onClickAppPageListener?.invoke(item)
        }
    }

    /**
     * 中间banner
     */
    private fun initMiddleBannerView() {
        bannerMiddle?.setStartPosition(0)
        bannerMiddleAdapter = WelfareMallTopBannerAdapter(null)
        bannerMiddle?.setAdapter(bannerMiddleAdapter)
        bannerMiddle?.setIndicator(RectangleIndicator(context))
        bannerMiddle?.setCurrentItem(0)
        bannerMiddleAdapter?.setOnBannerListener { item, _ ->
            onClickAppPageListener?.invoke(item)
        }
    }

    /**
     * 数码
     */
    private fun initRecycleDigital() {
        val linearLayoutManager = LinearLayoutManager(context)
        // The digital list scrolls sideways in one row.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        digitalAdapter = WelfareMallDigitalAdapter(null)
        rvDigital?.layoutManager = linearLayoutManager
        rvDigital?.adapter = digitalAdapter
    }


    /**
     * 初始化数据
     */
    fun setConfigInfo(dataList: MutableList<WelfareMallConfigModel>?, mActivity: FragmentActivity) {
        //一开始gone掉
        banner?.visibility = GONE
        // Everything is hidden first, so a section missing from dataList stays hidden, also when
        // this method runs again with new data.
        rvCategory?.visibility = GONE
        layoutDigital?.visibility = GONE
        layoutCubeView?.visibility = GONE
        bannerMiddle?.visibility = GONE

        // A null dataList leaves every section hidden. Ids outside 1 to 5 are skipped. If two
        // entries share an id, the later one overwrites the earlier one's data and visibility.
        dataList?.forEach {
            when (it.id) {
                // 顶部banner
                1 -> {
                    isHasHeadView = true
                    // For example, null banners give a size of 0 and hide the section, while 3
                    // banners show it. setDatas is still called even when the list is empty.
                    banner?.visibility = if ((it.banners?.size ?: 0) > 0) VISIBLE else GONE
                    bannerAdapter?.setDatas(it.banners)
                }
                // 分类
                2 -> {
                    isHasHeadView = true
                    rvCategory?.visibility = if ((it.banners?.size ?: 0) > 0) VISIBLE else GONE
                    //根据line和number显示单排，多排
                    showCategoryView(it)
                }
                // 数码
                3 -> {
                    // An entry with id 3 only keeps the digital block hidden. This class never
                    // gives digitalAdapter any data.
                    layoutDigital?.visibility = GONE
                }
                //魔方块
                4 -> {
                    isHasHeadView = true
                    layoutCubeView?.visibility = if ((it.banners?.size ?: 0) > 0) VISIBLE else GONE
                    // showCubeView runs even when the banners list is empty, so the tile handling
                    // below decides what each tile shows.
                    showCubeView(it)
                }
                //中间滚动banner
                5 -> {
                    isHasHeadView = true
                    bannerMiddle?.visibility = if ((it.banners?.size ?: 0) > 0) VISIBLE else GONE
                    bannerMiddleAdapter?.setDatas(it.banners)
                }
            }
        }
    }

    /**
     * 根据line和number显示单排，多排
     */
    private fun showCategoryView(it: WelfareMallConfigModel) {
        if (it.line == 1) {
            //单排，多个
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            rvCategory?.layoutManager = linearLayoutManager
            // Tells the adapter which row style is in use, alongside the layout manager change.
            categoryAdapter?.setIsSingleLine(true)
        } else {
            if (it.number == 1) {
                //多排，4个
                val gridLayoutManager = GridLayoutManager(context, 4)
                rvCategory?.layoutManager = gridLayoutManager
                categoryAdapter?.setIsSingleLine(false)
            } else {
                //多排，5个
                val gridLayoutManager = GridLayoutManager(context, 5)
                rvCategory?.layoutManager = gridLayoutManager
                categoryAdapter?.setIsSingleLine(false)
            }
        }
        // The data is set after the layout manager is replaced, so the items are laid out with the
        // new arrangement.
        categoryAdapter?.setList(it.banners)
    }

    /**
     * 显示魔方块
     */
    private fun showCubeView(it: WelfareMallConfigModel) {
        //先隐藏掉，如果有右边的再显示
        layoutCubeRight2?.visibility = GONE
        // Only comType 1 fills the tiles. With any other comType, images and click listeners from
        // an earlier call stay in place.
        if (it.comType == 1) {
            it.banners?.forEach { bean ->
                when (bean.cubeLocation) {
                    // Each cubeLocation value binds one tile. Items with other locations are
                    // skipped, and a repeated location overwrites the earlier binding.
                    1 -> {
                        // The image URL comes from the item's content through CoverImgUtil, and
                        // the image is drawn with a corner radius of 8.
                        ImageManager.getInstance().loadImgWithRadius(
                            context,
                            CoverImgUtil.getUrl(bean.content),
                            ivCubeLeft,
                            8
                        )
                        layoutCubeLeft?.setOnClickListener {
                            // An empty or null link shows a placeholder toast instead of
                            // navigating. Only a tile with a link reaches onClickAppPageListener.
                            if (bean.link.isNullOrEmpty()) {
                                ToastUtils.normal("敬请期待")
                            } else {
                                onClickAppPageListener?.invoke(bean)
                            }
                        }
                    }
                    2 -> {
                        ImageManager.getInstance().loadImgWithRadius(
                            context,
                            CoverImgUtil.getUrl(bean.content),
                            ivCubeRight1, 8
                        )
                        layoutCubeRight1?.setOnClickListener {
                            if (bean.link.isNullOrEmpty()) {
                                ToastUtils.normal("敬请期待")
                            } else {
                                onClickAppPageListener?.invoke(bean)
                            }
                        }
                    }
                    3 -> {
                        // This tile is made visible here, undoing the GONE set at the start of
                        // this method.
                        layoutCubeRight2?.visibility = VISIBLE
                        ImageManager.getInstance().loadImgWithRadius(
                            context,
                            CoverImgUtil.getUrl(bean.content),
                            ivCubeRight2, 8
                        )
                        layoutCubeRight2?.setOnClickListener {
                            if (bean.link.isNullOrEmpty()) {
                                ToastUtils.normal("敬请期待")
                            } else {
                                onClickAppPageListener?.invoke(bean)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initListener() {

    }

}
