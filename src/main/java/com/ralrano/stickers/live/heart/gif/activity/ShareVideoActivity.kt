/*
 * Shows an item's GIFs as a vertical paging list and shares the page on screen to one of three
 * targets. newStart packs the item and a start position into the Intent. init reads them back,
 * wires the recycler, the buttons and the page listener, then creates the Glide request manager.
 * Each page selection clears localPath, takes the page's thumbnail as url and starts a
 * download-only preload; the listener renames the cached file after the url's last segment and
 * stores that path. A share click works only once localPath names an existing file; otherwise it
 * shows a toast.
 */
package com.ralrano.stickers.live.heart.gif.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.adapter.FullScreenAdapter
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import com.ralrano.stickers.live.heart.gif.utils.OnViewPagerListener
import com.ralrano.stickers.live.heart.gif.utils.PagerSnapLayoutManager
import com.ralrano.stickers.live.heart.gif.utils.ShareManager
import java.io.File

/**
 Full screen pager over the GIFs of an item, with share buttons
 */
class ShareVideoActivity : BaseActivity(), View.OnClickListener, OnViewPagerListener {

    /**
     * Layout id handed to BaseActivity through getLayoutId.
     */
    private val mLayoutId = R.layout.activity_video_pre
    override fun getLayoutId(): Int {
        return mLayoutId
    }

    private var bean: ItemBean? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Passes the item's list and category name to the adapter only when both are non-null;
     * otherwise the pager stays empty.
     */
    private fun initData(bean: ItemBean?) {
        bean?.items?.let {
            if (bean.cate_name != null) {
                adapter.upRes(it,bean.cate_name!!)
            }
        }
    }

    private val adapter = FullScreenAdapter(this)
    private val mLayoutManager = PagerSnapLayoutManager(this, OrientationHelper.VERTICAL)
    /**
     * Holds the three share buttons so one loop can make this activity their click listener.
     */
    private var find: List<View?>? = null

    companion object {
        private const val ITEM_KEY = "item_key"
        private const val ITEM_POSITION = "item_position"
        /**
         * The item must be Parcelable, because init reads it back with getParcelableExtra;
         * position is the index of the page to open first.
         */
        fun newStart(context: Context, bean: ItemBean?,position: Int) {
            val intent = Intent(context, ShareVideoActivity::class.java)
            intent.putExtra(ITEM_KEY, bean)
            intent.putExtra(ITEM_POSITION, position)
            context.startActivity(intent)
        }
    }

    override fun init() {
        // Set before the intent checks, so back still closes the screen when init returns early.
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        // Returns from init when the intent or its item extra is missing, leaving the recycler,
        // share buttons and page listener unset; a missing position falls back to 0.
        intent?.apply {
            getParcelableExtra<ItemBean>(ITEM_KEY)?.let {
                bean = it
            }?: return
            positionItem = getIntExtra(ITEM_POSITION,0)
        }?: return
        recyclerView = findViewById(R.id.recycler)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = adapter
        setNavigationBarPadding(findViewById(R.id.activity_layout))
        find = listOf(findViewById(R.id.share),findViewById(R.id.share_facebook),findViewById(R.id.share_whats_app))
        find?.forEach {
            it?.setOnClickListener(this)
        }
        initData(bean)
        // Opens the page the caller asked for, e.g. position 3 shows the fourth GIF first.
        positionItem?.let { recyclerView?.scrollToPosition(it) }
        mLayoutManager.setOnViewPagerListener(this)

        // onPageSelected throws NullPointerException if it runs with a non-empty url while this is
        // still null.
        mRequestManager = Glide.with(this)
    }
    /**
     * Share buttons
     */
    override fun onClick(v: View?) {
        // Each button logs its own event, then passes its share type to ShareManager: 2 for the
        // general share, 1 for Facebook, 0 for WhatsApp.
        when (v?.id) {
            R.id.share -> {
                track("share_click")
                shareUtil(2)
            }
            R.id.share_facebook -> {
                track("facebook_click")
                shareUtil(1)
            }
            R.id.share_whats_app -> {
                track("whatsapp_click")
                shareUtil(0)
            }
        }
    }

