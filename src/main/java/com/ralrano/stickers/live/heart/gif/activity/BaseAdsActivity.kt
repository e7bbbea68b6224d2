/*
 * Manages interstitial and native ads for the activities built on it. An interstitial pull is
 * either taken from the preloaded ones on NewStartActivity or created here, and both paths store
 * it in mInterstitialAdPull and attach a listener that records tracking events by category. When
 * the ad closes, that same pull is loaded again and interstitialAdOnClosed receives the type last
 * passed to showInterstitialAd. showInterstitialAd shows the stored pull, or requests one for the
 * category when none exists. Ad requests run only while GrayStatus.ad_on is set and
 * MyApp.billingManager's whetherToBuy is false; the manager must be non-null, since the `!!`
 * throws otherwise.
 */
package com.ralrano.stickers.live.heart.gif.activity

import ad.mobo.base.request.AdPull
import ad.mobo.base.view.NativeNoControllView

import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus

abstract class BaseAdsActivity : BaseActivity() {

    /**
     * These getters read NewStartActivity on every access, so they return whatever preloaded pull
     * it currently holds, which may be null.
     */
    protected val insertHome: AdPull?
        get() = NewStartActivity.insertHome

    protected val insertRewardClose: AdPull?
        get() = NewStartActivity.insertRewardClose

    protected val insertMore: AdPull?
        get() = NewStartActivity.insertMore

    protected val insertItem: AdPull?
        get() = NewStartActivity.insertItem

    /**
     * The single interstitial this activity shows and reloads; both initInterstitialAd overloads
     * overwrite it, and the onClosed listeners do nothing while it is null.
     */
    protected var mInterstitialAdPull: AdPull? = null

    /**
     * Default container, home layout and list layout passed to initNativeAds.
     */
    protected val container: Int = R.id.fl_native_ad_container

    protected val adsLayout: Int = R.layout.layout_native_ad_home

    protected val adsLayoutList: Int = R.layout.layout_native_ad_list

    /**
     * Set by showInterstitialAd and passed to interstitialAdOnClosed, so the close callback sees
     * the show type, not the request type.
     */
    private var mType: String? = ""

    /**
     * Adopts a preloaded pull; the type string selects the 1006, 1008 or 1009 tracking events, and
     * any other type tracks nothing.
     */
    protected fun initInterstitialAd(
        adPull: AdPull?,
        adId: AdIdsManager.AdId,
        type: String? = null
    ) {
        // With no preloaded pull, a fresh request is made with nullLoad set, so its listener
        // records the null_re_request success or fail events; the returned pull is ignored because
        // it is already stored in mInterstitialAdPull.
        if (adPull == null) {
            when (type) {
                "home_ads" -> track("preload_1006_null_re_request")
                "more_ads" -> track("preload_1008_null_re_request")
                "item_ads" -> track("preload_1009_null_re_request")
            }
            // No preloaded ad available, request a new one
            initInterstitialAd(adId, type, nullLoad = true)
        } else {
            when (type) {
                "home_ads" -> track("preload_1006_not_null_request")
                "more_ads" -> track("preload_1008_not_null_request")
                "item_ads" -> track("preload_1009_not_null_request")
            }
            // This branch does not call load; the adopted pull is loaded again only from onClosed.
            mInterstitialAdPull = adPull
            adPull.handler(object : AdPull.InterstitialListener {
                override fun onSucess() {
                    when (type) {
                        "home_ads" -> {
                            track("insert_ads_1006_success_request")
                            track("preload_1006_not_null_request_success")
                        }
                        "more_ads" -> {
                            track("insert_ads_1008_success_request")
                            track("preload_1008_not_null_request_success")
                        }
                        "item_ads" -> {
                            track("insert_ads_1009_success_request")
                            track("preload_1009_not_null_request_success")
                        }
                    }
                }

                override fun onFailed() {
                    when (type) {
                        "home_ads" -> {
                            track("insert_ads_1006_fail_request")
                            track("preload_1006_not_null_request_fail")
                        }
                        "more_ads" -> {
                            track("insert_ads_1008_fail_request");
                            track("preload_1008_not_null_request_fail")
                        }
                        "item_ads" -> {
                            track("insert_ads_1009_fail_request")
                            track("preload_1009_not_null_request_fail")
                        }
                    }
                }

                // Reloads for the next show with preloading left false, then notifies the
                // subclass. For example, after showInterstitialAd("a", loadStatus = "home_ads")
                // with a pull adopted as "home_ads", closing tracks insert_ads_1006_all_request
                // and calls interstitialAdOnClosed("a").
                override fun onClosed() {
                    if (mInterstitialAdPull == null) {
                        return
                    }
                    loadInter(type)
                    interstitialAdOnClosed(mType)
                }

                override fun onClick() {
                }
            })
        }
    }

