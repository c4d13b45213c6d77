// Stand-in for Google's ad SDK (MobileAds), which these machines can't reach: it starts no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
