package com.dalvoza.pet.ui

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PetChatContentAdapter
import com.dalvoza.pet.dialog.PetChatCountBuyDialog
import com.dalvoza.pet.model.response.ChatContentModel
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PetChatActivityTest {
    /** A fake pet server on the loopback: the chat quota it holds, and each chat spends one. */
    private val chatsLeft = AtomicInteger(1)
    private val chatRequests = AtomicInteger(0)
    private lateinit var server: HttpServer

    @Before
    fun startFakeServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val body = when (ex.requestURI.path.removePrefix("/applet/")) {
                "dPUser/chat/count" -> """{"code":200,"data":{"chatCount":${chatsLeft.get()},"free":true}}"""
                "dPUser/chat" -> {
                    chatRequests.incrementAndGet(); chatsLeft.decrementAndGet()
                    """{"code":200,"data":{"text":"喵～"}}"""
                }
                else -> """{"code":200,"data":[]}"""
            }.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        LibCore.init(app)
        LocalCacheUtil.baseApiUrl = "http://localhost:${server.address.port}/"
    }

    @After
    fun stopFakeServer() = server.stop(0)

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The chat quota: a message goes to the pet only while chats are left (the reply follows it); with none left,
     * sending opens the chat-count buy dialog and the message is neither shown nor sent.
     */
    @Test
    fun sendsWhileChatsAreLeftAndOffersPurchaseWhenNoneAre() {
        val activity = Robolectric.buildActivity(PetChatActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.et_input)
        val send = activity.findViewById<ImageView>(R.id.iv_send)
        val messages = (activity.findViewById<RecyclerView>(R.id.rv_data).adapter as PetChatContentAdapter).data
        val buyDialogShown = { activity.supportFragmentManager.fragments.any { it is PetChatCountBuyDialog } }
        waitUntil("the chat count") { chatsLeft.get() == 1 && activity.findViewById<android.widget.TextView>(R.id.tv_has_count)?.text?.contains("1次") == true }

        input.setText("你好")
        send.performClick()
        waitUntil("the reply") { messages.size == 2 }
        assertEquals(listOf(ChatContentModel("你好", 2), ChatContentModel("喵～", 1)), messages.toList())
        assertTrue(!buyDialogShown())

        waitUntil("the spent chat to show") { activity.findViewById<android.widget.TextView>(R.id.tv_has_count)?.text?.contains("0次") == true }
        Thread.sleep(600) // past the double-click guard
        input.setText("再聊一句")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(buyDialogShown())
        assertEquals(2, messages.size)
        assertEquals(1, chatRequests.get())
    }
}
