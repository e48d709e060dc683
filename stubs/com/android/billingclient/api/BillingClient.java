// Stand-in for Google Play Billing (SKU API; no store is reachable here). It answers unpaid:
// connecting and the product query succeed, but every purchase flow ends as USER_CANCELED with no
// purchases. Consuming a purchase succeeds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the library, which throws when no purchases listener was set, this accepts a null
         * one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Reported at once on the caller's thread, while the library answers later.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU comes back as offered, whether or not such a product exists.
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(connected ? BillingResponseCode.USER_CANCELED
                : BillingResponseCode.SERVICE_DISCONNECTED);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(connected ? BillingResponseCode.OK
                : BillingResponseCode.SERVICE_DISCONNECTED), params.purchaseToken);
    }
}
