/*
 * Holds the settings for a shimmer highlight and precomputes its gradient. The Builder mutates one
 * Shimmer instance through chained calls, and most setters write fixed values. build derives four
 * colour stops and their positions from the tilt, the dropoff and the two colours. The arrays are
 * filled only in build, so setters must come before it, and build returns the same instance the
 * builder keeps.
 */
package com.ss.android.auto.view.shimmer;

import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Shimmer {
    long repeatDelay;
    final float[] gradientPositions = new float[4];
    final int[] gradientColors = new int[4];
    final RectF bounds = new RectF();
    int gradientType = 0;
    @ColorInt
    int startColor = -1;
    @ColorInt
    int endColor = -1711276033;
    int startOffset = 0;
    int endOffset = 0;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    float tilt = 0.0f;
    float dropoff = 0.5f;
    float intensity = 20.0f;
    boolean autoStart = true;
    boolean clipToChildren = false;
    int repeatMode = -1;
    int repeatCount = 1;
    long duration = 1000;

    /**
     * Package-private, so code outside this package must go through Builder.
     */
    Shimmer() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    public static final class Builder {
        final Shimmer shimmer = new Shimmer();

        public final Builder noTilt() {
            this.shimmer.tilt = 0.0f;
            return this;
        }

        public final Builder setDropoff(float dropoff) {
            // Negative values are rejected; values above 1 are accepted because build clamps every
            // position into 0..1.
            if (dropoff < 0.0f) {
                throw new IllegalArgumentException("Given invalid dropoff value: " + dropoff);
            }
            this.shimmer.dropoff = dropoff;
            return this;
        }

        public final Builder setIntensity() {
            this.shimmer.intensity = 25.0f;
            return this;
        }

        public final Builder setBaseAlpha() {
            // Replaces only the alpha byte: 0.5, clamped to 0..1, times 255 truncates to 127 and
            // is shifted into the top byte, while the mask keeps the low 24 colour bits.
            this.shimmer.endColor = ((int) (Math.min(1.0f, Math.max(0.0f, 0.5f)) * 255.0f) << 24) | (this.shimmer.endColor & ViewCompat.MEASURED_SIZE_MASK);
            return this;
        }

        public final Builder setRepeatMode() {
            this.shimmer.repeatMode = 1;
            return this;
        }

        public final Builder setRepeatCount() {
            this.shimmer.repeatCount = 1;
            return this;
        }

        public final Builder setRepeatDelay() {
            this.shimmer.repeatDelay = 800;
            return this;
        }

        public final Builder setDuration() {
            this.shimmer.duration = 800;
            return this;
        }

        public final Shimmer build() {
            this.shimmer.gradientColors[0] = this.shimmer.startColor;
            this.shimmer.gradientColors[1] = this.shimmer.endColor;
            this.shimmer.gradientColors[2] = this.shimmer.endColor;
            this.shimmer.gradientColors[3] = this.shimmer.startColor;
            // With the defaults (tilt 0, dropoff 0.5) the positions are 0.25, 0.4995, 0.5005 and
            // 0.75, giving a narrow end-colour band at the centre that fades to the start colour.
            // A dropoff of 2 gives (1 - 2) / 2 = -0.5, which is clamped to 0.
            this.shimmer.gradientPositions[0] = Math.max((1.0f - this.shimmer.tilt - this.shimmer.dropoff) / 2.0f, 0.0f);
            this.shimmer.gradientPositions[1] = Math.max((1.0f - this.shimmer.tilt - 0.001f) / 2.0f, 0.0f);
            this.shimmer.gradientPositions[2] = Math.min((1.0f + this.shimmer.tilt + 0.001f) / 2.0f, 1.0f);
            this.shimmer.gradientPositions[3] = Math.min((1.0f + this.shimmer.tilt + this.shimmer.dropoff) / 2.0f, 1.0f);
            return this.shimmer;
        }
    }
}
