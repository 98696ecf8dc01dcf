/*
 * Activity that sets its title view from the intent's "title" extra and places a
 * PluginUgcActivityFragment in the container R.id.b_ during init.
 */
package com.ss.android.auto.ugc.video.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.ugc.video.fragment.PluginUgcActivityFragment;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

/**
 * Hosts the ugc activity page (PluginUgcActivityFragment), with the title given in the intent.
 * The fragment closes this activity once a video upload has finished.
 */
public class UgcActivityWrapActivity extends BaseActivity {

    @Override
    protected void init() {
        Intent intent = getIntent();
        // A missing intent or extra gives a null title, which leaves the title view empty.
        String title = intent != null ? intent.getStringExtra("title") : null;
        TextView titleView = (TextView) findViewById(R.id.bt);
        if (ViewUtils.isValid(titleView)) {
            titleView.setText(title);
        }
        // Replace rather than add, so a second init swaps the fragment instead of stacking one;
        // the state-loss commit lets it go through even after the state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.b_, new PluginUgcActivityFragment()).commitAllowingStateLoss();
    }

    @Override
    public String getPageId() {
        return "page_hot_activitys";
    }

    @Override
    public String getSubTab() {
        return "";
    }
}
