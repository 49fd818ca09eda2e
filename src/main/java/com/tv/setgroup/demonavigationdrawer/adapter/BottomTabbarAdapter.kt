/*
 * Supplies the four pages of a bottom tab bar, building each page's fragment with arguments taken
 * from the categories list. The Home page gets the image URL plus one of two things: the category
 * whose name equals name, or, when name is "all", a list of CheckedVideosModel grouped by
 * subcategory from categories at indices 1 and 2. Each other tab gets a single category at a fixed
 * index, so categories needs at least four entries. Page titles follow the same position order.
 */
package com.tv.setgroup.demonavigationdrawer.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentFour
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentOne
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentThree
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentTwo
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.model.CheckedVideosModel
import com.tv.setgroup.demonavigationdrawer.model.Video

class BottomTabbarAdapter(
    fm: FragmentManager?, context: Context, private val categories: ArrayList<Category>,
    private val name: String, private val imgUrl: String) : FragmentPagerAdapter(fm) {

    /**
     * Kept as a field, so entries added by one getItem(0) call remain for later calls.
     */
    private var listOfCategories : MutableList<CheckedVideosModel> = mutableListOf()
    /**
     * Collects one subcategory's videos at a time, and is replaced after each model is made so no
     * two models share a list.
     */
    private var videos: MutableList<Video> = mutableListOf()
    // This determines the fragment for each tab
    override fun getItem(position: Int): Fragment {
        when (position) {
            //home
            0 -> {
                val fragment = FragmentOne()
                val bundle = Bundle()
                bundle.putString("imgUrl", imgUrl)
                if(name != "all")
                    // If no category has that name, find returns null and the bundle stores null
                    // under "category".
                    bundle.putParcelable("category", categories.find{it.name == name})
                else
                {
                    // subList(1, 3) covers indices 1 and 2 only. For example, if index 1 has
                    // subcategories A with 2 videos and B with none, and index 2 has C with 3, the
                    // list gets A(2) and C(3), and B is skipped.
                    categories.subList(1, 3).forEach {
                        it.subCategories!!.forEach {
                            it.video!!.forEach {
                                videos.add(it)
                            }
                            if(videos.size > 0)
                            {
                                // Here "it" is the subcategory, because the video lambda has
                                // already closed.
                                listOfCategories.add(CheckedVideosModel(it.name, videos))
                                videos = mutableListOf()
                            }
                        }
                    }
                    bundle.putParcelableArrayList("categories", ArrayList(listOfCategories))
                }
                fragment.arguments = bundle
                return fragment
            }
            //shopping
            1 -> {
                val fragment = FragmentTwo()
                val bundle = Bundle()
                bundle.putParcelable("category", categories[1])
                fragment.arguments = bundle
                return fragment
            }
            //kenhtv
            2 -> {
                val fragment = FragmentThree()
                val bundle = Bundle()
                // Tab 2 reads index 3 and the last tab reads index 2, so tab order does not follow
                // list order.
                bundle.putParcelable("category", categories[3])
                fragment.arguments = bundle
                return fragment
            }
            else -> {
                val fragment = FragmentFour()
                val bundle = Bundle()
                bundle.putParcelable("category", categories[2])
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    // This determines the number of tabs
    override fun getCount(): Int {
        // This count must match the branches of getItem and getPageTitle; position 3 falls to
        // their else branches.
        return 4
    }

    // This determines the title for each tab
    override fun getPageTitle(position: Int): CharSequence {
        // Generate title based on item position
        when (position) {
            0 -> return "Home"
            1 -> return "Shopping"
            2 -> return "KenhTv"
            else -> {
                return "GiaiTri"
            }
        }
    }

}
