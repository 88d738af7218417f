/*
 * Page count comes from the list passed in, so the list must not change size after the adapter is
 * attached.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a fixed list of fragments, one page per fragment, in list order.
 */
class HomePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * position is a list index, so it must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
