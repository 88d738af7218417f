/*
 * Stores a fetched perk model, which may be null, in getStarPushPerkResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushPerkModel

/**
 * 回调函数
 */
internal class StarPushPerkCallback(private val viewModel: StarPushViewModel) : Function1<StarPushPerkModel?, Unit> {

    override fun invoke(p1: StarPushPerkModel?) {
        // Null is stored unchanged, with no loading change.
        viewModel.getStarPushPerkResult.value = p1
    }
}
