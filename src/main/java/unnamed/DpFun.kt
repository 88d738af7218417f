@file:JvmName("DpFun")

package unnamed

import android.content.res.Resources

/**
 * dp -> px：`getDp(10)`
 */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
