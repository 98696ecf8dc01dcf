/*
 * Lays out thumbnail children as a grid of equal cells, or as a single image sized by
 * ThumbSizeCalculator when there is one child and a positive source size was given. onMeasure does
 * the work: it measures each child and stores its left and top offsets in GridLayoutParams.
 * onLayout then places children at those stored offsets with their measured sizes. The setters
 * only change fields and do not request a layout, so callers must trigger one for changes to show.
 * Children must carry GridLayoutParams; other params are replaced, keeping only width and height.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.common.thumb.ThumbSizeCalculator;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class ThumbGridLayout extends ViewGroup {

  private int vSpacing = 0;
  private int hSpacing = 0;
  private int column = 0; //列数
  private int singleWidth = 0; //单图width
  private int singleHeight = 0; //单图height
  private int singleImageUiType = SingleImageUiType.STYLE_1; //默认为STYLE_1单图风格
  private int itemHeight = -1; //默认不设置
  private int childWidth = 0; //子view的宽度，默认不设置
  /**
   * When set, the grid uses two columns, each half of the width minus one spacing, whatever column
   * says.
   */
  private boolean needShowBig;

  /**
   * 单图展示类型
   */
  public static class SingleImageUiType {

    public static final int STYLE_WIDE = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return newDefaultLayoutParams();
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return newLayoutParams(attrs);
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return copyLayoutParams(p);
  }

  public ThumbGridLayout(Context context) {
    this(context, null);
  }

  public ThumbGridLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ThumbGridLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThumbGridLayout, defStyle, 0);

    vSpacing = a.getDimensionPixelOffset(R.styleable.ThumbGridLayout_thumbVSpacing, 0);
    hSpacing = a.getDimensionPixelOffset(R.styleable.ThumbGridLayout_thumbHSpacing, 0);
    // Column defaults to 3, and a negative value from XML also falls back to 3 below.
    column = a.getInt(R.styleable.ThumbGridLayout_thumbColumn, 3);

    a.recycle();

    if (vSpacing < 0) {
      vSpacing = 0;
    }
    if (hSpacing < 0) {
      hSpacing = 0;
    }
    if (column < 0) {
      column = 3;
    }
  }

  /**
   * 设置单图展示类型
   */
  public void setSingleImageUiType(int uiType) {
    this.singleImageUiType = uiType;
  }

  /**
   * 设置单图大小
   */
  public void setSingleImageSize(int w, int h) {
    this.singleWidth = w;
    this.singleHeight = h;
  }

  /**
   * 设置子view的高度
   */
  public void setItemHeight(int height) {
    this.itemHeight = height;
  }

  public void setNeedShowBig(boolean needShowBig) {
    this.needShowBig = needShowBig;
  }

  @SuppressWarnings("SuspiciousNameCombination") @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int wMode = MeasureSpec.getMode(widthMeasureSpec);
    int top = getPaddingTop();
    int left = getPaddingLeft();

    // The per-column width is derived from the width size, so an UNSPECIFIED width is rejected
    // outright.
    if (wMode == MeasureSpec.UNSPECIFIED) {
      throw new IllegalArgumentException("Not support UNSPECIFIED mode in width!");
    }

    final int count = getChildCount();
    int wSize = MeasureSpec.getSize(widthMeasureSpec);
    int nWidth;
    int nHeight;

    // The single-image path applies only when both source dimensions are positive; otherwise a
    // single child goes through the grid path.
    if (count == 1 && singleWidth > 0 && singleHeight > 0) {
      //针对只有一张图片的处理
      ThumbSizeCalculator.ThumbSize tSize = new ThumbSizeCalculator.ThumbSize(singleWidth, singleHeight);
      if (singleImageUiType == SingleImageUiType.STYLE_2) {
        // STYLE_2 and STYLE_WIDE pass the screen width minus this view's width, which is the
        // horizontal room outside the grid. Any other type uses the default fit.
        ThumbSizeCalculator.fitStyle2Size(tSize, LayoutUtils.getScreenWidth() - wSize);
      } else if (singleImageUiType == SingleImageUiType.STYLE_WIDE) {
        ThumbSizeCalculator.fitWideSize(tSize, LayoutUtils.getScreenWidth() - wSize);
      } else {
        ThumbSizeCalculator.fitDefaultSize(tSize);
      }
      // The measured width stays wSize even when the image is narrower.
      nHeight = top + tSize.height + getPaddingBottom();

      View child = getChildAt(0);
      child.measure(MeasureSpec.makeMeasureSpec(tSize.width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(tSize.height, MeasureSpec.EXACTLY));
      GridLayoutParams gParams = (GridLayoutParams) child.getLayoutParams();
      gParams.left = left;
      gParams.top = top;
    } else {

      int nColumn = column;
      // Four images go in a 2x2 arrangement, but the cell width below is still computed from
      // column unless needShowBig is set.
      if (count == 4) { //如果四张图的话，列数改为2
        nColumn = 2;
      }

      int val;

      if (needShowBig) {
        val = (wSize - 1 * hSpacing) / 2;
        nColumn = 2;
      } else {
        val = (wSize - (column - 1) * hSpacing) / column;
      }

      // A width set through setChildWidth overrides the computed cell width but not the column
      // count.
      if (childWidth != 0) {
        val = childWidth;
      }

      int cWidthSpec = MeasureSpec.makeMeasureSpec(val, MeasureSpec.EXACTLY);
      int cHeightSpec;
      if (itemHeight > 0) {
        cHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
      } else {
        // Without itemHeight the cells are square.
        cHeightSpec = cWidthSpec;
      }

      int c = 0;
      int l, t;
      nWidth = val;
      t = top;
      nHeight = MeasureSpec.getSize(cHeightSpec);
      // Example: wSize 330, hSpacing and vSpacing 15, column 3, four children, no padding. val =
      // (330 - 30) / 3 = 100 and nColumn is 2, so the children land at (0,0), (115,0), (0,115) and
      // (115,115).
      for (; c < count; c++) {
        l = left + ((c % nColumn) * (nWidth + hSpacing));
        t = top + ((c / nColumn) * (nHeight + vSpacing));

        View child = getChildAt(c);
        child.measure(cWidthSpec, cHeightSpec);
        GridLayoutParams gParams = (GridLayoutParams) child.getLayoutParams();
        gParams.left = l;
        gParams.top = t;
      }
      // t is the top of the last child's row, so the height covers that row: 115 + 100 = 215 in
      // the example. With no children t stays at top, and one row's height is still reserved.
      nHeight = t + nHeight + getPaddingBottom();
    }

    setMeasuredDimension(wSize, nHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Relies on the offsets from the latest onMeasure, which already include padding; l, t, r and
    // b are ignored.
    int cCount = getChildCount();
    for (int i = 0; i < cCount; i++) {
      View child = getChildAt(i);
      GridLayoutParams gParams = (GridLayoutParams) child.getLayoutParams();
      child.layout(gParams.left, gParams.top,
          gParams.left + child.getMeasuredWidth(), gParams.top + child.getMeasuredHeight());
    }
  }

  /**
   * Uses the full screen width, not the measured width, and ignores needShowBig and setChildWidth.
   * Example: screen 1080, hSpacing 15, column 3 gives (1080 - 30) / 3 = 350.
   */
  public int getChildWidth() {
    return (LayoutUtils.getScreenWidth() - (column - 1) * hSpacing) / column;
  }

  /**
   * 设置子View的宽度，如果设置，子View按设置的宽度排列
   */
  public void setChildWidth(int width) {
    this.childWidth = width;
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    // Returning false for other params makes ViewGroup replace them through
    // generateLayoutParams(p), so the casts in onMeasure and onLayout hold.
    return p instanceof GridLayoutParams;
  }

  public static class GridLayoutParams extends LayoutParams {
    public int left;
    public int top;


    public GridLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public GridLayoutParams(int width, int height) {
      super(width, height);
    }
  }

  @SuppressWarnings("CheckReturnValue")
  protected GridLayoutParams newDefaultLayoutParams() {
    return new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @SuppressWarnings("CheckReturnValue")
  public GridLayoutParams newLayoutParams(AttributeSet attrs) {
    return new GridLayoutParams(getContext(), attrs);
  }

  @SuppressWarnings("CheckReturnValue")
  protected GridLayoutParams copyLayoutParams(LayoutParams p) {
    // Only width and height are copied; margins and any other fields are dropped.
    return new GridLayoutParams(p.width, p.height);
  }
}