    /**
     * Empty until the shown page's download completes, and reset on every page selection.
     */
    private var localPath: String = ""
    private var positionItem: Int? = 0

    private fun shareUtil(shareType: Int) {
        // Only the shown page is shared, because localPath is cleared on each page selection and
        // set by that page's download alone.
        if (isLayerDownloaded(localPath)){ // 确定资源已经下载到本地
            ShareManager.startShareImage(this, File(localPath),shareType)
        } else { // 找不到图片的缓存文件，提示分享内容为空
            Toast.makeText(this, getString(R.string.share_content_is_empty), Toast.LENGTH_LONG).show()
        }
    }

    override fun onPageRelease(itemPager: View?, position: Int, isNext: Boolean) {
    }

    /**
     * Clearing localPath first means a share click between selection and download completion shows
     * the empty toast, not the previous page's file.
     */
    override fun onPageSelected(itemPager: View?, position: Int, isNext: Boolean) {
        track("emoji_all_show")
        localPath = ""
        setUrl(position)
        // Pages without a thumbnail url skip the download, so localPath stays empty.
        if (TextUtils.isEmpty(url)) return
        // downloadOnly fetches the url into Glide's cache as a File with no view target, preload
        // starts it, and mRequestListener gets the result.
        mRequestManager?.apply {
            downloadOnly()
                .load(url)
                .listener(mRequestListener)
                .preload()
        }?: throw NullPointerException()
    }

    /* Glide download listener */
    private val mRequestListener: RequestListener<File?> = object : RequestListener<File?> {
        // Returning false lets Glide handle the failure as usual; localPath stays empty, so
        // sharing shows the toast.
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<File?>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: File?, model: Any, target: Target<File?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // A download of a page left before it finished is not the shown page's file
            if (model != url) return false
            // Rename the downloaded cache file after the last segment of the url
            localPath = buildNewName(resource!!.absolutePath)
            // The file sits at localPath only if this rename succeeds; isLayerDownloaded checks
            // that before any share.
            resource.renameTo(File(localPath))
            // Now localPath is the accessible file path of the file
            mRequestManager?.load(localPath)
            // Returning false lets Glide pass the resource on to its target as usual.
            return false
        }
    }
    private var mRequestManager :RequestManager? = null
    /**
     * Thumbnail url of the page now shown, set by setUrl; onResourceReady compares each finished
     * download against it.
     */
    private var url = ""
    /**
     * 以缓存文件所在目录加上url最后一段作为新的文件路径
     */
    private fun buildNewName(localPath: String): String {
        // The new name keeps the leading slash: for url ".../gifs/cat.gif" newName is "/cat.gif",
        // so cache path "/data/cache/abc" becomes "/data/cache/cat.gif".
        val index = url.lastIndexOf("/")
        val newName = url.substring(index)
        return StringBuilder().run {
            val localIndex = localPath.lastIndexOf("/")
            append(localPath.substring(0,localIndex))
            append(newName)
            toString()
        }
    }

    private fun setUrl(position: Int) {
        // A null item list or a null thumbnail leaves url empty; a position outside the list
        // throws.
        bean?.items?.get(position)?.thumbnail.also {
            url = it?:""
        }
    }
    /**
     * 检查文件是否已经下载到物理存储
     * Check whether the file is downloaded to the physical store
     */
    private fun isLayerDownloaded(layerPath: String?) : Boolean {
        // True only for an existing regular file, so a directory path or a failed rename gives
        // false.
        if (TextUtils.isEmpty(layerPath)) return false
        val file = File(layerPath!!)
        return file.exists() && file.isFile
    }
}
