/*
 * Stand-in for Google Mobile Ads, which no registry serves: only the members this app calls.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
