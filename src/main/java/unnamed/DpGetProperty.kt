/*
 * Property form of getDp; same rounded dp-to-pixel value.
 */
@file:JvmName("DpGetProperty")

package unnamed

/**
 * dp -> px：`10.getDp`（属性写法）
 */
val Int.getDp: Int
    @JvmName("intGetDpValue") get() = this.getDp()
