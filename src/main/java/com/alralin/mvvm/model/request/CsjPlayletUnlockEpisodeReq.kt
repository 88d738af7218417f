/*
 * Request body naming one short play by a nullable Long ID.
 */
package com.alralin.mvvm.model.request

data class CsjPlayletUnlockEpisodeReq (
    /**
     * 短剧
     */
    var shortplayId: Long? = null,

    )
