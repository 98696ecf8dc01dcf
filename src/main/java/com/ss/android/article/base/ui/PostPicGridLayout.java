/*
 * Lays out post images as a grid of equal square cells. setImagesData chooses rows and columns
 * from the image count and adds or removes SimpleDraweeView children to match. It sizes cells from
 * a width fixed at construction, sets this view's height, and then loads and positions each child
 * itself. onLayout is empty, so child placement happens only inside setImagesData.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class PostPicGridLayout extends ViewGroup {

    /**
     * The shorter screen side minus 30dp, shared by the cells and the gaps between them.
     */
    private int contentWidth;

    /**
     * initSizes replaces this with 3dp in pixels during construction.
     */
    private int gap = 5;

    private int rowCount;
    private int columnCount;

    /**
     * The list from the previous call; its size decides how many children to add or remove next
     * time.
     */
    private List imageUrls;

    public PostPicGridLayout(Context context) {
        super(context);
        initSizes();
    }

    public PostPicGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public PostPicGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    private void initSizes() {
        contentWidth = LayoutUtils.getShortSide() - (int) ViewUtils.dpToPx(getContext(), 30f);
        gap = (int) ViewUtils.dpToPx(getContext(), 3f);
    }

    public void setImagesData(List<String> imgs) {
        // Null or empty input leaves the children and the height unchanged.
        if (imgs == null || imgs.isEmpty()) {
            return;
        }

        int imageCount = imgs.size();

        if (imageCount <= 3) {
            rowCount = 1;
            columnCount = imageCount;
        } else if (imageCount <= 6) {
            rowCount = 2;
            columnCount = 3;

            // Four images form a 2x2 grid; five or six use 2x3.
            if (imageCount == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }

        // On the first call, one child is created per image.
        if (imageUrls == null) {
            for (int i = 0; i < imgs.size(); i++) {
                addView(createImageView(), generateDefaultLayoutParams());
            }
        } else {
            int oldSize = imageUrls.size();
            int newSize = imgs.size();

            if (oldSize > newSize) {
                removeViews(newSize - 1, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = 0; i < newSize - oldSize; i++) {
                    addView(createImageView(), generateDefaultLayoutParams());
                }
            }
        }

        imageUrls = imgs;

        int onePictureSide;

        int size = imageUrls.size();

        if (size == 1) {
            // A single image gets a fixed 171dp square instead of a share of contentWidth.
            onePictureSide = (int) ViewUtils.dpToPx(getContext(), 171f);
        } else if (size == 2) {
            onePictureSide = (contentWidth - gap) / 2;
        } else {
            // Three cells and two gaps share the width: contentWidth 1000 and gap 9 give cells of
            // 327 px.
            onePictureSide = (contentWidth - (gap * 2)) / 3;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // Two rows of 327 px with one 9 px gap give a height of 663.
        params.height = onePictureSide * rowCount + (gap * (rowCount - 1));
        setLayoutParams(params);

        for (int i = 0; i < size; i++) {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            SimpleDraweeView child = (SimpleDraweeView) getChildAt(i);
            String imageUrl = (String) imageUrls.get(i);
            // A null URL skips loading, but the cell is still positioned.
            if (imageUrl != null) {
                FrescoUtils.loadImage(child, imageUrl, onePictureSide, onePictureSide);
            }

            int[] rowAndColumn = new int[2];

            // Searches for the row-major cell whose index equals i; with 3 columns, i = 4 gives
            // row 1, column 1.
            int childIndex = i;
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    int index = row * columnCount + column;
                    if (index == childIndex) {
                        rowAndColumn[0] = row;
                        rowAndColumn[1] = column;
                        // Leaves only the inner loop; the outer loop continues, but no later cell
                        // can match.
                        break;
                    }
                }
            }

            int row = rowAndColumn[0];
            int column = rowAndColumn[1];

            left = column * (onePictureSide + gap);
            top = row * (onePictureSide + gap);
            right = left + onePictureSide;
            bottom = top + onePictureSide;

            // Coordinates are relative to this view's top-left corner, and layout is set here
            // directly rather than from onLayout.
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    private SimpleDraweeView createImageView() {
        SimpleDraweeView child = new SimpleDraweeView(getContext());
        child.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This gray shows in cells with a null URL and behind images not yet drawn.
        child.setBackgroundColor(Color.parseColor("#d6d6d6"));
        return child;
    }
}
