/*
 * Starts a billing connection as soon as it is built, and listens both for the connection and for
 * purchase updates. showSub queries the subscription's details and launches the purchase flow with
 * its first offer. The result comes back through onPurchasesUpdated, which records the purchase in
 * whetherToBuy and in SPManager, acknowledges it when needed and sends the NO_ADS local broadcast.
 * The stored flag is read once, when the manager is created, so a purchase carries over restarts.
 */
package com.ralrano.stickers.live.heart.gif.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.ralrano.stickers.live.heart.gif.aide.Constants
import com.ralrano.stickers.live.heart.gif.utils.SPManager

/**
 * The VIP subscription: bought once, it turns the ads off.
 */
class BillingManager(private val context: Context) : PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        const val VIP_SUBSCRIPTION_ID = "vip_no_ads"
        /**
         * Preference key of the bought flag; a different key would make earlier buyers read false
         * again.
         */
        private const val KEY_WHETHER_TO_BUY = "whether_to_buy"
    }

    /**
     * Whether the VIP subscription was bought; only a purchase sets it.
     */
    var whetherToBuy: Boolean = SPManager.init().getBoolean(KEY_WHETHER_TO_BUY, false)
        private set

    /**
     * The client's listener is this manager, so every purchase update, from any flow, arrives at
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Starts the subscription's purchase flow; without a billing connection nothing is bought.
     */
    fun showSub(activity: Activity) {
        if (!billingClient.isReady) return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(VIP_SUBSCRIPTION_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { _, productDetailsList ->
            val details = productDetailsList.firstOrNull() ?: return@queryProductDetailsAsync
            // With no product returned or no subscription offer, the callback ends without a flow;
            // otherwise the first offer is the one bought.
            val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
                ?: return@queryProductDetailsAsync
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(offerToken)
                            .build()
                    )
                ).build()
            // Launched through runOnUiThread because the query callback is not guaranteed to run
            // on the main thread.
            activity.runOnUiThread { billingClient.launchBillingFlow(activity, flowParams) }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A canceled or failed flow, or a null purchase list, leaves the flag unchanged.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            return
        }
        for (purchase in purchases) {
            // Pending purchases and purchases of other products are skipped; a pending one is
            // recorded only if a later update reports it as PURCHASED.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED
                || !purchase.products.contains(VIP_SUBSCRIPTION_ID)
            ) {
                continue
            }
            // The flag is set before acknowledging, so it holds whatever the acknowledgement
            // returns; several matching purchases in one list send the broadcast once each.
            whetherToBuy = true
            SPManager.init().setBoolean(KEY_WHETHER_TO_BUY, true)
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params) { }
            }
            // Receivers registered for Constants.NO_ADS in this process learn of the purchase;
            // LocalBroadcastManager does not reach other apps.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(Constants.NO_ADS))
        }
    }
}
