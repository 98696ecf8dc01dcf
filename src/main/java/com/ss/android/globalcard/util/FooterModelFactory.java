/*
 * Builds a list-footer model from three localized string resources and the fixed value 2. It reads
 * the strings from the caller's context on every call, so each call returns a new model.
 */
package com.ss.android.globalcard.util;

import android.content.Context;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;

public final class FooterModelFactory {

    public static FooterModel createFooterModel(Context context) {
        FooterModel footerModel = new FooterModel(context.getString(R.string.v2),
                context.getString(R.string.v1),
                context.getString(R.string.v3),
                2);
        return footerModel;
    }
}
