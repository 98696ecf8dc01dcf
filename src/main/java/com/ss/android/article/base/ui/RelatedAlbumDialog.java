/*
 * Shows a floating panel listing the videos of a related album and highlights the video now
 * playing. The constructor stores display settings and the current group id. onCreate builds the
 * spannable heading, wires the close button and the drag-to-dismiss list, and starts AlbumLoadTask
 * on a background runner. That task posts the "data" array back through the main-looper
 * WeakHandler as message 10. handleMsg then turns the array into Article rows, fills the adapter
 * and scrolls near the current item. The dialog closes itself when the album has no url, when the
 * list is dragged away, or when the host reports a visibility change.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TaskRunner;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.RelatedVideoAlbum;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.BaseFloatDialog;
import com.ss.android.common.dialog.DialogWindow;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.skin.tint.ImageTintBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelatedAlbumDialog extends BaseFloatDialog implements DragDismissListView.DismissListener, VisibilityListener {
    /**
     * Album being shown; its url, title, source and colNo drive loading, the heading and the
     * binding of each row.
     */
    final RelatedVideoAlbum album;
    private AlbumAdapter adapter;
    /**
     * Rows backing the adapter; they are filled on the main looper by handleMsg, which clears the
     * list before each refill.
     */
    private final List<Article> articles;
    private AppData app;
    private ImageView closeButton;
    private Context context;
    private TextView emptyView;
    public ImageLoader imageLoader;
    private ImageView iconView;
    private DragDismissListView listView;
    /**
     * Window height that adjustHeight applies in place of the initial full height.
     */
    private int listHeight;
    public final int listStyle;
    public final int sourceMode;
    public final NetworkMonitor pageTracker;
    private Resources resources;
    public final int titleMode;
    private TextView titleView;
    public final int displayMode;
    public ImageLoader thumbLoader;

    /**
     * Lets a collaborator ask for the dialog to close; the adapter's implementation just dismisses
     * it.
     */
    public interface DismissCallback {
        void onDismissRequest();
    }

    /**
     * Adapter over articles that reuses rows through a RelatedArticleHolder kept in each view's
     * tag.
     */
    private final class AlbumAdapter extends BaseAdapter implements DismissCallback {
        private LayoutInflater inflater;

        public AlbumAdapter() {
            this.inflater = LayoutInflater.from(RelatedAlbumDialog.this.context);
        }

        public int getCount() {
            return RelatedAlbumDialog.this.articles.size();
        }

        public Object getItem(int position) {
            return RelatedAlbumDialog.this.articles.get(position);
        }

        /**
         * Ids are plain positions, so they do not stay with an article across refreshes.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            AppData.isNightMode();
            // Out-of-range positions and null entries produce no row.
            if (position < 0 || position >= RelatedAlbumDialog.this.articles.size()) {
                return null;
            }
            Article article = (Article) RelatedAlbumDialog.this.articles.get(position);
            if (article == null) {
                return null;
            }
            RelatedArticleHolder holder;
            // A fresh row is inflated and given a new holder once; recycled rows reuse the holder
            // from their tag, so a holder's constructor settings stay fixed for that view.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.w1, parent, false);
                holder = new RelatedArticleHolder(RelatedAlbumDialog.this.context, RelatedAlbumDialog.this.pageTracker, RelatedAlbumDialog.this.imageLoader, RelatedAlbumDialog.this.thumbLoader, RelatedAlbumDialog.this.displayMode, RelatedAlbumDialog.this.listStyle, RelatedAlbumDialog.this.titleMode, RelatedAlbumDialog.this.sourceMode);
                holder.bindView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RelatedArticleHolder) convertView.getTag();
            }
            // A recycled view without a holder tag is returned unbound.
            if (holder == null) {
                return convertView;
            }
            holder.bind(article, RelatedAlbumDialog.this.currentGroupId, RelatedAlbumDialog.this.album.colNo);
            // Set after bind, so the icon always ends hidden for album rows.
            holder.iconView.setVisibility(View.GONE);
            // The row matching currentGroupId gets the s2 title colour and all others get ri,
            // which also resets recycled rows that were highlighted before.
            if (article.mGroupId == RelatedAlbumDialog.this.currentGroupId) {
                holder.titleView.setTextColor(RelatedAlbumDialog.this.resources.getColorStateList(R.color.s2));
            } else {
                holder.titleView.setTextColor(RelatedAlbumDialog.this.resources.getColorStateList(R.color.ri));
            }
            return convertView;
        }

        @Override
        public final void onDismissRequest() {
            RelatedAlbumDialog.this.dismiss();
        }
    }

    /**
     * Group id of the video now playing; it is used for the close event, the row highlight and the
     * initial scroll position.
     */
    long currentGroupId;
    /**
     * Runs handleMsg on the main looper; AlbumLoadTask posts to it from its background thread.
     */
    WeakHandler handler;

    public RelatedAlbumDialog(Activity activity, NetworkMonitor pageTracker, ImageLoader imageLoader, ImageLoader thumbLoader, int displayMode, int listStyle, int titleMode, int sourceMode, long currentGroupId, int listHeight, RelatedVideoAlbum album) {
        super(activity);
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.articles = new ArrayList();
        this.context = activity;
        this.resources = activity.getResources();
        this.app = AppData.getInstance();
        this.pageTracker = pageTracker;
        this.displayMode = displayMode;
        this.listStyle = listStyle;
        this.titleMode = titleMode;
        this.sourceMode = sourceMode;
        this.imageLoader = imageLoader;
        this.thumbLoader = thumbLoader;
        this.currentGroupId = currentGroupId;
        this.listHeight = listHeight;
        this.album = album;
        // A VideoDetailView host registers the dialog as a listener, so the host can close it
        // through onVisibilityChanged.
        if (activity instanceof VideoDetailView) {
            ((VideoDetailView) activity).addVideoFullListener(this);
        }
    }

    @Override
    public final ViewGroup createContentView() {
        // Inflated once and cached in contentView; later calls return the same view.
        if (contentView == null) {
            contentView = (ViewGroup) LayoutInflater.from(MainProcessApp.getAppContext()).inflate(R.layout.zn, null);
        }
        return contentView;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView = (TextView) findViewById(R.id.bb4);
        this.closeButton = (ImageView) findViewById(R.id.bb5);
        this.iconView = (ImageView) findViewById(R.id.bb6);
        this.listView = (DragDismissListView) findViewById(R.id.bb7);
        this.emptyView = (TextView) findViewById(R.id.a7f);
        // The empty view stays visible until handleMsg supplies rows, and it gets its text only
        // once a load answer arrives.
        this.listView.setEmptyView(this.emptyView);
        // Drag callbacks come back to this dialog, so dragging the list away reaches onDismiss.
        this.listView.setOnDrag(this);
        this.closeButton.setOnClickListener(new AlbumCloseClickListener(this));
        // The heading is the title formatted through string dh plus a space, followed by the
        // source; each part is left out when its text is empty.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(this.album.title)) {
            spanBuilder.append(this.context.getString(R.string.dh, this.album.title));
            spanBuilder.append(" ");
        }
        if (!StringUtils.isEmpty(this.album.source)) {
            int st = spanBuilder.length();
            spanBuilder.append(this.album.source);
            // The source is drawn 5 px smaller than the title: a 42.0 text size gives an
            // AbsoluteSizeSpan of 37, applied from st, where the source text begins, to the end.
            spanBuilder.setSpan(new AbsoluteSizeSpan((int) (this.titleView.getTextSize() - 5.0f)), st, spanBuilder.length(), 33);
            spanBuilder.setSpan(new ForegroundColorSpan(this.resources.getColor(R.color.rq)), st, spanBuilder.length(), 33);
        }
        this.titleView.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        // Night mode swaps the background, title colour, close-icon tint and icon image; the
        // adapter refresh matters only if rows already exist.
        if (AppData.isNightMode()) {
            this.contentView.setBackgroundResource(R.color.nt);
            this.titleView.setTextColor(this.resources.getColorStateList(R.color.rq));
            new ImageTintBuilder().with(this.closeButton).drawable(R.drawable.iy).tintColor(R.color.c1).apply();
            this.iconView.setImageResource(R.color.f4);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        // With no album url there is nothing to load, so the dialog closes at once; otherwise
        // loading runs off the main thread.
        if (this.album == null || StringUtils.isEmpty(this.album.url)) {
            dismiss();
        } else {
            new TaskRunner(new AlbumLoadTask(this), true).start();
        }
    }

    @Override
    public final DialogWindow createDialog() {
        // Created once and cached, like the content view.
        if (this.dialogWindow == null) {
            this.dialogWindow = new AlbumFullScreenDialog(this, MainProcessApp.getAppContext());
        }
        return this.dialogWindow;
    }

    /**
     * Shrinks the full-height window to listHeight; createDialog must have run first so that
     * dialogWindow exists.
     */
    public final void adjustHeight() {
        this.dialogWindow.getLayoutParams().height = this.listHeight;
        updateWindowLayout();
    }

    @Override
    public final void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Only message 10 from AlbumLoadTask is handled here; other messages reach only the base
        // class.
        if (msg.what != 10) {
            return;
        }
        if (msg.obj instanceof JSONArray) {
            JSONArray array = (JSONArray) msg.obj;
            if (array != null && array.length() >= 0) {
                int len = array.length();
                // Each response replaces the whole list rather than appending to it.
                this.articles.clear();
                int selPos = -1;
                // Entries whose group_id is missing or not positive are skipped; selPos records
                // the array index i of the entry whose group_id equals currentGroupId.
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        long groupId = json.optLong("group_id");
                        if (groupId > 0) {
                            long itemId = json.optLong("item_id");
                            Article article = new Article(groupId, itemId, json.optInt("aggr_type"));
                            JsonMapper.populateObject(json, article);
                            if (groupId == this.currentGroupId) {
                                selPos = i;
                            }
                            this.articles.add(article);
                        }
                    } catch (Exception e) {
                        // stop at the first malformed entry
                        break;
                    }
                }
                // The adapter is attached on the first response and only refreshed after that.
                if (this.adapter == null) {
                    this.adapter = new AlbumAdapter();
                    this.listView.setAdapter(this.adapter);
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                // Positions 0 to 3 leave the list at the top. For example, with 20 rows and selPos
                // 10, 10 is not above 17, so selPos becomes 8 and row 8 is selected, which leaves
                // two rows above the current one. With selPos 18, the bottom branch runs and row
                // 18 is then selected.
                if (selPos > 3 && selPos < this.articles.size()) {
                    if (selPos > this.articles.size() - 3) {
                        this.listView.setSelection(this.listView.getBottom());
                    } else if (selPos > 3) {
                        selPos -= 2;
                    }
                    this.listView.setSelection(selPos);
                    this.adapter.notifyDataSetInvalidated();
                }
            }
            // Runs after every message 10, so if no rows were parsed the empty view now shows the
            // xw text.
            this.emptyView.setText(R.string.xw);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        dismiss();
    }

    @Override
    public final void onDismiss() {
        dismiss();
    }
}
