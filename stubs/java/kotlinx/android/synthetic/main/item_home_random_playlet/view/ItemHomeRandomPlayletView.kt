// Stands in for the view accessors that the kotlin-android-extensions compiler plugin (no longer supported by
// Kotlin 2) generated for layout item_home_random_playlet, on a View: each looks its view up by id.
package kotlinx.android.synthetic.main.item_home_random_playlet.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnerio.mhxq.R

val View.rv_child: RecyclerView? get() = findViewById(R.id.rv_child)
