/*
 * Splash screen that shows the app name with its version and preloads the home, more and item
 * interstitial ads into shared companion fields each time it starts. After eight seconds it opens
 * the home screen and finishes itself. That hand-off is skipped while the app-open ad is still
 * showing, and onDestroy cancels it if the splash closes first.
 */
package com.ralrano.stickers.live.heart.gif.activity

import ad.mobo.base.request.AdPull

import android.app.Activity
import android.util.Log
import android.widget.TextView

import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.utils.Util

class NewStartActivity : BaseAdsActivity() {


    private val mLayoutId = R.layout.activity_start
    override fun getLayoutId(): Int {
        return mLayoutId
    }

    companion object {
        fun startActivity(activity: Activity) {
            // The splash is finished right after, so Back from the home screen does not return
            // here.
            MainActivity.newStart(activity)
            activity.finish()
        }

        /**
         * Readable from anywhere but assignable only inside this class through the private
         * setters.
         */
        var insertHome: AdPull? = null
            private set
        var insertRewardClose: AdPull? = null
            private set
        var insertMore: AdPull? = null
            private set
        var insertItem: AdPull? = null
            private set
    }

    private var startRunnable: Runnable? = null

    override fun init() {
        findViewById<TextView>(R.id.version_code).text =
            getString(R.string.app_name) + " v" + Util.getVersionName(this)
        setNavigationBarPadding(findViewById(R.id.activity_layout))
        // The runnable is stored in startRunnable so that onDestroy can remove this same callback.
        window.decorView.postDelayed(object : Runnable {
            override fun run() {
                Log.d("AppOpenManager", "start activity")
                // While the app-open ad is on screen this run opens nothing. The !! requires
                // MyApp.appOpenManager to exist.
                if (!MyApp.appOpenManager?.isShowingAd!!) {
                    startActivity(this@NewStartActivity)
                }
            }
        }.also { startRunnable = it }, 8000L)
    }

    override fun onDestroy() {
        // A splash left before its eight seconds opens nothing later.
        window.decorView.removeCallbacks(startRunnable)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to the splash requests all three ads again and
        // replaces the stored AdPull objects.
        NewStartActivity.insertHome = initInterstitialAd(AdIdsManager.insertHome, "home_ads", true)
        NewStartActivity.insertMore = initInterstitialAd(AdIdsManager.insertMore, "more_ads", true)
        NewStartActivity.insertItem = initInterstitialAd(AdIdsManager.insertItem, "item_ads", true)
    }
}
