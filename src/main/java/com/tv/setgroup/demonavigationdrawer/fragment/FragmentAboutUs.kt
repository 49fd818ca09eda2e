/*
 * Inflates fragment_about_us as this fragment's view, unattached, so the fragment manager adds it
 * to container itself; the drawer's About Us entry opens it.
 */
package com.tv.setgroup.demonavigationdrawer.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tv.setgroup.demonavigationdrawer.R

class FragmentAboutUs : Fragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_about_us, container, false)
    }
}
