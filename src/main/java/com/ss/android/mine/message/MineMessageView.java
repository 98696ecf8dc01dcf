package com.ss.android.mine.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.app.account.UnreadMessage;
import com.ss.android.article.base.app.account.UserInfo;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.mine.MineAuthView;
import com.ss.android.mine.MineBaseItemView;
import com.ss.android.mine.message.format.TimeFormatter;

import java.util.List;

/**
 * Card on the mine page with an unread message summary list and buttons for all messages and
 * refresh.
 */
public class MineMessageView extends MineBaseItemView implements View.OnClickListener {
    /**
     * Clicks on the refresh text, the card and the all-messages text go through this listener.
     */
    private View.OnClickListener itemClickListener = new MessageCardClickListener(this);
    private UnreadMessageAdapter adapter;
    private View allMessageCard;
    private TextView allMessageText;
    MineMessageClickListener clickCallback;
    private LayoutInflater inflater;
    private List<UnreadMessage> messages;
    private View rowOneView;
    private TextView rowTwoText;
    private View rowTwoView;
    private TextView refreshText;
    private RecyclerView recyclerView;

    public interface MineMessageClickListener {
        void onAllMessageClick(View v, boolean hasUnread);

        void onMessageItemClick(View v, int position, String messageType, boolean hasUnread);

        void onRefreshMsgList(View v);
    }

    /**
     * Adapter reading directly from the outer messages list, so setMessages must notify it after
     * changes.
     */
    final class UnreadMessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        final MineMessageView messageView = MineMessageView.this;

        private UnreadMessageAdapter() {
        }

