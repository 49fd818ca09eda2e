/*
 * Shows subcategories as rows with a name and a Picasso-loaded image, and passes the tapped row's
 * SubCategories to the listener supplied by the caller. Each bind sets a new click listener, so a
 * recycled row reports the item it currently shows.
 */
package com.tv.setgroup.demonavigationdrawer.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.model.SubCategories

/**
 * The adapter reads items directly and keeps no copy of its own.
 */
class ContentItemAdapter(private  var items: List<SubCategories>, private val context: Context, private val listener: (SubCategories) -> Unit) : RecyclerView.Adapter<ContentItemAdapter.ViewHolder>()
{
    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.content_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.bindItems(items[position], listener)

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItems(sub: SubCategories, listener: (SubCategories) -> Unit){
            itemView.findViewById<TextView>(R.id.txtName).text = sub.name
            // The white logo is shown until the image loads, and it stays if the load fails.
            Picasso.with(itemView.context).load(sub.image).placeholder(R.drawable.set_logo_white).into(itemView.findViewById<ImageView>(R.id.imgFilm))
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener(sub)
                }
            })
        }
    }


}
