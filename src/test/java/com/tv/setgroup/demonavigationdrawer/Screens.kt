package com.tv.setgroup.demonavigationdrawer

import android.os.Looper
import java.time.Duration
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.custom.CustomProgressDialog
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
    lateinit var page: Fragment
    waitFor {
        page = container.childFragmentManager.fragments.find { it.userVisibleHint && it.view != null } ?: return@waitFor false
        true
    }
    return page
}

/** Taps row position of list, scrolled into view, and runs what the tap started. */
fun tap(list: RecyclerView, position: Int) {
    list.scrollToPosition(position)
    waitFor { list.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor { true }
}
