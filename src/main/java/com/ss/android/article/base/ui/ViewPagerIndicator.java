/*
 * A tab strip for a ViewPager: a horizontal row of tab views plus a thin line pinned to the bottom
 * of this RelativeLayout. setTabs fills the row, sizes the line to the widest tab and selects the
 * first tab. The page-change callbacks move the line by translating it between tab positions while
 * scrolling and mark the selected tab. setViewPager only stores the pager, so these callbacks take
 * effect only when this object receives that pager's page-change events.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerIndicator extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	/**
	 * Wraps one tab view. width is its natural measured width, filled in by setTabs.
	 */
	public static class TabItem {

		int width;
		int dimmedColor;
		int textColor;
		public View view;

		public TabItem(TextView textView) {
			this.view = textView;
			textColor = textView.getTextColors().getDefaultColor();
			// Integer division gives 255 / 5 = 51, then × 3 = 153. The dimmed color is the default
			// text color at that alpha.
			int alpha = 255 / 5 * 3;
			dimmedColor = Color.argb(alpha, Color.red(textColor),
					Color.green(textColor), Color.blue(textColor));
		}
	}

	ViewPager vp;
	private LinearLayout tabContainer;
	private LinearLayout indicatorLine;

	private ArrayList<TabItem> tabs = new ArrayList<TabItem>();

	public ViewPagerIndicator(Context context) {
		super(context);
		initView(null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		// The XML attributes are also passed to the tab row, so styling written for this view
		// applies to it too.
		tabContainer = new LinearLayout(getContext(), attrs);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setGravity(Gravity.CENTER);
		indicatorLine = new LinearLayout(getContext());

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabContainer.setLayoutParams(params);
		this.addView(tabContainer);
		// The line defaults to 2dp tall and white, bottom-aligned, and fills the width until
		// setTabs narrows it.
		int height =
	              (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		params.addRule(ALIGN_PARENT_BOTTOM);
		indicatorLine.setLayoutParams(params);
		this.addView(indicatorLine);
		indicatorLine.setBackgroundColor(0xFFFFFFFF);
	}

	@Override
	public void setGravity(int gravity) {
		tabContainer.setGravity(gravity);
	}

	public void setLineHeight(int height) {
		this.indicatorLine.getLayoutParams().height = height;
	}
	
	public void setLineBottomMargin(int bottomMargin) {
	    LayoutParams params = ((LayoutParams)this.indicatorLine.getLayoutParams());
	    params.bottomMargin = bottomMargin;
	}

	public void setLineColor(int color) {
		this.indicatorLine.setBackgroundColor(color);
	}

	public void setViewPager(ViewPager vp) {
		this.vp = vp;
	}

	public void setTabs(ArrayList<TabItem> tabs) {
		this.tabs = tabs;
		tabContainer.removeAllViews();
		int maxWidth = 0;
		for (TabItem tabItem : this.tabs) {
			if (tabItem.view instanceof TextView) {
				tabContainer.addView(tabItem.view, tabItem.view.getLayoutParams());
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tabContainer.addView(tabItem.view, params);
			}
			// Both specs of 0 mean UNSPECIFIED with size 0, so each tab reports its natural width
			// before any parent layout.
			tabItem.view.measure(0, 0);
			tabItem.width = tabItem.view.getMeasuredWidth();
			maxWidth = Math.max(tabItem.width, maxWidth);
		}

		if (tabs.size() > 0) {
			// The first tab becomes selected, so a later setSelectedPosition(0) does nothing.
			selectedPosition = 0;
			if (this.tabs.get(0) != null && this.tabs.get(0).view != null) {
				this.tabs.get(0).view.setSelected(true);
			}
		}
		if (maxWidth > 0) {
			setLineWidth(maxWidth);
		}
		post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	public void setLineWidth(int width) {
	    this.indicatorLine.getLayoutParams().width = width;
	}

	/**
	 * fromTab and toTab are clamped into the range of tab indices. The line moves from tab fromTab
	 * toward tab toTab by
	 * positionOffset, from 0 to 1, and is offset so it sits centered under the tab.
	 */
	public void updateLinePosition(int fromTab, int toTab, float positionOffset) {
		// The indices are clamped into range, so out-of-range values from the pager still resolve
		// to a tab.
		if (tabs.isEmpty()) {
			return;
		}
		if (fromTab >= tabs.size()) {
			fromTab = tabs.size() - 1;
		}
		if (fromTab < 0) {
			fromTab = 0;
		}
		if (toTab >= tabs.size()) {
			toTab = tabs.size() - 1;
		}
		if (toTab < 0) {
			toTab = 0;
		}

		View left = tabs.get(fromTab).view;
		View right = tabs.get(toTab).view;

		// The line's left edge moves linearly between the two tabs' left edges and is offset by
		// half the width difference to center it. For example, tab lefts of 0 and 120, tab width
		// 120, line width 100 and positionOffset 0.5 give 60 + |60 − 50| = 70.
		int shallowLeft = 0;
		// When moving backwards, the base is toTab's left edge and the width used for centering is
		// toTab's.
		if (fromTab > toTab) {
			int offset = Math.abs(
					right.getWidth() / 2 - indicatorLine.getLayoutParams().width / 2);
			shallowLeft = (int) (right.getLeft()
					+ (left.getLeft() - right.getLeft()) * positionOffset
					+ offset);
		} else {
			int offset = Math.abs(
					left.getWidth() / 2 - indicatorLine.getLayoutParams().width / 2);
			shallowLeft = (int) (left.getLeft()
					+ positionOffset * (right.getLeft() - left.getLeft())
					+ offset);
		}
		indicatorLine.setTranslationX(shallowLeft);
	}

	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		if (position != selectedPosition) {
			if (!isValidPosition(position)) {
				return;
			}
			selectedPosition = position;
			for (int a = 0; a < tabs.size(); a++) {
				if (tabs.get(a) != null && tabs.get(a).view != null){
					tabs.get(a).view.setSelected(a == selectedPosition);
				}
			}
		}
	}

	private boolean isValidPosition(int position) {
		return (position >= 0) && (position < this.tabs.size());
	}

	/**
	 * ViewPager reports i as the page on the left, with positionOffset moving toward i + 1. The
	 * order of the arguments only picks which branch of updateLinePosition runs.
	 */
	@Override
	public void onPageScrolled(int i, float positionOffset,
			int positionOffsetPixels) {
		if (vp != null) {
			if(this.currentPage <= i){
				updateLinePosition(i, i + 1, positionOffset);
			}else{
				updateLinePosition(i + 1, i, positionOffset);
			}
		}
	}
	
	private int currentPage;
	private int scrollState;
	
	@Override
	public void onPageSelected(int i) {
		// Mid-scroll selections do not move currentPage, which stays at the page where the gesture
		// started.
		if(scrollState == ViewPager.SCROLL_STATE_IDLE){
			currentPage = i;
		}
		setSelectedPosition(i);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if(scrollState == ViewPager.SCROLL_STATE_IDLE){
			// vp is dereferenced without a null check here, so setViewPager must be called before
			// the pager goes idle.
			currentPage = vp.getCurrentItem();
		}
	}
	
}
