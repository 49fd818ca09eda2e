package com.tv.setgroup.demonavigationdrawer

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.custom.MessageDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part for the README's start command, not a test: surefire runs it only when named.
 * Builds MainActivity under the manifest's MainApplication, which the command's api.base.url points
 * at the stub catalogue server in stubs/, runs the main looper until the catalogue has loaded, and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !progressShowing() }
        val dialog = activity.fragmentManager.findFragmentByTag("TAG") as MessageDialog?
        if (dialog != null) {
            waitFor { dialog.view != null }
            println("Dialog: " + dialog.view.findViewById<TextView>(R.id.txtTitle)!!.text)
            return
        }
        println("Drawer: " + texts(activity.findViewById(R.id.navList)!!, R.id.txtCategory).joinToString(" | "))
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text!! })
        println("Home rows:")
        val rows = activity.currentTab().view!!.findViewById<RecyclerView>(R.id.rcAllCategory)!!
        for (position in 0 until rows.adapter.itemCount) {
            val row = row(rows, position)
            val more = row.findViewById<View>(R.id.txtViewMore)!!.visibility == View.VISIBLE
            println("  " + row.findViewById<TextView>(R.id.txtLabel)!!.text + ": "
                    + texts(row.findViewById(R.id.rcEachCategory)!!, R.id.txtName).joinToString(", ")
                    + (if (more) " [view more]" else ""))
        }
    }
}
