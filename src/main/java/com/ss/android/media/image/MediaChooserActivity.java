/*
 * Hosts a MediaChooserFragment that is built from the launching intent's extras. Back presses go
 * to the fragment's onClickCancel. Every finish clears the shared AttachmentCache singleton. The
 * activity also serves extra JSON parsed from the "gd_ext_json" intent string.
 */
package com.ss.android.media.image;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.router.annotation.RouteUri;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.mediachooser.cache.AttachmentCache;
import com.ss.android.media.R;
import com.ss.android.common.performance.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

@RouteUri
public class MediaChooserActivity extends BaseActivity implements ExtJsonProvider {

    private MediaChooserFragment fragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_chooser);

        // initFragment must run first, since the transaction below uses the fragment field it
        // assigns.
        initFragment();
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the commit may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void initFragment() {
        Intent intent = getIntent();
        fragment = new MediaChooserFragment();
        if (intent != null) {
            // Extras can be null, and the fragment then gets null arguments.
            fragment.setArguments(intent.getExtras());
        }
    }

    /**
     * Runs on every finish path, so anything else still reading AttachmentCache loses its entries
     * once this screen closes.
     */
    @Override public void finish() {
        super.finish();
        AttachmentCache.getInstance()
                .clear();
    }

    /**
     * super is not called, so back does not close the activity by itself; the fragment's cancel
     * handling decides.
     */
    @Override public void onBackPressed() {
        fragment.onClickCancel();

    }


    /**
     * A missing or empty extra yields an empty JSONObject. Malformed text such as "{" is caught,
     * leaving jsonObject null, so callers can receive null.
     */
    @Override public JSONObject getExtJson() {
        String extJson = getIntent().getStringExtra("gd_ext_json");
        JSONObject jsonObject = null;
        try {
            if (StringUtils.isEmpty(extJson)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extJson);
            }
        } catch (JSONException e) {
        }

        return jsonObject;
    }
}
