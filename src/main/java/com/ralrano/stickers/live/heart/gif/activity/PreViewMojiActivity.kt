/*
 * Shows a grid of the GIF items carried by an ItemBean passed in the launching Intent, and sends a
 * tap on any cell to the emoji share screen. newStart packs the bean and a title into extras, and
 * init reads them back, stopping early if either is missing. A tap stores its position in a field
 * so that, if an interstitial is shown first, interstitialAdOnClosed can later open
 * ShareMojiActivity with the same bean and position. Ad setup comes last in init, and a registered
 * receiver hides the banner container when its broadcast arrives.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.adapter.FeedPreMojiAdapter
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.ads.BannerAdaptiveManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.entity.GIF
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean

class PreViewMojiActivity : BaseAdsActivity() {

    override fun getLayoutId(): Int = mLayoutId
    private val mLayoutId: Int = R.layout.activity_gif_preview

    private val adapter = FeedPreMojiAdapter(this)

    private var recyclerView: RecyclerView? = null
    private var bean: ItemBean? = null

    /**
     * Index of the last tapped cell, kept in a field because the share screen may be opened later
     * from interstitialAdOnClosed rather than from the click callback.
     */
    var position: Int = 0

    companion object {

        private const val ITEM_KEY = "item_key"
        private const val ITEM_TITLE = "item_title"

        /**
         * A null bean is accepted here, but it makes init return before the grid is built.
         */
        fun newStart(context: Context, bean: ItemBean?, title: String) {
            val intent = Intent(context, PreViewMojiActivity::class.java)
            intent.putExtra(ITEM_KEY, bean)
            intent.putExtra(ITEM_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun init() {
        initActionBarHeight()
        setNavigationBarPadding(findViewById(R.id.activity_layout))

        // If either extra is missing, init returns here, leaving the grid, click handler, receiver
        // and ads unset.
        val parcelableExtra: ItemBean = intent.getParcelableExtra(ITEM_KEY) ?: return
        this.bean = parcelableExtra
        val title: String? = intent.getStringExtra(ITEM_TITLE)
        title ?: return
        initBarBack(title)
        recyclerView = findViewById(R.id.recycler)
        recyclerView?.let {
            // Three columns per row.
            it.layoutManager = GridLayoutManager(this, 3)
        }
        recyclerView?.adapter = adapter
        // When items is null the adapter is never given data and the grid stays empty.
        bean?.let {
            val items = it.items
            items?.let { its ->
                adapter.upRes(its)
            }
        }
        adapter.setClickItem(object : FeedPreMojiAdapter.OnClickItem {
            override fun item(position: Int, items: List<GIF>) {
                // The position is saved before the ad call so that the close callback opens the
                // same item.
                this@PreViewMojiActivity.position = position
                track("emoji_all_click")
                // Open the share screen directly when no interstitial is shown
                if (!showInterstitialAd(localClassName, null, "item_ads")) {
                    ShareMojiActivity.newStart(this@PreViewMojiActivity, bean, position, "emoji")
                }
            }
        })
        registerBroadcastReceiver(NoAdsReceiver())
        // The "item_ads" tag matches the one the click handler passes to showInterstitialAd.
        initInterstitialAd(insertItem, AdIdsManager.insertItem, "item_ads")
        initBanner()
    }

    private fun initBanner() {
        // The banner loads only when the ad flag is on and whetherToBuy is false, using the first
        // id in the mojiBanner list.
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            BannerAdaptiveManager.getInstance().setActivity(this).setLayout(container)
                .initAd(AdIdsManager.mojiBanner.admobIds!![0])
        }
    }

    override fun interstitialAdOnClosed(type: String?) {
        // This reacts only to an interstitial whose type equals localClassName, which is the type
        // the item click passes.
        if (type == localClassName) {
            ShareMojiActivity.newStart(this, bean, position, "emoji")
        }
    }

    // Hides the banner container when the broadcast arrives
    private inner class NoAdsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<View>(container).visibility = View.GONE
        }

    }
}
