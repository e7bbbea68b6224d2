/*
 * Calls CommonCallback's Retrofit-facing onResponse and onFailure directly and records what
 * reaches the two overrides. An error status and a successful null body both arrive as a failure
 * with isServerUnavailable false. A thrown IOException arrives with it true, and only a real body
 * reaches onResponse(body).
 */
package com.ralrano.stickers.live.heart.gif.network

import com.ralrano.stickers.live.heart.gif.network.entity.GrayItem
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CommonCallbackTest {
    @Test
    fun reportsEachOutcome() {
        val events = mutableListOf<String>()
        val callback = object : CommonCallback<GrayItem?>() {
            override fun onResponse(response: GrayItem?) {
                events.add("body ${response?.msg}")
            }

            override fun onFailure(t: Throwable, isServerUnavailable: Boolean) {
                events.add("failure $isServerUnavailable")
            }
        }
        // A real Call that is never executed.
        val call = Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(LaunRequest::class.java).getSwitchConfig(emptyMap())
        // An HTTP 500 with an empty body.
        callback.onResponse(call, Response.error(500, "".toResponseBody()))
        callback.onResponse(call, Response.success(null))
        callback.onFailure(call, IOException())
        callback.onResponse(call, Response.success(GrayItem().apply { msg = "ok" }))
        assertEquals(listOf("failure false", "failure false", "failure true", "body ok"), events)
    }
}
