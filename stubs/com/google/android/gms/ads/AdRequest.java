// Stand-in for the ad SDK: a plain local class, no network use, no ad is ever filled.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
