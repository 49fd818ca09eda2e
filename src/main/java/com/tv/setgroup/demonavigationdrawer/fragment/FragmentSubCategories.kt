/*
 * Lists a set of videos, passed as the "videos" argument, in a two-column grid of the common
 * layout with the banner hidden. The list is read in onCreateView and bound in onViewCreated.
 * Tapping a video pushes a FragmentVideo onto frame_container and the back stack. That fragment
 * carries the video's URL under "linkVideo".
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.adapter.ContentSubCategoryAdapter
import com.tv.setgroup.demonavigationdrawer.model.Video
import com.tv.setgroup.demonavigationdrawer.utils.hide
import kotlinx.android.synthetic.main.fragment_common.view.*

class FragmentSubCategories : Fragment() {
    private var mFirstItemAdapter: ContentSubCategoryAdapter? = null

    private var videos: ArrayList<Video>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(arguments != null) {
            // Stays null if the key is missing, in which case onViewCreated binds nothing and the
            // grid stays empty.
            videos = arguments.get("videos") as ArrayList<Video>?
        }

        return inflater!!.inflate(R.layout.fragment_common, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hide(this.view.imgBanner)

        if (arguments != null && videos != null) {
            this.view.rcContentList.layoutManager = GridLayoutManager(activity, 2)
            // Both the name and the description are shown for each video item.
            mFirstItemAdapter = ContentSubCategoryAdapter(videos!!, activity, isShowName = true, isShowDescription = true) { it ->
                val newFragment = FragmentVideo()
                val bundle = Bundle()
                bundle.putString("linkVideo", it.url)
                newFragment.arguments = bundle

                val ft = activity.supportFragmentManager.beginTransaction()
                // add keeps this list under the player, and the back stack entry lets Back pop the
                // player and return here.
                ft.add(R.id.frame_container, newFragment)
                ft.addToBackStack(null)
                ft.commit()
            }
            this.view.rcContentList.adapter = this.mFirstItemAdapter
        }
    }
}
