/*
 * Wraps one vendor-channel push message. Its Payload has public, mutable fields that are set
 * directly and not validated.
 */
package com.ss.android.push.window.oppo;

/**
 * A message of the Oppo push channel.
 */
public class OppoPushMessage {

    /**
     * What the notification shows: its content, the push source and the extra data.
     */
    public static class Payload {
        public String content;
        public int source;
        public String extra;
    }
}
