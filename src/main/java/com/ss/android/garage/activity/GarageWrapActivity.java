/*
 * Hosts a GarageFragment in R.id.b_, passing it three flags from the launching intent. onCreate
 * reads the extras, copies "pre_page_position" under the event field key, sets the title when the
 * title view is visible, and adds the fragment in every onCreate.
 */
package com.ss.android.garage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.fragment.GarageFragment;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class GarageWrapActivity extends BaseNewMediaActivity {
    private boolean fromUgcVideo;
    private boolean notFromMain;
    private boolean showSearch;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.notFromMain = intent.getBooleanExtra("not_from_main", false);
            this.fromUgcVideo = intent.getBooleanExtra("from_ugc_video", false);
            this.showSearch = intent.getBooleanExtra("show_search", false);
            this.title = intent.getStringExtra("title");
            String pre_page_position = intent.getStringExtra("pre_page_position");
            if (!TextUtils.isEmpty(pre_page_position)) {
                // Non-empty values are copied to BasicEventField.FIELD_PRE_PAGE_POSITION on the
                // same intent.
                intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, pre_page_position);
            }
        }
        // The title is applied only when the base title view is visible. A missing "title" extra
        // leaves it null.
        if (ViewUtils.isVisible(this.mTitleView)) {
            this.mTitleView.setText(this.title);
        }
        GarageFragment fragment = new GarageFragment();
        Bundle args = new Bundle();
        // Only these three flags are passed. Each defaults to false when the intent is null or
        // lacks the extra.
        args.putBoolean("not_from_main", this.notFromMain);
        args.putBoolean("from_ugc_video", this.fromUgcVideo);
        args.putBoolean("show_search", this.showSearch);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.b_, fragment).commitAllowingStateLoss();
    }
}
