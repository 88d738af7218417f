/*
 * Drives the star-push screens against the test backend: the hub reached from the main screen's
 * tab at index 3, its 任务 and 数据 pages, task details, search, Douyin account binding, withdrawal
 * and invites. Most tests enter through hub(), which logs in first; the others call a screen's
 * start() after their own login. Every waitUntil condition calls frames() first, so each check
 * advances the main looper's clock by 200 ms. Tests that tap twice reset the double-click guard
 * between taps so the later tap is not dropped, and the expected names and amounts are the
 * backend's seeded data.
 */
package com.dalvoza.star.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.activity.StarPushInviteActivity
import com.dalvoza.star.ui.activity.StarPushInviteLogActivity
import com.dalvoza.star.ui.activity.StarPushSearchTaskActivity
import com.dalvoza.star.ui.activity.StarPushSearchTaskResultActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvoza.star.ui.activity.StarPushWithdrawActivity
import com.dalvoza.star.ui.promotion.StarPushAppletTaskDetailActivity
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.dalvoza.star.adapter.StarPushAllPlayletAdapter3
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The star-push module (达人推广), entered from the main screen's 推广 tab or a screen's own start(). */
@RunWith(RobolectricTestRunner::class)
class StarPushJobsTest {
    companion object { @ClassRule @JvmField val app = AppTest() }

    @Before
    fun setUp() = app.reset()

    /** Runs the main looper with its clock (pager switches and layouts need frames). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun hub(): StarPushMainActivity {
        app.login()
        val main = app.mainScreen()
        app.tapTab(main, 3)
        return app.open(app.nextStarted()!!)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * A missing or non-RecyclerView view counts as 0 items, so waits can poll before the list is
     * found or laid out.
     */
    private fun count(view: View?) = (view as? RecyclerView)?.adapter?.itemCount ?: 0

