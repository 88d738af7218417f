package com.alralin.mvvm.ui.theatre

/**
 * A drama category tab: id is its position in the tab list (0 is the built-in "推荐" tab), title is
 * the category name sent to the drama SDK, checked marks the selected tab.
 */
data class CategoryInfo(
    var id: Int,
    var title: String,
    var checked: Boolean = false
)
