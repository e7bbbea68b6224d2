/*
 * Defines the app's ad placements and turns them into request data for the ad library. Each AdId
 * pairs a type and a placement number with string-array resources of AdMob and Facebook unit ids.
 * getAdInfos reads those arrays through MyApp.instance resources and tags each id, and
 * buildAdPullInfo wraps the list with AdRequestHelper.getPullInfos. requestNativeAds hands that
 * result to a NativeControllAutoView. Reading the ids needs MyApp.instance to be available,
 * because every lookup goes through its resources.
 */
package com.ralrano.stickers.live.heart.gif.ads

import ad.mobo.base.bean.AdInfo
import ad.mobo.base.bean.PullInfos
import ad.mobo.base.request.AdPull
import ad.mobo.base.view.AdViewIdsHolder
import ad.mobo.base.view.NativeControllAutoView
import ad.mobo.common.request.AdRequestHelper

import android.app.Activity

import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R

object AdIdsManager {
    private const val debugFBId = "YOUR_PLACEMENT_ID"
    private const val NATIVE = "NATIVE"
    private const val BANNER = "BANNER"
    private const val INTERSTITIAL = "INTERSTITIAL"
    private const val REWARD = "REWARD"

    //==================================广告位编号==================================
    //==================== "NATIVE"
    //首页原生广告编码
    val homeNative = AdId(NATIVE, "1001", R.array.gms_native_home, R.array.fb_native_home)

    //MOJI详情，顶部原生
    val mojiTopNative =
        AdId(NATIVE, "1002", R.array.gms_native_emoji_list, R.array.fb_native_emoji_list)

    //单个EMOJI预览原生广告编码
    val emojiPreviewNative =
        AdId(NATIVE, "1003", R.array.gms_native_emoji_preview, R.array.fb_native_emoji_preview)

    //查看更多原生广告编码
    val lookNative =
        AdId(NATIVE, "104", R.array.gms_native_look_more, R.array.fb_native_look_more)

    //==================== "BANNER"
    //首页BANNER广告
    val homeBanner = AdId(BANNER, "1010", R.array.gms_banner_home)

    //MOJI列表
    val mojiBanner = AdId(BANNER, "1011", R.array.gms_banner_emoji_list)

    //预览页顶部BANNER
    val emojiPreviewBanner = AdId(BANNER, "1012", R.array.gms_banner_emoji_preview)

    //查看更多
    val lookBanner = AdId(BANNER, "1013", R.array.gms_banner_look_more)

    //==================== "REWARD"
    val reward = AdId(REWARD, "1005", R.array.gms_reward, R.array.fb_reward)

    //==================== "INTERSTITIAL"
    //首页插屏
    val insertHome = AdId(INTERSTITIAL, "1006", R.array.gms_insert_home, R.array.fb_insert_home)
    //查看奖励关闭
    val insertRewardClose = AdId(INTERSTITIAL, "1007", R.array.gms_insert_reward_close)
    //查看更多
    val insertMore =
        AdId(INTERSTITIAL, "1008", R.array.gms_insert_look_more, R.array.fb_insert_look_more)
    //item点击
    val insertItem =
        AdId(INTERSTITIAL, "1009", R.array.gms_insert_item_click, R.array.fb_insert_item_click)

    /**
     * 原生广告请求
     */
    fun requestNativeAds(
        activity: Activity?,
        layout: NativeControllAutoView?,
        adId: AdId,
        nativeListener: AdPull.NativeListener? = null
    ) {
        // A missing layout skips the request without an error, and a null pullInfo means no ids
        // are configured for the placement, so nothing is requested.
        if (layout == null) return
        val pullInfo = buildAdPullInfo(adId)
        if (pullInfo != null) {
            layout.requestAds(activity, pullInfo, nativeListener)
        }
    }

    fun buildAdPullInfo(adId: AdId): PullInfos? {
        val adInfos = getAdInfos(adId)
        // For example, two AdMob ids and one Facebook id give three AdInfo entries. A placement
        // with no ids gives null instead of an empty request.
        return if (adInfos.isEmpty()) null else AdRequestHelper.getPullInfos(adId.number, 1, adInfos)
    }

