/*
 * Sets a view gone or visible.
 */
package com.tv.setgroup.demonavigationdrawer.utils

import android.view.View

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

/**
 * JvmName keeps this from clashing with hide(View), which has the same JVM signature.
 */
@JvmName("hideView")
fun View.hide() = hide(this)
