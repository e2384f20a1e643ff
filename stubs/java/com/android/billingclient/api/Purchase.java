/*
 * Stand-in for Google Play Billing, which no registry serves: only the members this app calls.
 */
package com.android.billingclient.api;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
