package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request: the ad service is not rebuilt here, so a request carries
 * nothing and no ad is fetched for it.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // Ignores the id here; the real builder records test devices.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
