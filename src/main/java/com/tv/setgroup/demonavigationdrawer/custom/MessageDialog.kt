/*
 * Shows a dialog with an optional title, an HTML-formatted message and up to three buttons, built
 * from values in the fragment's arguments. MessageDialogBuilder sets those arguments, the
 * listeners, the icon and the cancelable flag. onCreate sets the theme, and onCreateDialog keeps
 * the arguments. onCreateView inflates custom_dialog, and onViewCreated then runs initView, which
 * fills only the parts that have a value. onStart sizes the window once the dialog exists. The
 * listeners and icon are plain fields, not arguments, so only the instance the builder filled has
 * them.
 */
package com.tv.setgroup.demonavigationdrawer.custom

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.R

class MessageDialog : DialogFragment() {
    /**
     * Each listener runs after dismiss() when its button is clicked. A null listener leaves the
     * button closing the dialog and doing nothing else.
     */
    internal var positiveListener: (() -> Unit)? = null
    internal var negativeListener: (() -> Unit)? = null
    internal var neutralListener: (() -> Unit)? = null

    private var title: String? = null
    private var message: String? = null
    private var nameNegativeButton: String? = null
    private var nameNeutralButton: String? = null
    private var namePositiveButton: String? = null
    private var builder: MessageDialogBuilder? = null

    /**
     * Set in onCreateDialog, which the framework runs before inflating the view, so initView can
     * read it.
     */
    private var bundle: Bundle? = null
    /**
     * Used only when a title is present; with no title the icon is not shown.
     */
    var leftIcon: Drawable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        builder = MessageDialogBuilder(activity)
        bundle = arguments
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.custom_dialog, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // The window must exist here, so sizing is done in onStart and not earlier: full width,
        // with height following the content.
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun convertToHTML(text: String): Spanned {
        // From API 24 the flagged overload is used, and COMPACT mode separates block elements with
        // a single line break. Older versions fall back to the deprecated call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    private fun initView() {
        title = bundle?.getString("title")
        message = bundle?.getString("message")
        nameNegativeButton = bundle?.getString("nameNegativeButton")
        nameNeutralButton = bundle?.getString("nameNeutralButton")
        namePositiveButton = bundle?.getString("namePositiveButton")

        // A part is changed only when its key holds a non-null value. Otherwise it keeps the
        // visibility that custom_dialog gives it.
        if (title != null) {
            view.findViewById<TextView>(R.id.txtTitle)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.txtTitle)?.text = title
            if (leftIcon != null) {
                view.findViewById<TextView>(R.id.txtTitle)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null)
                // compoundDrawablePadding takes pixels, so this gap does not scale with screen
                // density.
                view.findViewById<TextView>(R.id.txtTitle).compoundDrawablePadding = 20
            }
        }
        if (message != null) {
            view.findViewById<TextView>(R.id.txtMessage)?.visibility = View.VISIBLE
            // message is a mutable property, so the null check does not smart-cast it and !! is
            // needed.
            view.findViewById<TextView>(R.id.txtMessage)?.text = convertToHTML(message!!)
        }
        if (nameNegativeButton != null) {
            view.findViewById<Button>(R.id.btnNegative)?.text = nameNegativeButton
            view.findViewById<Button>(R.id.btnNegative)?.visibility = View.VISIBLE
            // The dialog is dismissed before the listener runs, so the listener cannot rely on the
            // dialog still being on screen.
            view.findViewById<Button>(R.id.btnNegative)?.setOnClickListener {
                dismiss()
                negativeListener?.invoke()
            }
        }
        if (namePositiveButton != null) {
            view.findViewById<Button>(R.id.btnPositive)?.text = namePositiveButton
            view.findViewById<Button>(R.id.btnPositive)?.visibility = View.VISIBLE
            view.findViewById<Button>(R.id.btnPositive)?.setOnClickListener {
                dismiss()
                positiveListener?.invoke()
            }
        }
        if (nameNeutralButton != null) {
            view.findViewById<Button>(R.id.btnNeutral)?.text = nameNeutralButton
            view.findViewById<Button>(R.id.btnNeutral)?.visibility = View.VISIBLE
            view.findViewById<Button>(R.id.btnNeutral)?.setOnClickListener {
                dismiss()
                neutralListener?.invoke()
            }
        }
    }

    /**
     * commitAllowingStateLoss lets show be called after the host saved its state without throwing.
     * The added dialog may then be missing when that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }
}
