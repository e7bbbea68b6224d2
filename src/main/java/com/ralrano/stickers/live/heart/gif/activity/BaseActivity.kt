/*
 * Base class for the app's screens: onCreate sets the status-bar flags, inflates the subclass
 * layout, then runs the subclass init hook. Helper methods fill the shared top bar, pad it below
 * the status bar, and wire its VIP icon to MyApp.billingManager.showSub. A subclass may register a
 * local receiver for the "no_ads" action, and onDestroy unregisters it.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.aide.tracker.FirebaseTracker
import com.ralrano.stickers.live.heart.gif.utils.Util

abstract class BaseActivity : FragmentActivity() {

    protected abstract fun getLayoutId(): Int
    /**
     * Runs after setContentView, so subclasses can look up their views here.
     */
    protected abstract fun init()
    /**
     * Kept so onDestroy can unregister the receiver; null when none was registered.
     */
    private var mReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate with false, so the layout extends under the status bar and
        // the light-status-bar flag is cleared.
        setStatusTextColor(this, false)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()

    }


    /**
     * 底部导航高度处理
     */
    fun setNavigationBarPadding(view: View) {
        Util.setViewPadding(view, this)
    }

    /**
     * Sets the bar's top padding to the status-bar height, so its content sits below the status
     * bar that LAYOUT_FULLSCREEN draws over. A null id or a missing view throws through !!.
     */
    fun initActionBarHeight(layout: Int? = R.id.action_layout) {
        val layoutBar = findViewById<View>(layout!!)!!
        layoutBar.setPadding(
            layoutBar.left,
            Util.getStatusBarHeight(this@BaseActivity),
            layoutBar.paddingRight,
            layoutBar.bottom
        )
    }

    protected fun initBar(str: Int?) {
        val title = findViewById<TextView>(R.id.title)
        val vip = findViewById<ImageView>(R.id.vip_icon)
        title.visibility = View.VISIBLE
        // A null resource id leaves the title text null, so the TextView shows nothing.
        title.text = str?.let { getString(it) }
        vip.setOnClickListener { openVip() }
    }

    protected fun initBarBack(str: Int?) {
        val title = findViewById<TextView>(R.id.title_back)
        val vip = findViewById<ImageView>(R.id.vip_icon)
        title.visibility = View.VISIBLE
        title.text = str?.let { getString(it) }
        // Tapping this back-style title closes the screen.
        title.setOnClickListener { finish() }
        vip.setOnClickListener { openVip() }
    }

    protected fun initBar(str: String?) {
        val title = findViewById<TextView>(R.id.title)
        val vip = findViewById<ImageView>(R.id.vip_icon)
        title.visibility = View.VISIBLE
        title.text = str
        vip.setOnClickListener { openVip() }
    }

    protected fun initBarBack(str: String?) {
        val title = findViewById<TextView>(R.id.title_back)
        val vip = findViewById<ImageView>(R.id.vip_icon)
        title.visibility = View.VISIBLE
        title.text = str
        title.setOnClickListener { finish() }
        vip.setOnClickListener { openVip() }
    }

    private fun openVip() {
        // Does nothing if billing has not been created yet.
        if (MyApp.billingManager != null) {
            MyApp.billingManager!!.showSub(this)
        }
    }

    protected fun track(str: String) {
        FirebaseTracker.getInstance().track(str)
    }



    /**
     * Each branch assigns systemUiVisibility outright, replacing any earlier flags. With useDark
     * on devices below API 23 nothing is set, because LIGHT_STATUS_BAR needs API 23.
     */
    open fun setStatusTextColor(activity: Activity, useDark: Boolean) {
        if (useDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    protected open fun registerBroadcastReceiver(receiver: BroadcastReceiver) {
        mReceiver = receiver
        val iFilter = IntentFilter()
        // Only the "no_ads" action is delivered. Because registration goes through
        // LocalBroadcastManager, only broadcasts sent inside this app reach the receiver.
        iFilter.addAction("no_ads")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, iFilter)
    }

    override fun onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver!!)
        }
        super.onDestroy()
    }
}
