/*
 * Application class that sets up ads, analytics, preset data and billing, and keeps app-wide
 * objects in its companion. Android calls attachBaseContext before onCreate, so ad setup and
 * AppOpenManager exist before instance and billingManager are assigned.
 */
package com.ralrano.stickers.live.heart.gif

import ad.mobo.mvp.AdManager
import android.content.Context
import androidx.multidex.MultiDexApplication
import com.facebook.FacebookSdk
import com.ralrano.stickers.live.heart.gif.ads.AppOpenManager
import com.ralrano.stickers.live.heart.gif.aide.tracker.FirebaseTracker
import com.ralrano.stickers.live.heart.gif.billing.BillingManager
import com.ralrano.stickers.live.heart.gif.utils.GrayControlManager
import com.ralrano.stickers.live.heart.gif.utils.PresetDataUtils

class MyApp : MultiDexApplication() {


    companion object {
        /**
         * Assigned in onCreate; because it is lateinit, reading it before then throws.
         */
        lateinit var instance: MyApp
        /**
         * Stays null until onCreate creates it, so callers must check for null, as
         * BaseActivity.openVip does.
         */
        var billingManager: BillingManager? = null
        var appOpenManager: AppOpenManager? = null
    }


    override fun onCreate() {
        super.onCreate()

        instance = this

        FirebaseTracker.getInstance().init(instance)

        FacebookSdk.setAutoLogAppEventsEnabled(true)
        PresetDataUtils.initPresetData(instance)

        GrayControlManager.requestGray(instance)
        billingManager = BillingManager(this)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AdManager.getInstance().initContext(this).updateStrategy()
        AdManager.getInstance().initFacebookAd().initAdmob(getString(R.string.gms_app_id))
        appOpenManager = AppOpenManager(this)
    }
}
