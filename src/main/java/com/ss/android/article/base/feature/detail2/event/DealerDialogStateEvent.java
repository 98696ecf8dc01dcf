/*
 * Event object carrying one integer dialog state, set at construction.
 */
package com.ss.android.article.base.feature.detail2.event;

public class DealerDialogStateEvent {
    public DealerDialogStateEvent(int state) {
        this.state = state;
    }

    public int state;
}
