// Stand-in for the mobile ads SDK, which no registry here serves: it shows no ads and calls no
// server. See README.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
