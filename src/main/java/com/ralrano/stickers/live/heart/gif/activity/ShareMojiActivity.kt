/*
 * Shows an ItemBean's items as horizontally snapping full-screen pages and shares the shown page's
 * thumbnail to a chosen app. newStart packs the bean, start position and type into an Intent, and
 * init reads them back, wires the pager, arrow and share buttons, and passes a NoAdsReceiver to
 * registerBroadcastReceiver. Each page selection records the position, updates the arrows and
 * starts a Glide download of that page's thumbnail. The download's listener renames the cached
 * file and stores its path in localPath. Share clicks hand that file to ShareManager only when it
 * exists; otherwise they show a toast.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralrano.stickers.live.heart.gif.MyApp
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.adapter.FullScreenAdapter
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.ads.BannerAdaptiveManager
import com.ralrano.stickers.live.heart.gif.aide.GrayStatus
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import com.ralrano.stickers.live.heart.gif.utils.OnViewPagerListener
import com.ralrano.stickers.live.heart.gif.utils.PagerSnapLayoutManager
import com.ralrano.stickers.live.heart.gif.utils.ShareManager
import java.io.File

class ShareMojiActivity : BaseAdsActivity(), OnViewPagerListener, View.OnClickListener {


    private val mLayoutId = R.layout.activity_share_double

    override fun getLayoutId() = mLayoutId

    private val adapter = FullScreenAdapter(this)
    private val mLayoutManager = PagerSnapLayoutManager(this, OrientationHelper.HORIZONTAL)
    /**
     * Holds the five clickable views (three share buttons and two arrows), all routed to onClick.
     */
    private var find: List<View>? = null
    private var left: View? = null
    private var right: View? = null
    private var recyclerView: RecyclerView? = null
    private var mRequestManager: RequestManager? = null
    private var bean: ItemBean? = null
    private var localPath = ""
    /**
     * Start page taken from the intent; getIntExtra falls back to 0, so it is never null after
     * init.
     */
    private var positionItem: Int? = 0
    private var url: String? = ""
    private var type: String? = ""
    /**
     * Index of the shown page. It is -1 until the first onPageSelected call and is read with !! in
     * onClick.
     */
    private var position: Int? = -1
    /**
     * Last valid page index, items.size - 1 (5 items give 4). It stays -1 when the bean has no
     * items list.
     */
    private var positionEnd: Int = -1
    /**
     * Returning false from both callbacks lets Glide carry on with its own handling; a failed load
     * leaves localPath empty, as each page selection cleared it.
     */
    private val mRequestListener: RequestListener<File> = object : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<File>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: File,
            model: Any,
            target: Target<File>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Glide stores the download under a cache name, so it is renamed to the last path
            // segment of url (slash included) in the same directory; the share step reads
            // localPath, which stays empty until the shown page's download succeeds. A download
            // of a page left before it finished is not the shown page's file.
            if (model != url) return false
            localPath = buildNewName(resource.absolutePath)
            resource.renameTo(File(localPath))
            mRequestManager?.load(localPath)
            return false
        }
    }

    override fun init() {
        initBarBack(R.string.share)
        initActionBarHeight()
        setNavigationBarPadding(findViewById(R.id.activity_layout))
        // All wiring happens only when the bean extra is present; without it no views get
        // listeners and the pager gets no adapter.
        intent.getParcelableExtra<ItemBean>(ITEM_KEY)?.let {
            bean = it
            positionItem = intent.getIntExtra(ITEM_POSITION, 0)
            type = intent.getStringExtra(ITEM_TYPE)
            left = findViewById<View>(R.id.left)
            right = findViewById<View>(R.id.right)
            recyclerView = findViewById<RecyclerView>(R.id.recycler)
            recyclerView?.layoutManager = mLayoutManager
            recyclerView?.adapter = adapter
            //分享
            find = listOf(
                findViewById<View>(R.id.share),
                findViewById(R.id.share_facebook),
                findViewById(R.id.share_whats_app),
                left!!,
                right!!
            )
            for (v in find!!) {
                v.setOnClickListener(this)
            }
            bean?.items?.let { items ->
                positionEnd = items.size - 1
                // The adapter receives the items only when cate_name is also non-null; positionEnd
                // is set either way.
                bean?.cate_name?.let { t ->
                    adapter.upRes(items, t)
                }
            }
            recyclerView?.scrollToPosition(positionItem!!)
            mLayoutManager.setOnViewPagerListener(this)
            // The request manager is created here, so the listener and onPageSelected depend on
            // init having run with a bean.
            mRequestManager = Glide.with(this)
            registerBroadcastReceiver(NoAdsReceiver())
            initBanner()
        }
    }

    private fun initBanner() {
        if (GrayStatus.ad_on) {
            // A banner is requested only when GrayStatus.ad_on is set and no purchase is recorded.
            // The !! requires billingManager and its whetherToBuy to be non-null.
            if (!MyApp.billingManager?.whetherToBuy!!) {
                BannerAdaptiveManager.getInstance()
                    .setActivity(this)
                    .setLayout(container)
                    .initAd(AdIdsManager.emojiPreviewBanner.admobIds!![0])
            }
        }
    }

    /**
     * Nothing is released when a page leaves; a pending download's result is filtered by the url
     * check in onResourceReady instead.
     */
    override fun onPageRelease(itemPager: View?, position: Int, isNext: Boolean) {
    }

    override fun onPageSelected(itemPager: View?, position: Int, isNext: Boolean) {
        Log.e("onPage", "onPageRelease$position")
        track("emoji_all_show")
        this.position = position
        // Position checks run in order: the first page hides the left arrow and shows the right
        // one, the last page the reverse, so a single-item list (0 == positionEnd) hides only the
        // left one.
        if (this.position == 0) {
            left?.visibility = GONE
            right?.visibility = VISIBLE
        } else if (this.position == positionEnd) {
            right?.visibility = GONE
            left?.visibility = VISIBLE
        } else if (position >= 0
            && positionEnd >= 0
        ) {
            left?.visibility = VISIBLE
            right?.visibility = VISIBLE
        } else {
            left?.visibility = GONE
            right?.visibility = GONE
        }
        // Each page change clears localPath and starts a preload of that page's thumbnail; its
        // listener then sets localPath, so sharing uses the shown page's download only.
        localPath = ""
        // setUrl refreshes url first, so the emptiness check and the download below both use the
        // newly selected page's thumbnail.
        setUrl(position)
        if (!TextUtils.isEmpty(url)) {
            mRequestManager!!.downloadOnly().load(url)
                .listener(mRequestListener).preload()
        }
    }

    override fun onClick(v: View?) {
        // The share button ids map to the indices documented on shareUtil: 0 for WhatsApp, 1 for
        // Facebook and 2 for the generic share button.
        when (v?.id) {
            R.id.share_whats_app -> {
                track("whatsapp_click")
                shareUtil(0)
            }
            R.id.share_facebook -> {
                track("facebook_click")
                shareUtil(1)
            }
            R.id.share -> {
                track("messenger_click")
                shareUtil(2)
            }
            R.id.left -> {
                // Moves back one page only from 1 up to positionEnd. Position 0, or -1 before any
                // selection, is ignored.
                if (position!! in 1..positionEnd) {
                    recyclerView?.smoothScrollToPosition(position!! - 1)
                }
            }

            R.id.right -> {
                // Moves forward only below the last page: with positionEnd 4, position 3 scrolls
                // to 4 and position 4 does nothing.
                if (position!! in 0 until positionEnd) {
                    recyclerView?.smoothScrollToPosition(position!! + 1)
                }
            }
        }
    }

    /**
     * 分享工具方法
     * [type] 0-WA,1-FB,2-Ms
     */
    private fun shareUtil(type: Int) {
        // Sharing depends on the renamed download being on disk, so a click before the current
        // page's thumbnail arrives only shows the toast.
        if (isLayerDownloaded(localPath)) {
            ShareManager.startShareImage(this, File(localPath), type)
        } else {
            Toast.makeText(
                this,
                getString(R.string.share_content_is_empty),
                LENGTH_LONG
            ).show()
        }
    }

    private fun buildNewName(localPath: String): String {
        // Keeps url's text from its last slash onward. For a url ending in "/x.gif" and a resource
        // at "/cache/dir/abc", the result is "/cache/dir/x.gif".
        val num = url?.lastIndexOf("/")
        val substring = url?.substring(num!!)
        return localPath.substring(0, localPath.lastIndexOf("/")) + substring
    }

    private fun setUrl(position: Int) {
        // get(position) requires position to be within the items list; a null bean or items list
        // leaves url null.
        url = bean?.items?.get(position)?.thumbnail
    }

    private fun isLayerDownloaded(layerPath: String): Boolean {
        // An empty path returns false before the filesystem is touched, which covers the localPath
        // cleared on each page change.
        if (TextUtils.isEmpty(layerPath)) {
            return false
        }
        val file = File(layerPath)
        // A directory at that path does not count as downloaded.
        return file.exists() && file.isFile
    }

    /**
     * On any broadcast it was registered for, this hides the view with the container id that
     * initBanner uses for the banner.
     */
    private inner class NoAdsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<View>(container).visibility = GONE
        }
    }

    companion object {
        private const val ITEM_KEY = "item_key"
        private const val ITEM_POSITION = "item_position"
        private const val ITEM_TYPE = "item_type"

        /**
         * The bean is stored under ITEM_KEY and read back with getParcelableExtra, so it travels
         * as a Parcelable. The type string is read in init but not used elsewhere in this class.
         */
        fun newStart(context: Context, bean: ItemBean?, position: Int, type: String) {
            val intent = Intent(context, ShareMojiActivity::class.java)
            intent.putExtra(ITEM_KEY, bean)
            intent.putExtra(ITEM_POSITION, position)
            intent.putExtra(ITEM_TYPE, type)
            context.startActivity(intent)
        }
    }
}
