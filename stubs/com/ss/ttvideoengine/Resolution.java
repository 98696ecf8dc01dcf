/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

/**
 * Video qualities, lowest first.
 */
public enum Resolution {
    Standard("360p"),
    High("480p"),
    SuperHigh("720p"),
    ExtremelyHigh("1080p"),
    FourK("4k");

    private final String label;

    Resolution(String label) {
        this.label = label;
    }

    public int getIndex() {
        return ordinal();
    }

    /**
     * The quality type picks a naming scheme on the server; the engine stand-in knows one.
     */
    public String toString(int qualityType) {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
