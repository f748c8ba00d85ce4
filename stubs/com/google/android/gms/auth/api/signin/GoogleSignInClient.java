/*
 * silentSignIn here always succeeds and records signed_in, while the library's fails when the user
 * must sign in interactively.
 */
package com.google.android.gms.auth.api.signin;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.*;

/** Stand-in for Google Sign-In's client (see GoogleSignIn). */
public class GoogleSignInClient {
    private final SharedPreferences mPrefs;

    GoogleSignInClient(SharedPreferences prefs) { mPrefs = prefs; }

    public Task<GoogleSignInAccount> silentSignIn() {
        mPrefs.edit().putBoolean("signed_in", true).apply();
        return Tasks.forResult(new GoogleSignInAccount());
    }
}
