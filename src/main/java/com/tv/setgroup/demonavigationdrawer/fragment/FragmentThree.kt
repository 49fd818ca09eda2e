/*
 * Shows a category's subcategories as a two-column grid and, when one is tapped, opens a list of
 * its videos on top. onCreateView inflates the shared layout, then onViewCreated hides the banner
 * and title, reads the Category from the "category" argument and binds a ContentItemAdapter to the
 * RecyclerView. The adapter's click callback builds a FragmentSubCategories holding the tapped
 * item's videos and adds it to frame_container on the back stack.
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.adapter.ContentItemAdapter
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.utils.hide

class FragmentThree : Fragment() {
    private var mAdapter: ContentItemAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater!!.inflate(R.layout.fragment_common, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView().findViewById<ImageView>(R.id.imgBanner).hide()
        getView().findViewById<TextView>(R.id.txtTitle).hide()

        // With no arguments, no layout manager or adapter is set and the grid stays empty.
        if (arguments != null) {
            // The "category" entry must hold a Category; a missing key yields null and the cast to
            // a non-null type throws.
            val category = arguments.get("category") as Category
            getView().findViewById<RecyclerView>(R.id.rcContentList).setLayoutManager(GridLayoutManager(activity, 2));
            mAdapter = ContentItemAdapter(category.subCategories!!, activity) {
                val newFragment = FragmentSubCategories()
                val bundle = Bundle()
                // The videos are copied into an ArrayList because putParcelableArrayList accepts
                // only that type, so the elements must be Parcelable.
                bundle.putParcelableArrayList("videos", ArrayList(it.video))
                newFragment.setArguments(bundle)

                val ft: FragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
                // add rather than replace keeps this grid under the new fragment in
                // frame_container.
                ft.add(R.id.frame_container, newFragment)
                ft.addToBackStack(null)

                ft.commit()
            }
            getView().findViewById<RecyclerView>(R.id.rcContentList).setAdapter(mAdapter)
        }
    }
}
