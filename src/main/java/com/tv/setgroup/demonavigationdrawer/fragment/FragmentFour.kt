/*
 * Shows one category's sub-categories as a two-column grid in the shared common layout, with the
 * banner and title hidden. Tapping a sub-category pushes a FragmentSubCategories holding that
 * item's videos onto the activity's frame_container and the back stack.
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.adapter.ContentItemAdapter
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.utils.hide
import kotlinx.android.synthetic.main.fragment_common.view.*

class FragmentFour : Fragment() {
    private var mAdapter: ContentItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_common, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The common layout also carries a banner and a title, which this screen does not use.
        hide(this.view.imgBanner)
        hide(this.view.txtTitle)

        if(arguments != null){
            // The non-null cast throws if the "category" key is absent or holds another type.
            val category = arguments.get("category") as Category
            this.view.rcContentList.layoutManager = GridLayoutManager(activity, 2)
            // subCategories must be non-null or the !! throws here.
            mAdapter = ContentItemAdapter(category.subCategories!!, activity){ it ->
                val newFragment = FragmentSubCategories()
                val bundle = Bundle()
                // putParcelableArrayList accepts only an ArrayList, hence the item's video list is
                // wrapped in a new one.
                bundle.putParcelableArrayList("videos", ArrayList(it.video))
                newFragment.arguments = bundle

                val ft = activity.supportFragmentManager.beginTransaction()
                ft.add(R.id.frame_container, newFragment)
                // add rather than replace leaves this fragment under the new one, and the back
                // stack entry lets Back pop it off again.
                ft.addToBackStack(null)
                ft.commit()
            }
            this.view.rcContentList.adapter = mAdapter
        }

    }

}
