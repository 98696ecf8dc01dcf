/*
 * Hosts a GarageContainerFragment inside a new-media activity and passes it flags read from the
 * launching intent. onCreate reads the intent extras, copies "pre_page_position" under the event
 * field key, sets the title when the title view is visible, and then adds the fragment to R.id.b_
 * unless that container already holds one.
 */
package com.ss.android.garage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.fragment.GarageContainerFragment;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class GarageNewWrapActivity extends BaseNewMediaActivity {
    private boolean fromUgcVideo;
    private boolean notFromMain;
    private boolean showSearch;
    private String title;

    @Override
    protected int getLayout() {
        return R.layout.at;
    }

    @Override
    protected boolean useSwipe() {
        return false;
    }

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
            // Copies the value to BasicEventField.FIELD_PRE_PAGE_POSITION on the same intent. Null
            // or empty values are skipped, so the key is never written blank.
            if (!TextUtils.isEmpty(pre_page_position)) {
                intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, pre_page_position);
            }
        }
        if (ViewUtils.isVisible(this.mTitleView)) {
            this.mTitleView.setText(this.title);
        }
        // A fragment already in R.id.b_, as after the fragment manager restores state, is kept
        // rather than stacked under a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.b_) != null) {
            return;
        }
        GarageContainerFragment fragment = new GarageContainerFragment();
        Bundle args = new Bundle();
        // Back button on, location off and main tab hidden are fixed here. The other three flags
        // come from the intent and default to false.
        args.putBoolean("show_back_btn", true);
        args.putBoolean("show_location", false);
        args.putBoolean("not_from_main", this.notFromMain);
        args.putBoolean("from_ugc_video", this.fromUgcVideo);
        args.putBoolean("show_search", this.showSearch);
        args.putBoolean("not_show_main_tab", true);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.b_, fragment).commitAllowingStateLoss();
    }
}
