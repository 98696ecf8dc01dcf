/*
 * Keeps a floating section header in step with a RecyclerView list of car features as it scrolls.
 * setAdapter and setAnchorPosition must be called before scrolling begins. onScrollStateChanged
 * caches the header height, and onScrolled uses it to slide the header up as the next divider row
 * approaches. Whenever the first visible row changes, the header's offset is reset and it is
 * hidden above the anchor row. Otherwise it is shown and titled from a divider model found at or
 * above that row.
 */
package com.ss.android.auto.carfeature;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerModel;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public final class StickyFeatureHeaderListener
  extends RecyclerView.OnScrollListener
{
  /**
   * -1 means no anchor yet; setAnchorPosition accepts only the first value it receives.
   */
  private int anchorPosition = -1;
  private DataRefreshBuilder adapter;
  /**
   * First visible adapter position seen on the last row change; onScrolled and findDividerPosition
   * both read it.
   */
  private int currentPosition;
  /**
   * Zero until the first scroll state change caches the header's measured height.
   */
  private int headerHeight;
  private View header;
  private LinearLayoutManager layoutManager;
  private TextView titleView;
  
  public StickyFeatureHeaderListener(View header, TextView titleView, LinearLayoutManager layoutManager)
  {
    this.header = header;
    this.titleView = titleView;
    this.layoutManager = layoutManager;
  }
  
  // Nearest divider at or above the current position, 0 if there is none
  private int findDividerPosition()
  {
    // A position of 0 or below skips the scan. Example: current 7 with dividers at 2 and 5 returns
    // 5.
    if (this.currentPosition > 0) {
      for (int position = this.currentPosition; position >= 0; position--) {
        if (((this.adapter.createAdapter().getItemAt(position).getModel() instanceof CarFeatureDividerModel)) && (position <= this.currentPosition)) {
          return position;
        }
      }
    }
    return 0;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
    this.headerHeight = this.header.getHeight();
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // The null check below covers the case where no row exists after the current one.
    SimpleItem nextItem = this.adapter.createAdapter().getItemAt(this.currentPosition + 1);
    if ((nextItem != null) && (nextItem.getViewType() == AppConstants.CAR_FEATURE_DIVIDER_VIEW_TYPE))
    {
      View nextView = this.layoutManager.findViewByPosition(this.currentPosition + 1);
      if (nextView != null)
      {
        if (nextView.getTop() <= this.headerHeight) {
          // Pushes the header up by the overlap: height 120 and next top 80 give setY(-40), and a
          // top above 120 puts it back at 0.
          this.header.setY(-(this.headerHeight - nextView.getTop()));
        } else {
          this.header.setY(0.0F);
        }
      }
    }
    if (this.currentPosition != this.layoutManager.findFirstVisibleItemPosition())
    {
      // This block runs only when the first visible row changes, so visibility and title are not
      // recomputed on every scroll step; the slide offset is cleared for the new row.
      this.currentPosition = this.layoutManager.findFirstVisibleItemPosition();
      this.header.setY(0.0F);
      // Above the anchor the header is hidden (GONE); otherwise it is shown.
      if (this.layoutManager.findFirstVisibleItemPosition() < this.anchorPosition)
      {
        ViewUtils.setVisibility(this.header, View.GONE);
        return;
      }
      ViewUtils.setVisibility(this.header, View.VISIBLE);
      // Scrolling down titles the header from the new top row only if that row is itself a
      // divider; otherwise the title stays as it was.
      if ((dy > 0) && ((this.adapter.createAdapter().getItemAt(this.currentPosition).getModel() instanceof CarFeatureDividerModel)))
      {
        this.titleView.setText(((CarFeatureDividerModel)this.adapter.createAdapter().getItemAt(this.currentPosition).getModel()).title);
        return;
      }
      // Scrolling up, or a call with zero delta, uses the nearest divider at or above the new top
      // row, which may be row 0.
      if ((dy < 0) && ((this.adapter.createAdapter().getItemAt(findDividerPosition()).getModel() instanceof CarFeatureDividerModel)))
      {
        this.titleView.setText(((CarFeatureDividerModel)this.adapter.createAdapter().getItemAt(findDividerPosition()).getModel()).title);
        return;
      }
      if ((dy == 0) && ((this.adapter.createAdapter().getItemAt(findDividerPosition()).getModel() instanceof CarFeatureDividerModel)))
      {
        this.titleView.setText(((CarFeatureDividerModel)this.adapter.createAdapter().getItemAt(findDividerPosition()).getModel()).title);
      }
    }
  }
  
  public void setAdapter(DataRefreshBuilder adapter)
  {
    this.adapter = adapter;
  }
  
  /**
   * Also seeds currentPosition, so the first onScrolled compares against the anchor rather than 0.
   */
  public void setAnchorPosition(int position)
  {
    if (this.anchorPosition == -1)
    {
      this.anchorPosition = position;
      this.currentPosition = position;
    }
  }
}
