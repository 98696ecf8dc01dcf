/*
 * Shows a list of image URLs as a grid of Fresco drawee views with up to three rows and three
 * columns. Data enters through setImageModelData or setImagesData, which picks the grid shape,
 * grows or shrinks the child list to match the new count and then calls layoutChildren. That
 * method sets this view's own height, loads each URL at the computed cell size and places every
 * child directly, since onLayout is left empty. Taps report the child's index to an
 * OnItemClickListener through the view tag.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.R;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @介绍 帖子图片详情九宫格
 */
public class PostPicGridLayout extends ViewGroup implements View.OnClickListener {
    /**
     * Previous URL list; null until data is first set, which tells setImagesData to add all
     * children instead of comparing counts.
     */
    private List imageUrls;
    /**
     * Kept so a single image can be sized from its own width and height in computeFirstImageSize.
     */
    private List<ThreadCellImageBean> imageBeans;
    private int rowCount;
    private int columnCount;
    /**
     * Screen width minus 30dp; it is both the grid width and the largest width of a single image.
     */
    private int availableWidth;
    private int gap = 5;
    private boolean isLocal;
    private int maxImageWidth;
    private int maxImageHeight;
    private OnItemClickListener itemClickListener;

    public PostPicGridLayout(Context context) {
        super(context);
        init();
    }

    public PostPicGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostPicGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        availableWidth = LayoutUtils.getScreenWidth() - (int) UIUtils.dip2Px(getContext(), 30);
        // Replaces the default of 5 with 3dp, so the field initializer has no effect after
        // construction.
        gap = (int) UIUtils.dip2Px(getContext(), 3);
        isLocal = false;