    /**
     * Creates, listens to and starts loading a new interstitial, returning it, or null when ads
     * are off or whetherToBuy is true. preloading and nullLoad must be non-null whenever type is
     * one of the three categories, because their `!!` runs inside those branches.
     */
    protected fun initInterstitialAd(
        adId: AdIdsManager.AdId,
        type: String? = null,
        preloading: Boolean? = false,
        nullLoad: Boolean? = false,
    ): AdPull? {
        // A null billingManager makes `!!` throw here instead of skipping the request.
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            mInterstitialAdPull = AdPull()
                .asInterstitial()
                .info(AdIdsManager.buildAdPullInfo(adId))
                .handler(object : AdPull.InterstitialListener {
                    // Every success records the base event; preload and null-reload events are
                    // added only when their flags were set by the caller.
                    override fun onSucess() {
                        when (type) {
                            "home_ads" -> {
                                track("insert_ads_1006_success_request")
                                if (preloading!!) {
                                    track("insert_ads_1006_preload_success_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1006_null_re_request_success")
                                }
                            }
                            "more_ads" -> {
                                track("insert_ads_1008_success_request")
                                if (preloading!!) {
                                    track("insert_ads_1008_preload_success_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1008_null_re_request_success")
                                }
                            }
                            "item_ads" -> {
                                track("insert_ads_1009_success_request")
                                if (preloading!!) {
                                    track("insert_ads_1009_preload_success_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1009_null_re_request_success")
                                }
                            }
                        }
                    }

                    override fun onFailed() {
                        when (type) {
                            "home_ads" -> {
                                track("insert_ads_1006_fail_request")
                                if (preloading!!) {
                                    track("insert_ads_1006_preload_fail_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1006_null_re_request_fail")
                                }
                            }
                            "more_ads" -> {
                                track("insert_ads_1008_fail_request")
                                if (preloading!!) {
                                    track("insert_ads_1008_preload_fail_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1008_null_re_request_fail")
                                }
                            }
                            "item_ads" -> {
                                track("insert_ads_1009_fail_request")
                                if (preloading!!) {
                                    track("insert_ads_1009_preload_fail_request")
                                }
                                if (nullLoad!!) {
                                    track("preload_1009_null_re_request_fail")
                                }
                            }
                        }
                    }

                    override fun onClosed() {
                        if (mInterstitialAdPull == null) {
                            return
                        }
                        loadInter(type)
                        interstitialAdOnClosed(mType)
                    }

                    override fun onClick() {
                    }
                })
            // The load starts right away, and the preloading flag is passed on so the preload
            // all_request event is counted too.
            loadInter(type, preloading)
            return mInterstitialAdPull
        }
        return null
    }

    /**
     * Starts loading the stored pull, if any, and then counts the request for the category;
     * tracking happens even when the pull is null.
     */
    private fun loadInter(type: String? = null, preloading: Boolean? = false) {
        mInterstitialAdPull?.load(this)
        when (type) {
            "home_ads" -> {
                track("insert_ads_1006_all_request")
                if (preloading!!) {
                    track("insert_ads_1006_preload_all_request")
                }
            }
            "more_ads" -> {
                track("insert_ads_1008_all_request")
                if (preloading!!) {
                    track("insert_ads_1008_preload_all_request")
                }
            }
            "item_ads" -> {
                track("insert_ads_1009_all_request")
                if (preloading!!) {
                    track("insert_ads_1009_preload_all_request")
                }
            }
        }
    }

    /**
     * Returns true only when the ad shows and the activity is not asked to finish. Example: with a
     * loaded pull and finishAfterAdClosed = true, finish() is called, control falls through to the
     * not-shown tracking, and the result is false.
     */
    fun showInterstitialAd(
        type: String? = "",
        finishAfterAdClosed: Boolean? = false,
        loadStatus: String? = null,
    ): Boolean {
        // Stored before the purchase check, so mType is updated even when nothing is shown.
        mType = type
        // A purchase returns false with no tracking.
        if (MyApp.billingManager?.whetherToBuy!!) {
            return false
        }
        if (mInterstitialAdPull!=null) {
            // A pull that is still loading is only counted; show is still attempted on it.
            if (mInterstitialAdPull!!.isLoading() && loadStatus!=null) {
                when (loadStatus) {
                    "home_ads" -> track("insert_ads_home_loading_number")
                    "more_ads" -> track("insert_ads_look_more_loading_number")
                    "item_ads" -> track("insert_ads_emoji_loading_number")
                }
            }
            if (mInterstitialAdPull!!.show(this)) {
                track("insert_ads_show")
                when (loadStatus) {
                    "home_ads" -> track("insert_ads_1006_success_show")
                    "more_ads" -> track("insert_ads_1008_success_show")
                    "item_ads" -> track("insert_ads_1009_success_show")
                }
                if (finishAfterAdClosed == true) {
                    finish()
                } else {
                    return true
                }
            } else {
                when (loadStatus) {
                    "home_ads" -> track("insert_ads_1006_fail_show")
                    "more_ads" -> track("insert_ads_1008_fail_show")
                    "item_ads" -> track("insert_ads_1009_fail_show")
                }
            }
        } else {
            // Without a pull, one is requested for the category but not shown this time; a null or
            // unknown loadStatus requests nothing.
            when (loadStatus) {
                "home_ads" -> initInterstitialAd(AdIdsManager.insertHome, loadStatus)
                "more_ads" -> initInterstitialAd(AdIdsManager.insertMore, loadStatus)
                "item_ads" -> initInterstitialAd(AdIdsManager.insertItem, loadStatus)
            }
        }
        // Reached on every path that did not return true, including the finish path above.
        when (loadStatus) {
            "home_ads" -> track("insert_ads_home_not_shown_number")
            "more_ads" -> track("insert_ads_look_more_not_shown_number")
            "item_ads" -> track("insert_ads_emoji_not_shown_number")
        }
        return false
    }

    /**
     * Fills a NativeNoControllView with a native ad when ads are allowed. container and adsLayout
     * must be non-null, and the view found must be a NativeNoControllView, or the call throws.
     */
    protected fun initNativeAds(
        adId: AdIdsManager.AdId,
        container: Int? = this.container,
        adsLayout: Int? = this.adsLayout,
        nativeListener: AdPull.NativeListener? = null,
    ) {
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            val nativeView: NativeNoControllView = findViewById(container!!)
            // The layout is inflated with the ids holder from AdIdsManager before the request is
            // made against this view.
            nativeView.inflateLayout(adsLayout!!, AdIdsManager.buildIdsHolder())
            AdIdsManager.requestNativeAds(this, nativeView, adId, nativeListener)
        }
    }

    /**
     * No-op hook that subclasses override to react when an interstitial closes; it receives mType.
     */
    open fun interstitialAdOnClosed(type: String?) {
    }
}
