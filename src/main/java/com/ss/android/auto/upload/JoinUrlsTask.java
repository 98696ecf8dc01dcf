/*
 * Joins the uploaded image URLs into one comma-separated string and passes it to
 * SubmitTask.postRequest. That call sends the form and reports the outcome.
 */
package com.ss.android.auto.upload;

import java.util.List;

final class JoinUrlsTask implements Runnable {
    final ImageUploadAdapter listener;
    final List imageUrls;

    JoinUrlsTask(ImageUploadAdapter imageuploadadapter, List list) {
        listener = imageuploadadapter;
        imageUrls = list;
    }

    @Override
    public final void run() {
        // A null list ends here: nothing is posted and the callback is never told.
        if (imageUrls != null) {
            StringBuilder stringbuilder = new StringBuilder();
            for (int i = 0; i < imageUrls.size(); i++) {
                stringbuilder.append((String) imageUrls.get(i));
                // Skips the separator after the last item, so ["a","b"] gives "a,b"; an empty list
                // gives "", which leaves image_urls out.
                if (i != imageUrls.size() - 1) {
                    stringbuilder.append(",");
                }
            }

            String urlsInStr = stringbuilder.toString();
            listener.task.postRequest(urlsInStr);
        }
    }
}