        maxImageWidth = availableWidth;
        // A single image is bounded to availableWidth by 206dp.
        maxImageHeight = (int)UIUtils.dip2Px(getContext(), 206);
    }

    public void setImageModelData(List<ThreadCellImageBean> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only this path sets imageBeans; calling setImagesData alone leaves them as they were.
        imageBeans = images;
        List<String> urls = new ArrayList<>();
        for (ThreadCellImageBean item : images) {
            urls.add(item.url);
        }
        setImagesData(urls);
    }

    public void setImagesData(List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        computeGridShape(urlList.size());
        if (imageUrls == null) {
            for (int i = 0; i < urlList.size(); i++) {
                addView(createPlaceholderView(), generateDefaultLayoutParams());
            }
        } else {
            // Reuses existing children: extra ones are removed from the tail and missing ones
            // appended, so children stay index-aligned with urlList.
            int size1 = imageUrls.size();
            int size2 = urlList.size();
            if (size1 > size2) {
                removeViews(size2, size1 - size2);
            } else if (size1 < size2) {
                for (int i = 0; i < size2 - size1; i++) {
                    addView(createPlaceholderView(), generateDefaultLayoutParams());
                }
            }
        }
        imageUrls = urlList;
        layoutChildren();
    }

    /**
     * Every child must be a SimpleDraweeView made by createPlaceholderView, because each one is
     * cast below.
     */
    private void layoutChildren() {
        final int count = imageUrls.size();
        final int tmpImgWidth;
        final int tmpImgHeight;
        // One image keeps its aspect ratio and several use square cells; if imageBeans is empty
        // the single image stays at 0 by 0.
        if (count == 1) {
            int[] mWHSize = new int[]{0, 0};//宽高数组
            computeFirstImageSize(mWHSize);
            tmpImgWidth = mWHSize[0];
            tmpImgHeight = mWHSize[1];
        } else {
            int imgWidth = computeImageSize(count);
            tmpImgWidth = imgWidth;
            tmpImgHeight = imgWidth;
        }
        //动态设置高度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // getLayoutParams() must be non-null here, so the view needs layout params before data is
        // set. Example: five images give 2 rows; with 324px cells and a 9px gap the height is
        // 2*324+9 = 657.
        layoutParams.height = rowCount * tmpImgHeight + gap * (rowCount - 1);
        setLayoutParams(layoutParams);
        for (int i = 0; i < count; i++) {
            SimpleDraweeView childView = (SimpleDraweeView) getChildAt(i);
            // The tag carries the index that onClick hands to the listener.
            childView.setTag(i);
            childView.setOnClickListener(this);
            String url = (String) imageUrls.get(i);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(childView, url, tmpImgWidth, tmpImgHeight);
            int[] position = getGridPosition(i);//获取某个索引位置图片所处的二维位置
            //根据二维坐标计算一维坐标位置
            int left = position[1] * (tmpImgWidth + gap);
            int top = position[0] * (tmpImgHeight + gap);
            childView.layout(left, top, left + tmpImgWidth, top + tmpImgHeight);
        }
    }

    /**
     * Fits the first bean inside maxImageWidth by maxImageHeight while keeping its ratio and
     * writes width and height into wh; invalid input leaves wh untouched.
     */
    private void computeFirstImageSize(int[] wh) {
        if (wh == null || wh.length != 2) return;
        if (imageBeans == null || imageBeans.isEmpty()) return;
        ThreadCellImageBean imageModel = imageBeans.get(0);
        if (imageModel == null || TextUtils.isEmpty(imageModel.url)) return;
        final int finalWidth;
        final int finalHeight;
        //和界面宽度计算
        if (imageModel.width < maxImageWidth && imageModel.height < maxImageHeight) {
            finalWidth = imageModel.width;
            finalHeight = imageModel.height;
        } else if (imageModel.width > maxImageWidth && imageModel.height < maxImageHeight) {
            //以宽度为基准
            finalWidth = maxImageWidth;
            float width = (float) maxImageWidth / (float) imageModel.width;
            finalHeight = (int) (imageModel.height * width);
        } else if (imageModel.height > maxImageHeight && imageModel.width < maxImageWidth) {
            //以高度为基准
            finalHeight = maxImageHeight;
            float width = (float) maxImageHeight / (float) imageModel.height;
            finalWidth = (int) (imageModel.width * width);
        } else {
            //都超出，选择最小的进行缩放
            float widthScale = (float) maxImageWidth / (float) imageModel.width;
            float heightScale = (float) maxImageHeight / (float) imageModel.height;
            if (widthScale < heightScale) {
                //以宽度为基准
                finalWidth = maxImageWidth;
                finalHeight = (int) (imageModel.height * widthScale);
            } else {
                //以高度为基准
                finalWidth = (int) (imageModel.width * heightScale);
                finalHeight = maxImageHeight;
            }
        }
        wh[0] = finalWidth;
        wh[1] = finalHeight;
    }

    private int computeImageSize(int count) {
        //单张图时单独计算
        if (count == 1) {
            return (int) UIUtils.dip2Px(getContext(), 171);
        } else {
            // Three cells and two gaps fill availableWidth. Example: a 1080px screen at density 3
            // gives availableWidth 990 and gap 9, so (990-18)/3 = 324.
            int width = (availableWidth - gap * 2) / 3;
            return width;
        }
    }

    /**
     * Maps a row-major index to {row, column}; an index beyond rowCount*columnCount falls through
     * and gets {0, 0}.
     */
    private int[] getGridPosition(int index) {
        int[] pos = new int[2];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (j + i * columnCount == index) {
                    pos[0] = i;
                    pos[1] = j;
                    return pos;
                }
            }
        }
        return pos;
    }

    /**
     * Left empty because layoutChildren positions the children itself whenever data is set.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public int getGap() {
        return gap;
    }

    /**
     * Takes effect only at the next setImagesData, which re-runs layoutChildren with the new gap.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Up to three images use one row; four use 2x2; five or six use 2x3; more use 3x3.
     */
    private void computeGridShape(int count) {
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (count == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    /**
     * Center-crops the image and shows the same gray color while loading and on failure.
     */
    private SimpleDraweeView createPlaceholderView() {
        GenericDraweeHierarchy gdh = GenericDraweeHierarchyBuilder
                .newInstance(getContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(getContext().getResources().getDrawable(R.color.color_d6d6d6))
                .setFailureImage(getContext().getResources().getDrawable(R.color.color_d6d6d6)).build();
        SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
        draweeView.setHierarchy(gdh);
        return draweeView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The Integer tag is the index set in layoutChildren.
        if (view instanceof SimpleDraweeView && itemClickListener != null) {
            Integer position = (Integer) view.getTag();
            itemClickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
