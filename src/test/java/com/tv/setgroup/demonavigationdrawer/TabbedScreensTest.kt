/*
 * Checks the tabbed container's pages against AppTest's catalogue: Home's banner slider and rows,
 * the view-more link, a picked category's page, the three other tabs, and how a video tile picks
 * its player from the URL. Pages are reached through currentTab, and list texts are read by
 * binding every row.
 */
package com.tv.setgroup.demonavigationdrawer

import android.content.pm.ActivityInfo
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentFour
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentSubCategories
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentThree
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentTwo
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TabbedScreensTest : AppTest() {
    private fun View.list(id: Int) = findViewById<RecyclerView>(id)!!

    /** The names of the videos on the sub-category screen last added on frame_container. */
    private fun MainActivity.subCategoryVideos(): List<String> {
        // The type is checked first, so a wrong screen fails here rather than on a missing list.
        assertTrue(topScreen() is FragmentSubCategories)
        return texts(topScreen().view!!.list(R.id.rcContentList), R.id.txtName)
    }

    @Test
    fun homeShowsThreeBannerSlidesAndRowsOfDrawerEntriesOneAndTwo() {
        val activity = launch().get()
        val home = activity.currentTab().view!!
        val slides = (home.findViewById<ViewPagerEx>(R.id.daimajia_slider_viewpager)!!.adapter as InfinitePagerAdapter).realAdapter
        // The single banner URL yields three slides, all with that URL.
        assertEquals(List(3) { "file:///banner.png" }, (0 until slides.count).map { slides.getSliderView(it).url })

        val rows = home.list(R.id.rcAllCategory)
        // Home's rows are drawer entries one and two, VTV1 and VTV2, not the catalogue's first
        // categories.
        assertEquals(listOf("VTV1", "VTV2"), texts(rows, R.id.txtLabel))
        val vtv2 = row(rows, 1)
        // VTV2 has three videos, which all fit, so its view-more link is gone.
        assertEquals(3, vtv2.list(R.id.rcEachCategory).adapter.itemCount)
        assertEquals(View.GONE, vtv2.findViewById<View>(R.id.txtViewMore)!!.visibility)
        val vtv1 = row(rows, 0)
        // VTV1 has eight videos but its row shows six. View more opens a sub-category screen with
        // all eight.
        assertEquals(6, vtv1.list(R.id.rcEachCategory).adapter.itemCount)
        vtv1.findViewById<View>(R.id.txtViewMore)!!.performClick()
        waitFor { true }
        assertEquals(List(8) { "VTV1 $it" }, activity.subCategoryVideos())
    }

    @Test
    fun pickedCategoryShowsItsNameAndSubCategoryTiles() {
        val activity = launch().get()
        // Drawer position 3 is Movies.
        activity.pick(3)
        val home = activity.currentTab().view!!
        assertEquals("Movies", home.findViewById<TextView>(R.id.txtTitle)!!.text)
        assertEquals(listOf("Action", "Drama"), texts(home.list(R.id.rcContentList), R.id.txtName))

        // Tapping the Action tile opens Action's two videos.
        tap(home.list(R.id.rcContentList), 0)
        assertEquals(listOf("Action 0", "Action 1"), activity.subCategoryVideos())
    }

    @Test
    fun otherTabsShowDrawerEntriesOneThreeAndTwo() {
        val activity = launch().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // Tabs 1 to 3 skip Home; each page is recorded as its class with its list's names.
        val pages = (1..3).map {
            tabs.getTabAt(it)!!.select()
            val page = activity.currentTab()
            page::class to texts(page.view!!.list(R.id.rcContentList), R.id.txtName)
        }
        // Shopping, KenhTv and GiaiTri show drawer entries one, three and two. So they list VTV1,
        // Movies' Action and Drama, and VTV2.
        assertEquals(listOf(FragmentTwo::class to listOf("VTV1"), FragmentThree::class to listOf("Action", "Drama"),
                FragmentFour::class to listOf("VTV2")), pages)

        // The current tab is still GiaiTri, whose VTV2 tile opens that sub-category's three
        // videos.
        tap(activity.currentTab().view!!.list(R.id.rcContentList), 0)
        assertEquals(listOf("VTV2 0", "VTV2 1", "VTV2 2"), activity.subCategoryVideos())
    }

    @Test
    fun videoTilePlaysM3u8InVideoViewAndOtherLinksInWebView() {
        val controller = launch()
        val activity = controller.get()
        // VTV2's row holds one of each link kind: an .m3u8, a YouTube embed and an .html page.
        val vtv2 = row(activity.currentTab().view!!.list(R.id.rcAllCategory), 1).list(R.id.rcEachCategory)

        fun play(position: Int): View {
            tap(vtv2, position)
            assertTrue(activity.topScreen() is FragmentVideo)
            return activity.topScreen().view!!
        }

        // An .m3u8 URL plays in the VideoView, hides the WebView, and turns the screen to
        // landscape.
        val m3u8 = play(0)
        assertEquals(View.GONE, m3u8.findViewById<View>(R.id.webview)!!.visibility)
        assertEquals("http://cdn.example/v.m3u8", shadowOf(m3u8.findViewById<VideoView>(R.id.myVideoView)).videoURIString)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // Back pops the player before the next tile is tapped.
        activity.onBackPressed()

        // A YouTube embed loads in the WebView and leaves the screen in portrait.
        val youtube = play(1)
        assertEquals(View.GONE, youtube.findViewById<View>(R.id.myVideoView)!!.visibility)
        assertEquals("https://www.youtube.com/embed/v", shadowOf(youtube.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        activity.onBackPressed()

        // Any other link also loads in the WebView, but in landscape.
        val page = play(2)
        assertEquals("http://cdn.example/v.html", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // Pausing and resuming the activity must resume the WebView as well.
        controller.pause().resume()
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webview)).wasOnResumeCalled())
    }
}
