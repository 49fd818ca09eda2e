/*
 * Declares the Retrofit endpoint that fetches every category for the home page.
 */
package com.tv.setgroup.demonavigationdrawer

import com.tv.setgroup.demonavigationdrawer.model.HomeModel
import retrofit2.Call
import retrofit2.http.GET

interface ApiClient {
    @GET("api/category/all")
    fun getAllCategories(): Call<HomeModel>
}
