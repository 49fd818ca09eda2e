/*
 * Hosts a tabbed pager: it reads a categories list, a name and an image URL from its arguments and
 * hands them to a BottomTabbarAdapter built on the child fragment manager. That adapter is then
 * bound to the layout's ViewPager and TabLayout. Tabs exist only after setupWithViewPager runs, so
 * the icons are set after that call.
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.adapter.BottomTabbarAdapter
import com.tv.setgroup.demonavigationdrawer.model.Category
import kotlinx.android.synthetic.main.fragment_home.view.*

class FragmentContainer : Fragment() {
    // Null until onViewCreated builds the adapter.
    private var tabAdapter: FragmentPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val categories = arguments.getParcelableArrayList<Category>("categories")
        val name = arguments.getString("name")
        // A missing "imgUrl" key yields "" rather than null.
        val imgUrl = arguments.getString("imgUrl", "")

        // The child fragment manager ties the pages' fragments to this fragment rather than to the
        // activity.
        tabAdapter = BottomTabbarAdapter(childFragmentManager, activity, categories, name, imgUrl)
        this.view.viewPager.adapter = tabAdapter
        this.view.tabLayout.setupWithViewPager(this.view.viewPager)

        // Each getTabAt(n)!! throws if the adapter yields fewer than four pages; tab n gets the
        // icon for page n.
        this.view.tabLayout.getTabAt(0)!!.setIcon(R.drawable.home)
        this.view.tabLayout.getTabAt(1)!!.setIcon(R.drawable.shop)
        this.view.tabLayout.getTabAt(2)!!.setIcon(R.drawable.kenhtv)
        this.view.tabLayout.getTabAt(3)!!.setIcon(R.drawable.giaitri)

        // All three callbacks are empty, so selecting a tab does nothing beyond the page switch
        // that setupWithViewPager already wires.
        this.view.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {}

        })

    }

}
