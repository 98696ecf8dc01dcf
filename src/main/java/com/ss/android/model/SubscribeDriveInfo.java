/*
 * Serializable holder for a single display string; no behavior.
 */
package com.ss.android.model;

import java.io.Serializable;

public class SubscribeDriveInfo implements Serializable {
    // 文案
    public String show_text;
}
