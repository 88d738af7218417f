package com.alralin.kslm

/**
 * Kuaishou ad slots of the app.
 */
enum class TestPosId(val posId: Long) {
    /** Reward video (placeholder slot id; the release build sets the real one). */
    POSID_REWARD(90000001L)
}
