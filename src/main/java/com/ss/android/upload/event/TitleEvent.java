/*
 * Carries one title string, which stays null until it is assigned directly.
 */
package com.ss.android.upload.event;

public final class TitleEvent {
    public String title;
}
