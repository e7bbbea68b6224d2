package com.ralrano.stickers.live.heart.gif.aide.tracker

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's events (names as in MyTrack) to Firebase Analytics; events before init are
 * dropped.
 */
class FirebaseTracker private constructor() {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Until this runs, track does nothing.
     */
    fun init(application: Application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    fun track(event: String) {
        // Events carry no parameters.
        mFirebaseAnalytics?.logEvent(event, null)
    }

    companion object {
        private val sInstance = FirebaseTracker()

        fun getInstance(): FirebaseTracker = sInstance
    }
}
