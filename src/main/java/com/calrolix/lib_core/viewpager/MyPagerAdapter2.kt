/*
 * Feeds ViewPager2 pages from the given fragment list and reports zero pages when the list is
 * null.
 */
package com.calrolix.lib_core.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a list of fragments, one page each; the list is read live, so a
 * change to it shows after notifyDataSetChanged().
 */
class MyPagerAdapter2(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>?
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = fragments?.size ?: 0

    /**
     * The !! cannot fail while a null list reports zero items, since no position is then
     * requested.
     */
    override fun createFragment(position: Int): Fragment = fragments!![position]
}
