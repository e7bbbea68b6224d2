/*
 * Robolectric tests of the share pagers opened from the preview grids. A share button starts an
 * activity only once the current page's image has downloaded; until then a tap shows the
 * share_content_is_empty toast. shareAfterDownload therefore polls with real sleeps. A hand-built
 * ItemBean whose second GIF names a missing asset checks that moving to a page that never
 * downloads does not share the previous page's file.
 */
package com.ralrano.stickers.live.heart.gif

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrano.stickers.live.heart.gif.Screens.home
import com.ralrano.stickers.live.heart.gif.Screens.open
import com.ralrano.stickers.live.heart.gif.Screens.tap
import com.ralrano.stickers.live.heart.gif.Screens.tapItem
import com.ralrano.stickers.live.heart.gif.activity.PreViewMojiActivity
import com.ralrano.stickers.live.heart.gif.activity.PreViewVideoActivity
import com.ralrano.stickers.live.heart.gif.activity.ShareMojiActivity
import com.ralrano.stickers.live.heart.gif.activity.ShareVideoActivity
import com.ralrano.stickers.live.heart.gif.network.entity.GIF
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SharePagerTest {

    @After
    fun tearDown() = Screens.forgetAppState()

    private fun emojiPagerIntent(home: Activity): Intent {
        val emojis = open<PreViewMojiActivity>(tap(home, R.id.item_emoji_gif)!!)
        return tapItem(emojis, 0, R.id.image_emoji)!!
    }

    /** Taps share until the page's download has arrived and the share starts. */
    private fun shareAfterDownload(pager: Activity, button: Int): Intent {
        // Polls for at most ten seconds of wall-clock time, every 20 ms; the waiting is real time,
        // not looper time.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // A tap that starts nothing returns null and the loop tries again; the first started
            // intent ends it.
            tap(pager, button)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the page was not downloaded")
    }

    /** After a share, moves to a page whose download fails: share shows the toast, not the page before. */
    private fun sharesNothingForAPageNotDownloaded(pager: Activity, next: () -> Unit) {
        shareAfterDownload(pager, R.id.share)
        next()
        // One second of looper time lets the page change settle before the next tap.
        Screens.idleFor(1)
        // Reset so that the toast checked below can only come from this tap.
        ShadowToast.reset()
        assertNull(tap(pager, R.id.share))
        assertEquals(pager.getString(R.string.share_content_is_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun arrowsPageAndStopAtTheEnds() {
        val pager = open<ShareMojiActivity>(emojiPagerIntent(home()))
        val left = pager.findViewById<View>(R.id.left)
        val right = pager.findViewById<View>(R.id.right)
        val layoutManager = pager.findViewById<RecyclerView>(R.id.recycler).layoutManager as LinearLayoutManager
        fun page(arrow: View): Int {
            arrow.performClick()
            Screens.idleFor(1)
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        // On page 0 the left arrow is gone, and tapping it keeps the pager at 0.
        assertEquals(View.GONE, left.visibility)
        assertEquals(0, page(left))
        // Right taps reach pages 1, 2 and 3; a fourth stays at 3, the last page, where the right
        // arrow hides, and one left tap then gives 2 with both arrows shown.
        assertEquals(listOf(1, 2, 3, 3), List(4) { page(right) })
        assertEquals(View.GONE, right.visibility)
        assertEquals(2, page(left))
        assertEquals(View.VISIBLE, left.visibility)
        assertEquals(View.VISIBLE, right.visibility)
    }

    // One test: FileProvider keeps the first app's cache folder for good.
    @Test
    fun sharesNeedTheDownloadThenStartTheChosenApp() {
        val home = home()
        val controller = Robolectric.buildActivity(ShareMojiActivity::class.java, emojiPagerIntent(home))
        // Created, started and resumed but not yet visible; the share tap below starts nothing and
        // shows the empty toast, and sharing works only after visible().
        val pager = controller.create().start().resume().get()
        assertNull(tap(pager, R.id.share_whats_app))
        assertEquals(pager.getString(R.string.share_content_is_empty), ShadowToast.getTextOfLatestToast())

        controller.visible()
        val share = shareAfterDownload(pager, R.id.share_whats_app)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.whatsapp", share.`package`)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream uses the package name plus ".fileprovider", the authority ShareManager
        // builds, and points at the first emoji page's file.
        assertEquals("content://com.ralrano.stickers.live.heart.gif.fileprovider", "${uri.scheme}://${uri.authority}")
        assertTrue(uri.path!!.endsWith("/emoji_gif_1.png"))

        tap(home, R.id.item_funny_video)
        val videos = open<PreViewVideoActivity>(
            tap(home, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))!!
        )
        val videoPager = open<Activity>(tapItem(videos, 1, R.id.img_video)!!)
        val videoShare = shareAfterDownload(videoPager, R.id.share)
        // The video pager's share button targets the third entry of the share package list and
        // sends position 1's file, funny_video_2.
        assertEquals("com.facebook.orca", videoShare.`package`)
        assertTrue(videoShare.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/funny_video_2.png"))

        // The first GIF is a shipped asset and the second names an asset the test expects to be
        // absent, so page 1 never downloads.
        val broken = ItemBean("EmojiGif", listOf(GIF("file:///android_asset/preset/emoji_gif_1.png"), GIF("file:///android_asset/none.png")))
        // newStart records its intent on home, and that intent is read back and built as a system
        // start would.
        ShareMojiActivity.newStart(home, broken, 0, "emoji")
        val mojiPager = open<Activity>(shadowOf(home).nextStartedActivity)
        // The moji pager changes page by its right arrow, the video pager by a smooth scroll to
        // position 1.
        sharesNothingForAPageNotDownloaded(mojiPager) { mojiPager.findViewById<View>(R.id.right).performClick() }
        ShareVideoActivity.newStart(home, broken, 0)
        val brokenVideoPager = open<Activity>(shadowOf(home).nextStartedActivity)
        sharesNothingForAPageNotDownloaded(brokenVideoPager) {
            brokenVideoPager.findViewById<RecyclerView>(R.id.recycler).smoothScrollToPosition(1)
        }
    }
}
