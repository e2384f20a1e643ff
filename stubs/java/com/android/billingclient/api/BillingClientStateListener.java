/*
 * Stand-in for Google Play Billing, which no registry serves: only the members this app calls.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
