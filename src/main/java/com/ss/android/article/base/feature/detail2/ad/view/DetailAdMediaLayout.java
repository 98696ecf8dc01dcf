/*
 * Shows a media ad from an article's mediaAd as picture, title and description, padded equally on
 * all sides. bindArticle fills the views, builds a logExtra JSON object from the ad and the
 * article, and attaches a click listener that receives the article. applyNightMode recolours the
 * text, label background and card background after the base class has run.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdMediaLayout extends AdBaseView {

    private NightModeAsyncImageView mediaPic;
    private TextView mediaTitle;
    private TextView mediaLabel;
    private EllipsisTextView mediaContent;

    JSONObject logExtra;
    /**
     * Keys for the logExtra object built in bindArticle.
     */
    private final String logExtraKey = "log_extra";
    private final String itemIdKey = "item_id";
    private final String mediaIdKey = "media_id";
    public DetailAdMediaLayout(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.new_detail_ad_media;
    }

    @Override
    protected void init() {
        super.init();

        // 12.5 dp converted to pixels, used on all four sides; at a density of 2.0 this is 25 px.
        int xMargin = (int)UIUtils.dip2Px(getContext(), 12.5f);
        int yMargin = xMargin;
        setPadding(xMargin, yMargin, xMargin, yMargin);

        mediaPic = (NightModeAsyncImageView)findViewById(R.id.ad_media_pic);
        mediaTitle = (TextView)findViewById(R.id.ad_media_title);
        mediaLabel = (TextView)findViewById(R.id.ad_media_label);
        mediaContent = (EllipsisTextView)findViewById(R.id.ad_media_content);
    }

    public void bindArticle(final ArticleInfo articleInfo) {
        mediaPic.setUrl(articleInfo.mediaAd.mImage);
        // Width divided by height in float, for example 640 / 360 = 1.78, so the picture keeps the
        // image's shape at any width.
        mediaPic.setAspectRatio(((float)articleInfo.mediaAd.mImageWidth) / articleInfo.mediaAd.mImageHeight);
        mediaTitle.setText(articleInfo.mediaAd.mTitle);
        mediaContent.setText(articleInfo.mediaAd.mDescription);
        try {
            // Created before the puts, so a JSONException leaves any keys added so far and nothing
            // after them.
            logExtra = new JSONObject();
            logExtra.put(logExtraKey, articleInfo.mediaAd.mLogExtra);
            logExtra.put(itemIdKey, articleInfo.itemId);
            // media_id is written only when the article has a pgc user.
            if (articleInfo.mPgcUser != null) {
                logExtra.put(mediaIdKey, articleInfo.mPgcUser.id);
            }
        } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
        }

        setOnClickListener(new MediaAdClickListener(this, articleInfo));
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        // Runs the base class's night-mode handling first, then sets this view's own colours.
        super.applyNightMode(isNightMode);

        Resources res = getResources();
        mediaPic.setNightMode(isNightMode);
        mediaTitle.setTextColor(res.getColorStateList(R.color.ssxinzi1));
        mediaLabel.setTextColor(res.getColorStateList(R.color.ssxinzi6));
        mediaContent.setTextColor(res.getColorStateList(R.color.ssxinzi3));

        int labelBg = R.drawable.detail_ad_media_tuiguang;
        mediaLabel.setBackgroundResource(labelBg);

        setBackgroundResource(R.drawable.detail_ad_bg);
    }

}
