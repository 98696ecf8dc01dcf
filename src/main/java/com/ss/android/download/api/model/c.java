/*
 * Carries in public fields everything needed to build the dialog, and the caller fills them in.
 * Each of the three methods of the button callback h receives the DialogInterface of the dialog
 * that raised the event.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * A dialog the download library asks the app to show: context, title, message, positive and
 * negative texts, whether a touch outside cancels it, icon and the button callback.
 */
public class c {
    public Context a_10;
    public String b;
    public String c_3;
    public String d;
    public String e;
    public boolean f;
    public Drawable g;
    public a h;

    /**
     * Told of the positive button (a), the negative button (b) and cancelling (c).
     */
    public interface a {
        void a(DialogInterface dialog);

        void b(DialogInterface dialog);

        void c(DialogInterface dialog);
    }
}
