// Stand-in for Google Play Billing's BillingClient (the store is not here): answers the app's
// in-app purchases, which are none (unpaid) unless a test's own call adds one.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
    }

    private static final Map<Context, List<Purchase>> sPurchases = new WeakHashMap<>();
    private final Context mContext;

    private BillingClient(Context context) {
        mContext = context;
    }

    private static synchronized List<Purchase> purchases(Context context) {
        return sPurchases.computeIfAbsent(context.getApplicationContext(), c -> new ArrayList<>());
    }

    // Test hook, the only way a purchase gets here.
    public static void addPurchaseForTest(Context context, Purchase purchase) {
        purchases(context).add(purchase);
    }

    // Builder folded in.
    public static BillingClient newBuilder(Context context) {
        return new BillingClient(context);
    }

    public BillingClient build() {
        return this;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(), new ArrayList<>(purchases(mContext)));
    }
}
