/*
 * Shows a horizontal, snapping row of 16:9 cards built from a list of TimeAxisBean, one card per
 * bean. The constructor wires four things to this view: a horizontal LinearLayoutManager, the
 * inner ContentAdapter, a CenterSnapHelper and a TimeAxisScrollListener. setItems replaces the
 * list that the adapter reads and then refreshes it, so items is state shared between the view and
 * its adapter. getOnPagerPosition asks the snap helper which card is in place, and
 * setOnPagerPosition scrolls smoothly to a card. Click and page listeners are only stored here, in
 * package-private fields.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.TimeAxisBean;

import java.util.List;

public class TimeAxisContentRecyclerView extends RecyclerView {

    /**
     * Page index that setItems records when it is not told to select the first card; it stays -1
     * until such a call. Like the two listener fields it is package-private, so other classes in
     * this package can read it.
     */
    int currentPosition = -1;
    private ContentAdapter adapter;
    private SnapHelper pagerSnapHelper;
    /**
     * Backing list that ContentAdapter reads on every count and bind; setItems replaces it
     * wholesale. It may be null or empty, and then the adapter reports zero cards.
     */
    private List<TimeAxisBean> items;
    OnPageChangedListener pageChangedListener;
    SimpleRecyclerAdapter.ItemEventListener onItemClickListener;

    public TimeAxisContentRecyclerView(Context context) {
        this(context, null);
    }

    public TimeAxisContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.setLayoutManager(layoutManager);
        adapter = new ContentAdapter();
        // The snap helper is kept in a field because getOnPagerPosition queries it later.
        pagerSnapHelper = new CenterSnapHelper(this);
        pagerSnapHelper.attachToRecyclerView(this);
        this.setAdapter(adapter);
        this.addOnScrollListener(new TimeAxisScrollListener(this));
    }

    public void setOnPagerPosition(int position) {
        // Delegates to the layout manager with no RecyclerView.State, so the row animates to the
        // card instead of jumping; the position is not checked against the item count here.
        this.getLayoutManager().smoothScrollToPosition(this, null, position);
    }

    public int getOnPagerPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        // Returns the position of the card the snap helper snaps to (the one nearest the centre)
        // as the current page. This cast assumes the layout manager set in the constructor is
        // still in place.
        View snapView = pagerSnapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        // With no snap view, for example before any card is laid out, the first visible position
        // is used instead; LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when nothing
        // is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    /**
     * With selectedCurrent true it jumps to card 0 and leaves currentPosition unchanged; otherwise
     * it jumps to newCurrentPosition and records it, e.g. setItems(list, false, 3) shows card 3
     * and sets currentPosition to 3. A null or empty list skips both branches, but the adapter is
     * still refreshed so the row empties.
     */
    public final void setItems(List<TimeAxisBean> beans, boolean selectedCurrent, int newCurrentPosition) {
        items = beans;
        if (!CollectionUtils.isEmpty(items)) {
            if(selectedCurrent){
                scrollToPosition(0);
            }else{
                scrollToPosition(newCurrentPosition);
                currentPosition = newCurrentPosition;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(
            SimpleRecyclerAdapter.ItemEventListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reference to the enclosing view, reachable from any object that is handed this adapter.
         */
        final TimeAxisContentRecyclerView recyclerView = TimeAxisContentRecyclerView.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.r6, parent, false);
            return new ContentViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                if (items == null || CollectionUtils.isEmpty(items)) {
                    return;
                }

                final TimeAxisBean bean = items.get(position);
                // A null bean returns early and leaves the holder exactly as its previous bind
                // left it.
                if (bean == null) {
                    return;
                }
                // Text views are only shown and filled when a value is present, and hidden
                // otherwise so a recycled holder does not keep an earlier card's text.
                if (!TextUtils.isEmpty(bean.description)) {
                    ViewUtils.setViewVisibility(contentViewHolder.descriptionText, View.VISIBLE);
                    ViewUtils.setText(contentViewHolder.descriptionText, bean.description);
                } else {
                    ViewUtils.setViewVisibility(contentViewHolder.descriptionText, View.GONE);
                }
                if (!TextUtils.isEmpty(bean.column_name)) {
                    ViewUtils.setViewVisibility(contentViewHolder.columnNameText, View.VISIBLE);
                    ViewUtils.setText(contentViewHolder.columnNameText, bean.column_name);
                } else {
                    ViewUtils.setViewVisibility(contentViewHolder.columnNameText, View.GONE);
                }
                if (!TextUtils.isEmpty(bean.title)) {
                    ViewUtils.setViewVisibility(contentViewHolder.titleText, View.VISIBLE);
                    ViewUtils.setText(contentViewHolder.titleText, bean.title);
                } else {
                    ViewUtils.setViewVisibility(contentViewHolder.titleText, View.GONE);
                }
                if (!TextUtils.isEmpty(bean.cover)) {
                    contentViewHolder.coverImage.setImageURI(bean.cover);
                } else {
                    // The cast picks the String overload of setImageURI, since a bare null would
                    // match both it and the Uri overload; clearing the URI stops a recycled card
                    // from showing the previous cover.
                    contentViewHolder.coverImage.setImageURI((String) null);
                }

                // Card width follows the screen width minus 27dp, height keeps a 16:9 ratio
                float matchWidth = (ViewUtils.getScreenWidth(getContext()) - ViewUtils.dipToPx(getContext(), 27.0F))
                        * 1000.0F / 1141.0F;
                // Worked example: a 1080px screen at density 3 gives a width of (1080 - 81) * 1000
                // / 1141 ≈ 875.6 and a height of 875.6 * 9 / 16 ≈ 492.5; the int casts truncate
                // these to 875 by 492.
                float matchHeight = (matchWidth * 9 / 16);
                ViewUtils.updateLayout(contentViewHolder.itemView, (int) matchWidth, (int) matchHeight);

                // The first card gets 15dp of start padding and every other card gets 12dp; both
                // branches set it, so a recycled holder never keeps the wrong value.
                if(position == 0){
                    LayoutUtils.setPaddingKeepUnset(contentViewHolder.itemView, LayoutUtils.dpToPx(15.0F), -100, -100);
                }else{
                    LayoutUtils.setPaddingKeepUnset(contentViewHolder.itemView, LayoutUtils.dpToPx(12.0F), -100, -100);
                }

                // A new listener is built on every bind with the current position, so it always
                // matches the bean now shown.
                holder.itemView.setOnClickListener(new ContentItemClickListener(this, holder, position));

                // Only the last card gets a 15dp right margin; other cards are reset to 0, so a
                // holder recycled from the end of the list loses it.
                if(position == items.size() - 1){
                    LayoutUtils.setMargins(contentViewHolder.itemView, -100, -100, LayoutUtils.dpToPx(15.0F), -100);
                }else{
                    LayoutUtils.setMargins(contentViewHolder.itemView, -100, -100, 0, -100);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Zero cards for a null or empty list means onBindViewHolder is not reached for it.
            if (items == null || CollectionUtils.isEmpty(items)) {
                return 0;
            }
            return items.size();
        }
    }

    /**
     * Looks up the cover and the three text views once per inflated layout, so binds don't repeat
     * findViewById.
     */
    private final class ContentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        TextView descriptionText;
        TextView columnNameText;
        TextView titleText;

        ContentViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.ar4);
            descriptionText = (TextView) itemView.findViewById(R.id.ar5);
            columnNameText = (TextView) itemView.findViewById(R.id.hx);
            titleText = (TextView) itemView.findViewById(R.id.ar6);
        }
    }

    /**
     * Page callbacks that take a card position; setOnPageChangedListener stores an instance in
     * pageChangedListener.
     */
    public interface OnPageChangedListener {
        void onPageSelected(int position);

        void onPageDeselected(int position);
    }

}