    /**
     * All AdMob entries come first in array order, then all Facebook entries. Any exception thrown
     * while building the list yields an empty list.
     */
    private fun getAdInfos(adId: AdId): List<AdInfo> {
        try {
            val infos: MutableList<AdInfo> = ArrayList()
            if (adId.admobIds != null && adId.admobIds!!.isNotEmpty()) {
                for (i in adId.admobIds!!.indices) {
                    // The first id is tagged "admob" and later ones get their index appended, so
                    // three ids become "admob", "admob1" and "admob2". Facebook tags follow the
                    // same pattern.
                    val admobTag = StringBuilder("admob")
                    if (i != 0) {
                        admobTag.append(i)
                    }
                    infos.add(AdInfo(admobTag.toString(), adId.admobIds!![i]))
                }
            }
            if (adId.fbIds != null && adId.fbIds!!.isNotEmpty()) {
                for (i in adId.fbIds!!.indices) {
                    val fbTag = StringBuilder("facebook")
                    if (i != 0) {
                        fbTag.append(i)
                    }
                    infos.add(AdInfo(fbTag.toString(), adId.fbIds!![i]))
                }
            }
            return infos
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    fun buildIdsHolder(): AdViewIdsHolder {
        // Maps native ad parts to view ids, so any native ad layout used with this holder must
        // contain views with these ids.
        val holder = AdViewIdsHolder()
        holder.iconId = R.id.iv_icon
        holder.choiceId = R.id.ic_choice
        holder.titleId = R.id.tv_title
        holder.contentId = R.id.ad_media
        holder.descriptionId = R.id.tv_content
        holder.ctaId = R.id.tv_action
        return holder
    }

    /**
     * 广告位信息
     */
    class AdId {
        val type: String
        val number: String
        private val admobId: Int
        private val fbId: Int
        var moboapps: String? = ""

        constructor(type: String, number: String, admobId: Int, fbId: Int) {
            this.type = type
            this.number = number
            this.admobId = admobId
            this.fbId = fbId

            // Only NATIVE placements carry their number in moboapps. For example, homeNative gets
            // "1001", while homeBanner gets an empty string.
            moboapps = if (NATIVE == type) this.number else ""
        }

        /**
         * Placements without a Facebook array use R.array._fb_null in its place. fbIds is then
         * null whenever that array is empty or unreadable.
         */
        constructor(type: String, number: String, admobId: Int) : this(type, number, admobId, R.array._fb_null)

        /**
         * The ids are read again from resources on every access. An empty or missing array gives
         * null rather than an empty list, which is why getAdInfos checks both null and emptiness.
         */
        val admobIds: List<String>?
            get() {
                val ids = getStringArray(admobId)
                return if (ids != null && ids.isNotEmpty()) listOf(*ids) else null
            }

        @get:JvmName("getFBIds")
        val fbIds: List<String>?
            get() {
                val ids = getStringArray(fbId)
                return if (ids != null && ids.isNotEmpty()) mutableListOf(*ids) else null
            }

        /**
         * Any lookup failure, such as Resources.NotFoundException for an invalid id, becomes null
         * instead of propagating.
         */
        private fun getStringArray(resId: Int): Array<String>? {
            return try {
                MyApp.instance.resources.getStringArray(resId)
            } catch (e: Exception) {
                null
            }
        }

        private fun getDebugIds(adId: String): List<String>? {
            return mutableListOf(adId)
        }

        private fun getDebugAdmobId(): String? {
            when (type) {
                NATIVE -> return "ca-app-pub-3940256099942544/2247696110"
                BANNER -> return "ca-app-pub-3940256099942544/6300978111"
                INTERSTITIAL -> return "ca-app-pub-3940256099942544/1033173712"
                REWARD -> return "ca-app-pub-3940256099942544/5224354917"
            }
            return "ca-app-pub-3940256099942544/1033173712"
        }
    }
}
