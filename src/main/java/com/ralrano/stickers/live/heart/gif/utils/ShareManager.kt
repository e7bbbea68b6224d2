package com.ralrano.stickers.live.heart.gif.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.ralrano.stickers.live.heart.gif.R
import java.io.File

object ShareManager {
    /**
     * Indexed by the share type: 0 WhatsApp, 1 Facebook, 2 Messenger.
     */
    private val SHARE_PACKAGES = arrayOf("com.whatsapp", "com.facebook.katana", "com.facebook.orca")

    /**
     * Sends the file as an image to the app of that type; when it is not installed, the system
     * chooser opens instead.
     */
    fun startShareImage(activity: Activity, file: File, type: Int) {
        // The authority must be the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // A type outside 0..2 throws ArrayIndexOutOfBoundsException, which is not caught here.
            activity.startActivity(Intent(intent).setPackage(SHARE_PACKAGES[type]))
        } catch (e: ActivityNotFoundException) {
            // The chooser gets the intent without a package, so every app taking images is
            // offered.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
        }
    }
}
