/*
 * Renders the subcategories of the Category passed as "category" in a two-column RecyclerView. It
 * follows the same flow as FragmentThree: the view is inflated first, and then onViewCreated hides
 * the banner and title and attaches the adapter. Tapping an item opens a FragmentSubCategories
 * that receives that item's videos under "videos", stacked in frame_container with a back-stack
 * entry.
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

class FragmentTwo : Fragment() {
    private var mAdapter: ContentItemAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is not attached here; container only supplies layout parameters.
        return inflater!!.inflate(R.layout.fragment_common, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView().findViewById<ImageView>(R.id.imgBanner).hide()
        getView().findViewById<TextView>(R.id.txtTitle).hide()
        if (arguments != null) {
            // The argument must be a Category, and its subCategories must be non-null, or the !!
            // on the next adapter line throws.
            val category = arguments.get("category") as Category
            getView().findViewById<RecyclerView>(R.id.rcContentList).setLayoutManager(GridLayoutManager(activity, 2));
            mAdapter = ContentItemAdapter(category.subCategories!!, activity) {
                val newFragment = FragmentSubCategories()
                val bundle = Bundle()
                // A new ArrayList is made from the item's video list, since the bundle requires
                // ArrayList of Parcelable.
                bundle.putParcelableArrayList("videos", ArrayList(it.video))
                newFragment.setArguments(bundle)

                val ft: FragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
                ft.add(R.id.frame_container, newFragment)
                // A null back-stack name still records the transaction, so Back removes the pushed
                // fragment and shows this grid again.
                ft.addToBackStack(null)

                // commit schedules the transaction; it runs asynchronously on the main thread.
                ft.commit()
            }
            getView().findViewById<RecyclerView>(R.id.rcContentList).setAdapter(mAdapter)
        }
    }
}
