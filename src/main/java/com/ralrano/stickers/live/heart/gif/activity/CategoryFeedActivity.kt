/*
 * Shows a list of four category images and opens a preview for the tapped one. A tap first tries
 * to show an interstitial tagged with localClassName plus the position. If the ad shows, the
 * preview opens later in interstitialAdOnClosed. If not, it opens right away. Both paths use the
 * same mapping from position to preset bean and title. A broadcast hides the ad container, and a
 * banner is only loaded when ads are on and no purchase has been made.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.adapter.CategoryFeedAdapter
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.ads.BannerAdaptiveManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import com.ralrano.stickers.live.heart.gif.utils.PresetDataUtils

/**
 *浏览更多页 将 分类
 */
class CategoryFeedActivity : BaseAdsActivity() {
    override fun getLayoutId(): Int = R.layout.activity_all_gif
    private var recyclerView: RecyclerView? = null
    private val adapter = CategoryFeedAdapter(this)

    companion object {
        fun newStart(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    CategoryFeedActivity::class.java
                )
            )
        }
    }

    /**
     * Preset items read in init; both click paths read entries from it by index.
     */
    private var beans: List<ItemBean>? = ArrayList()
    override fun init() {
        setNavigationBarPadding(findViewById(R.id.activity_layout))
        initBarBack(R.string.action_title_name_all_gif)
        beans = PresetDataUtils.getPresetData()
        // With no preset data the screen stops here, so the list, receiver, interstitial and
        // banner are never set up.
        if (beans!!.isEmpty()) return
       recyclerView = findViewById(R.id.recycler)
        recyclerView?.layoutManager =
            LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        initActionBarHeight()
        // The order of these drawables defines the positions 0 to 3 that the click handler below
        // maps to start through start3.
        val listData = mutableListOf(
            R.drawable.all_love,
            R.drawable.all_birthday,
            R.drawable.all_heartbeat,
            R.drawable.all_rose
        )
        adapter.upRes(listData)
        adapter.setClickItem(object : CategoryFeedAdapter.OnClickItem {
            override fun item(position: Int) {
                // Positions map to bean indices 0, 1, 3 and 4, skipping 2. For example, tapping
                // position 3 reads beans[4], so the preset list needs at least five entries or get
                // throws.
                if (position == 0) {
                    start(position)
                    track("look_more_1_click")
                } else if (position == 1) {
                    start1(position)
                    track("look_more_2_click")
                } else if (position == 2) {
                    start2(position)
                    track("look_more_3_click")
                } else if (position == 3) {
                    start3(position)
                    track("look_more_4_click")
                }
            }

        })
        registerBroadcastReceiver(NoAdsReceiver())
        initInterstitialAd(insertMore, AdIdsManager.insertMore, "more_ads")
        initBanner()
    }

    private fun start(position: Int) {
        // A true result means an ad is on screen, so nothing happens here. The preview opens when
        // interstitialAdOnClosed receives the tag localClassName+"0".
        if (showInterstitialAd(localClassName+position, loadStatus = "more_ads")) {
        } else {
            PreViewMojiActivity.newStart(
                this@CategoryFeedActivity, beans?.get(0), getString(R.string.item_label_name_emoji_gif)
            )

        }
    }

    private fun start1(position: Int) {
        if (showInterstitialAd(localClassName+ position, loadStatus = "more_ads")) {
        } else {
            PreViewMojiActivity.newStart(
                this@CategoryFeedActivity, beans?.get(1), getString(R.string.item_label_name_gif_library)
            )
        }
    }

    private fun start2(position: Int) {
        // The tag ends in "2", but the preview reads beans[3]. interstitialAdOnClosed repeats the
        // same pairing.
        if (showInterstitialAd(localClassName+ position, loadStatus = "more_ads")) {
        } else {
            PreViewMojiActivity.newStart(
                this@CategoryFeedActivity, beans?.get(3), getString(R.string.item_label_name_heart_gif)
            )
        }
    }

    private fun start3(position: Int) {
        if (showInterstitialAd(localClassName+ position, loadStatus = "more_ads")) {
        } else {
            PreViewMojiActivity.newStart(
                this@CategoryFeedActivity, beans?.get(4), getString(R.string.item_label_name_flower_gif)
            )

        }
    }

    /**
     * 广播接收
     */
    private inner class NoAdsReceiver : BroadcastReceiver() {
        /**
         * Hides the view with id container, which is also the layout initBanner loads the banner
         * into.
         */
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<View>(container).visibility = View.GONE
        }

    }

    private fun initBanner() {
        if (GrayStatus.ad_on) {
            // The !! operators throw if billingManager is null or whetherToBuy is null.
            if (!MyApp.billingManager?.whetherToBuy!!) {
                BannerAdaptiveManager.getInstance()
                    .setActivity(this)
                    .setLayout(container)
                    .initAd(AdIdsManager.lookBanner.admobIds!![0])
            }
        }
    }

    // Opens the preview once the interstitial shown for an item has been closed
    override fun interstitialAdOnClosed(type: String?) {
     // These tags must match the strings built in start through start3. Any other type, such as
     // one from a different screen, opens nothing.
     when(type){
         localClassName+"0" -> PreViewMojiActivity.newStart(this, beans?.get(0), getString(R.string.item_label_name_emoji_gif))
         localClassName+"1" -> PreViewMojiActivity.newStart(this, beans?.get(1), getString(R.string.item_label_name_gif_library))
         localClassName+"2" -> PreViewMojiActivity.newStart(this, beans?.get(3), getString(R.string.item_label_name_heart_gif))
         localClassName+"3" -> PreViewMojiActivity.newStart(this, beans?.get(4), getString(R.string.item_label_name_flower_gif))
     }
    }


}
