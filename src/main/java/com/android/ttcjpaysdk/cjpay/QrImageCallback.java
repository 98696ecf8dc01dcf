/*
 * An OkHttp callback that decodes the banner response body into a bitmap on OkHttp's worker
 * thread. It posts only the view update to the main looper, because views may be touched only
 * there. A network failure, an unsuccessful status, a missing body or an undecodable image all
 * leave the image unset.
 */
package com.android.ttcjpaysdk.cjpay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the result page's banner image and shows it on the main thread; a failed load leaves the
 * image empty.
 */
final class QrImageCallback implements Callback {
    private final PayResultFragment page;

    QrImageCallback(PayResultFragment page) {
        this.page = page;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // The response is closed on every path so its connection is released.
            response.close();
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
        response.close();
        if (bitmap == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // adImage is read again when the post runs and is skipped if it is null by then.
                if (page.adImage != null) {
                    page.adImage.setImageBitmap(bitmap);
                }
            }
        });
    }
}
