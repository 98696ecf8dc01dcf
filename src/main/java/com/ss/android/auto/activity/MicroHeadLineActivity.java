/*
 * Builds a full-screen page in code: a title bar with close and share text buttons above a
 * container for MicroHeadLineFragment. The fragment receives this activity's intent extras as its
 * arguments. launchActivity is the entry point that fills those extras. The close and share clicks
 * go to CloseClickListener and ShareClickListener, each given this activity.
 */
package com.ss.android.auto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.auto.fragment.MicroHeadLineFragment;
import com.ss.android.common.performance.BaseActivity;

import java.util.ArrayList;

/**
 * Preview of a micro-headline post: hosts MicroHeadLineFragment, which reads the post from these
 * extras, with a close and a share button.
 */
public class MicroHeadLineActivity extends BaseActivity {
    /**
     * Keys under which launchActivity stores the post; they are public so that callers and readers
     * of the extras share the same names.
     */
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";
    public static final String EXTRA_IMAGE_AVATAR = "extra_image_avatar";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_EVENT_PAGE = "extra_event_page";

    public static void launchActivity(Context context, ArrayList<String> images, String name, String avatar,
                                      String time, String title, String content, String eventPage) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MicroHeadLineActivity.class);
        intent.putExtra(EXTRA_IMAGE_LIST, images);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_IMAGE_AVATAR, avatar);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_EVENT_PAGE, eventPage);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this is 32 px on each side of both buttons.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new CloseClickListener(this));
        titleBar.addView(close);
        View space = new View(this);
        // Zero width with weight 1 takes all spare width, which pushes the share button to the
        // right edge.
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        TextView share = new TextView(this);
        share.setText("分享");
        share.setPadding(padding, padding, padding, padding);
        share.setOnClickListener(new ShareClickListener(this));
        titleBar.addView(share);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // A fixed id, so the fragment restored after the activity is made again finds its container.
        content.setId(android.R.id.primary);
        // Height 0 with weight 1 lets the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // On recreation the fragment manager restores the fragment itself, so a new one is made
        // only on first creation.
        if (savedInstanceState == null) {
            MicroHeadLineFragment fragment = new MicroHeadLineFragment();
            // No empty Bundle is substituted here: if the intent has no extras, the fragment gets
            // null arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment)
                    .commitAllowingStateLoss();
        }
    }
}
