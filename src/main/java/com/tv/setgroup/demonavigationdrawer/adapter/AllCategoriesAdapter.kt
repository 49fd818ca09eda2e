/*
 * Lists categories as rows, each with a label, a two-column grid of at most six videos, and a
 * "view more" link shown only when the category has more than six. Each row's ViewHolder builds
 * its own ContentSubCategoryAdapter over the first six videos. Tapping a video adds a
 * FragmentVideo carrying its URL, and tapping "view more" adds a FragmentSubCategories carrying
 * the full list; both go into frame_container on the back stack. updateData changes a row's grid
 * in place through the same list the inner adapter reads.
 */
package com.tv.setgroup.demonavigationdrawer.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentSubCategories
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentVideo
import com.tv.setgroup.demonavigationdrawer.model.CheckedVideosModel
import com.tv.setgroup.demonavigationdrawer.model.Video

/**
 * The context is used only to inflate rows; fragment transactions use each row view's own context.
 */
class AllCategoriesAdapter(private var items : List<CheckedVideosModel>, private var context: Context) : RecyclerView.Adapter<AllCategoriesAdapter.ViewHolder>()
{
    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.fragment_each_category, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.bindItems(items[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Created again on every bind, so updateData reaches only the adapter from the latest bind
         * and needs bindItems to have run first.
         */
        private var mItemSubAdapter: ContentSubCategoryAdapter? = null
        /**
         * The inner adapter reads this same list object, which is why updateData edits it in place
         * rather than assigning a new list.
         */
        private var data: MutableList<Video> = mutableListOf()
        /**
         * Read by the "view more" click, which opens the full list only while this is false.
         */
        var isShowAll = false;
        fun bindItems(category: CheckedVideosModel){
            val root = itemView
            root.findViewById<TextView>(R.id.txtLabel).text = category.name

            root.findViewById<RecyclerView>(R.id.rcEachCategory).layoutManager = GridLayoutManager(root.context, 2)

            // Only the first six videos are shown in the grid
            data = category.videos.take(6) as MutableList<Video>

            // Names and descriptions are hidden in this grid, and the lambda receives the tapped
            // Video.
            mItemSubAdapter = ContentSubCategoryAdapter(data, root.context, false, false){
                val newFragment = FragmentVideo()
                val bundle = Bundle()
                bundle.putString("linkVideo", it.url)
                newFragment.arguments = bundle
                // The row's context is cast to FragmentActivity, so the list must be shown inside
                // one. Using add rather than replace keeps the current screen under the new
                // fragment, and Back returns to it.
                val ft = (root.context as FragmentActivity).supportFragmentManager.beginTransaction()

                ft.add(R.id.frame_container, newFragment)
                ft.addToBackStack(null)
                // Complete the changes added above
                ft.commit()
            }

            // For example, 9 videos show six tiles plus the link, while exactly 6 hide the link.
            if(category.videos.size > 6) {
                root.findViewById<TextView>(R.id.txtViewMore).visibility = android.view.View.VISIBLE
            }
            else
                root.findViewById<TextView>(R.id.txtViewMore).visibility = android.view.View.GONE

            root.findViewById<TextView>(R.id.txtViewMore).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if(!isShowAll) {
                        val newFragment = FragmentSubCategories()
                        val bundle = Bundle()
                        // Passes every video, not only the six shown, copied into an ArrayList as
                        // the Bundle call requires.
                        bundle.putParcelableArrayList("videos", ArrayList(category.videos))
                        newFragment.arguments = bundle
                        val ft = (root.context as FragmentActivity).supportFragmentManager.beginTransaction()

                        ft.add(R.id.frame_container, newFragment)
                        ft.addToBackStack(null)
                        // Complete the changes added above
                        ft.commit()
                    }
                }
            })

            root.findViewById<RecyclerView>(R.id.rcEachCategory).adapter = mItemSubAdapter

        }

        fun updateData(videos: List<Video>){
            data.clear()
            data.addAll(videos)
            mItemSubAdapter!!.notifyDataSetChanged()
        }


    }
}
