/*
 * A vertical list of related-article rows for a detail page. bindNews clears the list and turns
 * each RelatedNews into a row through createItemView, which picks a layout from type, newCoverType
 * and whichever image fields are set. Each row then gets a RelatedNewsHolder as its tag, which
 * binds the data and theme. setTextSize and refreshTheme later reach the rows through that tag.
 * hasAdItem lets checkAdVisibility skip its scan when no ad row was built, and allTextOnly picks
 * between two backgrounds in both bindNews and refreshTheme.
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
import com.ss.android.detail.R;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsView extends LinearLayout {

    /**
     * Set to true when createItemView builds an ad row; read by checkAdVisibility.
     */
    private boolean hasAdItem;
    /**
     * True when every row added by the last non-empty bindNews had newCoverType 0.
     */
    private boolean allTextOnly;

    public RelatedNewsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        hasAdItem = false;
    }

    /**
     * newsList must be non-null; an empty list leaves the view empty with its background
     * unchanged.
     */
    public void bindNews(List<ArticleInfo.RelatedNews> newsList, long groupId, String enterFrom, String categoryName) {
        removeAllViews();
        int len = newsList.size();
        if (len > 0) {
            // Only rows that produced a view can clear this flag; an ad row with a non-zero
            // newCoverType clears it as well.
            allTextOnly = true;
            for (int i = 0; i < len; i++) {
                ArticleInfo.RelatedNews news = newsList.get(i);
                LabeledView iv = createItemView(news, this);
                // Skipped entries keep their list index, so for [text, unsupported, text] the
                // holders are bound with positions 0 and 2.
                if (iv == null || iv.itemView == null)
                    continue;
                if (news.newCoverType != 0) {
                    allTextOnly = false;
                }
                addView(iv.itemView);
                RelatedNewsHolder item = new RelatedNewsHolder(getContext());
                item.pageId = enterFrom;
                // The label chosen in createItemView becomes the holder's objText; enterFrom and
                // categoryName are passed on as given.
                item.objText = iv.label;
                item.logPb = categoryName;
                item.bind(iv.itemView, i);
                // The tag is how setTextSize and refreshTheme find this row's holder later; bind
                // must come before bindData.
                iv.itemView.setTag(item);
                item.bindData(news, groupId);
                item.refreshTheme();
            }
            setBackgroundResource(allTextOnly ? R.drawable.new_bg_detail_action : R.drawable.new_related_news_bg);
        }
    }

    public void checkAdVisibility() {
        if (!hasAdItem)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children that are VisibilityDetectableView are refreshed; other rows are
            // passed over.
            View child = getChildAt(i);
            if (child instanceof VisibilityDetectableView) {
                ((VisibilityDetectableView) child).refreshVisibility();
            }
        }
    }

    /**
     * 根据给定的 CELL_TYPE 创建对应的 itemView
     */
    private LabeledView createItemView(ArticleInfo.RelatedNews news, ViewGroup container) {
        if (news == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows with type 0 or no info use newCoverType: 0 gives one-line text; 1 takes the first
        // available of video, image list and middle image, then falls back to two-line text; any
        // other value returns null, so bindNews skips the row. With info set, only type 2007
        // builds a row, an ad.
        if (news.type == 0 || news.info == null) {
            if (news.newCoverType == 0) {
                //imageless, one line
                View itemView = inflater.inflate(R.layout.new_related_news_item, container, false);
                // The row is forced to full width and 45dp high whenever inflation produced layout
                // params.
                if (itemView.getLayoutParams() != null) {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = (int) UIUtils.dip2Px(getContext(), 45);
                }
                return new LabeledView(itemView, "文本单行");
            } else if (news.newCoverType == 1) {
                if (news.hasVideo) {
                    return new LabeledView(createVideoItem(inflater, container, news), "视频小图");
                } else if (!CollectionUtils.isEmpty(news.imageList)) {
                    return new LabeledView(createMultiImageItem(inflater, container, news), "三图");
                } else if (news.middleImage != null) {
                    return new LabeledView(createSingleImageItem(inflater, container, news), "小图");
                } else {
                    return new LabeledView(inflater.inflate(R.layout.new_related_text_item, container, false), "文本双行");
                }
            }
        } else if (news.info != null) {
            if (news.type == 2007) {
                hasAdItem = true;
                return new LabeledView(createRightImageItem(inflater, container, news), "广告");
            }
        }
        return null;
    }


    private View createRightImageItem(LayoutInflater inflater, ViewGroup container, ArticleInfo.RelatedNews news) {
        final View view = inflater.inflate(R.layout.new_related_spread_right_img_item, container, false);
        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.image);
        List<ImageUrlBean> images = news.info.image_list;
        // Only the first image is loaded, and only when the list is non-empty, its first entry is
        // non-null and its url is non-empty; otherwise the image view is left as inflated.
        if (!CollectionUtils.isEmpty(images) && images.get(0) != null && !TextUtils.isEmpty(images.get(0).url)) {
            FrescoUtils.loadImage(draweeView, images.get(0).url);
        }
        return view;
    }

    private View createSingleImageItem(LayoutInflater inflater, ViewGroup container, ArticleInfo.RelatedNews news) {
        View view = inflater.inflate(R.layout.new_related_single_img_item, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        // A null middleImage turns into an empty string, which can happen on the video path.
        String url = news.middleImage == null ? "" : news.middleImage.url;
        imageView.setImageURI(url);
        return view;
    }

    private View createVideoItem(LayoutInflater inflater, ViewGroup container, ArticleInfo.RelatedNews news) {
        // Reuses the single-image layout and then reveals its duration label, formatted from
        // videoDuration by ArticleConfig.
        View view = createSingleImageItem(inflater, container, news);
        TextView durationText = (TextView) view.findViewById(R.id.duration);
        durationText.setText(ArticleConfig.formatDuration(news.videoDuration));
        durationText.setVisibility(VISIBLE);
        return view;
    }

    private View createMultiImageItem(LayoutInflater inflater, ViewGroup container, ArticleInfo.RelatedNews news) {
        View view = inflater.inflate(R.layout.new_related_multiple_img_item, container, false);
        List<SimpleDraweeView> images = new ArrayList<SimpleDraweeView>(3);
        images.add((SimpleDraweeView) view.findViewById(R.id.image0));
        images.add((SimpleDraweeView) view.findViewById(R.id.image1));
        images.add((SimpleDraweeView) view.findViewById(R.id.image2));
        // The layout has three fixed slots; with two images, image0 and image1 get URLs and image2
        // gets null.
        for (int i = 0; i < images.size(); ++i) {
            String url = null;
            if (news.imageList != null && i < news.imageList.size()) {
                ImageUrlBean imageUrlBean = news.imageList.get(i);
                if (imageUrlBean != null) {
                    url = imageUrlBean.url;
                }
            }
            images.get(i).setImageURI(url);
        }
        return view;
    }

    public void setTextSize(int size) {
        // Sizes outside 0..3 fall back to 0 before indexing FONT_SIZES, e.g. 5 becomes 0; children
        // with no holder tag are skipped.
        if (size < 0 || size > 3) size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            RelatedNewsHolder item = (RelatedNewsHolder) getChildAt(i).getTag();
            if (item != null) {
                item.titleView.setTextSize(RelatedNewsHolder.FONT_SIZES[size]);
            }
        }
    }

    /**
     * Every child must carry a RelatedNewsHolder tag, as the rows added by bindNews do, because
     * the loop casts each tag and calls it without a null check.
     */
    public void refreshTheme() {
        final AppData appData = AppData.getInstance();
        appData.isNightModeToggled();
        setBackgroundResource(allTextOnly ? R.drawable.new_bg_detail_action : R.drawable.new_related_news_bg);
        int len = getChildCount();
        for (int i = 0; i < len; ++i) {
            ((RelatedNewsHolder)getChildAt(i).getTag()).refreshTheme();
        }
    }

    /**
     * Pairs a row view with the label string that bindNews copies into the holder's objText.
     */
    private class LabeledView{
        private View itemView;
        private String label;
        public LabeledView(View itemView, String label){
            this.itemView = itemView;
            this.label = label;
        }
    }

}
