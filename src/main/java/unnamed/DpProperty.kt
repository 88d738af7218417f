/*
 * Property form of getDp, giving the same rounded pixel value.
 */
@file:JvmName("DpProperty")

package unnamed

/**
 * dp -> px：`10.dp`
 */
val Int.dp: Int
    @JvmName("intDp") get() = this.getDp()
