/*
 * Robolectric tests that drive the app through Screens on a 411 by 891 dp screen and check which
 * activity each tap starts, with which extras. Expected category names come from PresetDataUtils,
 * so they follow the shipped preset data. Index 2, the video category, is reached only through the
 * unlock dialog. tearDown clears stored preferences and Glide after each test, since an unlock
 * left from one test would let the next skip the dialog.
 */
package com.ralrano.stickers.live.heart.gif

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.ralrano.stickers.live.heart.gif.Screens.home
import com.ralrano.stickers.live.heart.gif.Screens.item
import com.ralrano.stickers.live.heart.gif.Screens.open
import com.ralrano.stickers.live.heart.gif.Screens.tap
import com.ralrano.stickers.live.heart.gif.Screens.tapItem
import com.ralrano.stickers.live.heart.gif.activity.CategoryFeedActivity
import com.ralrano.stickers.live.heart.gif.activity.MainActivity
import com.ralrano.stickers.live.heart.gif.activity.NewStartActivity
import com.ralrano.stickers.live.heart.gif.activity.PreViewMojiActivity
import com.ralrano.stickers.live.heart.gif.activity.PreViewVideoActivity
import com.ralrano.stickers.live.heart.gif.activity.ShareMojiActivity
import com.ralrano.stickers.live.heart.gif.activity.ShareVideoActivity
import com.ralrano.stickers.live.heart.gif.adapter.FeedPreVideoAdapter
import com.ralrano.stickers.live.heart.gif.utils.PresetDataUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreensTest {

    @After
    fun tearDown() = Screens.forgetAppState()

    /**
     * Indexes follow the preset order, so 3 gives the Heart Gif entry's category name.
     */
    private fun cateName(index: Int) = PresetDataUtils.getPresetData()[index].cate_name

    @Test
    fun splashPreloadsTheInterstitialsAndOpensHomeAfterEightSeconds() {
        val splash = Screens.launch<NewStartActivity>()
        // The expected text contains the version, so it has to change with each release.
        assertEquals("Love Heart GIF Stickers v1.0.5", splash.findViewById<TextView>(R.id.version_code).text)
        // None of the three interstitial holders on NewStartActivity may still be loading once
        // setup has returned.
        for (pull in listOf(NewStartActivity.insertHome, NewStartActivity.insertMore, NewStartActivity.insertItem)) {
            assertFalse(pull!!.isLoading())
        }
        // Seven of the eight seconds pass with nothing started; the eighth starts the home screen
        // and finishes the splash, since Robolectric's clock moves only through idleFor.
        Screens.idleFor(7)
        assertNull(shadowOf(splash).nextStartedActivity)
        Screens.idleFor(1)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeTilesOpenTheirScreensAfterTheInterstitial() {
        val home = home()
        val banner = home.findViewById<ViewGroup>(R.id.fl_native_ad_container)
        // The banner container's first child must be an AdView.
        assertTrue(banner.getChildAt(0) is AdView)
        // Pairs each tile with its preset index; the More tile opens index 4 just as Flower Gif
        // does, so both expect the title "Flower Gif".
        val tiles = listOf(
            R.id.item_emoji_gif to 0, R.id.item_gif_library to 1, R.id.item_heart_gif to 3,
            R.id.item_flower_gif to 4, R.id.item_more to 4
        )
        val titles = listOf("Emoji Gif", "Gif Library", "Heart Gif", "Flower Gif", "Flower Gif")
        for ((i, tile) in tiles.withIndex()) {
            home.findViewById<View>(tile.first).performClick()
            // The interstitial shows first; its close opens the screen.
            assertNull(shadowOf(home).nextStartedActivity)
            // Running the looper's queued work is what lets the start be recorded.
            Screens.idle()
            val started = shadowOf(home).nextStartedActivity
            assertEquals(PreViewMojiActivity::class.java.name, started!!.component!!.className)
            assertEquals(cateName(tile.second), item(started).cate_name)
            assertEquals(titles[i], started.getStringExtra("item_title"))
        }
        // Look more starts the category feed directly; only its class is checked.
        val more = tap(home, R.id.item_look_more)
        assertEquals(CategoryFeedActivity::class.java.name, more!!.component!!.className)
    }

    @Test
    fun funnyVideoUnlocksThroughTheRewardedAdAndThenOpensStraightIn() {
        val home = home()
        // The first tap on the locked tile starts nothing and opens the unlock dialog.
        assertNull(tap(home, R.id.item_funny_video))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Confirming closes the dialog and starts the video preview with preset index 2.
        val video = tap(home, dialog.findViewById<View>(R.id.tv_confirm))
        assertFalse(dialog.isShowing)
        assertEquals(PreViewVideoActivity::class.java.name, video!!.component!!.className)
        assertEquals(cateName(2), item(video).cate_name)

        // The unlock lasts until tearDown: a second tap starts the preview at once, and the dialog
        // stays closed.
        val again = tap(home, R.id.item_funny_video)
        assertEquals(PreViewVideoActivity::class.java.name, again!!.component!!.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun categoryFeedRowsOpenTheirPreviews() {
        val home = home()
        val feed = open<CategoryFeedActivity>(tap(home, R.id.item_look_more)!!)
        // Feed rows skip the video category: rows 0 to 3 map to preset indexes 0, 1, 3 and 4, so
        // row 2 opens index 3.
        for ((row, entry) in listOf(0, 1, 3, 4).withIndex()) {
            val started = tapItem(feed, row, R.id.image)
            assertEquals(PreViewMojiActivity::class.java.name, started!!.component!!.className)
            assertEquals(cateName(entry), item(started).cate_name)
        }
    }

    @Test
    fun previewGridsOpenTheirPagersAtTheTappedItem() {
        val home = home()
        val emojis = open<PreViewMojiActivity>(tap(home, R.id.item_emoji_gif)!!)
        val grid = emojis.findViewById<RecyclerView>(R.id.recycler)
        // The emoji grid has three columns; tapping position 2 passes item_position 2 along with
        // the whole category item.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        val pager = tapItem(emojis, 2, R.id.image_emoji)
        assertEquals(ShareMojiActivity::class.java.name, pager!!.component!!.className)
        assertEquals(2, pager.getIntExtra("item_position", -1))
        assertEquals(cateName(0), item(pager).cate_name)

        // Stored values are cleared again, so the funny video tile shows its unlock dialog as on a
        // first run.
        Screens.forgetAppState()
        tap(home, R.id.item_funny_video)
        val videos = open<PreViewVideoActivity>(
            tap(home, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))!!
        )
        val videoGrid = videos.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(2, (videoGrid.layoutManager as GridLayoutManager).spanCount)
        val likes = (0..2).map {
            videoGrid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.like).text
        }
        // The first three video cells show fixed like counts.
        assertEquals(listOf("66.6w", "62.1w", "69.7w"), likes)
        // A holder of the first rows, recycled for a later one, shows no fixed count.
        val recycled = videoGrid.findViewHolderForAdapterPosition(0) as FeedPreVideoAdapter.ItemHolder
        (videoGrid.adapter as FeedPreVideoAdapter).bindViewHolder(recycled, 3)
        // Position 3 must show R.string.like in place of a count, so a stale count left from
        // position 0 would fail here.
        assertEquals(videos.getString(R.string.like), recycled.like.text)
        // The video grid has two columns; tapping position 1 opens the video pager at
        // item_position 1.
        val videoPager = tapItem(videos, 1, R.id.img_video)
        assertEquals(ShareVideoActivity::class.java.name, videoPager!!.component!!.className)
        assertEquals(1, videoPager.getIntExtra("item_position", -1))
    }
}
