/*
 * Shows a navigation drawer whose entries come from a Retrofit request for all categories, and
 * swaps fragments into the content frame as entries are picked. onCreate builds the drawer with
 * three fixed entries. It then either enqueues the request with this activity as the callback, or,
 * after a configuration change, rebuilds the drawer from the HomeContent that
 * onRetainCustomNonConfigurationInstance handed over. onResponse and that restore path reorder the
 * categories the same way and insert them into drawerItems, which the NavAdapter shows. They also
 * set imgUrl, which every FragmentContainer receives.
 */
package com.tv.setgroup.demonavigationdrawer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v4.widget.DrawerLayout
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.tv.setgroup.demonavigationdrawer.adapter.NavAdapter
import com.tv.setgroup.demonavigationdrawer.custom.CustomProgressDialog
import com.tv.setgroup.demonavigationdrawer.custom.MessageDialogBuilder
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentAboutUs
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentContactUs
import com.tv.setgroup.demonavigationdrawer.fragment.FragmentContainer
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.model.HomeContent
import com.tv.setgroup.demonavigationdrawer.model.HomeModel
import com.tv.setgroup.demonavigationdrawer.model.SubCategories
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), Callback<HomeModel> {

    /**
     * Created in addDrawerItems over drawerItems, so calling notifyDataSetChanged after editing
     * that list is what refreshes the drawer.
     */
    private var mAdapter: NavAdapter? = null
    /**
     * The drawer's backing list, edited in place after addDrawerItems creates it, since the
     * adapter holds this same instance.
     */
    private var drawerItems: MutableList<Category>? = null
    private lateinit var progressDialog: Dialog
    /**
     * First element of the response's data, handed to the next instance on a configuration change.
     */
    private var data: HomeContent? = null
    /**
     * Banner URL passed as imgUrl to each FragmentContainer; null until data loads.
     */
    private var imgUrl: String? = null
    private var doubleBackToExitPressedOnce = false
    /**
     * Stays null when this instance reused retained data, so onDestroy then has nothing to cancel.
     */
    private var call: Call<HomeModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        progressDialog = CustomProgressDialog(this)

        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag, showing the status
        // and navigation bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        // Resets data, then refills it and the drawer from the retained instance if there is one,
        // before the fetch check below reads the same instance.
        addDrawerItems()


        // Fetch unless a loaded HomeContent was retained. After a configuration change that
        // follows a load, addDrawerItems rebuilds the drawer from it instead.
        if (lastCustomNonConfigurationInstance == null) {
            progressDialog.show()
            val retrofit = MainApplication.clientHomePage
            val client = retrofit?.create(ApiClient::class.java)
            call = client?.getAllCategories()
            // Retrofit delivers onResponse or onFailure on the main thread, so both may touch
            // views directly.
            call?.enqueue(this)
        }


        // With a null toolbar the toggle only tracks drawer open and close events; syncState
        // matches it to the drawer's current state.
        val mDrawerToggle = ActionBarDrawerToggle(this, findViewById(R.id.drawer_layout), null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()

        findViewById<ImageView>(R.id.btnClick).setOnClickListener { }
        findViewById<ImageView>(R.id.btnOpen).setOnClickListener { findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START) }

    }

    /**
     * Until a response arrives, this is null, so a restart fetches again.
     */
    override fun onRetainCustomNonConfigurationInstance(): HomeContent? {
        return data
    }


    override fun onFailure(call: Call<HomeModel>, t: Throwable) {
        // Cancelled by onDestroy: this instance is gone.
        if (call.isCanceled) return

        if (progressDialog.isShowing)
            progressDialog.dismiss()

        // Socket and DNS errors are reported as no connection; any other throwable gets the
        // generic message.
        if (t is SocketException
                || t is SocketTimeoutException
                || t is UnknownHostException) {
            val dialog = MessageDialogBuilder(this)
                    .setTitle(R.string.no_internet)
                    .setPositiveButton(R.string.gen_ok)
                    .create()
            // The platform fragmentManager is used for dialogs, while content fragments go through
            // supportFragmentManager.
            dialog.show(fragmentManager, "TAG")
        } else {
            val dialog = MessageDialogBuilder(this)
                    .setTitle(R.string.something_went_wrong)
                    .setPositiveButton(R.string.gen_ok)
                    .create()
            dialog.show(fragmentManager, "TAG")
        }
    }


    @SuppressLint("CommitTransaction")
    override fun onResponse(call: Call<HomeModel>, response: Response<HomeModel>) {


        if (progressDialog.isShowing)
            progressDialog.dismiss()

        // Only the first element of data is used. Retrofit gives a null body for unsuccessful
        // responses, which lands in the else branch, as does an empty data or category list.
        if (!response.body()?.data?.getOrNull(0)?.categories.isNullOrEmpty()) {
            // toMutableList copies, so the reordering below leaves data in server order and
            // addDrawerItems can repeat the same steps on it.
            var categories = response.body()?.data!![0].categories.toMutableList()
            // Clearing and re-adding the fixed entries keeps a later response from duplicating
            // them.
            drawerItems!!.clear()
            addCategories()
            // Moves the first category named "Kênh TV" to the front by swapping it with whatever
            // was first; with no match the order stays.
            val item = categories.find {
                it.name == "Kênh TV"
            }
            if (item != null) {
                val p = categories.indexOf(item)
                Collections.swap(categories, 0, p)
            }

            // Each TV channel becomes its own top-level category
            if(categories[0].name == "Kênh TV") {
                // The subcategory list is read once from the original entry, so replacing
                // categories[0] doesn't disturb the loop. Example: [A, Kênh TV{s0,s1,s2}, B]
                // becomes [Kênh TV, A, B] after the swap, then [s0, A, B], [s0, s1, A, B] and
                // finally [s0, s1, s2, A, B], each s now a category holding only itself. A null or
                // empty list leaves the entry unchanged.
                categories[0].subCategories?.forEachIndexed { i, it ->
                    val result = ArrayList<SubCategories>()
                    result.add(SubCategories(it.name, it.image, it.video))
                    if (i == 0) {
                        categories[0] = Category(it.name, result)
                    } else {
                        categories.add(i, Category(it.name, result))
                    }
                }
            }

            // Index 1 puts the fetched categories after "SET Group" and before "About Us" and
            // "Contact", e.g. [SET Group, s0, s1, s2, A, B, About Us, Contact].
            drawerItems!!.addAll(1, categories)
            imgUrl = response.body()?.data!![0].urlBanner
            mAdapter!!.notifyDataSetChanged()
            // Set only after a usable response, so a failed or empty load still retains null.
            data = response.body()?.data!![0]

            val newFragment = FragmentContainer()
            val args = Bundle()
            // The fragment gets a copy of the list, not drawerItems itself. "all" asks it for every
            // category.
            args.putParcelableArrayList("categories", ArrayList(drawerItems!!))
            args.putString("name", "all")
            args.putString("imgUrl", imgUrl)
            newFragment.arguments = args
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.content_frame, newFragment)
            // The response may arrive after the user has left the app and its state was saved.
            ft.commitAllowingStateLoss()

        } else {

            val dialog = MessageDialogBuilder(this)
                    .setTitle(R.string.data_not_found)
                    .setPositiveButton(R.string.gen_ok)
                    .create()
            dialog.show(fragmentManager, "TAG")
        }
    }

    private fun addDrawerItems() {
        drawerItems = ArrayList()
        data = null
        addCategories()

        findViewById<RecyclerView>(R.id.navList).layoutManager = LinearLayoutManager(this)
        // The lambda receives the tapped Category and dispatches on its name. Each branch that
        // replaces the content then calls onBackPressed, which closes the open drawer.
        mAdapter = NavAdapter(drawerItems!!, this) {
            if (it.name == "Mục Lục") {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            } else if (it.name == "About Us") {
                val newFragment = FragmentAboutUs()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.content_frame, newFragment)
                ft.commit()
                onBackPressed()
            } else if (it.name == "SET Group" || it.name == "Kênh TV") {
                // These two names open the full list, as on first load, with the fragment tagged
                // by the tapped name.
                val newFragment = FragmentContainer()

                val args = Bundle()
                args.putParcelableArrayList("categories", ArrayList(drawerItems!!))
                args.putString("name", "all")
                args.putString("imgUrl", imgUrl)
                newFragment.arguments = args
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.content_frame, newFragment, it.name)
                ft.commit()
                onBackPressed()
            } else if (it.name == "Contact") {
                val newFragment = FragmentContactUs()
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.content_frame, newFragment)
                ft.commit()
                onBackPressed()
            } else {
                // Any fetched category opens a FragmentContainer filtered by its own name, with
                // the whole current list attached.
                val newFragment = FragmentContainer()

                val args = Bundle()
                args.putParcelableArrayList("categories", ArrayList(drawerItems!!))
                args.putString("name", it.name)
                args.putString("imgUrl", imgUrl)
                newFragment.arguments = args
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.content_frame, newFragment, it.name)
                ft.commit()
                onBackPressed()
            }
        }

        findViewById<RecyclerView>(R.id.navList).adapter = mAdapter

        // Restore path: applies the same swap and expansion as onResponse to the retained
        // HomeContent, so both paths give the same drawer order.
        if (lastCustomNonConfigurationInstance != null) {
            drawerItems?.clear()
            // The cast holds because onRetainCustomNonConfigurationInstance only returns a
            // HomeContent.
            val listTemp = lastCustomNonConfigurationInstance as HomeContent

            data = listTemp
            addCategories()
            var categories = data!!.categories.toMutableList()
            val item = categories.find {
                it.name == "Kênh TV"
            }
            if (item != null) {
                val p = categories.indexOf(item)
                Collections.swap(categories, 0, p)
            }


            if(categories[0].name == "Kênh TV") {
                Log.d("aaaaa ", "vo day")
                categories[0].subCategories?.forEachIndexed { i, it ->
                    val result = ArrayList<SubCategories>()
                    result.add(SubCategories(it.name, it.image, it.video))
                    if (i == 0) {
                        categories[0] = Category(it.name, result)
                    } else {
                        categories.add(i, Category(it.name, result))
                    }
                }
            }

            drawerItems!!.addAll(1, categories)
            imgUrl = listTemp.urlBanner
            mAdapter!!.notifyDataSetChanged()
        }


    }

    override fun onDestroy() {
        call?.cancel()
        // The cancelled request's callback no longer closes it.
        if (progressDialog.isShowing)
            progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Each back press first turns a landscape screen back to portrait, then goes on to the
        // drawer or navigation handling.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        } else {
            Log.d("entry-count ", ": " + supportFragmentManager.backStackEntryCount)
            // Default back handling runs when the back stack has entries or when a second press
            // falls within the 2000 ms window; otherwise this press only opens the window.
            if (doubleBackToExitPressedOnce || supportFragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
                return
            }

            doubleBackToExitPressedOnce = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

            // The Handler is bound to the main looper and clears the flag after 2000 ms.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }

    /**
     * Appends the three fixed entries. Callers insert fetched categories at index 1, so only "SET
     * Group" stays ahead of them.
     */
    private fun addCategories(){
        drawerItems!!.add(Category("SET Group", null))
        drawerItems!!.add(Category("About Us", null))
        drawerItems!!.add(Category("Contact", null))
    }

}
