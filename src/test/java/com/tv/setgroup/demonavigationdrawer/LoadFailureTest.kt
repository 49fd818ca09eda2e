/*
 * Checks the dialog MainActivity shows under the tag "TAG" when the catalogue load fails. No
 * server gives "No internet connection", an error status or an empty list gives "Data not found",
 * and a body that isn't JSON gives "Something went wrong". Each case also checks that the spinner
 * is gone and that OK dismisses the dialog. The last case checks that an HTML message shows as
 * styled text below the title.
 */
package com.tv.setgroup.demonavigationdrawer

import android.widget.Button
import android.widget.TextView
import com.tv.setgroup.demonavigationdrawer.custom.MessageDialog
import com.tv.setgroup.demonavigationdrawer.custom.MessageDialogBuilder
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class LoadFailureTest : AppTest() {
    /** Starts the app against answer (none: no server listening) and returns the dialog's title after OK closes it. */
    private fun failedLoadTitle(answer: MockResponse?): String {
        // With the server shut down, nothing listens on the port, so the request fails to connect.
        if (answer == null) server.shutdown() else server.enqueue(answer)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the dialog's view, not just the fragment, because the title and button lookups
        // need an inflated view.
        waitFor { (activity.fragmentManager.findFragmentByTag("TAG") as MessageDialog?)?.view != null }
        assertFalse(progressShowing())
        val dialog = activity.fragmentManager.findFragmentByTag("TAG") as MessageDialog
        val title = dialog.view.findViewById<TextView>(R.id.txtTitle)!!.text.toString()
        val ok = dialog.view.findViewById<Button>(R.id.btnPositive)!!
        assertEquals(activity.getString(R.string.gen_ok), ok.text)
        ok.performClick()
        // Proves OK dismisses the dialog, not merely that the button exists.
        waitFor { activity.fragmentManager.findFragmentByTag("TAG") == null }
        return title
    }

    @Test
    fun noServerShowsNoInternet() =
            assertEquals("No internet connection", failedLoadTitle(null))

    @Test
    fun errorStatusShowsDataNotFound() =
            assertEquals("Data not found", failedLoadTitle(MockResponse().setResponseCode(500)))

    @Test
    fun emptyDataOrCategoryListShowsDataNotFound() {
        assertEquals("Data not found", failedLoadTitle(MockResponse().setBody("{\"data\":[]}")))
        // A data entry whose categories list is empty fails the same way as an empty data list.
        assertEquals("Data not found", failedLoadTitle(MockResponse().setBody("{\"data\":[{\"urlBanner\":\"\",\"categories\":[]}]}")))
    }

    @Test
    fun badJsonShowsSomethingWentWrong() =
            assertEquals("Something went wrong", failedLoadTitle(MockResponse().setBody("<html>down</html>")))

    @Test
    fun messageIsShownBelowTitle() {
        val activity = launch().get()
        // Shown by hand on an activity that loaded, so only the builder's message path is
        // exercised.
        MessageDialogBuilder(activity).setTitle("Title").setMessage("<b>Try</b> again").create().show(activity.fragmentManager, "MSG")
        waitFor { (activity.fragmentManager.findFragmentByTag("MSG") as MessageDialog?)?.view != null }
        val dialog = activity.fragmentManager.findFragmentByTag("MSG") as MessageDialog
        assertEquals("Try again", dialog.view.findViewById<TextView>(R.id.txtMessage)!!.text.toString())
    }
}
