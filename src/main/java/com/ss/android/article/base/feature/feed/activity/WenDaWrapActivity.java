/*
 * Hosts a FeedHeaderImplFragment for a Q&A category on its own page. init reads the category,
 * article type, category id, refer type and title from the intent, shows the title and passes
 * every value except the title to the fragment as arguments.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

public class WenDaWrapActivity extends BaseActivity {

    private String category = "motor_car_qa";
    private int articleType = 4;
    private String categoryId;
    private int wendaReferType = 0;
    private String title;

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getStringExtra("category");
            // A missing or empty category falls back to "motor_car_qa"; article type and refer
            // type keep their field defaults of 4 and 0 when the extras are absent.
            if (TextUtils.isEmpty(category)) {
                category = "motor_car_qa";
            }
            articleType = intent.getIntExtra("category_article_type", articleType);
            categoryId = intent.getStringExtra("category_id");
            wendaReferType = intent.getIntExtra("wenda_refer_type", wendaReferType);
            title = intent.getStringExtra("title");
        }
        findViewById(R.id.ip).setBackgroundColor(Color.WHITE);
        TextView titleView = (TextView) findViewById(R.id.bt);
        if (ViewUtils.isValid(titleView)) {
            // The title may be null when no extra was set, and it is shown exactly as received.
            titleView.setText(title);
        }
        FeedHeaderImplFragment feedFragment = new FeedHeaderImplFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("category_article_type", articleType);
        args.putString("category_id", categoryId);
        args.putInt("wenda_refer_type", wendaReferType);
        feedFragment.setArguments(args);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // this replace may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.b_, feedFragment).commitAllowingStateLoss();
    }

    @Override
    public String getPageId() {
        return "page_car_selected_help";
    }

    @Override
    public String getSubTab() {
        return "";
    }
}
