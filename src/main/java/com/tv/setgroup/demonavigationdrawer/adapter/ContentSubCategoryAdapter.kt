/*
 * Shows videos as tiles with a Picasso-loaded image and an optional name and description, and
 * passes the tapped tile's Video to the caller's listener. The two flags are fixed for each
 * adapter, so every tile of one adapter follows the same rule. Each bind is passed the flags and
 * the listener.
 */
package com.tv.setgroup.demonavigationdrawer.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.model.Video

class ContentSubCategoryAdapter(private  var items: List<Video>, private val context: Context, private val isShowName: Boolean, private val isShowDescription: Boolean, private val listener: (Video) -> Unit) : RecyclerView.Adapter<ContentSubCategoryAdapter.ViewHolder>()
{
    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.content_sub_category, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.bindItems(items[position], isShowName, isShowDescription, listener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Only the name and the description react to the flags; the image and the click handler
         * are set on every tile.
         */
        fun bindItems(video: Video, isShowName: Boolean, isShowDescription: Boolean, listener: (Video) -> Unit){
            itemView.findViewById<TextView>(R.id.txtName).text = video.name
            // The name is set even when hidden, and this adapter only ever sets it to GONE, never
            // back to visible.
            if(!isShowName)
                itemView.findViewById<TextView>(R.id.txtName).visibility = android.view.View.GONE
            // A null or empty description always hides the field. A non-empty one is made visible
            // only when isShowDescription is true; otherwise it keeps the layout's own visibility.
            if(!TextUtils.isEmpty(video.description)){
                itemView.findViewById<TextView>(R.id.txtDescription).text = video.description
                if(isShowDescription)
                    itemView.findViewById<TextView>(R.id.txtDescription).visibility = android.view.View.VISIBLE

            } else
                itemView.findViewById<TextView>(R.id.txtDescription).visibility = android.view.View.GONE
            // The white logo is shown until the image loads.
            Picasso.with(itemView.context).load(video.image).placeholder(R.drawable.set_logo_white).into(itemView.findViewById<ImageView>(R.id.imgFilm))


            // Setting a new listener on each bind makes a recycled tile report the video it
            // currently shows.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    listener(video)
                }
            })
        }
    }
}
