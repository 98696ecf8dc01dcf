/*
 * Fills a ListView with rows built in code from its own copy of the cells. getView reuses a row
 * through the RowHolder on its tag, first undoing any remove animation left on it, then binds
 * either the last-read row or an article row. Clicks go out through small listener classes to the
 * FeedItemListener or the Callback. Scroll state, edit mode and the category-tag flag redraw only
 * when they change. preloadUntil walks the cells once from the top, and preloadedCount remembers
 * how far it got until setData starts over.
 */
package com.ss.android.article.base.feature.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.feed.IFeedListContext;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailPreloader;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.globalcard.ui.view.DiggAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of a list of article cells, such as the favourites: each row shows the article's title
 * and, under it, its source and comment count. A tap opens the row through the page; in edit mode
 * a row also offers to remove the favourite.
 */
public class FeedAdapterImpl extends FeedAdapter {
    private final Context context;
    private final FeedItemListener itemListener;
    private final NetworkMonitor networkMonitor;
    private final View rootView;
    private final IFeedListContext listContext;
    private final int referType;
    private final DiggAnimationView diggAnimationView;
    private final DiggBuryHelper actionHelper;
    private final ArticleShareHelper shareHelper;
    private final DetailBottomBarPresenter detailHelper;
    private final String pageSessionKey;
    /**
     * The adapter's own copy of the cells; setData copies into it, so later edits to the caller's
     * list are not seen until setData is called again.
     */
    private final List<CellRef> data = new ArrayList<>();
    /**
     * Rows with a remove animation, keyed by row view; an entry leaves the map when restoreRow
     * handles that row.
     */
    private final HashMap<View, ValueAnimator> removeAnimators = new HashMap<>();
    private ListView listView;
    private boolean editMode;
    private boolean scrolling;
    private String categoryName;
    private int categoryArticleType;
    private int categoryReferType;
    private long concernId;
    private boolean showCategoryTag = true;
    private boolean primaryPage;
    private String categoryCity;
    private Callback callback;
    /**
     * One preloader serves the adapter's whole life, and every preloadUntil call ends with
     * commitCache.
     */
    private final ArticleDetailPreloader detailPreloader = new ArticleDetailPreloader();
    /** How many rows from the top have had their details asked for. */
    private int preloadedCount;

    public FeedAdapterImpl(Context context, FeedItemListener itemListener, NetworkMonitor networkMonitor, View rootView,
                           IFeedListContext listContext, int referType, DiggAnimationView diggAnimationView,
                           DiggBuryHelper actionHelper, ArticleShareHelper shareHelper, DetailBottomBarPresenter detailHelper,
                           String pageSessionKey) {
        this.context = context;
        this.itemListener = itemListener;
        this.networkMonitor = networkMonitor;
        this.rootView = rootView;
        this.listContext = listContext;
        this.referType = referType;
        this.diggAnimationView = diggAnimationView;
        this.actionHelper = actionHelper;
        this.shareHelper = shareHelper;
        this.detailHelper = detailHelper;
        this.pageSessionKey = pageSessionKey;
    }

    /**
     * For the list of a category: its name, the article type of the category and the refer type of
     * the page.
     */
    public FeedAdapterImpl(Context context, FeedItemListener itemListener, NetworkMonitor networkMonitor, View rootView,
                           IFeedListContext listContext, int referType, DiggAnimationView diggAnimationView,
                           DiggBuryHelper actionHelper, ArticleShareHelper shareHelper, DetailBottomBarPresenter detailHelper,
                           String categoryName, int categoryArticleType, int categoryReferType) {
        // The first constructor sets everything shared, leaving pageSessionKey null; the category
        // fields are filled afterwards.
        this(context, itemListener, networkMonitor, rootView, listContext, referType, diggAnimationView,
                actionHelper, shareHelper, detailHelper, (String) null);
        this.categoryName = categoryName;
        this.categoryArticleType = categoryArticleType;
        this.categoryReferType = categoryReferType;
    }

