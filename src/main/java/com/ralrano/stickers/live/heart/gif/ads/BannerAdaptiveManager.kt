/*
 * One shared instance serves as a builder: setActivity and setLayout store the target, and initAd
 * must come last. initAd reads the activity and clears it, so a second initAd without a new
 * setActivity does nothing. The banner replaces whatever the container held.
 */
package com.ralrano.stickers.live.heart.gif.ads

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Puts an AdMob anchored adaptive banner, as wide as the screen, into a screen's container.
 */
class BannerAdaptiveManager private constructor() {

    private var mActivity: Activity? = null
    private var mContainerId: Int = 0

    fun setActivity(activity: Activity): BannerAdaptiveManager {
        mActivity = activity
        return this
    }

    fun setLayout(containerId: Int): BannerAdaptiveManager {
        mContainerId = containerId
        return this
    }

    fun initAd(adUnitId: String) {
        val activity = mActivity ?: return
        // The activity is not kept past this call.
        mActivity = null
        // A container id not found in the activity's layout makes the call return without adding a
        // banner.
        val container = activity.findViewById<ViewGroup>(mContainerId) ?: return
        val metrics = activity.resources.displayMetrics
        val adView = AdView(activity)
        adView.setAdUnitId(adUnitId)
        // The width is passed in dp: a 1080 px wide screen at density 2.625 gives 1080 / 2.625 =
        // 411.4, truncated to 411.
        adView.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, (metrics.widthPixels / metrics.density).toInt()
            )
        )
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        private val sInstance = BannerAdaptiveManager()

        fun getInstance(): BannerAdaptiveManager = sInstance
    }
}
