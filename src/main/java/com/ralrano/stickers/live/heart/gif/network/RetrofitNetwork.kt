/*
 * Enum singleton holding one Retrofit instance, built when INSTANCE is first accessed, with a Gson
 * converter and an OkHttp client whose read, connect and write timeouts are each ten seconds;
 * callers obtain API interface implementations through getRequest.
 */
package com.ralrano.stickers.live.heart.gif.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

enum class RetrofitNetwork {
  INSTANCE;

  var mRetrofit: Retrofit? = null

  init {
    init()
  }

  private fun init() {
    val okHttpClient = OkHttpClient.Builder()
        .readTimeout(10, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    mRetrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl("https://api.sample-backend.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
  }

  fun <T> getRequest(cls: Class<T>): T {
    return mRetrofit!!.create(cls)
  }

  /**
   * Reified shortcut: getRequest<Api>() passes Api::class.java to the Class overload.
   */
  inline fun <reified T : Any> getRequest(): T = getRequest(T::class.java)

  companion object
}
