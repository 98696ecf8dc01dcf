/*
 * Groups a visibility flag with a title and subtitle string.
 */
package com.ss.android.globalcard.event;

public final class StatusInfo {

    public boolean visible;
    public String title;
    public String subtitle;
}
