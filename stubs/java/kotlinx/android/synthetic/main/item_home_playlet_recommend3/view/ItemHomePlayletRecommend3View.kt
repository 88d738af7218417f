// Stands in for the view accessors that the kotlin-android-extensions compiler plugin (no longer supported by
// Kotlin 2) generated for layout item_home_playlet_recommend3, on a View: each looks its view up by id.
package kotlinx.android.synthetic.main.item_home_playlet_recommend3.view

import android.view.View
import com.alralin.mvvm.ui.home.view.HomeHeadSecondView
import com.alralin.mvvm.ui.home.view.HomeNewPlayletListView
import com.alralin.mvvm.ui.home.view.HomePlayletItemView3
import com.alralin.mvvm.ui.home.view.HomeRandomPlayletListView
import com.alralin.mvvm.ui.home.view.HomeRankListView2
import com.melnerio.mhxq.R

val View.layout_playlet: HomePlayletItemView3? get() = findViewById(R.id.layout_playlet)
val View.layout_rank_list: HomeRankListView2? get() = findViewById(R.id.layout_rank_list)
val View.layout_new_list: HomeNewPlayletListView? get() = findViewById(R.id.layout_new_list)
val View.layout_random_list: HomeRandomPlayletListView? get() = findViewById(R.id.layout_random_list)
val View.head_second_view: HomeHeadSecondView? get() = findViewById(R.id.head_second_view)