    /** The 推广 tab opens the hub with the user's name and level, and the server's theatres. */
    @Test
    fun hubShowsTheUserAndTheTheatres() {
        val hub = hub()
        // view_hot_theatre holds its own rv_category list, which is expected to show the backend's
        // two theatres.
        app.waitUntil("the theatres") { frames(); count(hub.findViewById<View>(R.id.view_hot_theatre).findViewById(R.id.rv_category)) == 2 }
        assertEquals("演示用户", hub.findViewById<TextView>(R.id.tv_name).text.toString())
        // starType 2 (the seed user's) shows the level explanation link
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.tv_level_desc).visibility)
    }

    /** The recommended rows come from the server's groups; a row with tasks shows, an empty one stays hidden. */
    @Test
    fun recommendedRowsShowTheirGroups() {
        val hub = hub()
        // Both recommended rows come from the same groups answer, so rv_new_online is checked once
        // the 高转热 row has its two items.
        app.waitUntil("the 高转热 row") { frames(); count(hub.findViewById(R.id.rv_high_playlet)) == 2 }
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.ll_high_playlet).visibility)
        assertEquals(1, count(hub.findViewById(R.id.rv_new_online)))
        // findViewHolderForAdapterPosition returns only laid-out rows, which the earlier frames()
        // calls provide.
        val card = hub.findViewById<RecyclerView>(R.id.rv_high_playlet).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.layout_task).visibility)
        assertEquals("霸总的契约新娘·星图", card.findViewById<TextView>(R.id.tv_juming).text.toString())
    }

    /** The 任务 tab lists the server's playlet tasks (all channels). */
    @Test
    fun taskTabListsPlayletTasks() {
        val hub = hub()
        // The tab bar is the second child of the pager's parent, and each tab is a child of
        // CommonTabLayout's first child, so a layout change there breaks these lookups; child 1 is
        // the 任务 tab.
        val bar = (hub.findViewById<View>(R.id.view_pager2).parent as ViewGroup).getChildAt(1) as ViewGroup
        (bar.findViewById<CommonTabLayout>(R.id.star_tab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // 4 playlet tasks in the seed, plus the list's footer
        app.waitUntil("the playlet tasks") { frames(); count(hub.findViewById(R.id.rv_all_playlet)) == 5 }
    }

    /** A task in the 任务 list opens the detail screen of its platform: Douyin shows its command, 视频号 its own screen. */
    @Test
    fun taskOpensTheDetailOfItsPlatform() {
        val hub = hub()
        val bar = (hub.findViewById<View>(R.id.view_pager2).parent as ViewGroup).getChildAt(1) as ViewGroup
        (bar.findViewById<CommonTabLayout>(R.id.star_tab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        app.waitUntil("the playlet tasks") { frames(); count(hub.findViewById(R.id.rv_all_playlet)) == 5 }
        val list = hub.findViewById<RecyclerView>(R.id.rv_all_playlet)
        val tasks = (list.adapter as StarPushAllPlayletAdapter3).data
        fun tap(type: Int) {
            DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
            // Picks the first task of the given type with miniProgramType 1; type 1 opens the
            // Douyin detail and type 2 the 视频号 detail, as the screens opened below show.
            val at = tasks.indexOfFirst { it?.type == type && it.miniProgramType == 1 }
            // Scrolling and then running frames makes the row's view holder exist before the !!
            // and the click.
            list.scrollToPosition(at); frames()
            list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        }
        tap(1)
        val douyin = app.open<StarPushDouyinDetailActivity>(app.nextStarted()!!)
        // The command joins the playlet name in #…# with the task's code.
        app.waitUntil("the command") { frames(); douyin.findViewById<TextView>(R.id.tv_douyin_code).text.toString() == "#霸总的契约新娘# 复制口令打开抖音 DEMO01-1001" }
        tap(2)
        val video = app.open<StarPushVideoIdDetailActivity>(app.nextStarted()!!)
        assertEquals("重生之千金归来", video.findViewById<TextView>(R.id.tv_playlet_title).text.toString())
    }

    /** The 推广 page's search box opens the task search; a name finds the server's tasks that contain it. */
    @Test
    fun searchFindsTasksByName() {
        val hub = hub()
        app.waitUntil("the search box") { frames(); hub.findViewById<View>(R.id.layout_search) != null }
        hub.findViewById<View>(R.id.layout_search).performClick()
        val search = app.open<StarPushSearchTaskActivity>(app.nextStarted()!!)
        // 千金 matches two seeded task names.
        search.findViewById<EditText>(R.id.et_search_keyword).setText("千金")
        search.findViewById<View>(R.id.tv_search).performClick()
        val result = app.open<StarPushSearchTaskResultActivity>(app.nextStarted()!!)
        // 重生之千金归来 and 千金的逆袭
        app.waitUntil("the two tasks") { frames(); ((result.findViewById<RecyclerView>(R.id.rv_data).adapter as BaseQuickAdapter<*, *>).data.size) == 2 }
    }

    /** A Douyin id is added once; the same id again is refused by the server, an empty one by the screen. */
    @Test
    fun douyinAccountsAddOnceAndRefuseEmpty() {
        app.login()
        StarPushAppletTaskDetailActivity.start(app.mainScreen(),
            StarMapTaskModel(id = "e1", playletId = 3001, miniProgramType = 3, source = 6))
        val detail = app.open<StarPushAppletTaskDetailActivity>(app.nextStarted()!!)
        val list = detail.findViewById<RecyclerView>(R.id.rv_douyin)
        app.waitUntil("the bound account") { frames(); (list.adapter?.itemCount ?: 0) >= 1 }
        // before is the count once the backend's already bound account has loaded, so the add is
        // measured relative to it.
        val before = list.adapter!!.itemCount
        val input = detail.findViewById<EditText>(R.id.et_douyin)
        val add = detail.findViewById<View>(R.id.tv_douyin_add)
        input.setText("dy_new")
        add.performClick()
        app.waitUntil("the new account") { frames(); list.adapter!!.itemCount == before + 1 }
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        input.setText("dy_new")
        add.performClick()
        // The repeated id gets past the screen and is refused by the server, so the test waits for
        // the toast.
        app.waitUntil("the refusal") { frames(); ShadowToast.getTextOfLatestToast() == "该抖音号已绑定" }
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        input.setText("  ")
        add.performClick()
        // A whitespace-only id is refused on the screen itself: the toast is already there without
        // waiting, and the list keeps before + 1 rows.
        assertEquals("请输入抖音号", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, list.adapter!!.itemCount)
    }

    /** The 数据 tab shows the balance summed from the user's settled orders. */
    @Test
    fun dataTabShowsIncomeSummedFromOrders() {
        val hub = hub()
        // Child 2 of the tab strip is the 数据 tab.
        val bar = (hub.findViewById<View>(R.id.view_pager2).parent as ViewGroup).getChildAt(1) as ViewGroup
        (bar.findViewById<CommonTabLayout>(R.id.star_tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // settled: 7.5 + 5.0 + 3.0; unsettled: 2.5 + 2.5
        app.waitUntil("the balance") { frames(); hub.findViewById<TextView>(R.id.tv_balance)?.text?.toString() == "15.5" }
        // The frozen amount shows as 5, with no decimal part.
        assertEquals("5", hub.findViewById<TextView>(R.id.tv_starFreezeMoney).text.toString())
    }

    /**
     * Binds an Alipay account over raw HTTP so the withdraw screen has a payout method: request an
     * SMS code, read it back from the stub's __stub/sms endpoint, then post the account with that
     * code. Every request carries the session id header, so app.login must run first.
     */
    private fun bindAlipay() {
        val base = app.server.url()
        val session = com.calrolix.lib_core.storage.UserInfoUtil.getSessionId()
        fun get(path: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
            setRequestProperty("sessionId", session); inputStream.readBytes().toString(Charsets.UTF_8)
        }
        get("applet/app/user/send_code?phone=13800000000&status=1&isSend=1")
        // The code is the data field of the stub's JSON answer.
        val code = JsonParser.parseString(get("__stub/sms?phone=13800000000")).asJsonObject.get("data").asString
        (URL(base + "applet/app/user/update/alipay").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("sessionId", session); setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"aliAccount":"13800000000","realName":"演示","code":"$code","phone":"13800000000"}""".toByteArray())
            // Reading the response makes the POST complete before the test goes on.
            inputStream.readBytes()
        }
    }

    /** A withdrawal over the star balance is refused; one within it lowers the balance. */
    @Test
    fun withdrawChecksTheBalance() {
        app.login()
        bindAlipay()
        StarPushWithdrawActivity.start(app.mainScreen())
        val screen = app.open<StarPushWithdrawActivity>(app.nextStarted()!!)
        val balance = screen.findViewById<TextView>(R.id.tv_balance)
        // 15.5 is the same settled balance the 数据 tab shows.
        app.waitUntil("the balance") { frames(); balance.text.toString().contains("15.5") }
        val method = screen.findViewById<TextView>(R.id.tv_withdraw_method)
        app.waitUntil("the bound Alipay account") { frames(); method.text.isNotEmpty() && !method.text.contains("您还未绑定支付宝") }
        val amount = screen.findViewById<EditText>(R.id.et_withdraw_money)
        // 100 exceeds the 15.5 balance, which the refusal toast 可提现余额不足 confirms.
        amount.setText("100")
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("the refusal") { frames(); ShadowToast.getTextOfLatestToast() == "可提现余额不足" }
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        amount.setText("10")
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        // Withdrawing 10 from 15.5 leaves 5.5; the text must also not contain 15.5, because "15.5"
        // itself contains "5.5".
        app.waitUntil("the new balance") { frames(); balance.text.toString().contains("5.5") && !balance.text.contains("15.5") }
    }

    /** The invite page's poster carries the user's QR code; its invite log lists the users the user invited. */
    @Test
    fun inviteLogListsInvitees() {
        app.login()
        StarPushInviteActivity.start(app.mainScreen())
        val invite = app.open<StarPushInviteActivity>(app.nextStarted()!!)
        // Returns the poster QR's bitmap, or null while the view, its drawable or a bitmap
        // drawable is not there yet.
        fun qr() = (invite.findViewById<android.widget.ImageView>(R.id.iv_app_qrcode)?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        // the server's QR image, not the 8-pixel white placeholder the poster shows while loading or on failure
        app.waitUntil("the poster's QR code") { frames(); (qr()?.width ?: 0) > 8 }
        app.tap(invite.findViewById(R.id.tv_invite_log))
        val log = app.open<StarPushInviteLogActivity>(app.nextStarted()!!)
        app.waitUntil("the invitees") { frames(); count(log.findViewById(R.id.rv_log)) == 2 }
        // The total label includes 2, one for each listed invitee.
        assertTrue(log.findViewById<TextView>(R.id.tv_total_count).text.contains("2"))
    }
}
