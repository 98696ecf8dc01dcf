/*
 * Shows a list of image urls as a grid of up to three rows and three columns, and sets its own
 * height to the rows it uses. setImageModelData keeps the beans and passes their urls to
 * setImagesData. That method picks the grid shape, adds or removes SimpleDraweeView children to
 * match the url count, and works out one cell size. It then sets the height and positions and
 * loads each child itself, since onLayout is empty. A single image with a bean is scaled to fit a
 * 171dp square; otherwise each cell is a third of the available width.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridLayout2 extends ViewGroup implements View.OnClickListener{
    private int gap;
    private int rows;
    private int columns;
    /**
     * Null until the first setImagesData call; after that its size equals the child count, so
     * later calls add or remove only the difference.
     */
    private List imageUrls;
    private boolean local;
    private OnItemClickListener onItemClickListener;
    /**
     * Set only by setImageModelData and kept afterwards, so a later setImagesData call with one
     * url still takes its size from the stored first bean.
     */
    private List<ThreadCellImageBean> imageBeans;
    private int maxWidth;
    private int maxHeight;
    /**
     * The screen's shorter side minus 30dp, fixed at construction; three cells and two gaps fill
     * this width.
     */
    private int totalWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30);
    private final static int SINGLE_MODE_MAX_LENGTH = 171;

    protected ImageGridLayout2() {
        super(null);
    }

    public ImageGridLayout2(Context context) {
        super(context);
    }

    public ImageGridLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public final void setImageModelData(List<ThreadCellImageBean> beans) {

        // Null or empty input leaves the stored beans, children and layout unchanged.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        imageBeans = beans;
        List<String> imageStrings = new ArrayList<>();
        for (ThreadCellImageBean bean : beans) {
            imageStrings.add(bean.url);
        }
        setImagesData(imageStrings);
    }

    public final void setImagesData(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        // Grid shape by count: 1 to 3 urls give one row of that many columns, 4 gives 2x2, 5 or 6
        // give 2x3, and 7 or more give 3x3.
        int urlCount = imageUrls.size();
        if (urlCount <= 3) {
            rows = 1;
            columns = urlCount;
        } else if (urlCount <= 6) {
            rows = 2;
            columns = 3;
            if (urlCount == 4) {
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
        if (this.imageUrls == null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                SimpleDraweeView imageView = createImageView();
                addView(imageView, generateDefaultLayoutParams());
            }
        } else {
            // Existing children are reused: going from 5 urls to 2 removes the views at indexes 2
            // to 4, and going from 2 to 5 appends three new views.
            int oldSize = this.imageUrls.size();
            int newSize = imageUrls.size();
            if (oldSize > newSize) {
                // drop the surplus image views
                removeViews(newSize, oldSize - newSize);
            } else if (oldSize < newSize) {

                for (int i = 0; i < newSize - oldSize; i++) {
                    SimpleDraweeView imageView = createImageView();
                    addView(imageView, generateDefaultLayoutParams());
                }
            }
        }
        this.imageUrls = imageUrls;
        int imageCount = this.imageUrls.size();
        int doubleGap = gap * 2;
        int singleImageWidth;
        int singleImageHeight;
        // A lone image keeps its size when it is under the max, or is scaled down to fit. With
        // maxWidth 342 (171dp at density 2), a 400x200 image takes the second branch: ratio 0.855
        // gives 342x171.
        if (imageCount == 1 && imageBeans != null && !imageBeans.isEmpty()) {
            int imageSize[] = {0, 0};
            maxWidth = maxHeight = (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), SINGLE_MODE_MAX_LENGTH);
            if (imageBeans != null && !imageBeans.isEmpty()) {
                ThreadCellImageBean bean = imageBeans.get(0);
                // A null bean or an empty url leaves the size at 0x0.
                if (bean != null && !TextUtils.isEmpty(bean.url)) {
                    if (bean.width < maxWidth && bean.height < maxHeight) {
                        imageSize[0] = bean.width;
                        imageSize[1] = bean.height;
                    } else if (bean.width > maxWidth && bean.height < maxHeight) {
                        float ratio = (float) maxWidth / (bean.width * 1f);
                        imageSize[0] = maxWidth;
                        imageSize[1] = (int) (bean.height * ratio);

                    } else if (bean.height > maxHeight && bean.width < maxWidth) {
                        float ratio = (float) maxHeight / (bean.height * 1f);
                        imageSize[1] = maxHeight;
                        imageSize[0] = (int) (bean.width * ratio);
                    } else {
                        float ratioWidth = (float) maxWidth / (bean.width * 1f);
                        float ratioHeight = (float) maxHeight / (bean.height * 1f);
                        if (ratioWidth < ratioHeight) {
                            imageSize[0] = maxWidth;
                            imageSize[1] = (int) (bean.height * ratioWidth);
                        } else {
                            imageSize[0] = (int) (bean.width * ratioHeight);
                            imageSize[1] = maxHeight;
                        }
                    }
                }
            }

            singleImageWidth = imageSize[0];
            singleImageHeight = imageSize[1];
        } else if (imageCount == 1) {
            singleImageWidth = singleImageHeight = (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), SINGLE_MODE_MAX_LENGTH);
        } else {
            // Cells always divide by three, even for two or four images; with totalWidth 1050 and
            // gap 15, each cell is (1050 - 30) / 3 = 340 pixels.
            int imagePixelWidth = totalWidth - doubleGap;
            singleImageWidth = imagePixelWidth / 3;
            singleImageHeight = imagePixelWidth / 3;
        }
        // For example, two rows of 340 with gap 15 give 695 pixels.
        int totalHeight = singleImageHeight * rows + gap * (rows - 1);
        // Requires layout params to be set already, as they are once the view is inflated into or
        // added to a parent; a null here would throw.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = totalHeight;
        setLayoutParams(params);

        for (int index = 0; index < imageCount; index++) {
            SimpleDraweeView imageView = (SimpleDraweeView) getChildAt(index);
            // The index stored as the tag lets onClick recover which image was tapped.
            imageView.setTag(index);
            imageView.setOnClickListener(this);
            int left, top;
            int indexArray[] = new int[2];
            // Finds the row and column whose flat index i * columns + j matches; with 3 columns,
            // index 4 is row 1, column 1. An index past rows * columns, such as the tenth of ten
            // urls, keeps {0, 0} and lands in the first cell.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (i * columns + j == index) {
                        indexArray = new int[] {i, j};
                    }
                }
            }
            int row = indexArray[0];
            int column = indexArray[1];
            left = column * (singleImageWidth + gap);
            top = row * (singleImageHeight + gap);
            int right = left + singleImageWidth;
            int bottom = top + singleImageHeight;
            String tag = (String) imageUrls.get(index);
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(imageView, tag, singleImageWidth, singleImageHeight);
            // Children are placed here directly, relative to this view's top-left, not in
            // onLayout.
            imageView.layout(left, top, right, bottom);
        }
    }

    public final int getGap() {
        return gap;
    }

    /**
     * Only read by setImagesData, so a new gap applies from the next call.
     */
    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Every child crops its image to fill the cell and shows the same color resource as
     * placeholder and failure image.
     */
    private SimpleDraweeView createImageView() {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder.newInstance(getContext().getResources())
                .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(getContext().getResources().getDrawable(R.color.dq)).setFailureImage(getContext().getResources().getDrawable(R.color.dq)).build() ;
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setHierarchy(hierarchy);
        return  imageView;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof SimpleDraweeView) {
            if (onItemClickListener != null) {
                int position = (Integer) v.getTag();
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    public interface OnItemClickListener {

    }
}
