/*
 * Full-screen activity that hosts NewAdVideoDetailFragment for an ad video, passing it the
 * launching intent's extras. It reads group, item and aggregation ids from the intent, and lets
 * the fragment handle back presses first.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

/**
 * 广告视频详情页
 */
public class NewAdVideoDetailActivity extends BaseNewMediaActivity {
    private long groupId;
    private long itemId;
    private int aggrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the full-screen flag after super.onCreate, hiding the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        boolean ok = false;
        if (intent != null) {
            // Any missing extra falls back to 0.
            groupId = intent.getLongExtra("group_id", 0);
            itemId = intent.getLongExtra("item_id", 0);
            aggrType = intent.getIntExtra("aggr_type", 0);
            ok = true;
        }
        if (!ok) {
            finish();
        }
        // The fragment gets the whole extras bundle, so it reads its own arguments apart from the
        // fields set above.
        fragment = new NewAdVideoDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.b_, fragment)
                .commitAllowingStateLoss();
    }

    NewAdVideoDetailFragment fragment;

    @Override
    public void onBackPressed() {
        // Only when the fragment returns false from onBackPressed does the activity do its default
        // back handling.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.bh;
    }

}
