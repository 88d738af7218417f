package com.dalvoza.pet.network

import android.app.Application
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PetApiServiceTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var query: String? = null

    @Before
    fun start() {
        server.createContext("/") { ex ->
            query = ex.requestURI.rawQuery
            val body = """{"code":200,"data":[]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        LibCore.init(RuntimeEnvironment.getApplication())
        LocalCacheUtil.baseApiUrl = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() {
        LocalCacheUtil.baseApiUrl = ""
        server.stop(0)
    }

    /** The pet query-map endpoints send the request map as the query string. */
    @Test
    fun queryMapEndpointsSendTheirMap() {
        val resp = runBlocking { PerNetService.apiService.getFriendList(mapOf("pageNum" to 1)) }

        assertEquals(200, resp.code)
        assertEquals("pageNum=1", query)
    }
}
