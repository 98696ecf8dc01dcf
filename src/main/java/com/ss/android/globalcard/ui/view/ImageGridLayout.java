/*
 * A FrameLayout that shows either one large image or a grid of at most maxCount images. The
 * constructor reads hideCountHint and cornerRadius and inflates a layout holding a 3-column
 * BlankRecyclerView and a single SimpleDraweeView. It backs the grid with a SimpleRecyclerAdapter
 * over a RecyclerItemStore and routes blank-area taps to ImageGridBlankClickDelegate. setImages
 * switches visibility between the two views and either sizes the single image or rebuilds the grid
 * items. The two listener fields are only stored here, for the click delegates.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.simplemodel.ImageGridLayoutModel;
import com.ss.android.globalcard.ui.helper.ImageSizeCalculator;

import java.util.ArrayList;
import java.util.List;

public class ImageGridLayout extends FrameLayout {
    public interface OnSingleImageClickListener {
    }

    public interface OnUgcPicItemClickListener {
    }

    private OnSingleImageClickListener singleImageClickListener;
    private OnUgcPicItemClickListener ugcPicClickListener;

    private BlankRecyclerView blankRecyclerView;

    private SimpleRecyclerAdapter simpleRecyclerAdapter;

    private RecyclerItemStore modelList;

    private int maxCount = 3;

    SimpleDraweeView singleImage;
    private boolean hideCountHint = false;

    private float cornerRadius;

    public ImageGridLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImageGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, unnamed.StyleableAttributes.ImageGridLayout
        );
        // Besides hiding the count hint, this flag also stops a single image from using the large
        // single-image view.
        hideCountHint = typedArray.getBoolean(0, false);
        cornerRadius = typedArray.getDimension(1, 0);
        typedArray.recycle();


        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rootView = layoutInflater.inflate(R.layout.mu, this, true);
        blankRecyclerView = (BlankRecyclerView) rootView.findViewById(R.id.afh);

        singleImage = (SimpleDraweeView) rootView.findViewById(R.id.afi);

        blankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        modelList = new RecyclerItemStore();
        simpleRecyclerAdapter = new SimpleRecyclerAdapter(blankRecyclerView, modelList);
        blankRecyclerView.setAdapter(simpleRecyclerAdapter);
        blankRecyclerView.setBlankListener(new ImageGridBlankClickDelegate(this));
    }

    public final void setImages(List<ImageUrlBean> beanList) {
        // Null or empty input changes nothing, so the images shown before stay.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        // 只有一张图，并且需要展示大图
        if (beanList.size() == 1 && !hideCountHint) {
            singleImage.setVisibility(VISIBLE);
            blankRecyclerView.setVisibility(GONE);
            ImageUrlBean bean = beanList.get(0);
            if (bean == null) {
                return;
            }
            // 计算出的宽和高
            int[] maxSizes = new int[2];
            ImageSizeCalculator.calculate(maxSizes, bean.width, bean.height);
            int layoutWidth = maxSizes[0];
            int layoutHeight = maxSizes[1];
            // If the calculator yields no positive size, the view keeps its current size and the
            // image loads at the bean's own width and height.
            if (layoutWidth > 0 && layoutHeight > 0) {
                LayoutUtils.setLayoutSize(singleImage, layoutWidth, layoutHeight);
                GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(
                        singleImage, bean.url,
                        layoutWidth, layoutHeight,
                        bean.type == 2);
            } else {
                GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(
                        singleImage, bean.url,
                        bean.width, bean.height,
                        bean.type == 2
                );
            }
            return;
        }
        singleImage.setVisibility(GONE);
        blankRecyclerView.setVisibility(VISIBLE);
        // Items are built into a fresh list first; the store is cleared and refilled only after
        // the loop.
        List modelList = new ArrayList<>();

        int length = beanList.size();

        for (int i = 0; i < length; i++) {
            // Null beans are skipped but still count toward the limit, so for [a, null, b, c] only
            // a and b are shown.
            if (i == maxCount) {
                break;
            }

            ImageUrlBean bean = beanList.get(i);
            if (bean == null) {
                continue;
            }
            ImageGridLayoutModel item = new ImageGridLayoutModel();
            item.image_url = bean.url;
            item.image_type = bean.type;
            item.max_size = maxCount;
            // total_size is the full input length, including nulls and beans beyond the limit.
            // Five images give three items, each with total_size 5.
            item.total_size = length;
            item.hideCountHint = hideCountHint;
            item.roundedCornerRadius = cornerRadius;

            modelList.add(item);
        }


        this.modelList.clearItems();
        this.modelList.addItems(modelList);
        simpleRecyclerAdapter.updateDataSource(this.modelList);

        // A new item listener is set on every call.
        simpleRecyclerAdapter.setItemListener(new ImageGridItemClickListener(this));
    }

    public void setOnSingleImageClickListener(OnSingleImageClickListener l) {
        singleImageClickListener = l;
    }

    public void setOnUgcPicItemClickedListener(OnUgcPicItemClickListener l) {
        ugcPicClickListener = l;
    }
}
