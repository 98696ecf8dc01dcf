package com.ss.android.auto.cropview;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts CropViewActivity for an image; the result comes back to onActivityResult with
 * REQUEST_CODE and a CropResult under "key_crop_result".
 */
public class CropImageHelper {
    public static final int REQUEST_CODE = 5005;

    public Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int cropWidth;
        private int cropHeight;
        private String imagePath;

        /**
         * The crop frame has this width to height ratio.
         */
        public Builder setCropSize(int width, int height) {
            this.cropWidth = width;
            this.cropHeight = height;
            return this;
        }

        public Builder setImagePath(String path) {
            this.imagePath = path;
            return this;
        }

        public void start(Activity activity) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CropViewActivity.class);
            intent.putExtra(CropViewActivity.EXTRA_IMAGE_PATH, imagePath);
            intent.putExtra(CropViewActivity.EXTRA_CROP_WIDTH, cropWidth);
            intent.putExtra(CropViewActivity.EXTRA_CROP_HEIGHT, cropHeight);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
