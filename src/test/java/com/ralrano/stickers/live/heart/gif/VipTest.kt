/*
 * Checks that buying VIP turns the ads off. The test opens the home screen and shows that tapping
 * the VIP icon alone leaves whetherToBuy false. It then feeds the billing manager a pending
 * purchase and then a purchased one. Once the main looper has run, the native ad container is gone
 * and a tile opens its screen at once. tearDown calls Screens.forgetAppState so each test starts
 * unpaid.
 */
package com.ralrano.stickers.live.heart.gif

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralrano.stickers.live.heart.gif.Screens.home
import com.ralrano.stickers.live.heart.gif.Screens.tap
import com.ralrano.stickers.live.heart.gif.billing.BillingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipTest {

    @After
    fun tearDown() = Screens.forgetAppState()

    /**
     * Builds a Purchase from the JSON the billing library parses: one unacknowledged order for the
     * VIP product in the given purchaseState, with a fixed signature.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","productIds":["${BillingManager.VIP_SUBSCRIPTION_ID}"],""" +
            """"purchaseState":$state,"purchaseToken":"token","acknowledged":false}""", "signature"
    )

    @Test
    fun unpaidUntilAPurchaseTurnsTheAdsOff() {
        val home = home()
        val billing = MyApp.billingManager!!
        val container = home.findViewById<View>(R.id.fl_native_ad_container)
        tap(home, R.id.vip_icon)
        assertFalse(billing.whetherToBuy)

        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // A pending purchase (state 4) is not yet bought.
        billing.onPurchasesUpdated(ok, mutableListOf(purchase(4)))
        assertFalse(billing.whetherToBuy)
        // In the Play Billing purchase JSON, purchaseState 0 is purchased.
        billing.onPurchasesUpdated(ok, mutableListOf(purchase(0)))
        // The container is still shown straight after the update, so hiding it waits on queued
        // main-looper work, which Screens.idle runs.
        assertEquals(View.VISIBLE, container.visibility)
        Screens.idle()
        assertTrue(billing.whetherToBuy)
        assertEquals(View.GONE, container.visibility)
        // No interstitial any more: the tile opens its screen at once.
        home.findViewById<View>(R.id.item_emoji_gif).performClick()
        assertNotNull(shadowOf(home).nextStartedActivity)
        // A new BillingManager on the same activity also reads as paid, so the paid state is not
        // held only by the instance MyApp keeps.
        assertTrue(BillingManager(home).whetherToBuy)
    }
}
