// Stands in for the view accessors that the kotlin-android-extensions compiler plugin (no longer supported by
// Kotlin 2) generated for layout activity_web_privacy_agreement: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_web_privacy_agreement

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.melnerio.mhxq.R

/**
 * Each access runs findViewById afresh, while the plugin's accessors cached each view per
 * activity.
 */
val Activity.rl_include_title: View get() = findViewById(R.id.rl_include_title)
val Activity.rl_title_back: View get() = findViewById(R.id.rl_title_back)
val Activity.tv_title_center: TextView get() = findViewById(R.id.tv_title_center)
val Activity.iv_close: ImageView? get() = findViewById(R.id.iv_close)
val Activity.webview: WebView get() = findViewById(R.id.webview)
