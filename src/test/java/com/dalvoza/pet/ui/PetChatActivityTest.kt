/*
 * Drives the pet chat screen under Robolectric against the shared AppTest backend. Each test logs
 * in, may seed server state through PetSupport calls, opens the chat from the home screen, then
 * sends text and reads back the count label and the adapter's messages. setUp resets the app and
 * sets the pet welcome flag before every test, and endScreens closes the started screens
 * afterwards, so no test inherits another's chats or quota.
 */
package com.dalvoza.pet.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.PetSupport
import com.dalvoza.pet.PetSupport.find
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PetChatContentAdapter
import com.dalvoza.pet.dialog.PetChatCountBuyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTest

/** The pet chat, entered by the home page's pet door; the daily chat quota and buying chats with points. */
@RunWith(RobolectricTestRunner::class)
class PetChatActivityTest {
    companion object {
        /**
         * A JUnit class rule held in the companion, so all tests share one AppTest instance; setUp
         * resets it before each test.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        LocalCacheUtil.setIsShowPetWelcome(true)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    private fun openChatFromHome(): PetChatActivity {
        val main = app.mainScreen()
        main.findViewById<View>(com.melnerio.mhxq.R.id.iv_history).performClick()
        val chat = app.open<PetChatActivity>(app.nextStarted()!!)
        // The label holds 次 once the quota text has loaded, so returning before that would race
        // the assertions made on count(chat).
        app.waitUntil("the chat count") { count(chat).contains("次") }
        return chat
    }

    private fun count(chat: PetChatActivity) = chat.findViewById<TextView>(R.id.tv_has_count).text.toString()
    /**
     * Maps the chat adapter's items to their text in adapter order, so a sent message followed by
     * the pet's reply reads as a two-element list.
     */
    private fun messages(chat: PetChatActivity) =
        (chat.findViewById<RecyclerView>(R.id.rv_data).adapter as PetChatContentAdapter).data.map { it.text }

    private fun send(chat: PetChatActivity, text: String) {
        Thread.sleep(600) // past the send button's double-tap guard
        chat.findViewById<EditText>(R.id.et_input).setText(text)
        chat.findViewById<View>(R.id.iv_send).performClick()
        app.idle()
    }

    /**
     * Three chat calls made straight to the backend spend the free daily quota before the screen
     * opens, which is why the label then starts at 0.
     */
    private fun useUpFreeChats() = repeat(3) { PetSupport.call(app, "applet/dPUser/chat", """{"text":"你好"}""") }

    @Test
    fun petDoorOpensChatAndThePetAnswersFromTheReplyTable() {
        app.login()
        val chat = openChatFromHome()
        assertEquals("今日还剩3次免费聊天次数，增加聊天次数", count(chat))

        send(chat, "给我讲个笑话吧")
        // Two items means the sent text plus one reply, and the reply is compared word for word,
        // so it must match the backend's reply table entry for this prompt.
        app.waitUntil("the reply") { messages(chat).size == 2 }

        assertEquals(listOf("给我讲个笑话吧", "小熊去买东西，老板问：要袋子吗？小熊说：不用，我有熊掌～"), messages(chat))
        app.waitUntil("the spent chat") { count(chat).startsWith("今日还剩2次免费") }
    }

    /** With no chats left, sending offers the purchase and sends nothing; buying spends points and adds chats. */
    @Test
    fun noChatsLeftOffersPurchaseAndBuyingAddsChats() {
        app.login()
        PetSupport.createPet(app)
        useUpFreeChats()
        val chat = openChatFromHome()
        assertEquals("今日还剩0次聊天次数，增加聊天次数", count(chat))

        send(chat, "你好")
        val buy = PetSupport.dialog<PetChatCountBuyDialog>(chat)!!
        assertEquals(emptyList<String?>(), messages(chat))
        app.waitUntil("the exchange items") { buy.find<RecyclerView>(R.id.rv_data).adapter!!.itemCount == 3 }
        buy.find<View>(R.id.tv_confirm).performClick()

        app.waitUntil("the bought chats") { count(chat).startsWith("今日还剩5次") }
        assertEquals("50", PetSupport.pet(app).get("points").asString)
    }

    /** Points short of the item's price: the purchase fails (the dialog says so and stays) and no chat is added. */
    @Test
    fun buyingWithoutEnoughPointsFails() {
        PetSupport.loginFriend(app)
        useUpFreeChats()
        val chat = openChatFromHome()

        send(chat, "你好")
        val buy = PetSupport.dialog<PetChatCountBuyDialog>(chat)!!
        app.waitUntil("the exchange items") { buy.find<RecyclerView>(R.id.rv_data).adapter!!.itemCount == 3 }
        buy.find<View>(R.id.tv_confirm).performClick()

        app.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "兑换失败，请重试" }
        // Comparing with the same dialog instance shows the failed purchase left that dialog open
        // rather than closing or replacing it.
        assertEquals(buy, PetSupport.dialog<PetChatCountBuyDialog>(chat))
        // chatCount is read from the backend rather than the label, so the check does not depend
        // on the screen refreshing after the failure.
        assertEquals(0, PetSupport.data(app, "applet/dPUser/chat/count").asJsonObject.get("chatCount").asInt)
    }
}
