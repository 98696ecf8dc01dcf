/*
 * An immutable holder of the device id, install id and open udid. Set the values on a Builder,
 * then pass the Builder to the constructor; any value left unset is null.
 */
package com.ss.android.ad.splash.track;

/**
 * The device ids that the track urls are sent with.
 */
public final class SplashTrackInfo {

    private final String deviceId;
    private final String installId;
    private final String openUdid;

    /**
     * The constructor copies the Builder's private fields, so changing the Builder later does not
     * change an info already built.
     */
    public SplashTrackInfo(Builder builder) {
        deviceId = builder.deviceId;
        installId = builder.installId;
        openUdid = builder.openUdid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public static final class Builder {
        private String deviceId;
        private String installId;
        private String openUdid;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setOpenUdid(String openUdid) {
            this.openUdid = openUdid;
            return this;
        }
    }
}
