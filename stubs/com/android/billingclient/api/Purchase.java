// Stand-in for Google Play Billing: a purchase made in the store. The stand-in store never makes
// one (it answers unpaid).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final int quantity;
    private final String purchaseToken;

    Purchase(String sku, int quantity, String purchaseToken) {
        this.sku = sku;
        this.quantity = quantity;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public int getQuantity() {
        return quantity;
    }
}
