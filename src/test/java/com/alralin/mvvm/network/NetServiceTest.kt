package com.alralin.mvvm.network

import android.app.Application
import com.alralin.mvvm.viewmodel.repository.MhxqRepository
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetServiceTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start(0)
        LibCore.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        LocalCacheUtil.baseApiUrl = ""
        server.stop()
    }

    /** The repositories' ApiService talks to the server the app's base-URL setting (api_url) names. */
    @Test
    fun requestsGoToTheApiUrlSetting() {
        LocalCacheUtil.baseApiUrl = server.url()

        val resp = runBlocking { NetService.apiService.getCode(mapOf("phone" to "13912345678")) }

        assertEquals(200, resp.code)
    }

    /** The base-URL list, fetched from a fixed address in the code, is asked of the server the setting names. */
    @Test
    fun baseUrlListComesFromTheApiUrlSetting() {
        LocalCacheUtil.baseApiUrl = server.url()

        val resp = runBlocking { MhxqRepository().getBaseUrl() }

        assertEquals(server.url(), resp.data?.get(0)?.url)
    }
}
