/*
 * Tests the pet home screen's entry, pet creation and score task dialog against the shared
 * backend. A user without a pet reaches the home through the chat header's avatar and is shown the
 * sex dialog; tests with a pet made by createPet start the home directly and wait for its info.
 * Checks read both the UI and the backend's pet record through PetSupport.pet. setUp resets the
 * app, leaves the pet page and clears the cached pet info, so each test's waits depend only on its
 * own requests.
 */
package com.dalvoza.pet.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.PetSupport
import com.dalvoza.pet.PetSupport.find
import com.dalvoza.pet.R
import com.dalvoza.pet.dialog.ScoreTaskDialog
import com.dalvoza.pet.dialog.SelectSexDialog
import com.dalvoza.pet.util.PetUserInfoUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AppTest

/** The pet home, entered from the chat header; creating the pet, the daily sign-in and the ad task. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi") // a phone-sized screen: the pet dialogs take fractions of it
class PetMainActivityTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        LocalCacheUtil.setIsShowPetWelcome(true)
        PetUserInfoUtil.exitPetPage()
        PetUserInfoUtil.setPetUserInfo(null)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    private fun openFromChatHeader(): PetMainActivity {
        // Opens the chat with 0 as its second argument, then clicks iv_head in the chat adapter's
        // header layout, which must already exist for the !! to hold.
        PetChatActivity.start(app.mainScreen(), 0)
        val chat = app.open<PetChatActivity>(app.nextStarted()!!)
        val rv = chat.findViewById<RecyclerView>(R.id.rv_data)
        (rv.adapter as com.dalvoza.pet.adapter.PetChatContentAdapter).headerLayout!!.findViewById<View>(R.id.iv_head).performClick()
        // The type argument of app.open is inferred from the declared return type, so the started
        // intent is opened as a PetMainActivity.
        return app.open(app.nextStarted()!!)
    }

    /** The pet home as the app opens it once the pet exists; waits for the pet's info. */
    private fun openPetHome(): PetMainActivity {
        PetMainActivity.start(app.mainScreen())
        val home = app.open<PetMainActivity>(app.nextStarted()!!)
        PetSupport.waitUntil(app, "the pet's info") { PetUserInfoUtil.getPetUser()?.points != null }
        return home
    }

    /** The sex dialog, shown once the backend answers that the user has no pet. */
    private fun sexDialog(home: PetMainActivity) = PetSupport.found(app, "the sex dialog") { PetSupport.dialog<SelectSexDialog>(home) }

    private fun openTasks(home: PetMainActivity): ScoreTaskDialog {
        home.findViewById<View>(R.id.iv_get_score).performClick()
        val tasks = PetSupport.dialog<ScoreTaskDialog>(home)!!
        // The dialog counts as ready once the sign-in button reads 点击签到, the state both sign-in
        // tests start from.
        PetSupport.waitUntil(app, "the tasks") { tasks.find<TextView>(R.id.tv_get).text == "点击签到" }
        return tasks
    }

    @Test
    fun withoutAPetTheHomeAsksForTheSexAndCreatesThePet() {
        app.login()
        val home = openFromChatHeader()
        val sex = sexDialog(home)

        sex.find<View>(R.id.iv_girl).performClick()
        sex.find<View>(R.id.tv_confirm).performClick()

        PetSupport.waitUntil(app, "the sex dialog to close") { PetSupport.dialog<SelectSexDialog>(home) == null }
        // Choosing the girl option stores sex 1 both on the backend and in the cached pet user.
        assertEquals(1, PetSupport.pet(app).get("sex").asInt)
        assertEquals(1, PetUserInfoUtil.getPetUser()?.sex)
    }

    @Test
    fun closingTheSexDialogLeavesThePetHome() {
        app.login()
        val home = openFromChatHeader()

        sexDialog(home).find<View>(R.id.iv_close).performClick()

        // Closing without a choice finishes the home, and the info endpoint's data stays null, so
        // no pet was created.
        assertTrue(home.isFinishing)
        assertNull(PetSupport.call(app, "applet/dPUser/info").get("data"))
    }

    @Test
    fun signingInGivesTheDaysPoints() {
        PetSupport.loginFriend(app)
        PetSupport.createPet(app)
        val tasks = openTasks(openPetHome())

        tasks.find<View>(R.id.tv_get).performClick()

        PetSupport.waitUntil(app, "the sign-in") { tasks.find<TextView>(R.id.tv_get).text == "已签到" }
        // The friend's pet ends at 5 points after signing in.
        assertEquals("5", PetSupport.pet(app).get("points").asString)
    }

    @Test
    fun signingInNeedsAParent() {
        app.login()
        PetSupport.createPet(app)
        val tasks = openTasks(openPetHome())

        tasks.find<View>(R.id.tv_get).performClick()
        app.idle()

        // The app.login user has no parent bound, so sign-in is refused by toast and the pet keeps
        // its 60 points.
        assertEquals("请先绑定上级", ShadowToast.getTextOfLatestToast())
        assertEquals("60", PetSupport.pet(app).get("points").asString)
    }

    /** The ad task opens the reward video through ARouter; its reward event, back on the tasks, earns diamonds. */
    @Test
    fun adTaskEarnsDiamondsAfterTheRewardVideo() {
        PetSupport.loginFriend(app)
        PetSupport.createPet(app)
        PetMainActivity.start(app.mainScreen())
        // Built through a controller rather than app.open so the home can be paused while the
        // video plays and resumed afterwards, when the reward event reaches the tasks.
        val controller = Robolectric.buildActivity(PetMainActivity::class.java, app.nextStarted()).setup()
        val home = controller.get()
        PetSupport.waitUntil(app, "the pet's info") { PetUserInfoUtil.getPetUser()?.points != null }
        val tasks = openTasks(home)
        // Row 1 of the task list is the ad task.
        val adTask = PetSupport.row(app, tasks.find(R.id.recyclerView), 1)

        adTask.findViewById<View>(R.id.tv_status).performClick()
        val video = app.nextStarted()!!
        // The video screen is checked by class name string and its showType extra, since it is
        // reached through ARouter rather than a class reference.
        assertEquals("com.alralin.ad_video.MhxqRewardVideoActivity", video.component!!.className)
        assertEquals(4, video.getIntExtra("showType", 0))
        controller.pause()
        val player = app.open<android.app.Activity>(video)
        // Skipping ends the video; resuming the home then lets the reward land, raising the pet's
        // diamonds to 2.
        player.findViewById<View>(com.melnerio.mhxq.R.id.tv_skip).performClick()
        controller.resume()

        PetSupport.waitUntil(app, "the ad task's diamonds") { PetSupport.pet(app).get("diamond").asString == "2" }
    }
}
