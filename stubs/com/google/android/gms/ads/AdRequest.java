// Stand-in for Google's ad SDK (AdRequest): a request that carries nothing, as no ad network is reached.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
