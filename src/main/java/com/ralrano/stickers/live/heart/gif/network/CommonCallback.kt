/*
 * Adapts Retrofit's Callback into two simpler hooks: a successful response with a non-null body
 * goes to onResponse(T), and everything else goes to onFailure.
 */
package com.ralrano.stickers.live.heart.gif.network

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CommonCallback<T> : Callback<T> {
  companion object {
    private const val TAG = "CommonCallback"
  }

  abstract fun onResponse(response: T)
  abstract fun onFailure(t: Throwable, isServerUnavailable: Boolean)

  override fun onResponse(call: Call<T>, response: Response<T>) {
    // HTTP error codes and empty bodies pass false for isServerUnavailable; only transport
    // failures pass true.
    if (!response.isSuccessful) {
      onFailure(IOException(response.toString()), false)
    } else if (response.body() == null) {
      onFailure(IOException(response.toString()), false)
    } else {
      onResponse(response.body()!!)
    }
  }

  override fun onFailure(call: Call<T>, t: Throwable) {
    onFailure(t, true)
  }
}
