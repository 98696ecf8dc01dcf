/*
 * Host screen for a comment's detail: onCreate copies the launch extras into fields, repacks them
 * into a Bundle and shows a NewCommentDetailFragment with it. Ids and the number and flag values
 * are always passed; optional text extras only when non-empty; the vehicle extras travel as a
 * group keyed on motor_id. The base activity takes its layout from getLayout, and both of its
 * swipe options are turned off.
 */
package com.ss.android.comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class NewCommentDetailActivity extends BaseNewMediaActivity {
    private String groupId;
    private String itemId;
    private String commentId;
    private long updateItemSource;
    private String logPb;
    private String enterFrom;
    private String categoryName;
    private String ugcAuthorUserId;
    private String ugcGroupSource;
    private String ugcFromPage;
    private String commentUsername;
    private int withEmotion;
    private int withPicture;
    private boolean commentTag;
    private String sourceFrom;
    private String motorId;
    private String motorName;
    private String motorType;
    private String seriesId;
    private String seriesName;
    private String hideDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // refreshNow records whether an intent was present; the extras are read only in that case.
        boolean refreshNow = false;
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
            commentId = intent.getStringExtra("comment_id");
            itemId = intent.getStringExtra("item_id");
            // Missing extras fall back to defaults: -1 for update_item_source, 0 for the two int
            // values, false for comment_tag, null for strings.
            updateItemSource = intent.getLongExtra("update_item_source", -1L);
            logPb = intent.getStringExtra("log_pb");
            enterFrom = intent.getStringExtra("enter_from");
            categoryName = intent.getStringExtra("category_name");
            ugcAuthorUserId = intent.getStringExtra("ugc_author_user_id");
            ugcGroupSource = intent.getStringExtra("ugc_group_source");
            ugcFromPage = intent.getStringExtra("ugc_from_page");
            commentUsername = intent.getStringExtra("comment_username");
            withEmotion = intent.getIntExtra("with_emotion", 0);
            withPicture = intent.getIntExtra("with_picture", 0);
            commentTag = intent.getBooleanExtra("comment_tag", false);
            sourceFrom = intent.getStringExtra("source_from");
            motorId = intent.getStringExtra("motor_id");
            motorName = intent.getStringExtra("motor_name");
            motorType = intent.getStringExtra("motor_type");
            seriesId = intent.getStringExtra("field_car_series_id");
            seriesName = intent.getStringExtra("field_car_series_name");
            hideDel = intent.getStringExtra("hide_del");
            refreshNow = true;
        }

        // Without an intent the activity asks to finish.
        if (!refreshNow) {
            finish();
        }

        // 初始化fragment
        NewCommentDetailFragment newCommentDetailFragment = new NewCommentDetailFragment();
        Bundle data = new Bundle();
        // These keys are put unconditionally, possibly as null values.
        data.putString("hide_del", hideDel);
        data.putString("group_id", groupId);
        data.putString("item_id", itemId);
        data.putString("comment_id", commentId);
        data.putLong("update_item_source", updateItemSource);
        data.putString("log_pb", logPb);
        // From here each text extra is added only when non-empty, so an empty string is treated
        // like a missing one.
        if (!TextUtils.isEmpty(sourceFrom)) {
            data.putString("source_from", sourceFrom);
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            data.putString("enter_from", enterFrom);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            data.putString("category_name", categoryName);
        }
        if (!TextUtils.isEmpty(ugcAuthorUserId)) {
            data.putString("ugc_author_user_id", ugcAuthorUserId);
        }
        if (!TextUtils.isEmpty(ugcGroupSource)) {
            data.putString("ugc_group_source", ugcGroupSource);
        }
        if (!TextUtils.isEmpty(ugcFromPage)) {
            data.putString("ugc_from_page", ugcFromPage);
        }
        if (!TextUtils.isEmpty(commentUsername)) {
            data.putString("comment_username", commentUsername);
        }
        // The int and boolean values always go in, carrying their defaults when the intent lacked
        // them.
        data.putInt("with_emotion", withEmotion);
        data.putInt("with_picture", withPicture);
        data.putBoolean("comment_tag", commentTag);
        // The vehicle fields go in together only when motor_id is non-empty, and the others then
        // go in even if null. The series extras are read as field_car_series_id and
        // field_car_series_name but passed on as series_id and series_name.
        if (!TextUtils.isEmpty(motorId)) {
            data.putString("motor_id", motorId);
            data.putString("motor_name", motorName);
            data.putString("motor_type", motorType);
            data.putString("series_id", seriesId);
            data.putString("series_name", seriesName);
        }
        newCommentDetailFragment.setArguments(data);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the price that the change may be missing when the activity is later
        // restored from that state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.b_, newCommentDetailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        // Layout resource handed to the base activity.
        return R.layout.ay;
    }

    @Override
    protected boolean useSwipe() {
        // Both swipe options of the base activity are off for this screen.
        return false;
    }

    @Override
    protected boolean useSwipeRight() {
        return false;
    }

}
