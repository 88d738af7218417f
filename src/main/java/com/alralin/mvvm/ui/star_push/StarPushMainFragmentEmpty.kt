/*
 * Supplies the fragment_vip_center2 layout to its base fragment and otherwise relies on the base
 * class, since its view setup, observer and lifecycle overrides add nothing beyond calling super.
 */
package com.alralin.mvvm.ui.star_push

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

class StarPushMainFragmentEmpty : BaseMvvmFragment<MyViewModel>() {
    companion object {
        private const val TAG = "请求-" + "StarPushMainFragmentEmpty=="

        @JvmStatic
        fun newInstance(): StarPushMainFragmentEmpty {
            val fragment = StarPushMainFragmentEmpty()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    private var layoutUer: LinearLayout? = null
    private var ivTopBg: ImageView? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip_center2
    }

    /**
     * Leaves the inflated layout as it is; no views are looked up or bound.
     */
    override fun initView(root: View) {
    }

    private fun initDataView(root: View?) {
    }

    private fun initViewPager() {
    }

    private fun showTabMaterial() {
    }

    private fun showTabVip() {
    }

    override fun initObserver() {
        mViewModel?.apply {

        }
    }

    private fun initViewListener() {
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
}
