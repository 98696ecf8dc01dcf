/*
 * Arranges post images into a grid of SimpleDraweeView children. setImagesData chooses rows and
 * columns from the image count, matches the child count to the list, and derives one tile size. It
 * then sets this view's height and sizes, loads and places every child with layout calls, which is
 * why onLayout is empty. Tapped children report their index through OnItemClickListener. setGap
 * and setMaxWidth must be called before setImagesData for their values to be used.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import java.util.List;

/**
 * 图片网格布局：
 * #1~3张图，图片组成一行展示。
 * #4张图，图片组成两行两列表格展示。
 * #5、6张图，图片组成两行三列表格展示。
 * #7张及以上，图片组成三行三列表格展示。
 * <p>
 * 使用方法：
 * <p>
 * 给控件调用setImagesData传递数据就可以展示了。 <p>
 */
public class PostPicGridLayoutV6 extends ViewGroup implements View.OnClickListener {
    private List<ThreadCellImageBean> images;
    private boolean local = false;
    private int rows;
    private int columns;
    private int gap = LayoutUtils.dpToPx(3);
    private int maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30);

    public PostPicGridLayoutV6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostPicGridLayoutV6(Context context) {
        super(context);
        init();
    }

    public PostPicGridLayoutV6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        local = false;
        gap = LayoutUtils.dpToPx(3);
    }

    /**
     * A null or empty list returns with the previous grid left in place.
     */
    public void setImagesData(List<ThreadCellImageBean> images) {
        if (images == null || images.isEmpty()) {
            return;
        }

        // 获取行列数
        int imageCount = images.size();

        //根据刚获得的图片总数，获取行数列数。
        if (imageCount <= 3) {
            rows = 1;
            columns = imageCount;
        } else if (imageCount <= 6) {
            rows = 2;
            // Five or six images use three columns and four use two, so five images fill 2x3 with
            // the last cell empty.
            columns = (imageCount == 4 ? 2 : 3);
        } else {
            rows = 3;
            columns = 3;
        }

        // Placeholders are added or removed at the end so the child count equals the new list size
        // before each child is cast and configured.
        if (this.images == null) {
            for (int i = 0; i < images.size(); i++) {
                addView(createPlaceholderView(), generateDefaultLayoutParams());
            }
        } else {
            int oldSize = this.images.size();
            int newSize = images.size();
            if (oldSize > newSize) {
                removeViews(newSize, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = 0; i < newSize - oldSize; i++) {
                    addView(createPlaceholderView(), generateDefaultLayoutParams());
                }
            }
        }

        this.images = images;

        // 同样假定满行，可得每个元素的宽度和高度

        int count = this.images.size();
        int eleWidth = 0;
        int eleHeight = 0;
        int[] size = new int[]{eleWidth, eleHeight};

        // A single image spans maxWidth and keeps its aspect ratio: with maxWidth 990 and an
        // 800x600 image, the height is 742. A null bean or a zero width leaves the tile at 0x0.
        if (count == 1) {
            ThreadCellImageBean image = this.images.get(0);
            if (image != null) {
                if (image.width != 0) {
                    eleWidth = maxWidth;
                    eleHeight = (int) (eleWidth * (1.0 * image.height / image.width));
                    size[0] = eleWidth;
                    size[1] = eleHeight;

                }
            }
            eleWidth = size[0];
            eleHeight = size[1];
        } else {
            // Tiles are square and sized from a full row: with two columns (990 - 9) / 2 = 490,
            // and with three columns (990 - 18) / 3 = 324. Two images in one row therefore take
            // 490px each.
            if (columns == 2) {
                eleWidth = (maxWidth - gap) / 2;
                size[0] = eleWidth;
                size[1] = eleWidth;
            } else {
                eleWidth = (maxWidth - 2 * gap) / 3;
                size[0] = eleWidth;
                size[1] = eleWidth;
            }
            eleWidth = size[0];
            eleHeight = size[1];
        }

        //根据刚获得的元素高度和行数，设置grid高度
        int height = eleHeight * rows + gap * (rows - 1);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        //获得宽和高后，就可以对每个子元素的大小及显示内容进行设置了
        for (int i = 0; i < count; i++) {
            SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(this);
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.width = eleWidth;
            viewParams.height = eleHeight;
            String url = images.get(i).url;
            int w = images.get(i).width;
            int h = images.get(i).height;
            // Sources larger than 2048px in either dimension load at their original size when the
            // callback is enabled; all others are requested at tile size.
            if (GlobalCardModuleCallbacks.getDraweeCallback().isEnabled() && (w > 2048.0F || h > 2048.0F)) {
                GlobalCardModuleCallbacks.getDraweeCallback().loadUrl(view, url);
            } else {
                GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(view, url, eleWidth, eleHeight);
            }
            //根据每个view所分配的空间，求出它们的显示位置。
            int[] rowcol = new int[2];
            // Index 0 keeps the default row 0 and column 0.
            if (i > 0) {
                rowcol[0] = i / columns; // 第几行
                rowcol[1] = i % columns; // 第几列
            }

            //根据刚获得的行和列，求出上下左右边的值。
            int left = rowcol[1] * (eleWidth + gap);
            int top = rowcol[0] * (eleHeight + gap);
            int right = left + eleWidth;
            int bottom = top + eleHeight;
            view.layout(left, top, right, bottom);
        }
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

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
     * Children are laid out in setImagesData, so this pass does not move them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }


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

    // 自定义间距值的方法
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Sets the row width used for sizing in the next setImagesData call.
     */
    public void setMaxWidth(int max) {
        maxWidth = max;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
