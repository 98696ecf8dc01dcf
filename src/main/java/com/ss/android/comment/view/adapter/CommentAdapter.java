/*
 * Holds the replies as one flat list: sticky replies first, then hot ones, then plain ones, with
 * stickyCount and hotCount marking the borders. appendComments fills it page by page, addComment
 * and removeComment edit it while keeping the counts right, and buildSections turns the counts
 * into two titled sections. getItemView binds each row and routes clicks to the listener, except
 * likes, which diggComment sends itself through a CommentTask. The listener and extras are
 * null-checked wherever they are used.
 */
package com.ss.android.comment.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.comment.CommentTask;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.comment.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.PinnedSectionAdapter;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.app.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Replies under a comment on the comment detail screen: sticky replies, then the hot ones, then
 * all others, each group under its section title. A row click or its reply button asks to reply,
 * the delete button (shown on the viewer's own replies) asks to delete, a long press asks to
 * report; the like button sends the digg itself.
 */
public class CommentAdapter extends PinnedSectionAdapter<String> {

    /**
     * What the screen does with a reply: onClick gets the clicked view (the row, its reply button
     * or its delete button) and the reply.
     */
    public interface CommentAdapterListener {
        void onClick(View view, Comment2 comment);

        void reportReplyComment(Comment2 comment);
    }

    /**
     * Invariant: indices [0, stickyCount) are sticky, [stickyCount, stickyCount+hotCount) are hot,
     * and the rest are plain; every edit below keeps the list and the counts in step.
     */
    private final List<Comment2> comments = new ArrayList<>();
    private int stickyCount;
    private int hotCount;
    private final DateTimeFormatter dateTimeFormatter;
    private final SpipeData spipeData;
    private Bundle detailParams;
    private CommentAdapterListener listener;
    private FloatingIndicator diggAnimationView;

    public CommentAdapter(Context context) {
        super(context);
        dateTimeFormatter = DateTimeFormatter.getInstance(context);
        spipeData = SpipeData.getInstance();
    }

    /**
     * The screen's extras: the digg of a reply names their comment_id, its event their group_id.
     */
    public void setDetailParams(Bundle detailParams) {
        this.detailParams = detailParams;
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    public void setDiggAnimationView(FloatingIndicator diggAnimationView) {
        this.diggAnimationView = diggAnimationView;
    }

    public List<Comment2> getComments() {
        return comments;
    }

    /**
     * A new reply goes first among the plain replies, after the sticky and hot ones; the returned
     * value is its row.
     */
    public int addComment(Comment2 comment) {
        // Example: 2 sticky, 3 hot and 10 replies put the new one at index 5. Math.min keeps the
        // index within 0..size, as List.add needs.
        int position = Math.min(stickyCount + hotCount, comments.size());
        comments.add(position, comment);
        notifyDataSetChanged();
        return position;
    }

    public void removeComment(long commentId) {
        // Linear scan by id: only the first match is removed, and an unknown id changes nothing
        // and skips the redraw.
        for (int i = 0; i < comments.size(); i++) {
            Comment2 comment = comments.get(i);
            if (comment != null && comment.id == commentId) {
                comments.remove(i);
                // The removed index tells which border to shift. Example: with stickyCount 2 and
                // hotCount 3, a removal at index 3 lands in the hot slice, so hotCount becomes 2.
                if (i < stickyCount) {
                    stickyCount--;
                } else if (i < stickyCount + hotCount) {
                    hotCount--;
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Offset 0 is the first page: it replaces the list, sticky and hot replies in front. Later
     * pages add only replies not yet held (by id). Returns false when nothing was added.
     */
    public boolean appendComments(List<Comment2> hotComments, List<Comment2> newComments, List<Comment2> stickyComments, int offset) {
        boolean first = offset == 0;
        List<Comment2> added = new ArrayList<>();
        HashSet<Long> ids = new HashSet<>();
        // Later pages seed ids with the replies already held, so repeats are dropped; the first
        // page starts empty, so its lists are checked only against each other.
        if (!first) {
            for (Comment2 comment : comments) {
                ids.add(comment.id);
            }
        }
        // Order matters: a reply in both the sticky and the hot list is kept once, as sticky. On
        // later pages those two lists are never read.
        int sticky = first ? addNew(stickyComments, ids, added) : 0;
        int hot = first ? addNew(hotComments, ids, added) : 0;
        addNew(newComments, ids, added);
        // An empty result returns before any change, so an empty first page keeps the old list and
        // counts.
        if (added.isEmpty()) {
            return false;
        }
        if (first) {
            // Replies posted here before the first page arrived stay in the list.
            for (Comment2 comment : comments) {
                // Held replies already in the new page are skipped; the rest go to the end, past
                // stickyCount+hotCount, so they count as plain.
                if (!ids.contains(comment.id)) {
                    ids.add(comment.id);
                    added.add(comment);
                }
            }
            // Clearing happens only after the held replies were copied into added; clearing
            // earlier would lose them.
            comments.clear();
            stickyCount = sticky;
            hotCount = hot;
        }
        comments.addAll(added);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Copies entries whose id is not yet in ids into target and records each id, so duplicates
     * within one source are dropped too; a null source or null entries are skipped. Example: ids
     * 7, 7, 9 with 9 already held copy one reply and return 1.
     */
    private static int addNew(List<Comment2> source, HashSet<Long> ids, List<Comment2> target) {
        int count = 0;
        if (source == null) {
            return 0;
        }
        for (Comment2 comment : source) {
            if (comment != null && !ids.contains(comment.id)) {
                ids.add(comment.id);
                target.add(comment);
                count++;
            }
        }
        return count;
    }

    @Override
    protected void buildSections() {
        super.buildSections();
        // Sticky and hot replies share one section under the hot title. Example: 1 sticky, 2 hot
        // and 8 replies in all give sections of 3 and 5.
        if (stickyCount + hotCount > 0) {
            addSection(stickyCount + hotCount, mContext.getString(R.string.update_hot_comments));
        }
        int rest = comments.size() - stickyCount - hotCount;
        if (rest > 0) {
            addSection(rest, mContext.getString(R.string.update_all_comments));
        }
    }

    @Override
    protected View createSectionView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.update_comment_section_item, parent, false);
    }

    @Override
    protected void bindSectionView(boolean attached, int section, View convertView, String title) {
        // Colours are set on every bind, not at inflation, so a reused header follows the current
        // theme.
        TextView titleView = (TextView) convertView.findViewById(R.id.update_section_title);
        titleView.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
        titleView.setText(title);
        convertView.setBackgroundResource(R.color.update_user_list_item_bg_color);
        convertView.findViewById(R.id.update_section_line)
                .setBackgroundColor(mContext.getResources().getColor(R.color.update_divider));
    }

    @Override
    public Object getDataItem(int position) {
        return position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    @Override
    protected int getDataCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, boolean isSection, boolean newSection) {
        View view = convertView;
        ViewHolder holder;
        // Rows are inflated once and reused; the holder kept in the tag saves repeating
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.comment_detail_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Comment2 comment = comments.get(position);
        boolean nightMode = AppData.getInstance().isNightMode();

        holder.avatar.setUrl(comment.user != null ? comment.user.avatarUrl : null);
        holder.name.setText(comment.user != null ? comment.user.screenName : "");
        holder.content.setText(buildContentText(comment));
        holder.content.setTextColor(mContext.getResources().getColor(R.color.update_content_text));
        // createTime is in seconds and the formatter gets milliseconds; 1000L keeps the product in
        // long arithmetic. Example: 1,000,000 s becomes 1,000,000,000 ms.
        holder.time.setText(dateTimeFormatter.format(comment.createTime * 1000L));
        holder.time.setTextColor(mContext.getResources().getColor(R.color.ssxinzi13));

        // Delete shows only when the viewer is logged in and the reply's author id equals the
        // viewer's; a reply without a user never shows it.
        boolean mine = comment.user != null && spipeData.isLogin() && spipeData.getUserId() == comment.user.mUserId;
        holder.reply.setText(R.string.comment_reply);
        holder.delete.setText(R.string.comment_delete);
        holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);

        holder.digg.updateDrawables(R.drawable.common_icon_like_selected_16, R.drawable.common_icon_like_16, nightMode);
        holder.digg.setTextColorRes(R.color.color_main, R.color.ssxinzi13);
        holder.digg.setDiggAnimationView(diggAnimationView);
        // Text and selected state come from the reply on each bind, so a reused row never keeps
        // another reply's like.
        holder.digg.setText(UIUtils.getDisplayCount(comment.diggCount));
        holder.digg.setSelected(comment.userDigg);

        // One listener serves the row, the reply button and the delete button; the screen tells
        // them apart by the view it receives. Listeners are set again on each bind because a
        // reused row still holds those of its previous reply.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, comment);
                }
            }
        };
        holder.root.setOnClickListener(clickListener);
        holder.reply.setOnClickListener(clickListener);
        holder.delete.setOnClickListener(clickListener);
        // Returning true consumes the long press, so the row's click does not also fire.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.reportReplyComment(comment);
                }
                return true;
            }
        });
        final DiggLayout diggLayout = holder.digg;
        holder.digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation and the new count show only when diggComment accepted the like;
                // the count is read after diggComment raised it.
                if (diggComment(comment)) {
                    diggLayout.onDiggClick();
                    diggLayout.setText(UIUtils.getDisplayCount(comment.diggCount));
                }
            }
        });
        return view;
    }

    /**
     * "Reply name: text" when the reply answers another user, else the text alone.
     */
    private CharSequence buildContentText(Comment2 comment) {
        // Example: a reply to user X with text hi gives the update_reply string, then X, then ":
        // hi". A missing or empty name drops the prefix, and null content leaves only the prefix
        // or nothing.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (comment.replyUser != null && !TextUtils.isEmpty(comment.replyUser.screenName)) {
            ssb.append(mContext.getString(R.string.update_reply));
            ssb.append(comment.replyUser.screenName);
            ssb.append(": ");
        }
        if (comment.content != null) {
            ssb.append(comment.content);
        }
        return ssb;
    }

    /**
     * Sends the digg of a reply and counts it at once; a reply already dug only shows a hint, and
     * nothing is sent without network.
     */
    private boolean diggComment(Comment2 comment) {
        // A reply already liked is not sent again; the toast is the only effect, and false stops
        // the animation.
        if (comment.userDigg) {
            UIUtils.displayToastWithIcon(mContext, R.drawable.close_popup_textpage, R.string.ss_hint_digg);
            return false;
        }
        // Without a network it returns false silently: no toast and no state change.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            return false;
        }
        // Bundle.getLong gives 0 for a missing key, so absent extras send 0 as the comment id.
        long parentId = detailParams != null ? detailParams.getLong("comment_id") : 0;
        // Type 4 digs a reply: the comment's id travels in readTime, the reply's in commentId.
        Notice data = new Notice(4);
        data.readTime = parentId;
        data.commentId = comment.id;
        new CommentTask(mContext, data).start();
        // Local state changes right away, without waiting for the task; no redraw happens here,
        // and the click handler updates the row text.
        comment.userDigg = true;
        comment.diggCount++;
        long groupId = detailParams != null ? detailParams.getLong("group_id") : 0;
        // The event carries the reply id and the group id, which is 0 when the extras are absent.
        EventLogger.onEvent(mContext, "update_detail", "replier_digg_click", comment.id, groupId);
        return true;
    }

    /**
     * Rows are bound again, so follow states and the theme changed meanwhile show.
     */
    public void onResume() {
        notifyDataSetChanged();
    }

    /**
     * Rows hold no running work, so there is nothing to stop.
     */
    public void onStop() {
    }

    /**
     * After this, row clicks and long presses find listener null and do nothing, since both paths
     * check it; likes still go through diggComment.
     */
    public void onDestroy() {
        listener = null;
        diggAnimationView = null;
    }

    private static final class ViewHolder {
        final View root;
        final AsyncImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView reply;
        final TextView delete;
        final DiggLayout digg;

        ViewHolder(View view) {
            root = view;
            avatar = (AsyncImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.comment);
            time = (TextView) view.findViewById(R.id.time);
            reply = (TextView) view.findViewById(R.id.comment_count);
            delete = (TextView) view.findViewById(R.id.delete);
            digg = (DiggLayout) view.findViewById(R.id.digg_layout);
        }
    }
}
