/*
 * Opens the VR view for the interior header. A fixed set of display query parameters is added to
 * the model's VR URL, and the series id, series name and a tag are passed as extras. The click is
 * then reported as main_area. An empty VR URL does nothing, not even the report.
 */
package com.ss.android.auto.view.car;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.newmedia.util.UriOpenUtils;

final class InteriorVRClickListener implements View.OnClickListener {
    final InteriorVRHeaderFragment owner;

    InteriorVRClickListener(InteriorVRHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(owner.vrModel.image_open_url_vr)) {
            return;
        }
        Uri.Builder builder = Uri.parse(owner.vrModel.image_open_url_vr).buildUpon();
        // Parameters are appended to any the URL already has; a key that is already present is
        // added again rather than replaced.
        builder.appendQueryParameter("hide_status_bar", "1");
        builder.appendQueryParameter("hide_bar", "1");
        builder.appendQueryParameter("use_swipe", "0");
        builder.appendQueryParameter("swipe_mode", "0");
        builder.appendQueryParameter("back_button_icon", "back_vr_arrow");
        builder.appendQueryParameter("back_button_color", "null");
        builder.appendQueryParameter("rotate", "1");
        String schema = builder.toString();
        Bundle extras = new Bundle();
        extras.putString("car_series_id", owner.carSeriesId);
        extras.putString("car_series_name", owner.carSeriesName);
        extras.putString("tag", "InteriorVRHeader");
        UriOpenUtils.openSchemeWithExtras(owner.activity, schema, extras);
        owner.onClickReport("main_area");
    }
}
