/*
 * Runs GrayControlManager.requestGray against a MockWebServer. Each test points RetrofitNetwork's
 * shared Retrofit at the server through its own OkHttpClient, so it can wait for that client's
 * calls to end. A switch entry with ad_on false turns GrayStatus.ad_on off. The request goes to
 * /config/switch with the MD5 of the Android id and the app's version code and name. tearDown puts
 * back the Retrofit and ad_on, since later tests share both.
 */
package com.ralrano.stickers.live.heart.gif.utils

import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.RetrofitNetwork
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class GrayControlManagerTest {
    private val server = MockWebServer()
    private val client = OkHttpClient()
    /**
     * Kept so tearDown can restore the Retrofit the rest of the app uses.
     */
    private val original = RetrofitNetwork.INSTANCE.mRetrofit

    @After
    fun tearDown() {
        RetrofitNetwork.INSTANCE.mRetrofit = original
        GrayStatus.ad_on = true
        server.shutdown()
    }

    // Sends the request to the mock server and waits until its callback has returned.
    private fun requestGray(answer: MockResponse) {
        server.enqueue(answer)
        RetrofitNetwork.INSTANCE.mRetrofit = Retrofit.Builder().client(client).baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        GrayControlManager.requestGray(RuntimeEnvironment.getApplication())
        // Polls every 10 ms for up to 10_000 ms. A stuck call then fails the assert below instead
        // of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (client.dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals(0, client.dispatcher.runningCallsCount())
    }

    @Test
    fun switchTurnsAdsOffAndCarriesHashedId() {
        requestGray(MockResponse().setBody("""{"status":0,"msg":"ok","data":[{"tag":"ad_on","isStatus":false}]}"""))
        assertFalse(GrayStatus.ad_on)
        val app = RuntimeEnvironment.getApplication()
        val url = server.takeRequest().requestUrl!!
        assertEquals("/config/switch", url.encodedPath)
        assertEquals(Util.getStringMD5(Util.getAndroidId(app)), url.queryParameter("did"))
        assertEquals("115", url.queryParameter("appvc"))
        assertEquals("1.0.5", url.queryParameter("appvn"))
    }

    @Test
    fun serverErrorKeepsSwitch() {
        requestGray(MockResponse().setResponseCode(500))
        assertTrue(GrayStatus.ad_on)
        // One recorded request shows the failed call is not retried.
        assertEquals(1, server.requestCount)
    }
}
