/*
 * Compound view showing a compact preview of a reposted item: one line of text, a thumbnail loaded
 * from a URL, and a video badge. setData fills these from RetweetOriginLayoutData, picks the
 * background color by type, and applies the current night mode setting to the thumbnail on every
 * call.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.retweet.RetweetOriginLayoutData;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.feed.R;

public class RetweetAbsArticleLayout extends RelativeLayout {
    private Context context;
    private NightModeAsyncImageView avatarView;
    private TextView singleLineView;
    private ImageView videoIcon;

    public RetweetAbsArticleLayout(Context context) {
        this(context, null);
    }

    public RetweetAbsArticleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetweetAbsArticleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before initViews because inflation needs the context.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the children are then found with this view's own
        // findViewById.
        inflate(this.context, R.layout.retweet_abs_article_layout, this);
        singleLineView = (TextView) findViewById(R.id.retweet_single_line_text);
        avatarView = (NightModeAsyncImageView) findViewById(R.id.retweet_image);
        videoIcon = (ImageView) findViewById(R.id.retweet_video_icon);
    }

    public void setData(RetweetOriginLayoutData data) {
        // A null data object leaves every child unchanged.
        if (data != null) {
            // An empty text hides the line instead of leaving a blank row.
            if (TextUtils.isEmpty(data.mSingleLineText)) {
                singleLineView.setVisibility(View.GONE);
            } else {
                singleLineView.setVisibility(View.VISIBLE);
                singleLineView.setText(data.mSingleLineText);
                singleLineView.setTextColor(getResources().getColor(R.color.retweet_text_color));
            }
            // An empty URL keeps the default image as the placeholder; a non-empty URL shows the
            // loading placeholder while the image is fetched.
            if (StringUtils.isEmpty(data.mUrl)) {
                avatarView.setPlaceHolderImage(R.drawable.retweet_default_image);
            } else {
                avatarView.setPlaceHolderImage(R.drawable.retweet_image_placeholder);
            }
            avatarView.setUrl(data.mUrl);
            videoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
            // Only types 0 and 1 set a background; any other value keeps the background the view
            // already had.
            if (data.type == 0) {
                setBackgroundColor(getResources().getColor(R.color.retweet_bg_primary));
            } else if (data.type == 1) {
                setBackgroundColor(getResources().getColor(R.color.retweet_bg_secondary));
            }
            // Night mode is read on each bind, so a reused view follows the current setting.
            boolean nightMode = AppData.getInstance().isNightModeToggled();
            avatarView.setNightMode(nightMode);
        }
    }
}
