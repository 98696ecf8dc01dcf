/*
 * Hosts a DiggedFragment. init copies digg_id, update_id, commit_id and from_ugc from the intent
 * into the fragment's arguments, with 0 and false as defaults, and puts the fragment in the
 * container. A back press finishes the activity and, when it was the root of its task, then starts
 * the package's launch intent.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.auto.fragment.DiggedFragment;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

/**
 * 我赞过的Activity
 */
public class DiggActivity extends BaseNewMediaActivity {

    /**
     * Created fresh in each init call, and it replaces whatever fragment the container held.
     */
    private DiggedFragment mDiggedFragment;

    @Override
    protected void init() {
        super.init();

        mTitleView.setText(R.string.k6);

        long digg_id = getIntent().getLongExtra("digg_id", 0);

        long update_id = getIntent().getLongExtra("update_id", 0);

        long commit_id = getIntent().getLongExtra("commit_id",0);
        boolean from_ugc = getIntent().getBooleanExtra("from_ugc", false);


        mDiggedFragment = new DiggedFragment();
        Bundle args = new Bundle();
        args.putLong("digg_id", digg_id);
        args.putLong("update_id", update_id);
        args.putLong("commit_id",commit_id);
        args.putBoolean("from_ugc", from_ugc);
        mDiggedFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.hv, mDiggedFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses once finishing has started, so a repeated press cannot launch a
        // second intent.
        if (isFinishing()) {
            return;
        }

        Intent launchIntent = null;

        // The launch intent is looked up only when no other activity sits below this one in the
        // task; otherwise, finishing returns to that activity.
        if (isTaskRoot()) {
            launchIntent = PackageUtils.getLaunchIntent(this, getPackageName());
        }

        finish();

        // When no intent was obtained, back only finishes the activity.
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.h8;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.n;
    }

}
