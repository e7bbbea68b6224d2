/*
 * Sends the device and app details as a parameter map to the switch-config request and copies the
 * returned ad_on flag into GrayStatus. The call is enqueued, so GrayStatus changes later on the
 * callback. A failure only logs, leaving the earlier value in place.
 */
package com.ralrano.stickers.live.heart.gif.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.CommonCallback
import com.ralrano.stickers.live.heart.gif.network.LaunRequest
import com.ralrano.stickers.live.heart.gif.network.RetrofitNetwork
import com.ralrano.stickers.live.heart.gif.network.entity.GrayItem
import java.util.HashMap
import java.util.Locale

object GrayControlManager {
    private val TAG = GrayControlManager::class.java.simpleName

    fun requestGray(context: Context) {
        val requestGray: MutableMap<String, String> = HashMap()
        val androidId = Util.getAndroidId(context)
        val md5 = Util.getStringMD5(androidId)
        requestGray["did"] = md5
        // A simplified-script Chinese locale prints as zh_CN_#Hans and is sent as zh_CN, while
        // every other locale, such as zh_TW_#Hant, is sent in its toString form.
        if (Locale.getDefault().toString() == "zh_CN_#Hans") {
            requestGray["lc"] = "zh_CN"
        } else {
            requestGray["lc"] = Locale.getDefault().toString()
        }
        requestGray["pn"] = context.packageName
        requestGray["appvc"] = Util.getVersionCode(context)
        requestGray["appvn"] = Util.getVersionName(context)
        requestGray["os"] = "android"
        requestGray["chn"] = "ofw"
        requestGray["avn"] = Build.VERSION.SDK_INT.toString()
        val request = RetrofitNetwork.INSTANCE.getRequest(LaunRequest::class.java)
                .getSwitchConfig(requestGray)
        // If getSwitchConfig yields null, nothing is sent and GrayStatus is left unchanged.
        request?.enqueue(object : CommonCallback<GrayItem?>() {
            override fun onResponse(response: GrayItem?) {
                val list = response?.data
                if (list != null) {
                    for (dataBean in list) {
                        Log.d(TAG, dataBean.tag + ":" + dataBean.isStatus)
                        // Only the ad_on tag changes state; other tags are just logged.
                        when (dataBean.tag) {
                            "ad_on" -> {
                                GrayStatus.ad_on = dataBean.isStatus
                            }
                        }
                    }
                }
            }

            override fun onFailure(throwable: Throwable, isServerUnavailable: Boolean) {
                Log.d(TAG, "onFailure")
            }
        })
    }
}
