package fr.beldelin.wear.watch.framework.billing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The premium state: the store's purchases whose signature verifies against the app's public key.
 */
public final class Premium {
    private Premium() {
    }

    /** The state found by the last check; false until a check verified a purchase. */
    public static boolean isPremium() {
        return false;
    }

    /** Checks the purchases against the key; the task gives the new state. */
    public static Task<Boolean> check(Context context, String base64PublicKey) {
        return Tasks.forResult(false);
    }

    /** Sends this side's verified purchases to the watch, which checks them with its own key. */
    public static void syncToWatch(Context context, String base64PublicKey) {
    }
}
