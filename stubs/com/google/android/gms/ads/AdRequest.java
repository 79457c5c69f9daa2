// Stand-in for Google Mobile Ads (not served by any registry): an ad request, which carries no
// options here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
