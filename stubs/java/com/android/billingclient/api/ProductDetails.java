/*
 * Stand-in for Google Play Billing, which no registry serves: only the members this app calls.
 */
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return productId;
    }

    public String getDescription() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public static class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "-";
        }
    }
}
