// Stand-in for Google Play Billing's Purchase (the store is not here): the store's signed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String mJson;
    private final String mSignature;
    private final List<String> mProducts;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mJson = jsonPurchaseInfo;
        mSignature = signature;
        mProducts = List.of(new JSONObject(jsonPurchaseInfo).getString("productId"));
    }

    public String getOriginalJson() {
        return mJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public List<String> getProducts() {
        return mProducts;
    }
}
