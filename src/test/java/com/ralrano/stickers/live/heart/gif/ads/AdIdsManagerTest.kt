/*
 * Checks how AdIdsManager.buildAdPullInfo turns an ad slot into pull info. The slot number passes
 * through, and each id is tagged with its network in the order given. A slot built on the _fb_null
 * array gives null.
 */
package com.ralrano.stickers.live.heart.gif.ads

import com.ralrano.stickers.live.heart.gif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdIdsManagerTest {
    private fun tagsAndIds(adId: AdIdsManager.AdId) =
        AdIdsManager.buildAdPullInfo(adId)!!.adInfos.map { it.tag to it.id }

    @Test
    fun tagsIdsByNetworkAndIndex() {
        assertEquals("1006", AdIdsManager.buildAdPullInfo(AdIdsManager.insertHome)!!.number)
        val admob = "ca-app-pub-3940256099942544/1033173712"
        assertEquals(listOf("admob" to admob, "facebook" to "YOUR_PLACEMENT_ID"), tagsAndIds(AdIdsManager.insertHome))
        assertEquals(listOf("admob" to admob), tagsAndIds(AdIdsManager.insertRewardClose))

        // Any string array with several entries will do here. The first id is tagged admob and
        // each later one admob followed by its index, so the third is admob2.
        val several = RuntimeEnvironment.getApplication().resources.getStringArray(android.R.array.emailAddressTypes)
        val expected = several.mapIndexed { i, id -> (if (i == 0) "admob" else "admob$i") to id }
        assertEquals(expected, tagsAndIds(AdIdsManager.AdId("INTERSTITIAL", "9", android.R.array.emailAddressTypes)))
    }

    @Test
    fun slotWithoutIdsGivesNull() {
        assertNull(AdIdsManager.buildAdPullInfo(AdIdsManager.AdId("BANNER", "0", R.array._fb_null)))
    }
}
