/*
 * Plain holder for a check-in entry's text and URL.
 */
package com.ss.android.account.model;

public class CheckInEntrance {

    public String check_in_text;

    public String check_in_url;

}
