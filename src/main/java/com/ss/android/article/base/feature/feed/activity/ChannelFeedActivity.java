/*
 * Shows a single category feed on its own screen. The category is built from intent extras, its
 * screen name becomes the title, and a CategoryPagerAdapter holding just that category is set on
 * the layout's ViewPager. The adapter is marked resumed and user-visible before it is attached.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

import java.util.Collections;

/**
 * 频道进入文章列表
 */
public class ChannelFeedActivity extends BaseNewMediaActivity {

    private ViewPager viewPager;

    private CategoryItem category;

    @Override
    protected void init() {
        super.init();
        viewPager = (ViewPager) findViewById(R.id.kg);

        // parse intent
        Intent intent = getIntent();
        // With no intent the category has an empty name and title and keeps the CategoryItem
        // defaults for every other field.
        if (intent == null) {
            category = new CategoryItem("", "");
        } else {
            // Missing string extras become empty strings; a missing article type defaults to 0,
            // refresh head to false and new feed to true.
            String categoryName = nullToEmpty(intent.getStringExtra("category"));
            String screenName = nullToEmpty(intent.getStringExtra("title"));
            category = new CategoryItem(categoryName, screenName);
            category.articleType = intent.getIntExtra("category_article_type", 0);
            category.categoryId = nullToEmpty(intent.getStringExtra("category_id"));
            category.concernId = nullToEmpty(intent.getStringExtra("concern_id"));
            category.isNeedRefreshHead = intent.getBooleanExtra("need_refresh_head", false);
            category.isNewFeed = intent.getBooleanExtra("new_feed", true);
        }

        setTitle(category.screenName);

        // A one-element list, so the pager has exactly one page; channel_category is passed as the
        // source name.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), Collections.singletonList(category), viewPager, null, "channel_category");
        adapter.setResumed(true);
        adapter.setUserVisible(true);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps null extras out of CategoryItem by mapping them to an empty string.
     */
    private static String nullToEmpty(String src) {
        return src == null ? "" : src;
    }

    @Override
    protected int getLayout() {
        return R.layout.ag;
    }
}
