/*
 * Shows a two-column grid of the GIF items in an ItemBean from the launching Intent, and sends a
 * tap on a cell to the video share screen. newStart writes the bean and a title under the keys
 * that init reads back. The title is only checked for presence here, and init stops early if it or
 * the bean is missing. A tap saves its position, so that ShareVideoActivity opens with the same
 * bean and position either at once or from interstitialAdOnClosed. Interstitial and banner setup
 * come after the grid, and a receiver hides the banner container on broadcast.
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
import com.ralrano.stickers.live.heart.gif.adapter.FeedPreVideoAdapter
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.ads.BannerAdaptiveManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.entity.GIF
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean

class PreViewVideoActivity : BaseAdsActivity() {

    private val mLayoutId: Int = R.layout.activity_video
    override fun getLayoutId(): Int = mLayoutId

    private val adapterFeedPre = FeedPreVideoAdapter(this)

    private var recyclerView: RecyclerView? = null
    private var bean: ItemBean? = null
    /**
     * Last tapped index, read again in interstitialAdOnClosed after an ad closes.
     */
    private var position: Int = 0

    companion object {

        private const val ITEM_KEY = "item_key"
        private const val ITEM_TITLE = "item_title"

        fun newStart(context: Context, bean: ItemBean?, title: String) {
            val intent = Intent(context, PreViewVideoActivity::class.java)
            intent.putExtra(ITEM_KEY, bean)
            intent.putExtra(ITEM_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun init() {
        setNavigationBarPadding(findViewById<View>(R.id.action_layout_video))
        // A missing bean or title ends init here, after the navigation bar padding but before the
        // grid, click handler, receiver and ads are set up.
        val parcelableExtra: ItemBean = intent.getParcelableExtra(ITEM_KEY) ?: return
        bean = parcelableExtra
        val title: String? = intent.getStringExtra(ITEM_TITLE)
        title ?: return
        recyclerView = findViewById(R.id.recycler)
        recyclerView?.let {
            // Two columns per row, against three on the emoji preview.
            it.layoutManager = GridLayoutManager(this, 2)
        }
        recyclerView?.adapter = adapterFeedPre
        // Unlike the emoji preview, this call is given the action_layout_video id and runs after
        // the adapter is attached.
        initActionBarHeight(R.id.action_layout_video)
        // A null items list leaves the grid empty.
        bean?.let {
            val items = it.items
            items?.let { its ->
                adapterFeedPre.upRes(its)
            }
        }
        adapterFeedPre.setClickItem(object : FeedPreVideoAdapter.OnClickItem {
            override fun item(position: Int, items: List<GIF>) {
                // The position is stored before showInterstitialAd so that the close callback uses
                // the tapped index.
                this@PreViewVideoActivity.position = position
                track("emoji_all_click")
                // Open the share screen directly when no interstitial is shown
                if (!showInterstitialAd(localClassName, null, "item_ads")) {
                    ShareVideoActivity.newStart(this@PreViewVideoActivity, bean, position)
                }
            }

        })
        registerBroadcastReceiver(NoAdsReceiver())
        // The "item_ads" tag is the same one the click handler passes when showing the
        // interstitial.
        initInterstitialAd(insertItem, AdIdsManager.insertItem, "item_ads")
        initBanner()
    }

    private fun initBanner() {
        // The banner loads only when the ad flag is on and whetherToBuy is false, and it uses the
        // first id in the mojiBanner list.
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            BannerAdaptiveManager.getInstance().setActivity(this).setLayout(container)
                .initAd(AdIdsManager.mojiBanner.admobIds!![0])
        }
    }

    override fun interstitialAdOnClosed(type: String?) {
        // Only the close of the interstitial requested with this activity's localClassName opens
        // the share screen.
        if (type == localClassName) {
            ShareVideoActivity.newStart(this, bean, position)
        }
    }

    // Hides the banner container when the broadcast arrives
    private inner class NoAdsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<View>(container).visibility = View.GONE
        }

    }
}
