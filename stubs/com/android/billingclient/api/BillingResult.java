// Stand-in for Google Play Billing's BillingResult (the store is not here).
package com.android.billingclient.api;

public final class BillingResult {
}
