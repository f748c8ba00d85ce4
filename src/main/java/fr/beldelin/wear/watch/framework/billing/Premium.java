/*
 * Decides and shares the premium state. verified merges the store's in-app purchases with those
 * published on PATH_PREMIUM and keeps only the ones whose signature passes verify. check sets the
 * static flag from that list, and syncToWatch republishes the list as numbered JSON and SIGNATURE
 * pairs. sPremium stays false until a check task completes.
 */
package fr.beldelin.wear.watch.framework.billing;

import android.content.Context;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wearable.DataMap;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.framework.utils.Utils;

// The premium state: the store's purchases whose signature verifies against the app's public key.
public final class Premium {
    private static boolean sPremium;

    public static boolean isPremium() {
        return sPremium;
    }

    public static Task<Boolean> check(Context context, String base64PublicKey) {
        return verified(context, base64PublicKey)
                .continueWith(t -> sPremium = t.getResult().stream().anyMatch(p -> p.getProducts().contains("premium")));
    }

    // The watch checks them with its own key.
    public static void syncToWatch(Context context, String base64PublicKey) {
        verified(context, base64PublicKey).addOnSuccessListener(list -> {
            DataMap map = new DataMap();
            // Indices run from 0 without gaps because verified stops reading at the first missing
            // JSON index. The list includes purchases synced earlier, so those are published
            // again.
            for (int i = 0; i < list.size(); i++) {
                map.putString("JSON" + i, list.get(i).getOriginalJson());
                map.putString("SIGNATURE" + i, list.get(i).getSignature());
            }
            Utils.putDataMap(context, Utils.PATH_PREMIUM, map);
        });
    }

    // The store's and those synced on PATH_PREMIUM.
    private static Task<List<Purchase>> verified(Context context, String key) {
        TaskCompletionSource<List<Purchase>> store = new TaskCompletionSource<>();
        // The store query starts before the synced map is fetched, so the two run at the same
        // time; the chained task waits for both.
        BillingClient.newBuilder(context).build().queryPurchasesAsync(BillingClient.ProductType.INAPP, (r, list) -> store.setResult(list));
        return Utils.fetchDataMap(context, Utils.PATH_PREMIUM).continueWithTask(synced -> store.getTask().continueWith(t -> {
            List<Purchase> all = new ArrayList<>(t.getResult());
            DataMap map = synced.getResult();
            // Stops at the first absent index. Example: with JSON0 and JSON1 present and JSON2
            // absent, two synced purchases are added.
            for (int i = 0; map.containsKey("JSON" + i); i++) {
                all.add(new Purchase(map.getString("JSON" + i), map.getString("SIGNATURE" + i)));
            }
            // Store and synced purchases pass through the same check. A purchase found in both
            // places stays in the list twice, which does not change check's result.
            all.removeIf(p -> !verify(key, p.getOriginalJson(), p.getSignature()));
            return all;
        }));
    }

    // SHA1withRSA, base64 X.509 key and signature; any failure = not verified.
    private static boolean verify(String base64PublicKey, String data, String signature) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            s.update(data.getBytes());
            return s.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