    @Override
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void setData(List<CellRef> cells) {
        // Preloading starts over from the first cell, because counts taken over the old list do
        // not apply to the new one.
        preloadedCount = 0;
        data.clear();
        if (cells != null) {
            data.addAll(cells);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Setting the same value again does nothing, so repeated calls cause no redraw.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * The rows are redrawn once the list comes to rest after a scroll.
     */
    @Override
    public void notifyScrolled(boolean scrolling) {
        // Example: true followed by false redraws once; false followed by false, or false followed
        // by true, does not redraw.
        boolean wasScrolling = this.scrolling;
        this.scrolling = scrolling;
        if (wasScrolling && !scrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getCellItem(int position) {
        // Rows and cells share indexes here, so both lookups are the same, and positions out of
        // range give null.
        return getItemByPosition(position);
    }

    @Override
    public Object getItemByPosition(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getListPosition(int index) {
        // Example with 5 cells: index 3 gives 3, and index 5 or -1 gives -1.
        return index >= 0 && index < data.size() ? index : -1;
    }

    @Override
    public int indexOf(CellRef cellRef) {
        // Matches by CellRef.equals, so an equal but distinct object is found too; gives -1 when
        // absent.
        return data.indexOf(cellRef);
    }

    @Override
    public void setRemoveAnimator(View itemView, ValueAnimator animator) {
        // A null view or animator is ignored; a second animator for the same row replaces the
        // first in the map.
        if (itemView != null && animator != null) {
            removeAnimators.put(itemView, animator);
        }
    }

    @Override
    public void setConcernId(long concernId) {
        this.concernId = concernId;
    }

    @Override
    public void setShowCategoryTag(boolean show) {
        // Redraws only on a change, as setEditMode does.
        if (this.showCategoryTag != show) {
            this.showCategoryTag = show;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setPrimaryPage(boolean primary) {
        this.primaryPage = primary;
    }

    @Override
    public void setCategoryCity(String city) {
        this.categoryCity = city;
    }

    @Override
    public void onListScroll(boolean idle) {
        // idle true means not scrolling, so coming to rest triggers notifyScrolled's redraw.
        notifyScrolled(!idle);
    }

    /**
     * Asks for the details of the article rows not asked for yet, up to the position, and offers
     * the loaded ones to the detail page (ArticleDetailCache).
     */
    @Override
    public void preloadUntil(int position) {
        // Clamps to the last cell, so with no cells end is -1 and the loop does not run. Example:
        // with preloadedCount 3, position 10 and 6 cells, end is 5, cells 3 to 5 are asked for,
        // and preloadedCount becomes 6.
        int end = Math.min(position, data.size() - 1);
        for (int i = preloadedCount; i <= end; i++) {
            CellRef cellRef = data.get(i);
            // Only cells of type 0 that carry an article are preloaded; other cells are skipped
            // but still counted as done.
            if (cellRef != null && cellRef.cellType == 0 && cellRef.article != null) {
                detailPreloader.preload(cellRef.article);
            }
        }
        // The count never moves back, so a later call with a smaller position asks for nothing and
        // leaves the count as it is.
        if (end + 1 > preloadedCount) {
            preloadedCount = end + 1;
        }
        // Runs even when this call asked for nothing new.
        detailPreloader.commitCache();
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The rows of this adapter have no dislike button.
     */
    @Override
    public boolean findDislikeButtonPosition(ListView listView, int[] pos) {
        return false;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemByPosition(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow a cell that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // The row is built in code rather than inflated, and the holder rides on the view's
            // tag so it can be reused.
            holder = new RowHolder(parent.getContext());
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
            // A reused row may still be shrinking from a removal, so its animation is stopped and
            // its height reset before binding.
            restoreRow(convertView);
        }
        CellRef cellRef = data.get(position);
        // Cells of type -1 take the last-read binding and skip all of the article binding below.
        if (cellRef.cellType == -1) {
            bindLastReadRow(holder, cellRef);
            return convertView;
        }
        Article article = cellRef.article;
        // A cell without an article shows an empty title instead of keeping the previous row's
        // title.
        holder.title.setText(article != null ? article.mTitle : "");
        // Example: source X with 12 comments gives "X  12"; no source with 12 comments gives "12";
        // no source with 0 comments gives empty text, and the line is hidden.
        StringBuilder info = new StringBuilder();
        if (article != null && !TextUtils.isEmpty(article.mSource)) {
            info.append(article.mSource);
        }
        if (article != null && article.mCommentCount > 0) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(article.mCommentCount);
        }
        holder.info.setText(info);
        holder.info.setVisibility(info.length() > 0 ? View.VISIBLE : View.GONE);
        // Visibility and both listeners are set on every bind, so nothing left from a last-read
        // row or an earlier cell stays on the row.
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A new listener on each bind holds this bind's position and cell, not those from the
        // row's earlier use.
        holder.root.setOnClickListener(new RowClickListener(this, position));
        holder.delete.setOnClickListener(new DeleteClickListener(this, cellRef));
        return convertView;
    }

    /**
     * The "last read here" row: one line of text, which asks for a refresh when the row is
     * clickable.
     */
    private void bindLastReadRow(RowHolder holder, CellRef cellRef) {
        holder.title.setText(cellRef.clickable ? com.ss.android.autoprice.R.string.last_read_here_refresh
                : com.ss.android.autoprice.R.string.last_read_here);
        holder.info.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        // Clearing the listener keeps the hidden delete button from acting on the cell it showed
        // before.
        holder.delete.setOnClickListener(null);
        // A non-clickable last-read row loses its listener, so a tap on it does nothing.
        holder.root.setOnClickListener(cellRef.clickable ? new LastReadClickListener(this) : null);
    }

    final void onLastReadClick() {
        // Without a callback the tap is dropped.
        if (callback != null) {
            callback.onLastReadClick();
        }
    }

    /**
     * A row that shrank away for a removed cell gets its height back before it is used again.
     */
    private void restoreRow(View row) {
        // Taking the entry out of the map means each animation is undone only once, whether reuse
        // or the scrap heap reaches the row first.
        ValueAnimator animator = removeAnimators.remove(row);
        if (animator != null) {
            animator.cancel();
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params != null) {
                // WRAP_CONTENT gives the row back the natural height that the animator had shrunk.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                row.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // As AbsListView.RecyclerListener, this runs when a row goes to the scrap heap, if the
        // list has this adapter set as its recycler listener.
        restoreRow(view);
    }

    final void onRowClick(int position, View view) {
        // Taps are dropped when no item listener was given.
        if (itemListener != null) {
            itemListener.handleItemClick(position, view);
        }
    }

    final void onDeleteClick(CellRef cellRef) {
        if (itemListener != null) {
            itemListener.onDeleteFavorClick(cellRef);
        }
    }

    private static final class RowHolder {
        final LinearLayout root;
        final TextView title;
        final TextView info;
        final TextView delete;

        RowHolder(Context context) {
            // The 15dp padding goes around the row and between the texts and the delete label.
            int padding = LayoutUtils.dpToPx(15f);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(17);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            info = new TextView(context);
            info.setTextSize(12);
            texts.addView(title);
            texts.addView(info);
            // Width 0 with weight 1 lets the texts take whatever width the delete label leaves.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            delete = new TextView(context);
            delete.setText(com.ss.android.autoprice.R.string.a0d);
            delete.setPadding(padding, 0, 0, 0);
            root.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static final class RowClickListener implements View.OnClickListener {
        private final FeedAdapterImpl adapter;
        private final int position;

        RowClickListener(FeedAdapterImpl adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is the one bound when this listener was made.
            adapter.onRowClick(position, v);
        }
    }

    private static final class LastReadClickListener implements View.OnClickListener {
        private final FeedAdapterImpl adapter;

        LastReadClickListener(FeedAdapterImpl adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            adapter.onLastReadClick();
        }
    }

    private static final class DeleteClickListener implements View.OnClickListener {
        private final FeedAdapterImpl adapter;
        private final CellRef cellRef;

        DeleteClickListener(FeedAdapterImpl adapter, CellRef cellRef) {
            this.adapter = adapter;
            this.cellRef = cellRef;
        }

        @Override
        public void onClick(View v) {
            // Hands over the cell itself rather than a position.
            adapter.onDeleteClick(cellRef);
        }
    }
}
