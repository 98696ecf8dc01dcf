/*
 * Draws small filled red dots over chosen tabs of a sliding tab strip. Callers register tab
 * positions, each with an integer value, in a map. After normal drawing, dispatchDraw walks the
 * inherited tab container and paints a dot on each registered TextView tab that is not the pager's
 * current item. For a registered tab that is current, no dot is drawn and the dismiss listener
 * gets the position and its value instead. removeRedDotPos deletes an entry and requests a redraw.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RedDotPagerSlidingTabStrip extends EasyPagerSlidingTabStrip
{

  /**
   * Maps a tab index to a caller-supplied value. The keys decide which tabs get a dot, and the
   * value is only handed back to the dismiss listener.
   */
  private Map<Integer, Integer> mPosMap = new HashMap();
  private Paint mDotPaint;
  private int mDotRadius;
  private int mDotColor;
  private OnRedDotDismissListener mOnRedDotDismissListener;

  public RedDotPagerSlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mDotRadius = LayoutUtils.dpToPx(3.0F);
    this.mDotColor = Color.parseColor("#FFFA5555");
    this.mDotPaint = new Paint();
    this.mDotPaint.setDither(true);
    this.mDotPaint.setAntiAlias(true);
    this.mDotPaint.setColor(this.mDotColor);
    this.mDotPaint.setStyle(Paint.Style.FILL);
  }

  public void setOnRedDotDismissListener(OnRedDotDismissListener listener)
  {
    this.mOnRedDotDismissListener = listener;
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    int childCount = this.tabsContainer.getChildCount();
    Set positions = this.mPosMap.keySet();

    for (int i = 0; i < childCount; ++i) {
      View child = this.tabsContainer.getChildAt(i);
      if ((child instanceof TextView) && (positions.contains(Integer.valueOf(i)))) {
        // The entry is not removed here, so while a registered tab stays current the listener is
        // called again on each redraw until removeRedDotPos drops it.
        if ((this.pager != null) && (i == this.pager.getCurrentItem())) {
          if (this.mOnRedDotDismissListener != null) {
            this.mOnRedDotDismissListener.onDismiss(i, ((Integer)this.mPosMap.get(Integer.valueOf(i))).intValue());
          }
        } else {
          TextView textView = (TextView)child;
          TextPaint paint = textView.getPaint();
          paint.setTextSize(textView.getTextSize());
          String text = textView.getText().toString();
          Rect bounds = new Rect();
          paint.getTextBounds(text, 0, text.length(), bounds);
          // Places the dot by the text's measured height, using integer division. With a 44 px
          // strip, 16 px text bounds and a 6 px radius, dotY = 22 - 8 + 3 = 17. The x coordinate
          // is the tab's right edge minus the inherited tab padding.
          int dotY = getHeight() / 2 - bounds.height() / 2 + this.mDotRadius / 2;
          canvas.drawCircle(child.getRight() - this.tabPadding, dotY, this.mDotRadius, this.mDotPaint);
        }
      }
    }
  }

  /**
   * Does not invalidate, so a new dot appears on the next redraw. A repeated position overwrites
   * its value.
   */
  public void addShowRetDotPos(int position, int value)
  {
    this.mPosMap.put(Integer.valueOf(position), Integer.valueOf(value));
  }

  public void addShowRetDotPos(int position) {
    this.mPosMap.put(Integer.valueOf(position), Integer.valueOf(0));
  }

  public void removeRedDotPos(int position) {
    this.mPosMap.remove(Integer.valueOf(position));
    invalidate();
  }

  public static abstract interface OnRedDotDismissListener
  {
    public abstract void onDismiss(int position, int value);
  }
}
