/*
 * Fragment bound to the fragment_vip_center2 layout and the shared StarPushViewModel. It does no
 * view lookup, listener setup or data loading of its own, and its lifecycle overrides only call
 * through to the base class.
 */
package com.dalvoza.star.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.dalvoza.star.R
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushMainFragmentEmpty : BaseMvvmFragment<StarPushViewModel>() {

    companion object {
        private const val TAG = "请求-StarPushMainFragmentEmpty=="

        @JvmStatic
        fun newInstance(): StarPushMainFragmentEmpty {
            // Attaches an empty Bundle so arguments is non-null.
            val fragment = StarPushMainFragmentEmpty()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        // Inflated by the base fragment, which decides when initView runs.
        return R.layout.fragment_vip_center2
    }

    private var ivTopBg: ImageView? = null
    private var layoutUer: LinearLayout? = null
    override fun initView(mRootView: View?) {

    }

    private fun initDataView(mRootView: View?) {

    }

    private fun initViewListener() {

    }

    override fun initObserver() {
        mViewModel?.let {


        }
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initViewPager(
    ) {

    }

    private fun showTabVip() {

    }

    private fun showTabMaterial() {
    }


}
