/*
 * Helpers shared by the pet tests. They make HTTP calls to the test server with the app's current
 * session, register and log in a second user, top up through a settled order and run the main
 * looper until a condition holds. call underlies data, pet and createPet, while loginFriend and
 * rechargeMtd use the server's __stub routes for the SMS code and for payment. waitUntil, settle
 * and found alternate 20 ms real sleeps with 50 ms steps of the Robolectric main-looper clock, so
 * delayed posts come due while answers from other threads arrive. The dialog helpers search
 * fragment managers recursively, because a dialog may be added under a child fragment.
 */
package com.dalvoza.pet

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alralin.app.MyApplication
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL

/** Pet test support: the backend as the logged-in user sees it, a second user, the dialogs a screen shows. */
object PetSupport {
    /** Calls the backend stand-in with the session the app holds; [json] makes it a POST. Answers the envelope. */
    fun call(app: AppTest, path: String, json: String? = null): JsonObject {
        // The path is appended to the server URL as it stands, so like the other paths here it
        // takes no leading slash.
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        // The session is read when the call is made, so the header follows whichever user is
        // logged in at that moment.
        c.setRequestProperty("sessionId", UserInfoUtil.getSessionId() ?: "")
        if (json != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            // The body is written before the answer is read, and use closes the output stream.
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        // An HTTP error status throws from inputStream, and a body that is not a JSON object
        // throws from asJsonObject.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    fun data(app: AppTest, path: String, json: String? = null): JsonElement = call(app, path, json).get("data")

    /** The pet's info as the backend holds it (points, diamond, mtdBalance, ...). */
    fun pet(app: AppTest): JsonObject = data(app, "applet/dPUser/info").asJsonObject

    /**
     * Posts {"sex":1} unless told otherwise and answers the whole envelope.
     */
    fun createPet(app: AppTest, sex: Int = 1) = call(app, "applet/dPUser/create", """{"sex":$sex}""")

    /** Registers [phone] by SMS code with the demo user's invite code and logs in as it: a friend with a parent. */
    fun loginFriend(app: AppTest, phone: String = "13900000001"): UserInfo {
        app.settle()
        val url = app.server.url()
        URL(url + "applet/app/user/send_code?phone=$phone").readText()
        val sms = URL(url + "__stub/sms?phone=$phone").readText()
        // The last run of 4 to 6 digits in the SMS answer's data is taken as the code.
        val code = Regex("\\d{4,6}").findAll(JsonParser.parseString(sms).asJsonObject.get("data").toString()).last().value
        // The invite code DEMO01 ties the new user to the demo user as its parent.
        val body = URL(url + "applet/app/user/register_or_login?phone=$phone&code=$code&inviteCode=DEMO01").readText()
        val user = Gson().fromJson(JsonParser.parseString(body).asJsonObject.get("data"), UserInfo::class.java)
        // The app's session switches to this user, so later calls act as the friend until another
        // login.
        MyApplication.handleLoginInfo(user)
        return user
    }

    /** Tops up 蜜糖 as a paid MT-coin order would (package 1: 60), the order settled as the test's own call. */
    fun rechargeMtd(app: AppTest) {
        // Orders package 1 with payType 20. The data is turned back into text only so that the
        // order number can be found in it.
        val order = data(app, "applet/mine/honey/mtdOrder", """{"mtdrechargeId":"1","payType":20}""").toString()
        // The order number is the first MTD followed by digits, and the !! fails the test if the
        // order has none.
        val orderNo = Regex("MTD\\d+").find(order)!!.value
        val c = URL(app.server.url() + "__stub/pay/$orderNo").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // Reading the answer is what sends the POST to __stub/pay that settles the order.
        c.inputStream.readBytes()
    }

    /** Row [position] of [list], scrolled into view and laid out. */
    fun row(app: AppTest, list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        var v: View? = null
        // The list is scrolled again on every pass, and the looper steps inside waitUntil lay it
        // out until the position has a bound holder.
        waitUntil(app, "row $position") {
            list.scrollToPosition(position)
            v = list.findViewHolderForAdapterPosition(position)?.itemView
            v != null
        }
        return v!!
    }

    /** Runs the main looper, its clock moving on as on a device, until [done] (the app posts some steps delayed). */
    fun waitUntil(app: AppTest, what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
        // The timeout is wall-clock time, and idle runs whatever is already due before the first
        // check.
        val end = System.currentTimeMillis() + timeoutMs
        app.idle()
        while (!done()) {
            // The deadline is checked only while done() is still false, so a condition that comes
            // true at the last moment still passes.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The real sleep gives server and network threads time, while idleFor moves the
            // looper's clock 50 ms so delayed posts come due.
            Thread.sleep(20)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** Runs the main looper for [ms], its clock moving on, while the app's requests answer. */
    fun settle(ms: Long) {
        // Unlike waitUntil, this runs for the whole time given, with no condition to stop it
        // early.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** Waits until [get] answers (a dialog shown by a deferred commit, a page the pager creates). */
    fun <T> found(app: AppTest, what: String, get: () -> T?): T {
        var v: T? = null
        // Each answer is kept, so the value that ended the wait is the one returned, and the !!
        // after it cannot fail.
        waitUntil(app, what) { v = get(); v != null }
        return v!!
    }

    /** A tap past the app's guard against a second tap on the same control within 500 ms. */
    fun tapAgain(view: View) {
        // 550 ms clears the 500 ms window with a margin.
        Thread.sleep(550)
        view.performClick()
    }

    /** [fm]'s fragments and, recursively, those in each one's child fragment manager. */
    fun allFragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /**
     * Answers the first T found anywhere under the activity's fragments, or null. The cast throws
     * if the activity is not a FragmentActivity.
     */
    inline fun <reified T : DialogFragment> dialog(activity: Activity): T? =
        allFragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /**
     * Looks the view up in the dialog's window, and dialog!! throws if the fragment has no dialog
     * yet.
     */
    fun <T : View> DialogFragment.find(id: Int): T = dialog!!.findViewById(id)
}
