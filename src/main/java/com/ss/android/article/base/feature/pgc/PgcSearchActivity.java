/*
 * Hosts a search fragment, by default PgcSearchFragment, and passes it the keyword and source from
 * the launching intent. init() prepares the container views, puts the fragment in under the tag
 * pgc_search_fragment and starts with the soft keyboard hidden. Back presses go to the fragment
 * first when it is a SearchFragment.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.feed.FeedCellMarker;
import com.ss.android.article.base.feature.search.SearchFragment;
import com.ss.android.article.base.feature.subscribe.activity.PgcSearchFragment;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

public class PgcSearchActivity extends BaseActivity implements FeedCellMarker {

    boolean slideOutLeft = false;

    /**
     * Subclasses can override this to host another fragment; the result is placed in R.id.ks.
     */
    protected Fragment createFragment() {
        return new PgcSearchFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.iv;
    }

    /**
     * Right-swipe exit is turned off when the intent asked to slide out to the left.
     */
    @Override
    public boolean useSwipeRight() {
        return !slideOutLeft;
    }

    protected String gdExtJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        findViewById(R.id.ip).setBackgroundResource(R.color.k8);
        ViewUtils.setVisibility((ViewGroup)findViewById(R.id.ha), View.GONE);
        Fragment searchFragment = createFragment();
        Intent intent = getIntent();

        if (intent != null) {
            slideOutLeft = intent.getBooleanExtra("slide_out_left", false);
            String keyword = intent.getStringExtra("keyword");
            String from = intent.getStringExtra("from");
            // Arguments are set only for a non-empty keyword, so from alone is not passed on.
            if (!StringUtils.isEmpty(keyword)) {
                Bundle b = new Bundle();
                b.putString("keyword", keyword);
                b.putString("from", from);
                searchFragment.setArguments(b);
            }
            // Kept in a protected field; this class itself does not read it.
            this.gdExtJson = intent.getStringExtra("gd_ext_json");
        }

        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // replace() rather than add() keeps a single fragment in the container.
        transaction.replace(R.id.ks, searchFragment, "pgc_search_fragment");
        transaction.commit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ks);
        boolean shouldHandleBackPressed = true;
        if (fragment instanceof SearchFragment) {
            // SearchFragment.onBackPressed() returning true means it consumed the press, so the
            // activity stays open; any other fragment just finishes.
            shouldHandleBackPressed = !((SearchFragment)fragment).onBackPressed();
        }
        if (shouldHandleBackPressed) {
            finish();
        }
    }
}
