/*
 * Hosts the preview fragment, gives it the launching intent's extras as its arguments, and fades
 * in a translucent black background over 150 ms. Back presses are passed to the fragment. The
 * fragment then calls finishWithResult, which sets the result and closes the activity.
 */
package com.ss.android.mediachooser.image;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.ExtraJsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends FragmentActivity implements ExtraJsonProvider {
    private ImagePreviewFragment mPreviewFragment;
    RelativeLayout mRootLayout;
    View mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_);
        this.mRootLayout = (RelativeLayout) findViewById(R.id.zv);
        this.mFragmentContainer = findViewById(R.id.awe);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.mPreviewFragment = new ImagePreviewFragment();
        this.mPreviewFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.awe, this.mPreviewFragment);
        transaction.commitAllowingStateLoss();
        // Animates from 0 to 1; BackgroundAlphaUpdater turns each value into the background alpha.
        ValueAnimator bgAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        bgAnimator.addUpdateListener(new BackgroundAlphaUpdater(this));
        bgAnimator.setDuration(150);
        bgAnimator.start();
    }

    public final void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (this.mPreviewFragment != null) {
            this.mPreviewFragment.finishPreview();
        }
    }

    @Override
    public final JSONObject getExtraJson() {
        // A missing or empty "gd_ext_json" extra gives an empty object; text that fails to parse
        // gives null.
        JSONObject jSONObject;
        String stringExtra = getIntent().getStringExtra("gd_ext_json");
        try {
            jSONObject = TextUtils.isEmpty(stringExtra) ? new JSONObject() : new JSONObject(stringExtra);
        } catch (JSONException e) {
            jSONObject = null;
        }
        return jSONObject;
    }
}
