package com.google.android.gms.auth.api.signin;

import android.content.*;

/** Stand-in for Google Sign-In (not served here), as the Fit connection uses it: signing in is recorded in the app's preferences. */
public class GoogleSignIn {
    static SharedPreferences prefs(Context context) { return context.getSharedPreferences("google_sign_in", 0); }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return prefs(context).getBoolean("signed_in", false) ? new GoogleSignInAccount() : null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) { return new GoogleSignInClient(prefs(context)); }
}
