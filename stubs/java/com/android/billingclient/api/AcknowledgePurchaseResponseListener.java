/*
 * Stand-in for Google Play Billing, which no registry serves: only the members this app calls.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
