/*
 * Hosts a FeedCursorListFragment that lists the user's collected articles. The fragment is given
 * the "from_collection" source and the collection list path, with a 16 dip title and swipe
 * disabled.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

/**
 * 我的收藏
 */
public class FeedFavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reusing a fragment already present under this container keeps a recreated activity from
        // stacking a second list.
        FeedCursorListFragment fragment = (FeedCursorListFragment) getSupportFragmentManager().findFragmentById(R.id.b_);
        if (fragment == null) {
            fragment = new FeedCursorListFragment();
            Bundle b = new Bundle();
            b.putString("from_type", "from_collection");
            fragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.b_, fragment).commitAllowingStateLoss();
        }
        // The request URL is not saved with the fragment, so a restored one gets it again too.
        fragment.setRequestUrl(Constants.collectArticleListPath);
    }

    @Override
    protected void init() {
        super.init();
        TextView tv = getTitleBar().getTitleView();
        // The title view may be absent, so size and text are set only when it exists.
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setText(R.string.lh);
        }
    }

    @Override
    public boolean useSwipe() {
        return false;
    }
}
