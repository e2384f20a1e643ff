/*
 * Stand-in for Google Play services location, whose fused client needs Play services on a device:
 * only the members this app calls, handing on to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
