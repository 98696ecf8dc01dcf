/*
 * Below Honeycomb, cuts text to the line limit and ends it with "..." at a word boundary. On newer
 * API levels, onDraw only turns on the platform end ellipsis. On old levels, onTextChanged keeps
 * the untruncated text, and setMaxLines or a text change marks it stale. The next onDraw then
 * re-measures with StaticLayout and sets the shortened text. Listeners are told when the truncated
 * state flips.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

// ellipsizes on word boundary as opposed to exactly where the line ends
public class EllipsizingTextView extends TextView {
  
  public interface EllipsizeListener {
    void onEllipsizeChanged(boolean ellipsised);
  }
  
  private List<EllipsizeListener> listeners;
  private boolean ellipsized;
  private boolean needsUpdate;
  private String fullText;
  private int maxLines;
  private float lineSpacingMultiplier;
  private float lineSpacingAdd;
  
  /**
   * True only while ellipsizeText calls setText, so onTextChanged does not overwrite fullText with
   * the truncated copy.
   */
  private boolean settingText;
  @Override
  public void setMaxLines(int maxlines) {
    super.setMaxLines(maxlines);
    // The cached value is what getMaxLines returns. needsUpdate makes the next old-API draw run
    // the truncation again.
    maxLines = maxlines;
    needsUpdate = true;
  }
  
  @Override
  public int getMaxLines() {
    return maxLines;
  }
  
  @Override
  public void setLineSpacing(float add, float mult) {
    // Before Honeycomb, spacing is also stored so createLayout can measure with it.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
      // Stored only below Honeycomb, the only case in which createLayout runs.
      this.lineSpacingAdd = add;
      this.lineSpacingMultiplier = mult;
      
    }
    super.setLineSpacing(add, mult);
    
  }
  
  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    super.onTextChanged(text, start, before, after);
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB && !settingText) {
      fullText = text.toString();
      needsUpdate = true;
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // On old API levels the platform ellipsis is cleared first so that only the manual truncation
    // applies. Newer levels skip all of that and use the END ellipsis instead.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
      if (needsUpdate) {
        super.setEllipsize(null);
        ellipsizeText();
      }
    }
    else
      super.setEllipsize(TextUtils.TruncateAt.END);
    super.onDraw(canvas);
  }
  
  @Override
  public void setEllipsize(TextUtils.TruncateAt ellipsis) {
    // ignore this - we only support END
  }
  
  private void ellipsizeText() {
    int maxlines = getMaxLines();
    String text = this.fullText;
    boolean ellipsised = false;
    // A value of -1 skips truncation, so the full text is kept.
    if (maxlines != -1) {
      Layout layout = createLayout(text);
      if (layout.getLineCount() > maxlines) {
        // Example: with maxLines 2 and a 4-line layout, getLineEnd(1) keeps the first two lines.
        // The loop then drops the last word until the text plus "..." fits. If no space is left,
        // it stops as is.
        text = this.fullText.substring(0, layout.getLineEnd(maxlines - 1))
            .trim();
        while (createLayout(text + "...").getLineCount() > maxlines) {
          int lastSpace = text.lastIndexOf(' ');
          if (lastSpace == -1) {
            break;
          }
          text = text.substring(0, lastSpace);
        }
        text = text + "...";
        ellipsised = true;
      }
    }
    // The text is set only when it differs, which avoids an extra text change on every draw.
    if (!text.equals(getText())) {
      settingText = true;
      try {
        setText(text);
      }
      finally {
        settingText = false;
      }
    }
    needsUpdate = false;
    // Listeners run only when the ellipsized state changes, not on every redraw.
    if (ellipsised != ellipsized) {
      ellipsized = ellipsised;
      for (EllipsizeListener listener : listeners) {
        listener.onEllipsizeChanged(ellipsised);
      }
    }
  }
  
  private Layout createLayout(String text) {
    // Layout width is the view width minus the horizontal padding, with the stored spacing
    // applied.
    return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, false);
  }

  protected EllipsizingTextView(Context context) {
    super(context);
  }

}
