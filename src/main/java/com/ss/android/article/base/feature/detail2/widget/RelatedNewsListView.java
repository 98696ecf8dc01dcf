/*
 * Vertical list of related-article rows, built in one pass from a list of related news.
 * setRelatedNews clears old rows and picks a row layout per item: plain text, video, three images,
 * small image or ad. It attaches a RelatedNewsHolder as each row's tag, binds data, then picks a
 * background based on whether every row used cover type 0. setTextSize and applyNightMode later
 * walk the children and reach each row's holder through that tag. refreshVisibility forwards to
 * visibility-detecting rows once an ad row has been added.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.ArrayList;
import java.util.List;

public final class RelatedNewsListView extends LinearLayout {
    /**
     * Set once any ad row is built and not reset by later setRelatedNews calls.
     */
    private boolean hasAdItem;
    /**
     * True when every added row had cover type 0; applyNightMode reuses it to pick the same
     * background.
     */
    private boolean allSingleCover;

    public RelatedNewsListView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        hasAdItem = false;
    }

    public final void setRelatedNews(List<ArticleInfo.RelatedNews> list, long groupId, String pageId,
                                  String label) {
        // Old rows are dropped first, so repeated calls replace rows rather than append them.
        removeAllViews();
        int count = list.size();
        // An empty list leaves no rows and keeps the previous background.
        if (count > 0) {
            allSingleCover = true;
            for (int i = 0; i < count; i++) {
                ArticleInfo.RelatedNews news = list.get(i);
                RelatedNewsItem item = null;
                if (news != null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Regular rows are type 0, or any item without ad info. Cover type 0 gives a
                    // single-line text row, and 1 picks video, three-image, small-image or
                    // two-line text by what the item carries. Other cover types give no row.
                    if (news.type == 0 || news.info == null) {
                        switch (news.newCoverType) {
                            case 0: {
                                View v = inflater.inflate(R.layout.tq, this, false);
                                if (v.getLayoutParams() != null) {
                                    v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    // Forced to full width and 45dp height whatever the layout
                                    // file says.
                                    v.getLayoutParams().height =
                                            (int) UIUtils.dip2Px(getContext(), 45);
                                }
                                item = new RelatedNewsItem(v, "文本单行");
                                break;
                            }
                            case 1:
                                if (news.hasVideo) {
                                    View videoItem = createVideoItemView(inflater, this, news);

                                    TextView durationTv =
                                            (TextView) videoItem.findViewById(R.id.axy);
                                    durationTv.setText(ArticleConfig.formatDuration(news.videoDuration));
                                    durationTv.setVisibility(VISIBLE);

                                    item = new RelatedNewsItem(videoItem, "视频小图");
                                } else if (!CollectionUtils.isEmpty(news.imageList)) {
                                    View threeImageItem = createThreeImageView(inflater, this, news);
                                    item = new RelatedNewsItem(threeImageItem, "三图");
                                } else if (news.middleImage != null) {
                                    // Small-image rows reuse the video row layout but leave its
                                    // duration view as the layout defines it.
                                    View smallImageItem = createVideoItemView(inflater, this, news);
                                    item = new RelatedNewsItem(smallImageItem, "小图");
                                } else {
                                    View v = inflater.inflate(R.layout.tt, this, false);
                                    item = new RelatedNewsItem(v, "文本双行");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // An ad row needs type 2007 and ad info. The regular branch requires type 0 or
                    // null info, so both branches never build a row for the same item.
                    if (news.type == 2007 && news.info != null) {
                        hasAdItem = true;
                        View v = inflater.inflate(R.layout.ts, this, false);
                        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.x);
                        List<ImageUrlBean> imageList = news.info.image_list;
                        // Loads only the first image, and only when it exists and has a non-empty
                        // URL.
                        if (!CollectionUtils.isEmpty(imageList) && imageList.get(0) != null
                                && !TextUtils.isEmpty(imageList.get(0).url)) {
                            FrescoUtils.loadImage(imageView, imageList.get(0).url);
                        }
                        item = new RelatedNewsItem(v,"广告");
                    }
                }
                // Null items and items that produce no row are skipped, but i still counts them,
                // so the position passed to bind follows the input list.
                if (item != null && item.itemView != null) {
                    if(news.newCoverType != 0) {
                        allSingleCover = false;
                    }

                    addView(item.itemView);
                    Context context = getContext();
                    RelatedNewsHolder holder = new RelatedNewsHolder(context);
                    holder.pageId = pageId;
                    holder.objText = item.label;
                    holder.logPb = label;
                    holder.bind(item.itemView, i);
                    item.itemView.setTag(holder);
                    holder.bindData(news, groupId);
                    // Hides the holder's image view after binding, for every row type.
                    holder.imageView.setVisibility(GONE);
                }
            }
            // For example, three rows all with cover type 0 get the first drawable, while a single
            // row with cover type 1 switches to the second.
            setBackgroundResource(allSingleCover ? R.drawable.oo : R.drawable.or);
        }
    }

    /**
     * Does nothing until an ad row has been built; after that, only children that are
     * VisibilityDetectableView are refreshed.
     */
    public final void refreshVisibility() {
        if(!hasAdItem) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof VisibilityDetectableView) {
                ((VisibilityDetectableView) child).refreshVisibility();
            }
        }
    }

    private static View createVideoItemView(LayoutInflater inflater, ViewGroup parent, ArticleInfo.RelatedNews relatedNews) {
        View v = inflater.inflate(R.layout.tr, parent, false);
        SimpleDraweeView smallImageView = (SimpleDraweeView) v.findViewById(R.id.x);
        // A missing middle image passes an empty string rather than null.
        smallImageView.setImageURI((relatedNews.middleImage == null ? "" : relatedNews.middleImage.url));
        return v;
    }

    // 绑定新数据
    private static View createThreeImageView(LayoutInflater inflater, ViewGroup parent, ArticleInfo.RelatedNews relatedNews) {
        // Fills three fixed slots from the news image list. Slots past its size, or with null
        // beans, get a null URI; e.g. two images leave the third slot null.
        View v = inflater.inflate(R.layout.tp, parent, false);
        List<SimpleDraweeView> imageList = new ArrayList<SimpleDraweeView>(3);
        imageList.add((SimpleDraweeView) v.findViewById(R.id.axu));
        imageList.add((SimpleDraweeView) v.findViewById(R.id.axv));
        imageList.add((SimpleDraweeView) v.findViewById(R.id.axw));

        for (int i = 0; i < imageList.size(); i++) {
            ImageUrlBean bean = null;
            if (relatedNews.imageList != null && i < relatedNews.imageList.size()) {
                bean = relatedNews.imageList.get(i);
            }
            String url = bean != null ? bean.url : null;
            imageList.get(i).setImageURI(url);
        }
        return v;
    }

    private final class RelatedNewsItem {
        private View itemView;
        private String label;
        public RelatedNewsItem(View v, String _label) {
            itemView = v;
            label = _label;
        }
    }

    public final void setTextSize(int pref) {
        // Values outside 0..3 fall back to 0, which keeps the FONT_SIZES index in range.
        pref = (pref >= 0 && pref <= 3) ? pref : 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children without a holder tag are skipped.
            RelatedNewsHolder holder = (RelatedNewsHolder) getChildAt(i).getTag();
            if (holder != null) {
                holder.titleView.setTextSize(RelatedNewsHolder.FONT_SIZES[pref]);
            }
        }
    }

    public final void applyNightMode() {
        AppData.getInstance().isNightMode();
        // Re-resolves the background for the current theme using the same allSingleCover rule as
        // setRelatedNews.
        setBackgroundResource(allSingleCover ? R.drawable.oo : R.drawable.or);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // Each child is treated as carrying a holder, since setRelatedNews tags every row it
            // adds.
            RelatedNewsHolder holder = (RelatedNewsHolder) child.getTag();
            holder.refreshTheme();
        }

    }
}
