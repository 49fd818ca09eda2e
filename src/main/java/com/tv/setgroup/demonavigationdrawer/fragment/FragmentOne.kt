/*
 * Renders either a single category or an overview of all categories, choosing the layout in
 * onCreateView from which argument is present. onCreateView also stores category and categories in
 * fields. onViewCreated then checks those fields to decide what to bind. A single category gets a
 * banner, a title and a two-column sub-category grid. A list of categories gets an image slider
 * and a vertical list. A tap on a sub-category opens FragmentSubCategories with that
 * sub-category's videos.
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.squareup.picasso.Picasso
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.adapter.AllCategoriesAdapter
import com.tv.setgroup.demonavigationdrawer.adapter.ContentItemAdapter
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.model.CheckedVideosModel
import kotlinx.android.synthetic.main.fragment_all_categories.view.*
import kotlinx.android.synthetic.main.fragment_common.view.*

class FragmentOne : Fragment() {
    private var mItemAdapter: ContentItemAdapter? = null
    private var mAllCategoriesAdapter: AllCategoriesAdapter? = null

    // Set from arguments in onCreateView; null when the key is missing, which turns off the
    // matching branch in onViewCreated.
    private var category: Category? = null
    // Non-null only when a "categories" argument is passed; its presence alone picks the overview
    // layout.
    private var categories: List<CheckedVideosModel>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if(arguments != null) {
            category = arguments.get("category") as Category?
            categories = arguments.get("categories") as MutableList<CheckedVideosModel>?
        }

        // A list of categories gets the overview layout, a single category the common one
        if(categories != null){
            return inflater!!.inflate(R.layout.fragment_all_categories, container, false)
        }

        return inflater!!.inflate(R.layout.fragment_common, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key defaults to the same string the image checks below compare against, so no
        // image is loaded then.
        val imgUrl = arguments.getString("imgUrl", "")

        // Runs only when a single category came in, and fills views that exist in the common
        // layout.
        if(arguments != null && category != null) {
            if(imgUrl != ""){
                // Picasso loads the URL asynchronously into the banner.
                Picasso.with(context)
                    .load(imgUrl)
                    .into(this.view.imgBanner)
            }

            this.view.txtTitle.text = category!!.name
            this.view.rcContentList.layoutManager = GridLayoutManager(activity, 2)
            // subCategories must be non-null; each tap adds FragmentSubCategories with that
            // sub-category's videos over this fragment and records it on the back stack.
            mItemAdapter = ContentItemAdapter(category!!.subCategories!!, activity){ it ->
                val newFragment = FragmentSubCategories()
                val bundle = Bundle()
                bundle.putParcelableArrayList("videos", ArrayList(it.video))
                newFragment.arguments = bundle

                val ft = activity.supportFragmentManager.beginTransaction()
                ft.add(R.id.frame_container, newFragment)
                ft.addToBackStack(null)
                ft.commit()
            }
            this.view.rcContentList.adapter = mItemAdapter
        }

        // This branch relies on the fragment_all_categories views that were inflated because
        // categories was non-null.
        if(arguments != null && categories != null){

            if(imgUrl != ""){
                // Three slides are added, each showing the same imgUrl.
                this.view.slider.addSlider(DefaultSliderView(context).image(imgUrl))
                this.view.slider.addSlider(DefaultSliderView(context).image(imgUrl))
                this.view.slider.addSlider(DefaultSliderView(context).image(imgUrl))
                this.view.slider.pagerIndicator
                    .setDefaultIndicatorColor(ContextCompat.getColor(context,
                        R.color.colorSelena), ContextCompat.getColor(context,
                        R.color.colorWhite))
                this.view.slider.setDuration(400)
            }


            this.view.rcAllCategory.layoutManager = LinearLayoutManager(activity)
            // The !! cannot fail here because the enclosing condition already checked categories.
            mAllCategoriesAdapter = AllCategoriesAdapter(categories!!, activity)
            this.view.rcAllCategory.adapter = mAllCategoriesAdapter
        }
    }

}
