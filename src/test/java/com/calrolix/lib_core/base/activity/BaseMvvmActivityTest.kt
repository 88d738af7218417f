/*
 * Builds a minimal activity on BaseMvvmActivity through a full Robolectric lifecycle. It checks
 * that the base creates the view model named by the type argument before initView runs, binds its
 * title views and calls the three hooks in order. SampleMvvmActivity records each hook's name in
 * calls and captures mViewModel inside initView, so the test can read both once setup() returns.
 */
package com.calrolix.lib_core.base.activity

import android.app.Application
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An empty subclass is enough, because the test checks only the type of the created view model.
 */
class SampleViewModel : BaseViewModel()

/** A screen as the app writes them: the view model named only by the type argument. */
class SampleMvvmActivity : BaseMvvmActivity<SampleViewModel?>() {
    /**
     * Each hook appends its name, so the list shows the order in which the base called them.
     */
    val calls = mutableListOf<String>()
    /**
     * Captured inside initView, because a later read could not show that the view model already
     * existed at that point.
     */
    var viewModelInInitView: SampleViewModel? = null

    /**
     * Any framework layout will do, since the title views the test checks must come from the base
     * rather than from this layout.
     */
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun initView() {
        viewModelInInitView = mViewModel
        // setTitle's text must reach the base's tvTitleText.
        setTitle("标题")
        calls += "initView"
    }

    override fun initData() {
        calls += "initData"
    }

    override fun initObserver() {
        calls += "initObserver"
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseMvvmActivityTest {
    /**
     * Every MVVM screen relies on the base: the view model of its type argument exists when
     * initView runs, the title bar is bound, and the hooks run initView → initData → initObserver.
     */
    @Test
    fun createsViewModelFromTypeArgumentAndRunsHooksInOrder() {
        // setup() runs create, start and resume, so every hook has run by the time get() returns.
        val activity = Robolectric.buildActivity(SampleMvvmActivity::class.java).setup().get()

        assertTrue(activity.viewModelInInitView is SampleViewModel)
        assertEquals(listOf("initView", "initData", "initObserver"), activity.calls)
        assertNotNull(activity.mClBaseTitleLayout)
        assertEquals("标题", activity.tvTitleText?.text.toString())
    }
}
