/*
 * Walks the app from its launcher under Robolectric with native graphics, so the saved images show
 * real drawing. run() points the app at a server, builds SplashJudgeActivity, agrees to its
 * consent dialog and builds the main screen from the intent that starts. It then taps each further
 * main tab, and for any tab whose tap started an activity it also builds and saves that screen.
 * settle() gives every step four seconds of main-looper time for requests and layouts. save()
 * writes a PNG and a text dump for each screen, and saveScreen adds one pair per dialog shown on
 * top.
 */
package run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alralin.MhxqMainActivity
import com.alralin.SplashJudgeActivity
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.flyco.tablayout.CommonTabLayout
import com.melnerio.mhxq.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * The program's start: the app under Robolectric from its launcher, against the backend stand-in (started here, or the
 * one `-Dstub.url=` names), agreeing to the consent dialog as a first-run user would and going through the main
 * screen's tabs. Each screen is saved under target/app-run/ as a PNG and the texts it shows.
 * Run: mvn -q test -Dtest=AppRun (not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    /**
     * Created once per run; output files of the same name are overwritten.
     */
    private val out = File("target/app-run").apply { mkdirs() }

    @Test
    fun run() {
        // With no stub.url property, a StubServer is started on a free port and its URL is used.
        val url = System.getProperty("stub.url") ?: StubServer().start(0).url()
        // Set before the splash screen is built, so the app's first requests go to this server.
        LocalCacheUtil.baseApiUrl = url
        val splash = Robolectric.buildActivity(SplashJudgeActivity::class.java).setup().get()
        settle()
        // The first DialogFragment on the splash screen is taken to be the consent dialog.
        val consent = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        // A dialog draws in its own window, so its decor view is saved rather than the activity's.
        save("1-consent", consent.dialog!!.window!!.decorView)
        consent.requireView().findViewById<View>(R.id.tv_agree).performClick()

        // Agreeing starts the main screen; its intent is taken from Robolectric's started list and
        // used to build the activity.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java, next).setup().get()
        settle()
        saveScreen("2-home", main)
        val tabs = main.findViewById<CommonTabLayout>(R.id.main_tab)
        // Tab 0 is already shown as 2-home, so the loop starts at tab 1; the +2 keeps file numbers
        // after 1 and 2.
        for (i in 1 until tabs.tabCount) {
            (tabs.getChildAt(0) as ViewGroup).getChildAt(i).performClick()
            settle()
            saveScreen("${i + 2}-tab-${tabs.getTitleView(i).text}", main)
            // A tab that starts no activity shows its page inside the main screen, so nothing more
            // is built for it.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: continue
            // The class named by the intent is built with that intent, as Android would start it.
            val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started)
                .setup().get()
            settle()
            saveScreen("${i + 2}-tab-${tabs.getTitleView(i).text}-opens", screen)
        }
        println("app-run: screens saved under ${out.absolutePath}")
    }

    private fun settle() {
        // Four seconds of looper clock lets delayed posts and answered requests run before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /** The activity's window, then each dialog it shows on top. */
    private fun saveScreen(name: String, activity: Activity) {
        save(name, activity.window.decorView)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.forEachIndexed { i, d -> d.dialog?.window?.decorView?.let { save("$name-dialog$i", it) } }
    }

    private fun save(name: String, view: View) {
        // A view that has not been laid out has zero size, so a 1080×1920 bitmap is used instead;
        // width and height fall back separately.
        val w = view.width.takeIf { it > 0 } ?: 1080
        val h = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Lossless PNG; the quality argument does not apply to PNG.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(view, texts)
        File(out, "$name.txt").writeText(texts.joinToString("\n"))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Invisible and gone views and everything under them are left out of the text dump.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
