/*
 * Shows one, two or three post images as SimpleDraweeView children, sizing and placing them
 * directly inside setImages while onLayout is left empty. setImages matches the child count to the
 * new list and stores both lists. It then sets this view's height through its layout params and,
 * for each tile it shows, applies size, rounded corners, an index tag and this click listener.
 * Finally it loads the image through loadImage and calls layout with fixed coordinates. onClick
 * passes a tapped child's tag index to the registered OnItemClickListener. The view needs layout
 * params before setImages runs, and setmForceCoverLandscape only affects later setImages calls.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import java.util.List;

public class PostPicGridLayoutV4 extends ViewGroup implements View.OnClickListener {
    private List<ThreadCellImageBean> items;
    private List<ThreadCellImageBean> coverItems;
    private boolean local = false;
    private boolean mForceCoverLandscape;
    public PostPicGridLayoutV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostPicGridLayoutV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PostPicGridLayoutV4(Context context) {
        super(context);
    }

    /**
     * A null or empty list returns with nothing changed. On the first call one placeholder is
     * added per image. Later calls add placeholders or remove children from the end, so the child
     * count always equals images.size(), even though at most three children are positioned.
     */
    public final void setImages(List<ThreadCellImageBean> images, List<ThreadCellImageBean> coverItems) {
        if (images != null && !images.isEmpty()) {
            if (items == null) {
                for (int i = 0; i < images.size(); i++) {
                    addView(createPlaceholderView(), generateDefaultLayoutParams());
                }
            } else {
                int oldSize = items.size();
                int newSize = images.size();
                if (oldSize > newSize) {
                    removeViews(newSize, oldSize - newSize);
                } else if (oldSize < newSize) {
                    for (int i = 0; i < newSize - oldSize; i++) {
                        addView(createPlaceholderView(), generateDefaultLayoutParams());
                    }
                }
            }

            this.items = images;
            this.coverItems = coverItems;

            int imageCount = items.size();
            // Available width is the screen's short side minus 30dp; for example, 1080px at
            // density 3 gives 1080 - 90 = 990px.
            int totalWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30);
            if (imageCount == 1) {
                float w = items.get(0).width;
                float h = items.get(0).height;

                int width;
                int height;

                // Forced landscape fills the full width at 16:9, so 990px wide gives (int) (990 *
                // 0.5625) = 556px high.
                if (mForceCoverLandscape) {
                    width = totalWidth;
                    height = (int) (totalWidth * 0.5625);
                } else {
                    // Square images are capped at 194dp, landscape images at 258dp with 3:4
                    // height, and portrait images at 194dp with 4:3 height; at density 3, a
                    // landscape image gets min(990, 774) = 774px wide and 580px high.
                    if (w == h) {// 正方形
                        width = Math.min(totalWidth, LayoutUtils.dpToPx(194));
                        height = width;
                    } else if (w > h) {// 如果是横图
                        width = Math.min(totalWidth, LayoutUtils.dpToPx(258));
                        height = (int) (width * 3 / 4d);// 高度为宽度的3/4
                    } else {
                        width = Math.min(totalWidth, LayoutUtils.dpToPx(194));
                        height = (int) (width * 4 / 3d);// 高度为宽度的4/3
                    }
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = height;
                setLayoutParams(layoutParams);
                SimpleDraweeView view = (SimpleDraweeView) getChildAt(0);
                view.setTag(0);
                view.setOnClickListener(this);
                LayoutParams viewParams = view.getLayoutParams();
                viewParams.width = width;
                viewParams.height = height;
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(LayoutUtils.dpToPx(4));
                view.getHierarchy().setRoundingParams(roundingParams);
                // The bean's own pixel size is passed so loadImage can decide whether to request
                // the original image instead of a resized one.
                loadImage(view, items.get(0).url, width, height, (int) w, (int) h);
                view.layout(0, 0, width, height);
                return;
            } else if (imageCount == 2) {
                int widthGap = LayoutUtils.dpToPx(3.0f);
                // Two tiles share the short side minus 33dp, that is the 30dp margin plus the 3dp
                // gap between them, and use a 171:194 width-to-height ratio: (1080 - 99) / 2 =
                // 490px wide and 490 * 194 / 171 = 555px high.
                int width = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(33.0f)) / 2;
                int height = width * 194 / 171;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = height;
                setLayoutParams(layoutParams);
                for (int i = 0; i < 2; i++) {
                    SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
                    view.setTag(i);
                    view.setOnClickListener(this);
                    LayoutParams viewParams = view.getLayoutParams();
                    viewParams.width = width;
                    viewParams.height = height;
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(LayoutUtils.dpToPx(4));
                    view.getHierarchy().setRoundingParams(roundingParams);
                    loadImage(view, items.get(i).url, width, height, items.get(i).width, items.get(i).height);
                    // The second tile starts after the first tile plus the gap, for example at 490
                    // + 9 = 499px.
                    int left = i * width + i * widthGap;
                    view.layout(left, 0, left + width, height);
                }
            } else {
                totalWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30);
                int radius = LayoutUtils.dpToPx(4f);
                int height = 0;
                // Only children 0 to 2 are sized and placed, whatever the list length.
                for (int i = 0; i < 3; i++) {
                    SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
                    view.setTag(i);
                    view.setOnClickListener(this);
                    if (i == 0) {
                        ThreadCellImageBean imageBean;
                        // The large first tile prefers the first cover image when one is supplied
                        // and otherwise uses the first regular image.
                        if (coverItems != null && !coverItems.isEmpty()) {
                            imageBean = coverItems.get(0);
                        } else {
                            imageBean = items.get(0);
                        }
                        // The large tile takes 247/345 of the width and a 247:194 ratio: 990px
                        // gives 708px wide and 556px high.
                        int width = (int) (totalWidth * 247f / 345f);
                        height = (int) (width * 194f / 247f);
                        LayoutParams viewParams = view.getLayoutParams();
                        viewParams.width = width;
                        viewParams.height = height;
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadii(radius, radius, radius, radius);
                        view.getHierarchy().setRoundingParams(roundingParams);
                        loadImage(view, imageBean.url, width, height, imageBean.width, imageBean.height);
                        view.layout(0, 0, width, height);
                    } else {
                        // The small tiles are squares of 96/345 of the width (990px gives 275px),
                        // aligned to the right edge; the third tile sits below the second with a
                        // 2dp gap.
                        int width = (int) (totalWidth * 96f / 345f);
                        LayoutParams viewParams = view.getLayoutParams();
                        viewParams.width = width;
                        viewParams.height = width;
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadii(radius, radius, radius, radius);
                        view.getHierarchy().setRoundingParams(roundingParams);
                        loadImage(view, items.get(i).url, width, width, items.get(i).width, items.get(i).height);
                        if (i == 1) {
                            view.layout(totalWidth - width, 0, totalWidth, width);
                        } else if (i == 2) {
                            view.layout(totalWidth - width, width + LayoutUtils.dpToPx(2), totalWidth, width * 2 + LayoutUtils.dpToPx(2));
                        }
                    }
                }
                // The container height comes from the large tile alone, so it is the last value
                // assigned in the loop at i == 0.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * When the drawee callback is enabled and either source dimension exceeds 2048px, the image
     * loads at its original size; otherwise it is requested at the display size. For example, a
     * 3000x1500 source uses loadUrl.
     */
    private static void loadImage(SimpleDraweeView drawUrl, String url, int width, int height, int w, int h) {
        boolean originSize = GlobalCardModuleCallbacks.getDraweeCallback().isEnabled()
                && (w > 2048.0F
                || h > 2048.0F);
        if (originSize) {
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrl(drawUrl, url);
        } else {
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(drawUrl, url, width, height);
        }
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setmForceCoverLandscape(boolean mForceCoverLandscape) {
        this.mForceCoverLandscape = mForceCoverLandscape;
    }

    /**
     * Each child gets its own hierarchy with center-crop scaling and the same color drawable as
     * placeholder and failure image.
     */
    private SimpleDraweeView createPlaceholderView() {
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(getContext().getResources().getDrawable(R.color.dq))
                .setFailureImage(getContext().getResources().getDrawable(R.color.dq))
                .build();
        SimpleDraweeView view = GlobalCardModuleCallbacks.getDraweeCallback().createDraweeView(getContext());
        view.setHierarchy(hierarchy);
        return view;
    }

    /**
     * Child bounds are set only in setImages, so a normal layout pass does not move them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }


    /**
     * The tag is the Integer index assigned in setImages, so the listener receives 0, 1 or 2.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof SimpleDraweeView) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
