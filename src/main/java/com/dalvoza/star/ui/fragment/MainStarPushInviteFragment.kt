/*
 * Shows invite posters in a gallery banner together with the user's invite code and a link to the
 * invite log, and saves the selected poster to the gallery. onResume requests posters when the
 * banner is empty. The poster result then triggers a QR code request, whose URL is handed to the
 * banner adapter. Page changes record posterPosition, which savePosterView later uses to find and
 * render the visible poster. Saving runs only after storage permissions are granted, and a Bus
 * listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.star.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushInviteBannerAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.ui.activity.StarPushInviteLogActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * 邀请海报
 */
class MainStarPushInviteFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var tvInviteCode: TextView? = null
    private var layoutInviteCode: LinearLayout? = null

    private var tvConfirm: TextView? = null
    private var tvInviteLog: TextView? = null

    private var bannerPoster: Banner<String, StarPushInviteBannerAdapter>? = null
    private var bannerAdapter: StarPushInviteBannerAdapter? = null
    /**
     * Index of the selected banner page. It is set on each page change and whenever posters load,
     * and read by savePosterView.
     */
    private var posterPosition: Int = 0

    /**
     * Item view of the adapter's current view holder, captured on each page selection.
     */
    private var saveView: View? = null

    /**
     * Listener that does nothing, registered with Bus in initView. onDestroy removes this same
     * instance, so it must stay one stored value.
     */
    private val function: IBusListener = IBusListener { o -> }


    companion object {
        private const val TAG = "MainStarPushInviteFragment"

        @JvmStatic
        fun newInstance(): MainStarPushInviteFragment {
            val fragment = MainStarPushInviteFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_invite;
    }

    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView);
        initPosterBanner(mRootView);
        initViewListener();
    }

    private fun initDataView(mRootView: View?) {
        layoutInviteCode = mRootView?.findViewById(R.id.layout_invite_code)
        tvInviteCode = mRootView?.findViewById(R.id.iv_invite_code);
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm);
        tvInviteLog = mRootView?.findViewById(R.id.tv_invite_log);
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }
    private fun getSharePosterData() {
        mViewModel?.getSharePoster()
    }

    private fun initPosterBanner(mRootView: View?) {
        bannerPoster = mRootView?.findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)
        bannerAdapter = StarPushInviteBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        //添加画廊效果
        bannerPoster?.setBannerGalleryEffect(42, 42, 12, 0.9f)
        // Starts at the banner's start position, so a save before any swipe targets that page.
        posterPosition = bannerPoster?.getStartPosition() ?: 0;

        bannerAdapter?.setOnBannerListener { data, position ->
            LogUtil.e("请求--邀请海报OnBannerListener==$position")
        }
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                saveView = bannerAdapter?.getViewHolder()?.itemView
                posterPosition = position
                LogUtil.e("请求--邀请海报==$position")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initViewListener() {
        // Shows the stored invite code now. onResume sets it again so a changed code appears when
        // the user returns.
        tvInviteCode?.setText(UserInfoUtil.getInviteCode())

        TextUtil.setTextViewUnderLine(tvInviteLog)
        tvInviteLog?.setOnClickListener {
            // Each click handler ignores fast repeated taps.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushInviteLogActivity.start(mContext)
        }

        layoutInviteCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            TextUtil.copyToClipboard(mContext,UserInfoUtil.getInviteCode())
        }
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            //存储
            getPermission()

        }
    }

    override fun onResume() {
        super.onResume()
        // Posters are fetched only while the banner has no items, so returning to the screen does
        // not reload them.
        if ((bannerAdapter?.itemCount ?: 0) < 1) {
            getSharePosterData()
        }
        tvInviteCode?.setText(UserInfoUtil.getInviteCode())
    }

    override fun initObserver() {
        mViewModel?.getAppQrcodeResult?.observe(this) {
            bannerAdapter?.setAppQrcodeUrl(it)
        }
        /**
         * 获取邀请海报
         */
        mViewModel?.getSharePosterResult?.observe(this) {
            // Each poster result also requests the QR code URL, which the adapter receives in the
            // observer above.
            getAppQrcodeUrl()
            // A null result or null url gives an empty list, which clears the banner.
            val list: MutableList<String> = it?.url ?: mutableListOf()
            bannerAdapter?.setDatas(list);
            // New data resets the tracked page to the banner's start position.
            posterPosition = bannerPoster?.getStartPosition() ?: 0
            // Keeps every poster page attached so savePosterView can find the selected page's view
            // by position; for example, 3 posters give a limit of 3. The value is at least 1
            // because ViewPager2 rejects 0.
            bannerPoster?.viewPager2?.offscreenPageLimit = maxOf(list.size, 1)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    //获取权限
    private fun getPermission() {
        // Saves only when every requested permission is granted. If any permission is denied,
        // nothing is saved.
        val callback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                savePosterView()
            }
        }
        PermissionUtil.requestPermission(this, callback,true,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ))
    }

    private fun savePosterView() {
        try {
            // ViewPager2 holds its pages in an internal RecyclerView as child 0, and that view's
            // layout manager returns the attached view at posterPosition.
            val childAt = bannerPoster?.viewPager2?.getChildAt(0) as RecyclerView?
            val findViewByPosition: View? =
                childAt?.layoutManager?.findViewByPosition(posterPosition)
            val viewConversionBitmap =
                findViewByPosition?.let { PublicUtils.viewConversionBitmap(it) }
            // If no view is attached at that position, nothing is saved.
            if (viewConversionBitmap != null) {
                PublicUtils.saveImageToGallery(mContext, viewConversionBitmap)
            }
        } catch (e: Exception) {
            // Any exception is printed and logged, not rethrown.
            e.printStackTrace()
            LogUtil.e("请求==" + e.message)
        }
    }
}
