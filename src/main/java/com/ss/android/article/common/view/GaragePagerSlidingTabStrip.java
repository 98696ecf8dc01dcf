/*
 * A tab strip whose selected tab is drawn at full scale, bold and in the select color. Every other
 * tab is scaled down by the normal-to-select text size ratio and drawn in the normal color. While
 * the pager scrolls, changeTabStyle blends scale and color between the tab being left and the next
 * tab, and swaps bold at an offset threshold. It then resets all other tabs. A jump of more than
 * one tab sets mSkipAnim, so only the current and last tabs blend. A drawable resource is drawn as
 * the indicator under the tab.
 */
package com.ss.android.article.common.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class GaragePagerSlidingTabStrip extends EasyPagerSlidingTabStrip{

    private static final int DEFAULT_NORMAL_TEXT_SIZE_PX = LayoutUtils.dpToPx(16.0F);
    private static final int DEFAULT_SELECT_TEXT_SIZE_PX = LayoutUtils.dpToPx(20.0F);
    private int DEFAULT_NORMAL_TEXT_COLOR = Color.parseColor("#FF999999");
    private int DEFAULT_SELECT_TEXT_COLOR = Color.parseColor("#FF333333");
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private int mNormalTextSize=getNormalTextSize();
    private int mSelectTextSize=getSelectTextSize();
    private int mNormalTextColor=getNormalTextColor();
    private int mSelectTextColor=getSelectTextColor();
    /**
     * Scale of an unselected tab. With the default 16dp and 20dp sizes it is about 0.8. These
     * fields are set after the superclass constructor returns, from the overridable getters.
     */
    private float mMinRadio=(float) mNormalTextSize / (float)mSelectTextSize;
    private boolean mSkipAnim=false;
    protected Drawable mIndicatorDrawable;

    public GaragePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentSelectedPosition = 0;
        setSelectColored(DEFAULT_SELECT_TEXT_COLOR);

        {
            // Resolved once from the overridable getIndicatorDrawable and reused by every
            // drawIndicator call.
            mIndicatorDrawable = getContext().getResources().getDrawable(getIndicatorDrawable());
        }

    }

    protected int getSelectTextSize() {
        return DEFAULT_SELECT_TEXT_SIZE_PX;
    }

    protected int getNormalTextSize() {
        return DEFAULT_NORMAL_TEXT_SIZE_PX;
    }

    protected int getSelectTextColor() {
        return DEFAULT_SELECT_TEXT_COLOR;
    }

    protected int getNormalTextColor() {
        return DEFAULT_NORMAL_TEXT_COLOR;
    }

    /**
     * Returns null for an out-of-range position or a tab that is not a TextView, so callers must
     * check for null.
     */
    private TextView getChildTabView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab instanceof TextView) {
            return (TextView)tab;
        }
        return null;
    }

    @Override
    protected void customAfterBuildTabView(int position,View tab) {
        super.customAfterBuildTabView(position, tab);
        if (tab instanceof TextView) {
            TextView textView = (TextView) tab;
            if (position == currentSelectedPosition) {
                setSelectState(textView);
            } else {
                setDefaultState(textView);
            }
        }
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        setSelectState(getChildTabView(currentSelectedPosition));
    }

    @Override
    protected void onPageSelectedInner(int targetPosition) {
        super.onPageSelectedInner(targetPosition);
        // A jump of more than one tab suppresses blending for the tabs crossed on the way.
        // changeTabStyle clears the flag once the scroll settles on the selected tab.
        if (Math.abs(currentSelectedPosition - targetPosition) > 1) {
            mSkipAnim = true;
        } else {
            mSkipAnim = false;
        }
    }

    private void resetCurrentTab(int currentTab) {
        TextView lastSelectedTab = getChildTabView(currentTab);
        if (lastSelectedTab == null) {
            return;
        }
        setDefaultState(lastSelectedTab);
    }

    private boolean isBold(TextView tv) {
        Typeface typeface = tv.getTypeface();
        if (typeface == null) {
            return false;
        }
        return typeface.isBold();
    }

    @Override
    protected void changeTabStyle(int position, final float positionOffset) {
        if (positionOffset < 0) {
            return;
        }
        if (position == currentSelectedPosition) {
            // An offset of 0 on the selected tab means the pager has come to rest there.
            if (positionOffset == 0) {
                mSkipAnim = false;
            }

        }
        final TextView lastSelectedTab = getChildTabView(position);
        final TextView nextSelectTab = getChildTabView(position + 1);
        float diff = 1 - mMinRadio;
        boolean shouldToDefault = false;
        if (pager != null) {
            // The bold swap happens at 0.6 when the left tab of the pair is at or after the
            // pager's current item, and at 0.4 otherwise. A pager of null uses 0.5.
            if (position >= pager.getCurrentItem()) {
                if (positionOffset >= 0.6f) {
                    shouldToDefault = true;
                }
            } else {
                if (positionOffset >= 0.4f) {
                    shouldToDefault = true;
                }
            }
        } else {
            if (positionOffset >= 0.5f) {
                shouldToDefault = true;
            }
        }

        // While skipping, only the tab that is current or was last selected is blended.
        if (!mSkipAnim || currentSelectedPosition == position || lastPosition == position) {
            if (lastSelectedTab != null) {
                // At offset 0.25 with ratio 0.8, this tab scales to 0.8 + 0.75 × 0.2 = 0.95 while
                // the next one scales to 0.85. Colors blend by the same offset.
                float scaleRadio = mMinRadio + (1 - positionOffset) * diff;

                lastSelectedTab.setScaleX(scaleRadio);
                lastSelectedTab.setScaleY(scaleRadio);

                lastSelectedTab.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, mSelectTextColor, mNormalTextColor));
                boolean last = isBold(lastSelectedTab);
                if (shouldToDefault) {
                    if (last) {
                        lastSelectedTab.setTypeface(Typeface.DEFAULT);
                    }
                } else {
                    if (!last) {
                        lastSelectedTab.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }


            }
        }

        if (!mSkipAnim || currentSelectedPosition == (position + 1) || lastPosition == (position + 1)) {
            if (nextSelectTab != null) {
                float scaleRadio = mMinRadio + diff * positionOffset;
                nextSelectTab.setScaleX(scaleRadio);
                nextSelectTab.setScaleY(scaleRadio);
                nextSelectTab.setTextColor((Integer) argbEvaluator.evaluate(positionOffset, mNormalTextColor, mSelectTextColor));
                boolean next = isBold(nextSelectTab);
                if (shouldToDefault) {
                    if (!next) {
                        nextSelectTab.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    if (next) {
                        nextSelectTab.setTypeface(Typeface.DEFAULT);
                    }
                }

            }
        }
        //其余的tab恢复默认状态
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View view = tabsContainer.getChildAt(i);
            if (view != lastSelectedTab && view != nextSelectTab) {
                if (view instanceof TextView) {
                    setDefaultState((TextView) view);
                }
            }
        }
    }

    @Override
    protected void drawIndicator(Canvas canvas, RectF tabRect, View currentTabView) {
        // The indicator spans the tab's rectangle less tabPadding on each side. It is shifted by
        // the strip's left padding and fills the rectangle's full height.
        int tabLeft = (int) tabRect.left + tabPadding;
        int tabRight = (int) tabRect.right - tabPadding;
        int left = tabLeft + getPaddingLeft();
        int right = tabRight + getPaddingLeft();
        mIndicatorDrawable.setBounds(left, (int) tabRect.top, right, (int) tabRect.bottom);
        mIndicatorDrawable.draw(canvas);
    }

    @Override
    protected boolean customTabViewPadding(int position, View tabView, int tabPadding) {
        if (tabView instanceof TextView) {
            TextView tabTextView = (TextView) tabView;
            // Labels of four or more characters lose 2dp of left padding. Only TextView tabs are
            // padded here, and only they return true.
            if (tabTextView.getText().length() >= 4) {
                tabView.setPadding(tabPadding - LayoutUtils.dpToPx(2.0F), tabPaddingTopBottom, tabPadding, tabPaddingTopBottom);
            } else {
                tabView.setPadding(tabPadding, tabPaddingTopBottom, tabPadding, tabPaddingTopBottom);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void customSelectTabView(View selectedTabView) {
    }

    /**
     * Full-selection end state, matching what changeTabStyle reaches at offset 0 for the left tab
     * and at offset 1 for the next tab.
     */
    private void setSelectState(TextView target) {
        if (target == null) {
            return;
        }
        target.setScaleY(1f);
        target.setScaleX(1f);
        target.setTextColor(mSelectTextColor);
        target.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Unselected end state at mMinRadio, the opposite end of the same blend.
     */
    private void setDefaultState(TextView target) {
        if (target == null) {
            return;
        }
        target.setScaleY(mMinRadio);
        target.setScaleX(mMinRadio);
        target.setTextColor(mNormalTextColor);
        target.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected boolean ignoreColorSet() {
        return true;
    }

    protected int getIndicatorDrawable() {
        return R.drawable.ind_tab;
    }
}
