/*
 * Stateless helpers that read system bar heights from the platform's dimension resources, the
 * device's ANDROID_ID, an MD5 hex string, and the app's version code and name from its own package
 * info.
 */
package com.ralrano.stickers.live.heart.gif.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.View
import java.security.MessageDigest

object Util {

    /**
     * The bottom padding becomes the navigation bar's height; the other paddings stay.
     */
    fun setViewPadding(view: View, activity: Activity) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            getSystemDimension(activity, "navigation_bar_height")
        )
    }

    fun getStatusBarHeight(context: Context): Int {
        return getSystemDimension(context, "status_bar_height")
    }

    // 0 when the system has no such dimension.
    private fun getSystemDimension(context: Context, name: String): Int {
        val resId = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 for an unknown name, and the check keeps getDimensionPixelSize
        // from being called with it.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // A null from Settings becomes an empty string, so callers always get a non-null value.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    fun getStringMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // Each byte becomes two hex digits with its leading zero kept (byte 0x0a gives "0a"), so
        // the 16-byte digest always yields 32 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): String {
        // The int versionCode is returned as a decimal string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    }

    fun getVersionName(context: Context): String {
        // An app with no versionName yields an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