        @Override
        public final MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(MineMessageView.this.inflater.inflate(R.layout.ox, parent, false));
        }

        @Override
        public final void onBindViewHolder(MessageViewHolder holder, int position) {
            String titleStr;
            UnreadMessage message;
            // Out-of-range positions bind a null message, which clears every field below.
            if (position < 0 || position >= getItemCount()) {
                message = null;
            } else {
                message = MineMessageView.this.messages.get(position);
            }
            // A fresh listener on each bind carries the current message and position.
            holder.itemView.setOnClickListener(new MessageItemClickListener(this, message, position));
            if (message != null) {
                UserInfo userInfo = message.msgInfo;
                SimpleDraweeView avatarView = holder.avatarView;
                // The empty string is the fallback for avatar, title and subtitle when data is
                // missing.
                String str = "";
                avatarView.setImageURI(userInfo == null ? str : userInfo.avatarUrl);
                TextView titleView = holder.titleView;
                if (userInfo == null) {
                    titleStr = str;
                } else {
                    titleStr = userInfo.name;
                }
                titleView.setText(titleStr);
                TextView subtitleView = holder.subtitleView;
                // Always true here; the subtitle falls back to placeholder text chosen by the
                // message source.
                if (message != null) {
                    // placeholder text by message source when the body is empty
                    if (TextUtils.isEmpty(message.bodyText)) {
                        if ("little_helper".equals(message.sourceType)) {
                            str = "暂无活动消息";
                        } else if ("interaction".equals(message.sourceType)) {
                            str = "暂无新消息";
                        } else if ("activity".equals(message.sourceType)) {
                            str = "暂无系统通知";
                        } else {
                            str = "暂无新消息";
                        }
                    } else {
                        str = message.bodyText;
                    }
                }
                subtitleView.setText(str);
                // A create time of zero means no time is known, so the time view is left blank.
                if (message.createTime == 0) {
                    holder.timeView.setText("");
                } else {
                    holder.timeView.setText(TimeFormatter.formatTime(message.createTime));
                }
                long unreadCount = message.unreadCount;
                // A count of zero or less hides the badge; above 99 it is capped, e.g. 150 shows
                // "99+", 7 shows "7".
                if (unreadCount <= 0) {
                    UiUtils.setVisibilityIfChanged(holder.countView, View.GONE);
                    str = "";
                } else if (unreadCount > 99) {
                    str = "99+";
                } else {
                    str = String.valueOf(unreadCount);
                }
                if (TextUtils.isEmpty(str)) {
                    UiUtils.setVisibilityIfChanged(holder.countView, View.GONE);
                    return;
                }
                UiUtils.setVisibilityIfChanged(holder.countView, View.VISIBLE);
                holder.countView.setText(str);
                return;
            }
            // The null-message path blanks every field so a reused view shows no stale data.
            holder.avatarView.setImageURI("");
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.timeView.setText("");
            UiUtils.setVisibilityIfChanged(holder.countView, View.GONE);
        }

        @Override
        public final int getItemCount() {
            return MineMessageView.this.messages == null ? 0 : MineMessageView.this.messages.size();
        }
    }

    private final class MessageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView countView;
        private TextView subtitleView;
        private TextView timeView;
        private TextView titleView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.yj);
            this.titleView = (TextView) itemView.findViewById(R.id.bt);
            this.subtitleView = (TextView) itemView.findViewById(R.id.hv);
            this.timeView = (TextView) itemView.findViewById(R.id.ajv);
            this.countView = (TextView) itemView.findViewById(R.id.aju);
        }
    }

    public MineMessageView(Context context) {
        this(context, null);
    }

    public MineMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.s9, this);
        this.allMessageCard = findViewById(R.id.ati);
        this.allMessageText = (TextView) findViewById(R.id.atj);
        this.rowOneView = findViewById(R.id.atm);
        this.rowTwoText = (TextView) findViewById(R.id.atn);
        this.rowTwoView = findViewById(R.id.atl);
        // The row width is the screen's short side minus 15dp on each side; e.g. 1080px at 3x
        // density gives 990px, rows of 495px and 247px.
        int maxWidth = LayoutUtils.getShortSide() - (LayoutUtils.dpToPx(15.0f) * 2);
        UiUtils.setSizeIfChanged(this.rowTwoView, maxWidth, maxWidth / 2);
        this.refreshText = (TextView) findViewById(R.id.ato);
        int maxWidth2 = maxWidth / 4;
        UiUtils.setSizeIfChanged(this.rowOneView, maxWidth, maxWidth2);
        UiUtils.setSizeIfChanged(this.rowTwoText, maxWidth, maxWidth2);
        this.refreshText.setOnClickListener(this.itemClickListener);
        this.allMessageCard.setOnClickListener(this.itemClickListener);
        this.allMessageText.setOnClickListener(this.itemClickListener);
        this.recyclerView = (RecyclerView) findViewById(R.id.atk);
        this.recyclerView.setFocusable(false);
        this.recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this, context));
        this.adapter = new UnreadMessageAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setMessages(List<UnreadMessage> messages) {
        this.messages = messages;
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Nothing happens without a mine context; only the all-messages and refresh views are handled,
     * and the card itself is not.
     */
    @Override
    public void onClick(View v) {
        MineAuthView mineContext = getMineContext();
        if (mineContext != null) {
            MineMessageClickListener mineMessageClickListener;
            if (v == this.allMessageText) {
                if (this.clickCallback != null) {
                    mineMessageClickListener = this.clickCallback;
                    // Any positive unread sum counts as unread.
                    boolean hasUnread = getCurrentTotalCnt() > 0;
                    mineMessageClickListener.onAllMessageClick(v, hasUnread);
                    new EventClick().obj_id("system_message_card_more").page_id(mineContext.getPageId()).demand_id("101627").report();
                    return;
                }
            } else if (v == this.refreshText && this.clickCallback != null) {
                this.clickCallback.onRefreshMsgList(v);
            }
        }
    }

    /**
     * Adds up unread counts across messages, skipping null entries; a null or empty list gives 0.
     */
    private long getCurrentTotalCnt() {
        long cnt = 0;
        if (this.messages == null || this.messages.isEmpty()) {
            return 0;
        }
        for (UnreadMessage message : this.messages) {
            if (message != null) {
                cnt += message.unreadCount;
            }
        }
        return cnt;
    }

    public void setMineMessageClickListener(MineMessageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }
}
