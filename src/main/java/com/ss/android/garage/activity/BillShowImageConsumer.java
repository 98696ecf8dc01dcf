/*
 * Rx consumer that turns a string response into the bill image: it parses the response through
 * ApiResponse with BillShowJsonParser, uses the parsed string as a key into LocalDataCache, and
 * decodes the cached Base64 text into a bitmap for the photo view. A failed step shows the
 * container view instead.
 */
package com.ss.android.garage.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import android.view.View;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.garage.image.ApiResponse;

import io.reactivex.functions.Consumer;

final class BillShowImageConsumer implements Consumer<Object> {
    final BillShowActivity activity;

    BillShowImageConsumer(BillShowActivity billShowActivity) {
        this.activity = billShowActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The cast throws ClassCastException if the stream emits anything but a String.
        String response = (String) obj;
        this.activity.binding.progressBar.setVisibility(View.GONE);
        ApiResponse apiResponse = new ApiResponse(response, new BillShowJsonParser(this));
        // A failed response and an empty or null parsed key both end here.
        if (!apiResponse.success || TextUtils.isEmpty((String) apiResponse.data)) {
            this.activity.binding.container.setVisibility(View.VISIBLE);
            return;
        }
        String image = LocalDataCache.getInstance().get((String) apiResponse.data);
        if (image == null) {
            this.activity.binding.container.setVisibility(View.VISIBLE);
            return;
        }
        byte[] decode = Base64.decode(image, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, which leaves the photo view
        // empty.
        this.activity.binding.photoView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
    }
}
