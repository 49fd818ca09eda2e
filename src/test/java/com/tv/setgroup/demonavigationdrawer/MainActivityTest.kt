/*
 * Drives MainActivity against AppTest's catalogue. The first load shows the spinner and then fills
 * the drawer and the tabbed container. Drawer entries swap what content_frame holds. Back closes
 * the drawer, then pops screens, then needs two quick presses to exit. A recreate reuses the
 * catalogue if it had loaded and fetches again if it had not.
 */
package com.tv.setgroup.demonavigationdrawer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentAboutUs
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentContactUs
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentContainer
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    /**
     * A name's index here is the drawer position that pick taps, so entries are looked up by name.
     */
    private val drawer = listOf("SET Group", "VTV1", "VTV2", "Movies", "News", "Music", "About Us", "Contact")

    @Test
    fun loadShowsProgressThenFillsDrawerAndTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Checked before the answer is enqueued, so the spinner is seen while the request waits on
        // the server.
        assertTrue(progressShowing())
        server.enqueue(MockResponse().setBody(catalogue))
        waitFor { !progressShowing() }

        val navList = activity.findViewById<RecyclerView>(R.id.navList)!!
        assertEquals(drawer, texts(navList, R.id.txtCategory))
        // The header's row, recycled for a category, shows that category's line and no logo
        @Suppress("UNCHECKED_CAST")
        val adapter = navList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(navList, 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.lnViewCategory)!!.visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.appLogo)!!.visibility)
        val container = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as FragmentContainer
        // The first screen is the container for "all", the same one the SET Group entry opens.
        assertEquals("all", container.arguments.getString("name"))
        val tabs = container.view!!.findViewById<TabLayout>(R.id.tabLayout)!!
        // The tab labels are fixed: none of them appears among the catalogue's category names.
        assertEquals(listOf("Home", "Shopping", "KenhTv", "GiaiTri"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }

    @Test
    fun responseAfterLeavingTheAppFillsContentOnReturn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The answer arrives after onSaveInstanceState, when a plain fragment commit would throw.
        // The test passes only if the content is added once the activity is back.
        controller.pause().stop().saveInstanceState(Bundle())
        server.enqueue(MockResponse().setBody(catalogue))
        waitFor { !progressShowing() }
        controller.restart().resume()
        waitFor { controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) is FragmentContainer }
    }

    @Test
    fun drawerEntriesOpenTheirScreensAndClose() {
        val activity = launch().get()
        // pick opens the drawer, taps the entry, waits for the drawer to close, and returns
        // content_frame's fragment.
        fun pick(name: String) = activity.pick(drawer.indexOf(name))

        assertTrue(pick("About Us") is FragmentAboutUs)
        assertTrue(pick("Contact") is FragmentContactUs)
        assertEquals("all", pick("SET Group").arguments.getString("name"))
        // A category's container is tagged with the category name, and its current tab shows that
        // name as its title.
        assertEquals("Movies", pick("Movies").tag)
        assertEquals("Movies", activity.currentTab().view!!.findViewById<TextView>(R.id.txtTitle)!!.text)
    }

    @Test
    fun backClosesDrawerPopsScreenThenExitsOnSecondPress() {
        val activity = launch().get()
        // The first back press only closes the open drawer.
        activity.openDrawer()
        activity.onBackPressed()
        activity.waitForDrawer(false)

        // A screen on the back stack plus landscape orientation; back must pop the screen and
        // restore portrait.
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, FragmentAboutUs()).addToBackStack(null).commit()
        waitFor { activity.supportFragmentManager.backStackEntryCount == 1 }
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.onBackPressed()
        waitFor { activity.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // With nothing left to pop, the first press only shows the toast. After two seconds that
        // window has passed, so the next press shows it again instead of exiting, and only the
        // press right after that one finishes.
        activity.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreateRebuildsDrawerFromRetainedContentWithoutFetching() {
        val controller = launch()
        controller.recreate()
        // One frame lets the recreated instance finish setting up.
        waitFor { true }
        assertEquals(drawer, texts(controller.get().findViewById(R.id.navList)!!, R.id.txtCategory))
        assertFalse(progressShowing())
        // One request in total shows that the new instance rebuilt the drawer without fetching.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun recreateWhileLoadingFetchesAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Recreates while the first request is still waiting on the server, before any answer is
        // enqueued.
        waitFor { server.requestCount == 1 }
        val destroyed = controller.get()
        controller.recreate()
        // The server answers in arrival order, so the first answer goes to the cancelled request
        // and a second is needed for the new instance.
        repeat(2) { server.enqueue(MockResponse().setBody(catalogue)) }
        waitFor { !progressShowing() }
        assertEquals(drawer, texts(controller.get().findViewById(R.id.navList)!!, R.id.txtCategory))
        assertEquals(2, server.requestCount)
        // Its request was cancelled, so no answer reaches the destroyed instance
        assertEquals(3, destroyed.findViewById<RecyclerView>(R.id.navList)!!.adapter.itemCount)
    }
}
