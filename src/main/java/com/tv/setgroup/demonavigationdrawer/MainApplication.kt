package com.tv.setgroup.demonavigationdrawer

import android.app.Application
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the shared Retrofit client once per process. clientHomePage stays null until this
 * onCreate runs. The JVM system property api.base.url, when set, replaces the base URL.
 */
class MainApplication : Application() {
    companion object {
        var clientHomePage: Retrofit? = null
        /**
         * Seconds, applied to connect, write and read. Only this class can change it.
         */
        var DEFAULT_TIME_OUT = 60L
            private set
    }

    override fun onCreate() {
        super.onCreate()
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build()
        clientHomePage = Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://app.videoportal.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

    }

}
