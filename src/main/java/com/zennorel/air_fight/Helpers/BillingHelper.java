/*
 * Sells in-app coin packs through Google Play Billing and adds the bought coins to the stored
 * balance. billing() builds the client, whose purchase listener sends each purchase to
 * handlePurchase, and then connects. Once connected, getProductDetails caches the details of the
 * three products in mSkuDetailsMap, and launchBilling needs that cache before it can open a
 * purchase screen. A completed purchase is consumed, and only when consumption succeeds does
 * reward add the coins to "money" and refresh the TextView. closeConnection ends the client and
 * drops the cache, after which the helper holds neither.
 */
package com.zennorel.air_fight.Helpers;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper {

    /**
     * launchBilling casts this to Activity, so purchases can only be started when the helper was
     * built with an Activity.
     */
    private final Context context;
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final TextView tVMoney;
    private BillingClient mBillingClient;
    /**
     * Keyed by SKU string and filled asynchronously after a successful connection; until then it
     * is empty and launchBilling does nothing.
     */
    private Map<String, SkuDetails> mSkuDetailsMap =new HashMap<>();

    public BillingHelper(Context context, TextView tVMoney) {
        this.context = context;
        this.tVMoney=tVMoney;
        sharedPreferencesHelper=new SharedPreferencesHelper(context);
    }

    public void billing(){
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                    // Cancelled or failed purchases, and an OK result with a null list, are
                    // ignored.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && list != null) {
                        for (int i=0;i<list.size();i++){
                            handlePurchase(list.get(i));
                        }
                    }
                }).build();
        // Starts the attempt count at 0; each disconnect raises it by one.
        connectGooglePlayBilling(0);
    }

    private void handlePurchase(Purchase purchase) {
        // Pending purchases return here without being consumed or rewarded.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Consuming lets the same pack be bought again, and coins are granted only in this
        // callback, so a failed consumption grants nothing; for example, quantity 2 of "m1000"
        // adds 2000 coins.
        ConsumeResponseListener listener = (billingResult, outToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Only the first SKU of the purchase is read; a SKU outside the three cases grants
                // no coins.
                String sku=purchase.getSkus().get(0);
                switch (sku) {
                    case "m500":
                        reward(purchase.getQuantity()*500);
                        break;
                    case "m1000":
                        reward(purchase.getQuantity()*1000);
                        break;
                    case "m2000":
                        reward(purchase.getQuantity()*2000);
                        break;
                }
            }
        };
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    // Retries the connection after a disconnect, at most five attempts in total
    private void connectGooglePlayBilling(int numberAction){
        if (numberAction<5){
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // Product details are requested only on an OK setup; any other response
                        // code leaves the cache empty and starts no retry.
                        getProductDetails();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    connectGooglePlayBilling(numberAction+1);
                }
            });
        }
    }

    private void getProductDetails(){
        List<String> skuList = new ArrayList<String>();
        skuList.add("m500");
        skuList.add("m1000");
        skuList.add("m2000");
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Runs asynchronously; each returned entry is stored under its own SKU, replacing any
        // earlier entry for that SKU.
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList!=null) {
                for (int i=0;i<skuDetailsList.size();i++){
                    mSkuDetailsMap.put(skuDetailsList.get(i).getSku(),skuDetailsList.get(i));
                }
            }
        });
    }

    public void launchBilling(String sku){
        // An unknown SKU, or a call made before the details have arrived, silently opens nothing.
        if (mSkuDetailsMap.size()>0 && mSkuDetailsMap.get(sku)!=null){
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(sku))
                    .build();
            mBillingClient.launchBillingFlow((Activity)context,flowParams);
        }
    }

    private void reward(int number){
        // Reads the stored balance, adds the reward and writes it back; setMoney clamps the result
        // at 0.
        sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player","money")+number);
        // Re-reads the stored value, which apply() has already updated in memory, so the label
        // shows the new total.
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player","money")));
    }

    public void closeConnection(){
        if(mBillingClient!=null){
            mBillingClient.endConnection();
            mBillingClient=null;
        }
        if(mSkuDetailsMap!=null){
            mSkuDetailsMap.clear();
            mSkuDetailsMap = null;
        }
    }

}
