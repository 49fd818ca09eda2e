package com.tv.setgroup.demonavigationdrawer

import com.google.gson.Gson
import com.tv.setgroup.demonavigationdrawer.model.Category
import com.tv.setgroup.demonavigationdrawer.model.HomeContent
import com.tv.setgroup.demonavigationdrawer.model.HomeModel
import com.tv.setgroup.demonavigationdrawer.model.SubCategories
import com.tv.setgroup.demonavigationdrawer.model.Video
import java.net.ServerSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity as the host does, under the manifest's MainApplication, which api.base.url
 * points at a MockWebServer on this machine.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private val port = ServerSocket(0).use { it.localPort }

        @JvmStatic
        @BeforeClass
        fun pointAtServer() {
            System.setProperty("api.base.url", "http://127.0.0.1:$port/")
        }

        private fun sub(name: String, vararg urls: String) = SubCategories(name, "file:///$name.png",
                urls.mapIndexed { i, url -> Video("$name $i", "About $name $i", "file:///$name$i.png", url) })

        /**
         * "Kênh TV" stands third, so MainActivity swaps it with News and expands its two channels:
         * the drawer reads SET Group, VTV1, VTV2, Movies, News, Music, About Us, Contact.
         */
        val catalogue: String = Gson().toJson(HomeModel(listOf(HomeContent("file:///banner.png", listOf(
                Category("News", listOf(sub("Daily", "https://www.youtube.com/embed/d"))),
                Category("Movies", listOf(sub("Action", "http://cdn.example/a.m3u8", "http://cdn.example/b.mp4"),
                        sub("Drama", "http://cdn.example/d.html"))),
                Category("Kênh TV", listOf(sub("VTV1", *Array(8) { "http://cdn.example/vtv1-$it.m3u8" }),
                        sub("VTV2", "http://cdn.example/v.m3u8", "https://www.youtube.com/embed/v", "http://cdn.example/v.html"))),
                Category("Music", listOf(sub("Pop", "http://cdn.example/p.m3u8"))))))))
    }

    val server = MockWebServer()

    @Before
    fun startServer() = server.start(port)

    @After
    fun stopServer() = server.shutdown()

    /** Builds MainActivity, answers its request with the catalogue, and runs until it has loaded. */
    fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        server.enqueue(MockResponse().setBody(catalogue))
        waitFor { !progressShowing() }
        return controller
    }
}
