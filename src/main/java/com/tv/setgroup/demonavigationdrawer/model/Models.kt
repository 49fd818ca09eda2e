package com.tv.setgroup.demonavigationdrawer.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The catalogue as GET api/category/all answers it; Gson reads the property names as JSON keys.
 */
data class HomeModel(val data: List<HomeContent>?)

data class HomeContent(val urlBanner: String, val categories: List<Category>)

@Parcelize
data class Category(val name: String, val subCategories: List<SubCategories>?) : Parcelable

@Parcelize
data class SubCategories(val name: String, val image: String, val video: List<Video>?) : Parcelable

@Parcelize
data class Video(val name: String, val description: String?, val image: String, val url: String) : Parcelable

/**
 * One row of the Home tab: a sub-category's name with its videos.
 */
@Parcelize
data class CheckedVideosModel(val name: String, val videos: List<Video>) : Parcelable
