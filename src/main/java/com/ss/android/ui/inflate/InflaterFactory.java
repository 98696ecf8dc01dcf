/*
 * Layout inflater factory that resolves bare view tags against a fixed list of framework packages
 * and passes fully qualified tags through unchanged. ViewInflater installs it on a cloned
 * inflater, and it installs itself on each ViewStub's inflater so that views a stub inflates later
 * use the same lookup.
 */
package com.ss.android.ui.inflate;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

public final class InflaterFactory implements LayoutInflater.Factory {
    private static final String[] widgetPackagePrefixes = {"android.widget.", "android.webkit.", "android.app."};
    private final LayoutInflater inflater;

    public InflaterFactory(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public final View onCreateView(String tag, Context context, AttributeSet attrs) {
        View view = null;
        int firstDotIndex = tag.indexOf('.');
        // A tag without a dot is a short name: "TextView" is tried as android.widget.TextView,
        // then under android.webkit. and android.app., stopping at the first hit.
        if (firstDotIndex == -1) {
            String[] widgetPackagePrefixes = InflaterFactory.widgetPackagePrefixes;
            int length = widgetPackagePrefixes.length;
            for (int i = 0; i < length; i++) {
                try {
                    view = this.inflater.createView(tag, widgetPackagePrefixes[i], attrs);
                    if (view != null) {
                        break;
                    }
                } catch (ClassNotFoundException e) {
                }
            }
        } else {
            try {
                view = this.inflater.createView(tag, null, attrs);
            } catch (ClassNotFoundException e2) {
            }
        }
        // ViewStub.getLayoutInflater exists only from API 21, hence the version check.
        if ((view instanceof ViewStub) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LayoutInflater inflater = ((ViewStub) view).getLayoutInflater();
            if (inflater != null) {
                inflater.setFactory(new InflaterFactory(inflater));
            }
        }
        // Null when no prefix matched, which lets LayoutInflater fall back to its own creation.
        return view;
    }
}
