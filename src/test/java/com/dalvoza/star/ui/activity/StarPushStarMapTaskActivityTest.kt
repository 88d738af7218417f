package com.dalvoza.star.ui.activity

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskListModel
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.viewmodel.StarPushViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StarPushStarMapTaskActivityTest {
    /** 星图任务广场：第 1 页的结果替换列表，不接在旧数据后面（筛选、下拉刷新都回到第 1 页）。 */
    @Test
    fun pageOneResultReplacesTheList() {
        LibCore.init(RuntimeEnvironment.getApplication())
        LocalCacheUtil.baseApiUrl = "http://localhost/"
        val activity = Robolectric.buildActivity(StarPushStarMapTaskActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity).get(StarPushViewModel::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_data).adapter!!

        viewModel.getStarMapTaskListResult.value =
            StarMapTaskListModel(list = arrayListOf(StarMapTaskModel(), StarMapTaskModel()))
        ShadowLooper.idleMainLooper()
        assertEquals(2, adapter.itemCount)

        viewModel.getStarMapTaskListResult.value = StarMapTaskListModel(list = arrayListOf(StarMapTaskModel()))
        ShadowLooper.idleMainLooper()
        assertEquals(1, adapter.itemCount)
    }
}
