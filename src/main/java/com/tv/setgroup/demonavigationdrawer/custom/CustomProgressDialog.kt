package com.tv.setgroup.demonavigationdrawer.custom

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The spinner MainActivity shows while the catalogue loads.
 */
class CustomProgressDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
    }
}
