/*
 * Builds the intents that open the media chooser and the image preview from a fragment, and starts
 * them for a result so the answer comes back to that fragment's onActivityResult under the
 * caller's request code. choose carries the event fields and, when a config is given, a copy of it
 * in the chooser module's own config type. start carries the image lists and the preview settings.
 * Both return silently when the fragment is null or detached, and then no result ever arrives.
 */
package com.ss.android.media.image;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.mediachooser.MediaChooserActivity;

/**
 * Opens the media chooser for a result (the request code given comes back to the fragment's
 * onActivityResult).
 */
public final class MediaChooser {
    /**
     * Only the static methods are used; no instance is made.
     */
    private MediaChooser() {
    }

    /**
     * @param selectFrom where the choice is made from (select_image_from)
     * @param eventName the chooser's event name
     * @param extJson extra JSON of the chooser's events, or null
     * @param requestCode the request code of the result
     * @param config what may be chosen
     * @param uniqueId the caller's id (from_unique_id)
     */
    public static void choose(Fragment fragment, int selectFrom, String eventName, String extJson, int requestCode,
                              MediaChooserConfig config, int uniqueId) {
        // getActivity is null before attach and after detach, and the intent needs it as its
        // context.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MediaChooserActivity.class);
        intent.putExtra("select_image_from", selectFrom);
        intent.putExtra("event_name", eventName);
        if (extJson != null) {
            intent.putExtra("gd_ext_json", extJson);
        }
        // With a null config neither media_chooser_config nor max_image_count is put, so both
        // extras are absent from the intent.
        if (config != null) {
            // The chooser reads its own config class; the values are copied across.
            com.ss.android.module.exposed.mediamaker.MediaChooserConfig chooserConfig =
                    com.ss.android.module.exposed.mediamaker.MediaChooserConfig.Builder.create()
                            .setMaxImageSelectCount(config.getMaxImageSelectCount()).build();
            chooserConfig.setShowHeader(config.isShowHeader());
            chooserConfig.setMultiSelect(config.isMultiSelect());
            chooserConfig.setMaxVideoSelectCount(config.getMaxVideoSelectCount());
            chooserConfig.setMediaChooserMode(config.getMediaChooserMode());
            chooserConfig.setVideoMaxDuration(config.getVideoMaxDuration());
            chooserConfig.setVideoMinDuration(config.getVideoMinDuration());
            chooserConfig.setVideoMaxLength(config.getVideoMaxLength());
            intent.putExtra("media_chooser_config", chooserConfig);
            // The image limit is also sent as its own extra, with the same value given to the
            // builder above.
            intent.putExtra("max_image_count", config.getMaxImageSelectCount());
        }
        intent.putExtra("from_unique_id", uniqueId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the preview of the images (from index), with the selected ones marked; the result
     * ("extra_images", the selection) comes back to the fragment under the request code.
     */
    public static void start(java.util.List<String> images, java.util.List<String> selectedImages, int index,
                             int maxImageCount, Fragment fragment, int requestCode, String eventName,
                             int previewFrom, boolean multiSelect, String extJson) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), com.ss.android.mediachooser.image.ImagePreviewActivity.class);
        // putStringArrayListExtra takes an ArrayList, so each list is copied into one. A null list
        // leaves its extra out entirely.
        if (images != null) {
            intent.putStringArrayListExtra("images_list", new java.util.ArrayList<>(images));
        }
        if (selectedImages != null) {
            intent.putStringArrayListExtra("selected_images", new java.util.ArrayList<>(selectedImages));
        }
        intent.putExtra("extra_index", index);
        intent.putExtra("max_image_count", maxImageCount);
        intent.putExtra("event_name", eventName);
        intent.putExtra("preview_from", previewFrom);
        intent.putExtra("media_multi_select", multiSelect);
        // Unlike choose, gd_ext_json is put here even when it is null.
        intent.putExtra("gd_ext_json", extJson);
        fragment.startActivityForResult(intent, requestCode);
    }
}
