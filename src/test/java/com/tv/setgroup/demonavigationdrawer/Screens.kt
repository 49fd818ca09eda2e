package com.tv.setgroup.demonavigationdrawer

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.custom.CustomProgressDialog
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper a frame at a time, as the host does, until condition holds. */
fun waitFor(condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

fun progressShowing() =
        ShadowDialog.getShownDialogs().filterIsInstance<CustomProgressDialog>().any { it.isShowing }

/** The text of view id in each row of list, binding every row through its adapter. */
@Suppress("UNCHECKED_CAST")
fun texts(list: RecyclerView, id: Int): List<String> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map {
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
        adapter.bindViewHolder(holder, it)
        holder.itemView.findViewById<TextView>(id)!!.text.toString()
    }
}

/** The page fragment that the tabbed container in content_frame shows now. */
fun MainActivity.currentTab(): Fragment {
    val container = supportFragmentManager.findFragmentById(R.id.content_frame)!!
    val pager = container.view!!.findViewById<ViewPager>(R.id.viewPager)!!
    lateinit var page: Fragment
    waitFor {
        // FragmentPagerAdapter's tag for the page at the pager's current item
        page = container.childFragmentManager
                .findFragmentByTag("android:switcher:${R.id.viewPager}:${pager.currentItem}") ?: return@waitFor false
        page.view != null
    }
    return page
}

/** The screen last added on frame_container. */
fun MainActivity.topScreen() = supportFragmentManager.findFragmentById(R.id.frame_container)!!

fun MainActivity.drawerLayout() = findViewById<DrawerLayout>(R.id.drawer_layout)!!

/** Robolectric draws no frames, so the drawer's slide is stepped here as a frame would. */
fun MainActivity.waitForDrawer(open: Boolean) = waitFor {
    drawerLayout().computeScroll()
    drawerLayout().isDrawerOpen(Gravity.START) == open
}

fun MainActivity.openDrawer() {
    findViewById<View>(R.id.btnOpen)!!.performClick()
    waitForDrawer(true)
}

/** Opens the drawer, taps its entry at position and returns what then fills content_frame. */
fun MainActivity.pick(position: Int): Fragment {
    openDrawer()
    tap(findViewById(R.id.navList)!!, position)
    waitForDrawer(false)
    return supportFragmentManager.findFragmentById(R.id.content_frame)!!
}

/** The view of row position of list, scrolled into sight. */
fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    waitFor { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps row position of list and runs what the tap started. */
fun tap(list: RecyclerView, position: Int) {
    row(list, position).performClick()
    waitFor { true }
}
