package com.android.billingclient.api;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.Supplier;

/**
 * For the tests alone: makes the stand-in store answer paid. Each purchase flow of the client then
 * reports one bought unit of the product that the supplier names, where the stand-in reports the
 * purchase as not made.
 */
public final class PaidStore {

    private PaidStore() {
    }

    public static void makePaid(BillingClient client, Supplier<String> sku) throws ReflectiveOperationException {
        PurchasesUpdatedListener app = client.listener;
        Field listener = BillingClient.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(client, (PurchasesUpdatedListener) (result, purchases) -> app.onPurchasesUpdated(
                new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(sku.get(), 1, "token-" + sku.get()))));
    }
}
