/*
 * Starts VideoActivity by itself with a linkVideo extra and checks that its WebView loads that
 * URL. No MainActivity or server is involved.
 */
package com.tv.setgroup.demonavigationdrawer

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    @Test
    fun loadsLinkVideoExtraInWebView() {
        // The link is passed only through this extra, and the assertion shows it reaches the
        // WebView unchanged.
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
                .putExtra("linkVideo", "https://www.youtube.com/embed/x")
        val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        assertEquals("https://www.youtube.com/embed/x", shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
