/*
 * List footer row that shows one of three states from its FooterModel: loading, empty or retry.
 * bindView first makes the row span the full width under a staggered grid. It then shows the
 * layout that matches refreshStatus, blanks the other texts, and either spins the loading icon or
 * wires taps to the model's RetryListener through RetryClickListener. RecyclerRefreshController
 * changes the state by updating the model and rebinding the last position.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class FooterItem extends SimpleItem<FooterModel> {

  public FooterItem(FooterModel model, boolean flag) {
    super(model, flag);
  }

  @Override
  protected final RecyclerView.ViewHolder createHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  protected final void bindView(final RecyclerView.ViewHolder rawHolder, int position, List payloads) {
    ViewHolder viewHolder = (ViewHolder) rawHolder;

    // 如果使用 StaggeredGridLayoutManager，底部显示需要占满一行
    if (mLayoutManager != null && mLayoutManager instanceof StaggeredGridLayoutManager && (viewHolder.itemView) != null) {
      // New full-span params are set only when the current ones are not full span, so rebinding an
      // already spanning row leaves its params alone.
      StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView
          .getLayoutParams();
      if (layoutParams != null && !layoutParams.isFullSpan()) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager
            .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        viewHolder.itemView.setLayoutParams(params);
      }
    }

    // The span fix above still runs without a model; with no model the row keeps whatever it
    // showed when last bound.
    if (mModel == null) {
      return;
    }

    // Cleared first because holders are recycled: only the retry state attaches a listener again,
    // so loading and empty rows ignore taps.
    viewHolder.retryLayout.setOnClickListener(null);
    FooterModel model = mModel;
    // Status values other than the three constants reach default and leave the row unchanged.
    switch (model.refreshStatus) {
      case FooterModel.STATUS_SHOW_LOADING_LAYOUT:
        // Each state hides the other two layouts; here the loading layout is shown while empty and
        // retry are hidden.
        setViewVisibility(viewHolder.emptyLayout, View.GONE);
        setViewVisibility(viewHolder.retryLayout, View.GONE);
        setViewVisibility(viewHolder.loadingLayout, View.VISIBLE);

        // The previous rotation is removed before a new one is set, so repeated binds don't leave
        // an old animation running.
        viewHolder.loadingIcon.clearAnimation();
        // One full turn around the icon's center (half its own width and height) every 500 ms,
        // repeating until resetLoading clears it.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        viewHolder.loadingIcon.setAnimation(animation);
        viewHolder.loadingIcon.startAnimation(animation);

        // Texts of the hidden layouts are blanked so a recycled row shows no stale message.
        viewHolder.emptyText.setText("");
        viewHolder.retryText.setText("");
        viewHolder.loadingText.setText(model.loadingMsg);
        break;
      case FooterModel.STATUS_SHOW_EMPTY_LAYOUT:
        // Stops the spinning icon and hides the loading layout before the empty layout is shown.
        resetLoading(viewHolder);
        setViewVisibility(viewHolder.retryLayout, View.GONE);
        setViewVisibility(viewHolder.emptyLayout, View.VISIBLE);

        viewHolder.retryText.setText("");
        viewHolder.loadingText.setText("");
        viewHolder.emptyText.setText(model.emptyMsg);
        break;
      case FooterModel.STATUS_SHOW_RETRY_LAYOUT:
        resetLoading(viewHolder);
        setViewVisibility(viewHolder.emptyLayout, View.GONE);
        setViewVisibility(viewHolder.retryLayout, View.VISIBLE);
        // RetryClickListener reads this item's model only when tapped, so it reaches the listener
        // the model holds at that moment.
        viewHolder.retryLayout.setOnClickListener(new RetryClickListener(this));

        viewHolder.loadingText.setText("");
        viewHolder.emptyText.setText("");
        viewHolder.retryText.setText(model.retryMsg);
        break;
      default:
        break;
    }
  }

  /**
   * Hides the loading layout and stops both property animations and the rotation started in the
   * loading state; the texts are left for the caller to blank.
   */
  private static void resetLoading(ViewHolder viewHolder) {
    setViewVisibility(viewHolder.loadingLayout, View.GONE);
    viewHolder.loadingIcon.animate().cancel();
    viewHolder.loadingIcon.clearAnimation();
  }

  /**
   * Does nothing for a null view, for values other than VISIBLE, GONE and INVISIBLE, or when the
   * view already has that visibility.
   */
  private static void setViewVisibility(View view, int visibility) {
    boolean legalVisibility = visibility == View.VISIBLE || visibility == View.GONE
        || visibility == View.INVISIBLE;

    if (view != null && view.getVisibility() != visibility
        && legalVisibility) {
      view.setVisibility(visibility);
    }
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.tz;
  }

  @Override
  public final int getViewType() {
    // RecyclerRefreshController.setRefreshStatus looks for view type 1 on the last row to find
    // this footer, so the two values must stay equal.
    return 1;
  }

  @Override
  protected final boolean isFooterViewType() {
    return true;
  }

  /**
   * Looks up the state layouts, icons and texts once per created view, so binding does no view
   * searches.
   */
  public static final class ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    LinearLayout retryLayout;
    ImageView loadingIcon;
    ImageView retryIcon;
    TextView loadingText;
    TextView emptyText;
    TextView retryText;

    public ViewHolder(View itemView) {
      super(itemView);
      loadingLayout = (LinearLayout) itemView.findViewById(R.id.aym);
      emptyLayout = (LinearLayout) itemView.findViewById(R.id.ayp);
      retryLayout = (LinearLayout) itemView.findViewById(R.id.ayr);
      loadingIcon = (ImageView) itemView.findViewById(R.id.ayn);
      loadingText = (TextView) itemView.findViewById(R.id.ayo);
      emptyText = (TextView) itemView.findViewById(R.id.ayq);
      retryText = (TextView) itemView.findViewById(R.id.ays);
      retryIcon = (ImageView) itemView.findViewById(R.id.ayt);
    }
  }
}
