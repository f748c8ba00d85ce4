/*
 * Checks that Premium grants nothing unless a purchase's signature verifies against the app's
 * public key, built by joining three WatchFaceConfig parts. It also checks that a purchase that
 * fails verification is not synced to the watch. Purchases come from the billing stub through
 * BillingClient.addPurchaseForTest, and each result is read after idling the main looper.
 */
package fr.beldelin.wear.watch.framework.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import fr.beldelin.wear.watch.common.WatchFaceConfig;
import fr.beldelin.wear.watch.framework.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private static final String APP_KEY = WatchFaceConfig.base64EncodedPublicKey1
            + WatchFaceConfig.base64EncodedPublicKey2 + WatchFaceConfig.base64EncodedPublicKey3;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getResult throws when the task is still pending or has failed, so the idle must run first.
     */
    private static <T> T done(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }

    /**
     * Pushes premium state for the key, idles so the write runs, then reads back what the premium
     * path holds for the watch.
     */
    private DataMap synced(String key) {
        Premium.syncToWatch(app, key);
        shadowOf(Looper.getMainLooper()).idle();
        return done(Utils.fetchDataMap(app, Utils.PATH_PREMIUM));
    }

    @Test
    public void unpaidUnlessSignedWithTheAppsKey() throws Exception {
        // With no purchase added, check must report unpaid.
        assertFalse(done(Premium.check(app, APP_KEY)));

        // Signed with a throwaway key: refused against the app's key, and not synced to the watch.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"premium\"}";
        // The purchase is well formed: SHA1withRSA over the JSON bytes, Base64 with flags 0. A
        // refusal can therefore come only from the key not matching.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes());
        BillingClient.addPurchaseForTest(app, new Purchase(json, Base64.encodeToString(signer.sign(), 0)));
        assertFalse(done(Premium.check(app, APP_KEY)));
        assertFalse(Premium.isPremium());
        // An empty DataMap means the sync wrote nothing for the watch.
        assertTrue(synced(APP_KEY).isEmpty());
    }
}
