/*
 * Drives AdPull down its Unity branch and logs each listener call in order through one recorder.
 * The reward test expects sucess after load, then earned before closed after show. The
 * interstitial test expects one show per load. Each step runs the main looper, because every
 * listener call is posted there.
 */
package com.ralrano.stickers.live.heart.gif.ads

import ad.mobo.base.bean.AdInfo
import ad.mobo.base.request.AdPull
import ad.mobo.common.request.AdRequestHelper
import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's Unity requests (RewardUnityRequest, UnityInterstitialRequest), reached through AdPull. */
@RunWith(RobolectricTestRunner::class)
class UnityAdPullTest {
    private val events = mutableListOf<String>()

    /**
     * The recorder implements both listener interfaces, so handler(recorder) would match both
     * overloads; each test casts it to pick one.
     */
    private val recorder = object : AdPull.RewardListener, AdPull.InterstitialListener {
        override fun onSucess() { events.add("sucess") }
        override fun onEarned() { events.add("earned") }
        override fun onFailed() { events.add("failed") }
        override fun onClosed() { events.add("closed") }
        override fun onClick() { events.add("click") }
    }

    /**
     * Nothing reaches events until the work queued on the main looper runs here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Slot 1005, one ad, and a single id whose tag starts with "unity", which sends AdPull to the
     * Unity request.
     */
    private fun unity(placement: String) =
        AdRequestHelper.getPullInfos("1005", 1, listOf(AdInfo("unity", placement)))

    @Test
    fun rewardIsEarnedBeforeClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pull = AdPull().asReward().info(unity("rewardedVideo")).handler(recorder as AdPull.RewardListener)
        pull.load(activity)
        idle()
        assertEquals(listOf("sucess"), events)
        assertTrue(pull.show(activity))
        idle()
        assertEquals(listOf("sucess", "earned", "closed"), events)
    }

    @Test
    fun interstitialShowsOncePerLoad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pull = AdPull().asInterstitial().info(unity("video")).handler(recorder as AdPull.InterstitialListener)
        pull.load(activity)
        idle()
        assertEquals(listOf("sucess"), events)
        assertTrue(pull.show(activity))
        idle()
        assertEquals(listOf("sucess", "closed"), events)
        // The first show cleared loaded, so showing again without a new load returns false.
        assertFalse(pull.show(activity))
    }
}
