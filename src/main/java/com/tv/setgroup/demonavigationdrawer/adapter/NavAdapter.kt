/*
 * Binds a list of Category items to RecyclerView rows inflated from nav_item, and reports a tapped
 * row's Category to the listener given to the constructor. Each bind first resets the row, then
 * picks one of three looks by exact match on the category name.
 */
package com.tv.setgroup.demonavigationdrawer.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.utils.hide
import com.tv.setgroup.demonavigationdrawer.utils.show

class NavAdapter(private var items: List<Category>, private val context: Context, private val listener: (Category) -> Unit) : RecyclerView.Adapter<NavAdapter.ViewHolder>() {

    override fun getItemCount(): Int {

        return items.size

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): NavAdapter.ViewHolder {

        // Passing parent with attachToRoot false lets the row use its layout params, while
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.nav_item, parent, false)

        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: NavAdapter.ViewHolder?, position: Int) {

        Log.d("giatri ","${items[position]}")
        // In this signature the holder is nullable, so a null holder means the row is not bound.
        holder?.bindItems(items[position], listener)

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(category: Category, listener: (Category) -> Unit) {
            // A recycled row first gets back the layout's look, which the branches below change
            show(itemView.findViewById(R.id.txtAppName))
            hide(itemView.findViewById(R.id.appLogo))
            show(itemView.findViewById(R.id.lnViewCategory))
            // Clears the close icon that the first branch sets, so a reused row does not keep it.
            itemView.findViewById<ImageView>(R.id.imRight).setImageDrawable(null)
            // Plain string equality, so a name differing in case or spacing falls through to the
            // last branch.
            if (category.name == "Mục Lục") {
                hide(itemView.findViewById(R.id.txtAppName))
                itemView.findViewById<TextView>(R.id.txtCategory).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorName))
                itemView.findViewById<ImageView>(R.id.imRight).setImageResource(R.drawable.icon_close)
            }
            else if(category.name == "SET Group"){
                // Header row: show the logo instead of the category line
                show(itemView.findViewById<ImageView>(R.id.appLogo))
                hide(itemView.findViewById(R.id.lnViewCategory))
            }
            else{
                hide(itemView.findViewById(R.id.txtAppName))
                itemView.findViewById<TextView>(R.id.txtCategory).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            }

            // Runs in every branch, including the one that hides the category line, so the text
            // stays current for a reused row.
            itemView.findViewById<TextView>(R.id.txtCategory).text = category.name
            // Replaces the click listener on every bind, so a click always reports the category
            // that is bound now.
            itemView.setOnClickListener { listener(category) }


        }

    }

}
