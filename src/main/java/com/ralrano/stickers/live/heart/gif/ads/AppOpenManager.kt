/*
 * Registers itself for every activity's lifecycle callbacks at construction and keeps the activity
 * last started or resumed in currentActivity. Each start of NewStartActivity sends a load request,
 * and the load callback passes the ad to showAd. showAd shows it only if the splash is still in
 * front and no ad is already up. The ad is laid over the splash's content as a full-size view.
 * Closing it removes that view and calls NewStartActivity.startActivity with that splash.
 */
package com.ralrano.stickers.live.heart.gif.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback
import com.google.android.gms.ads.appopen.AppOpenAdView
import com.ralrano.stickers.live.heart.gif.activity.NewStartActivity

/**
 * Loads an app-open ad when the splash starts and shows it over the splash if it arrives while the
 * splash is in front; when it is closed the splash opens home.
 */
class AppOpenManager(private val myApplication: Application) :
    Application.ActivityLifecycleCallbacks {

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294"
    }

    /**
     * Set true just before the ad view is added and false on close; showAd checks it, so an ad
     * that loads while another is on screen is dropped.
     */
    var isShowingAd = false
        private set

    /**
     * Null once the tracked activity stops; showAd reads it when a load finishes, which can be
     * well after the start that asked for it.
     */
    private var currentActivity: Activity? = null

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
    }

    private fun fetchAd() {
        AppOpenAd.load(
            myApplication, AD_UNIT_ID, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                    showAd(ad)
                }

                override fun onAppOpenAdFailedToLoad(errorCode: Int) {
                    Log.d(LOG_TAG, "load failed: $errorCode")
                }
            })
    }

    private fun showAd(ad: AppOpenAd) {
        // If the splash has stopped, or another activity is in front by the time the ad arrives,
        // the loaded ad is not shown.
        val splash = currentActivity as? NewStartActivity ?: return
        if (isShowingAd) return
        val adView = AppOpenAdView(splash)
        adView.setAppOpenAd(ad)
        adView.setAppOpenAdPresentationCallback(object : AppOpenAdPresentationCallback() {
            override fun onAppOpenAdClosed() {
                isShowingAd = false
                (adView.parent as? ViewGroup)?.removeView(adView)
                // Uses the splash captured when the view was built, not whatever currentActivity
                // holds at close time.
                NewStartActivity.startActivity(splash)
            }
        })
        isShowingAd = true
        splash.addContentView(
            adView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // Only the splash asks for an ad, and it asks on every start, so returning to a started
        // splash sends a new request.
        if (activity is NewStartActivity) {
            fetchAd()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        // Clears only if the stopped activity is still the tracked one, so an activity that
        // started or resumed before this stop arrived is kept.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
