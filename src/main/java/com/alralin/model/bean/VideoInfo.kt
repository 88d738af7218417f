package com.alralin.model.bean

import com.bytedance.sdk.dp.DPDrama

/**
 * One entry of the history / collect lists. source 0 = a drama of the content SDK (stored on the
 * device or reported by the server), 1 = a self-hosted playlet from the server.
 */
class VideoInfo(val source: Int, val dpDrama: DPDrama)
