/*
 * Activity that copies four string extras from its intent into a fresh argument bundle and
 * installs a NewUgcCommentDetailFragment into R.id.b_ of its layout, with swipe-back turned off.
 */
package com.ss.android.auto.ugc.video.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ss.android.auto.ugc.video.fragment.NewUgcCommentDetailFragment;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

/**
 * Detail of one comment on a ugc post (answers included): hosts NewUgcCommentDetailFragment with
 * the comment, group, item and log_pb from the intent.
 */
public class UgcCommentDetailActivity extends BaseNewMediaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there are no ids to show, so the screen closes at once and nothing is
        // added.
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras are still put, as null strings, so the fragment always finds all four
        // keys.
        Bundle data = new Bundle();
        data.putString("comment_id", intent.getStringExtra("comment_id"));
        data.putString("group_id", intent.getStringExtra("group_id"));
        data.putString("item_id", intent.getStringExtra("item_id"));
        data.putString("log_pb", intent.getStringExtra("log_pb"));
        NewUgcCommentDetailFragment fragment = new NewUgcCommentDetailFragment();
        fragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.b_, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayout() {
        return R.layout.ay;
    }

    @Override
    protected boolean useSwipe() {
        return false;
    }
}
