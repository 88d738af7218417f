@file:JvmName("DpExt")

package unnamed

import android.content.res.Resources

/**
 * dp -> px：`5.getDp()`
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
