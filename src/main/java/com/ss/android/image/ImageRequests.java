/*
 * Turns an Image into Fresco requests, one per url_list entry in list order. With no list entries
 * it falls back to a single request from url, or from local_uri when url is empty. A null image
 * gives an empty array.
 */
package com.ss.android.image;

import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public final class ImageRequests {
    public static ImageRequest[] toImageRequests(Image image) {
        int i = 0;
        if (image == null) {
            return new ImageRequest[0];
        }
        if (image.url_list == null || image.url_list.isEmpty()) {
            return new ImageRequest[]{ImageRequest.fromUri(TextUtils.isEmpty(image.url) ? image.local_uri : image.url)};
        }
        ImageRequest[] requests = new ImageRequest[image.url_list.size()];
        List urlItems = new ArrayList();
        urlItems.addAll(image.url_list);
        while (i < urlItems.size()) {
            requests[i] = ImageRequest.fromUri(((Image.UrlItem) urlItems.get(i)).url);
            i++;
        }
        return requests;
    }
}
