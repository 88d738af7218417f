/*
 * Plain holder that exposes its mutable title and icon resource ids to CommonTabLayout through the
 * CustomTabEntity getters.
 */
package com.calrolix.lib_core.viewpager

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A tab of flyco's CommonTabLayout: title and the icons for the selected and unselected state
 * (0 for none).
 */
class TabEntity(
    var title: String?,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String? = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
