/*
 * Home screen with seven tiles, each opening a gif preview, the funny video preview or the
 * category feed. A tap first tries to show the home interstitial with a text label. If no ad is
 * shown, the target opens at once; otherwise interstitialAdOnClosed gets the same label back and
 * opens it then. The funny video tile sits behind a rewarded ad dialog unless the user has bought
 * or already unlocked it, and the unlock is stored in SPManager under reward_key_unlock. The
 * banner and the reward dialog are set up only when ads are on and nothing was bought, and a
 * broadcast hides the ad container.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.ads.BannerAdaptiveManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.dialog.RewardedAdDialog
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import com.ralrano.stickers.live.heart.gif.utils.PresetDataUtils
import com.ralrano.stickers.live.heart.gif.utils.SPManager

class MainActivity : BaseAdsActivity() , View.OnClickListener{

    private val mLayoutId = R.layout.activity_main
    override fun getLayoutId(): Int{
        return mLayoutId
    }

    /**
     * Holds the tile views only so init can attach this activity as their click listener; onClick
     * tells them apart by view id.
     */
    private var find: List<View>? = null
    /**
     * Preset entries are read by fixed position: 0 emoji, 1 library, 2 funny video, 3 heart, 4
     * flower. A shorter preset list makes get throw for the missing index.
     */
    private var items: List<ItemBean>? = arrayListOf()

    companion object {
        // Starts MainActivity from any context; NewStartActivity calls this and then finishes
        // itself.
        fun newStart(context: Context) {
            with(context) {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    /**
     * getPresetData must run before any tap, because every click branch reads items by index.
     */
    override fun init() {
        initBar(R.string.action_title_name_emojis)
        items = PresetDataUtils.getPresetData()
        find = listOf(
            findViewById(R.id.item_emoji_gif),
            findViewById(R.id.item_gif_library),

            findViewById(R.id.item_funny_video),

            findViewById(R.id.item_heart_gif),

            findViewById(R.id.item_flower_gif),
            findViewById(R.id.item_look_more),

            findViewById(R.id.item_more),
        )

        find?.forEach { it.setOnClickListener(this) }
        
        initActionBarHeight()
        setNavigationBarPadding(findViewById(R.id.activity_layout))
        registerBroadcastReceiver(NoAdsReceiver())
        // Loads the interstitial that the "home_ads" calls to showInterstitialAd in onClick and in
        // the dialog cancel handler rely on.
        initInterstitialAd(insertHome,AdIdsManager.insertHome,"home_ads")
        initBanner()
        initRewardedAdDialog()
    }

    private fun initBanner() {
        // The !! makes MyApp.billingManager a precondition: if it is null, this line throws
        // instead of skipping the banner. Only the first AdMob id of homeBanner is used.
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            BannerAdaptiveManager.getInstance()
                .setActivity(this)
                .setLayout(container)
                .initAd(AdIdsManager.homeBanner.admobIds!![0])
        }
    }

    /**
     * The type strings must match exactly the labels passed to showInterstitialAd in onClick. A
     * null type, as sent by the reward dialog's cancel handler, matches no branch, so closing that
     * ad opens nothing.
     */
    override fun interstitialAdOnClosed(type:String?) {
        when (type) {
            "Emoji Gif" -> {
                PreViewMojiActivity.newStart(
                    this,
                    items?.get(0),
                    getString(R.string.item_label_name_emoji_gif)
                )
            }
            "Gif Library" -> {
                PreViewMojiActivity.newStart(
                    this,
                    items?.get(1),
                    getString(R.string.item_label_name_gif_library)
                )
            }
            "Heart Gif" -> {
                PreViewMojiActivity.newStart(
                    this,
                    items?.get(3),
                    getString(R.string.item_label_name_heart_gif)
                )
            }
            "Flower Gif" -> {
                PreViewMojiActivity.newStart(
                    this,
                    items?.get(4),
                    getString(R.string.item_label_name_flower_gif)
                )
            }
            "Look More" -> {
                CategoryFeedActivity.newStart(this)
            }
            "More" -> {
                // Opens the same index-4 entry with the flower label as the "Flower Gif" branch,
                // and the "More" case in onClick does the same.
                PreViewMojiActivity.newStart(
                    this,
                    items?.get(4),
                    getString(R.string.item_label_name_flower_gif)
                )
            }
        }
    }

    /**
     * Each tile follows one pattern: track the tap, then open the target directly only when
     * showInterstitialAd returns false, meaning no ad was shown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_emoji_gif -> {
                track("emoji_gif_click")
                if (!showInterstitialAd("Emoji Gif", null,"home_ads")) {
                    PreViewMojiActivity.newStart(
                        this,
                        items?.get(0),
                        getString(R.string.item_label_name_emoji_gif)
                    )
                }
            }
            R.id.item_gif_library -> {
                track("gif_library_click")
                if (!showInterstitialAd("Gif Library", null,"home_ads")) {
                    PreViewMojiActivity.newStart(
                        this,
                        items?.get(1),
                        getString(R.string.item_label_name_gif_library)
                    )
                }
            }
            R.id.item_funny_video -> {
                track("funny_video_click")
                if (MyApp.billingManager?.whetherToBuy!!) {
                    startFunnyVideo()
                } else {
                    // The dialog is null when ads are off or the app was bought, so with no
                    // dialog, or once the stored unlock is true, the video opens with no ad.
                    if (mRewardedAdDialog != null && !isRewardUnlock()!!) {
                        mRewardedAdDialog?.show(getString(R.string.dialog_content))
                    } else {
                        startFunnyVideo()
                    }
                }
            }
            R.id.item_heart_gif -> {
                track("heart_gif_click")
                if (!showInterstitialAd("Heart Gif", null,"home_ads")) {
                    PreViewMojiActivity.newStart(
                        this,
                        items?.get(3),
                        getString(R.string.item_label_name_heart_gif)
                    )
                }
            }
            R.id.item_flower_gif -> {
                track("flower_gif_click")
                if (!showInterstitialAd("Flower Gif", null,"home_ads")) {
                    PreViewMojiActivity.newStart(
                        this,
                        items?.get(4),
                        getString(R.string.item_label_name_flower_gif)
                    )
                }
            }
            R.id.item_look_more -> {
                track("look_more_click")
                if (!showInterstitialAd("Look More", null,"home_ads")) {
                    CategoryFeedActivity.newStart(this)
                }
            }

            R.id.item_more -> {
                track("more_click")
                if (!showInterstitialAd("More", null,"home_ads")) {
                    PreViewMojiActivity.newStart(
                        this,
                        items?.get(4),
                        getString(R.string.item_label_name_flower_gif)
                    )
                }
            }
        }
    }

    /**
     * Created only by initRewardedAdDialog, so it stays null when ads are off or the user has
     * bought.
     */
    private var mRewardedAdDialog: RewardedAdDialog? = null

    private fun initRewardedAdDialog() {
        if (GrayStatus.ad_on && !MyApp.billingManager?.whetherToBuy!!) {
            mRewardedAdDialog = RewardedAdDialog(this, AdIdsManager.reward)
            mRewardedAdDialog?.setOnRewardListener(mOnRewardListener)
            mRewardedAdDialog?.setOnCancelClickListener(object : RewardedAdDialog.OnCancelClickListener {
                override fun onCancel() {
                    // Cancelling the reward offer shows a home interstitial in its place. Its null
                    // type means the video is not opened afterwards.
                    showInterstitialAd(null,null,"home_ads")
                }
            })
        }
    }

    /**
     * Set when a reward is earned and read when the ad closes, so only a fully watched rewarded ad
     * leads to the video.
     */
    private var mHasRewardedVideoCompleted = false

    // Unlocks the funny video once a rewarded ad has been watched to the end
    private val mOnRewardListener: RewardedAdDialog.OnRewardListener =
        object : RewardedAdDialog.OnRewardListener {
            override fun onEarnReward() {
                mHasRewardedVideoCompleted = true
                setRewardUnlock(true)
            }

            // The flag is cleared before the video starts, so a second close event cannot open it
            // twice.
            override fun onRewardClosed() {
                if (mHasRewardedVideoCompleted) {
                    mHasRewardedVideoCompleted = false
                    startFunnyVideo()
                }
            }
        }

    /**
     * Entry 2 of the preset list is the funny video, opened in the video preview rather than the
     * gif preview.
     */
    fun startFunnyVideo() {
        PreViewVideoActivity.newStart(
            this,
            items?.get(2),
            getString(R.string.item_label_name_funny_video)
        )
    }

    /**
     * The stored flag defaults to false, so the reward dialog appears until a reward has been
     * earned once; after that it stays unlocked across launches.
     */
    fun isRewardUnlock(): Boolean? {
        return SPManager.init().getBoolean("reward_key_unlock", false)
    }

    fun setRewardUnlock(value: Boolean?) {
        // The !! means a null argument throws; the only caller passes true.
        SPManager.init().setBoolean("reward_key_unlock", value!!)
    }


    // Hides the ad container when the broadcast arrives
    private inner class NoAdsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Looks up the view by the container id that the banner was placed in and removes it
            // from layout.
            findViewById<View>(container).visibility = View.GONE
        }
    }
}
