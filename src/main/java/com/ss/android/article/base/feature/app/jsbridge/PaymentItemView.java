/*
 * Builds a payment row by inflating a layout, keeping its title and amount text views, and setting
 * the amount view's typeface from the numberfont.ttf asset.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public final class PaymentItemView {

    View rootView;

    boolean initialized = false;
    TextView titleView;
    TextView amountView;
    private Resources resources;

    public PaymentItemView(Context context) {
        // Inflated with a null parent, so rootView is not attached to anything until a caller adds
        // it.
        rootView = LayoutInflater.from(context).inflate(R.layout.wp, null);
        resources = context.getResources();

        titleView = (TextView) rootView.findViewById(R.id.b47);
        amountView = (TextView) rootView.findViewById(R.id.b48);

        // The font is loaded anew for every instance; nothing here caches it.
        Typeface typeFace = Typeface.createFromAsset(context.getResources().getAssets(), "numberfont.ttf");
        amountView.setTypeface(typeFace);

        initialized = false;
    }
}
