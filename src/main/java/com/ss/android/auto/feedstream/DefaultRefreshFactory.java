/*
 * Plugs the feed stream pieces into the refresh framework: the request builder it hands out is a
 * FeedStreamModel, the serializer is the Gson-backed GsonJsonConverter, and the images and texts
 * for the empty and error states come from StatusDrawables.
 */
package com.ss.android.auto.feedstream;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.BaseRefreshFactory;

public final class DefaultRefreshFactory extends BaseRefreshFactory {

    /**
     * Each call returns a new FeedStreamModel, so no request state is shared between builders.
     */
    @Override
    public final RequestBuilder createToolbarProxy() {
        return new FeedStreamModel();
    }

    @Override
    public final Serializer createFooterProxy() {
        return new GsonJsonConverter();
    }

    /**
     * The Context argument is not used here or in getErrorImage, because both drawables come from
     * StatusDrawables.
     */
    @Override
    public final Drawable getEmptyImage(Context context) {
        return StatusDrawables.getEmptyDrawable();
    }

    @Override
    public final Drawable getErrorImage(Context context) {
        return StatusDrawables.getErrorDrawable();
    }

    @Override
    public final CharSequence getEmptyDescription() {
        return StatusDrawables.getNetworkErrorText();
    }

    @Override
    public final String getEmptyTitle() {
        return "暂无内容";
    }
}
