package com.google.android.gms.auth.api.signin;

/** Stand-in for a signed-in account (see GoogleSignIn). */
public class GoogleSignInAccount {
}
