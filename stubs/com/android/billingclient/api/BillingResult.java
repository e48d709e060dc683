// Stand-in for Google Play Billing: the outcome of a call to the store.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
