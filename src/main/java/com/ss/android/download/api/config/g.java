/*
 * Holds three overloads of a, told apart by their parameters. One takes a nullable activity and an
 * m callback. One takes grant results for a non-null activity. One checks a single permission and
 * returns a boolean.
 */
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Permission handling for the download library: request, forward a result, and check.
 */
public interface g {
    void a(@Nullable Activity activity, @NonNull String[] permissions, m callback);

    void a(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean a(@Nullable Context context, @NonNull String permission);
}
