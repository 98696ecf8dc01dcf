/*
 * Shows a full-screen image preview by placing a preview fragment in a container built in code and
 * passing it the intent extras as arguments. A back press first tells the fragment to finish its
 * preview, then runs normal back handling. The activity also reads an optional JSON string from
 * the intent extras for callers that ask for extra JSON.
 */
package com.ss.android.media.image;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.router.annotation.RouteUri;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.media.resources.MediaIds;
import com.ss.android.media.resources.StatusBarStyles;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.mediachooser.image.ImagePreviewFragment;

import org.json.JSONException;
import org.json.JSONObject;

@RouteUri
public class ImagePreviewActivity extends BaseActivity implements ExtJsonProvider {
    private ImagePreviewFragment previewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // The container needs this id before the transaction, since the fragment is added by that
        // id.
        frameLayout.setId(MediaIds.previewContainer);
        setContentView(frameLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        previewFragment = new ImagePreviewFragment();
        // The fragment receives the intent extras unchanged as its arguments.
        previewFragment.setArguments(getIntent().getExtras());
        transaction.add(MediaIds.previewContainer, previewFragment);
        transaction.commit();
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config().setStatusBarColor(StatusBarStyles.imagePreviewStatusBarColor);
    }

    @Override
    public void onBackPressed() {
        if (previewFragment != null) {
            // This runs before super.onBackPressed, so the fragment finishes its preview ahead of
            // the default back handling.
            previewFragment.finishPreview();
        }
        super.onBackPressed();
    }

    @Override
    public JSONObject getExtJson() {
        // A missing or empty extra gives an empty object, valid text such as "{}" is parsed, and
        // malformed text falls through to null.
        String extJson = getIntent().getStringExtra("gd_ext_json");
        try {
            if (StringUtils.isEmpty(extJson)) {
                return new JSONObject();
            }
            return new JSONObject(extJson);
        } catch (JSONException ignored) {
        }
        // Reached only when parsing throws a JSONException.
        return null;
    }
}
