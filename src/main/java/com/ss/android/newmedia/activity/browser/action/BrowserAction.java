/*
 * Subclasses implement execute to carry out the request against an activity; report posts a
 * JsCommandResultEvent with the action's url, message, error code and code on the EventBus for its
 * listeners. The parent link is only stored and returned here.
 */
package com.ss.android.newmedia.activity.browser.action;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.messagebus.EventBus;
import com.ss.android.upload.event.JsCommandResultEvent;

/**
 * A bridge request that can report its result back to the page by callback URL and be chained to a
 * parent action.
 */
public abstract class BrowserAction {
    public String url;
    /**
     * When false, report drops every result for this action.
     */
    public boolean reportable;
    protected BrowserAction parent;

    public BrowserAction(String url, boolean reportable) {
        this.url = url;
        this.reportable = reportable;
    }

    public final void setParent(BrowserAction parent) {
        this.parent = parent;
    }

    public final BrowserAction getParent() {
        return this.parent;
    }

    /**
     * Posts a callback only for a non-null, reportable action with a non-empty URL; anything else
     * is silently dropped.
     */
    public static void report(BrowserAction action, String message, String errCode, int code) {
        if (action != null) {
            if (action.reportable) {
                if (!TextUtils.isEmpty(action.url)) {
                    // The event carries this action's own url, not its parent's.
                    JsCommandResultEvent event = new JsCommandResultEvent(action.url, message, errCode, code);
                    EventBus.post(event);
                }
            }
        }
    }

    public abstract void execute(Activity activity);
}
