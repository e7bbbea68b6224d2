package com.ralrano.stickers.live.heart.gif.network

import com.ralrano.stickers.live.heart.gif.network.entity.GrayItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Retrofit service; the path resolves against the Retrofit base URL.
 */
interface LaunRequest {
    /**
     * The remote switches (e.g. "ad_on") for this install; the map goes as query parameters.
     */
    @GET("config/switch")
    fun getSwitchConfig(@QueryMap map: Map<String, String>): Call<GrayItem?>
}
