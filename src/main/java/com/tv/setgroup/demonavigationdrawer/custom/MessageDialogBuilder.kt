/*
 * Collects the dialog's texts in a Bundle under the keys that MessageDialog.initView reads. It
 * also keeps the button listeners, a three-state cancelable flag and a title icon. create() hands
 * all of these to a new MessageDialog. Each setter returns this for chaining. Each resource-id
 * overload looks up the string through the context and calls the String version. Calling a setter
 * again overwrites the earlier value.
 */
package com.tv.setgroup.demonavigationdrawer.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.StringRes

class MessageDialogBuilder(private var context: Context) {
    /**
     * Keys here must match those read in MessageDialog.initView. A null text is read back as null,
     * so that part of the dialog is left as the layout has it.
     */
    private var bundle: Bundle = Bundle()
    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null
    private var neutralListener: (() -> Unit)? = null
    /**
     * Encodes the cancelable choice: 0 means unset, 1 means true, 2 means false.
     */
    private val VALUE_TRUE = 1
    private val VALUE_FALSE = 2
    // VALUE_NULL means setCancelable was never called, so the dialog keeps its default
    private var mCancelable: Int = 0
    private var VALUE_NULL: Int = 0
    private var leftIcon: Drawable? = null

    fun setMessage(message: String?): MessageDialogBuilder {
        bundle.putString("message", message)
        return this
    }

    fun setMessage(@StringRes messageId: Int): MessageDialogBuilder {
        // If resources is null the message becomes null, and the dialog then leaves the message
        // area untouched.
        val message = context.resources?.getString(messageId)
        return setMessage(message)
    }

    fun setTitle(title: String?): MessageDialogBuilder {
        bundle.putString("title", title)
        return this
    }

    fun setTitle(@StringRes titleId: Int): MessageDialogBuilder {
        val title = context.resources?.getString(titleId)
        return setTitle(title)
    }

    fun create(): MessageDialog {
        val dialog = MessageDialog()
        dialog.positiveListener = positiveListener
        dialog.negativeListener = negativeListener
        dialog.neutralListener = neutralListener
        dialog.arguments = bundle
        // For example, setCancelable(false) stores 2, which makes isCancelable false. Without the
        // call the value stays 0 and the dialog's own default is kept.
        if (mCancelable != VALUE_NULL) {
            dialog.isCancelable = mCancelable == VALUE_TRUE
        }
        dialog.leftIcon = leftIcon
        return dialog
    }

    fun setCancelable(cancelable: Boolean): MessageDialogBuilder {
        mCancelable = if (cancelable) VALUE_TRUE else VALUE_FALSE
        return this
    }

    /**
     * The button shows whenever the name is non-null. With the listener left at its default, a
     * click only dismisses the dialog.
     */
    fun setNegativeButton(nameNegativeButton: String?, negativeListener: (() -> Unit)? = null): MessageDialogBuilder {
        bundle.putString("nameNegativeButton", nameNegativeButton)
        this.negativeListener = negativeListener
        return this
    }

    /**
     * The text comes from the string resource. This overload then behaves exactly like the String
     * one, listener default included.
     */
    fun setNegativeButton(@StringRes idResNegativeButton: Int, negativeListener: (() -> Unit)? = null): MessageDialogBuilder {
        return setNegativeButton(context.resources?.getString(idResNegativeButton), negativeListener)
    }


    fun setNeutralButton(nameNeutralButton: String?, neutralListener: (() -> Unit)? = null): MessageDialogBuilder {
        bundle.putString("nameNeutralButton", nameNeutralButton)
        this.neutralListener = neutralListener
        return this
    }

    /**
     * Same lookup for the neutral button. The neutral button gets its own key and listener,
     * separate from the other two.
     */
    fun setNeutralButton(@StringRes idResNeutralButton: Int, neutralListener: (() -> Unit)? = null): MessageDialogBuilder {
        return setNeutralButton(context.resources?.getString(idResNeutralButton), neutralListener)
    }

    fun setPositiveButton(namePositiveButton: String?, positiveListener: (() -> Unit)? = null): MessageDialogBuilder {
        bundle.putString("namePositiveButton", namePositiveButton)
        this.positiveListener = positiveListener
        return this
    }

    /**
     * Same lookup for the positive button.
     */
    fun setPositiveButton(@StringRes idResPositiveButton: Int, positiveListener: (() -> Unit)? = null): MessageDialogBuilder {
        return setPositiveButton(context.resources?.getString(idResPositiveButton), positiveListener)
    }
}
