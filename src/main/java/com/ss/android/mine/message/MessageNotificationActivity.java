package com.ss.android.mine.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.framework.mvp.BaseMvpActivity;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.BasicEventField;
import com.ss.android.mine.message.holder.MsgFooterViewHolder;
import com.ss.android.mine.message.impression.MessageImpressionManager;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.loadmore.LoadMoreScrollListener;
import com.ss.android.mine.message.view.DividerItemDecoration;
import com.ss.android.mine.message.view.MessageAdapter;
import com.ss.android.mine.message.view.MessageWrapperAdapter;
import com.ss.android.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged notification list that switches between the list, a loading view and error or empty
 * placeholders.
 */
public class MessageNotificationActivity extends BaseMvpActivity implements MessageNotificationView {
    private static final String TAG = "MessageNotificationActivity";
    private TextView actionText;
    private DividerItemDecoration itemDecoration;
    private MessageAdapter messageAdapter;
    private FrameLayout containerView;
    private TextView titleText;
    private String from;
    RecyclerView recyclerView;
    MsgFooterViewHolder listHolder;
    private View headerLayout;
    private View topBar;
    private LoadingFlashView loadingView;
    NoDataView emptyView;
    private NoDataView errorView;
    private ImpressionManager impressionManager;
    private ImpressionGroup impressionProvider;
    private String sourceType;
    private LoadMoreScrollListener scrollListener = new MessageListLoadListener(this);
    // views of which only one is shown at a time
    private List<View> views = new ArrayList<>();
    private ThrottledClickListener clickListener = new BackClickListener(this);

    public static void start(Context context, boolean hasNumber, String from, String sourceType) {
        Intent intent = new Intent(context, MessageNotificationActivity.class);
        intent.putExtra("bundle_have_number", hasNumber);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected final void initViews() {
        this.topBar = findViewById(R.id.axc);
        this.containerView = (FrameLayout) findViewById(R.id.axe);
        this.headerLayout = findViewById(R.id.axd);
        this.titleText = (TextView) this.headerLayout.findViewById(R.id.bt);
        this.actionText = (TextView) this.headerLayout.findViewById(R.id.lb);
        this.recyclerView = (RecyclerView) findViewById(R.id.axf);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The contains checks keep initViews from adding a view twice when it runs again.
        if (!this.views.contains(this.recyclerView)) {
            this.views.add(this.recyclerView);
        }
        this.loadingView = (LoadingFlashView) findViewById(R.id.axg);
        if (!this.views.contains(this.loadingView)) {
            this.views.add(this.loadingView);
        }
        this.listHolder = new MsgFooterViewHolder(this.recyclerView, new HistoryClickListener(this));
        this.listHolder.hideAll();
        this.impressionManager = new MessageImpressionManager();
        this.impressionProvider = new MessageImpressionInfo(this);
        this.messageAdapter = new MessageAdapter(this.impressionManager, this.impressionProvider, getPageId());
        Intent intent = getIntent();
        // The intent is read before the null check below, so that check never guards these two
        // reads.
        this.sourceType = intent.getStringExtra("source_type");
        this.from = intent.getStringExtra("from");
        // A number badge on entry marks the event alert field as "tip".
        if (intent != null && intent.getBooleanExtra("bundle_have_number", false)) {
            intent.putExtra(BasicEventField.FIELD_ALERT, "tip");
        }
    }

    @Override
    protected final void initData() {
        this.titleText.setText("消息");
        MessageWrapperAdapter messageWrapperAdapter = new MessageWrapperAdapter(this.messageAdapter);
        messageWrapperAdapter.setFooter(this.listHolder.getView());
        this.recyclerView.setAdapter(messageWrapperAdapter);
        // The divider is added after the adapter is set; onResume removes and re-adds it to pick
        // up the current drawable.
        setupItemDecoration();
    }

    private void setupItemDecoration() {
        this.itemDecoration = new DividerItemDecoration(this);
        this.itemDecoration.setDivider(getResources().getDrawable(R.drawable.om));
        if (this.recyclerView != null) {
            this.recyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    @Override
    public final boolean hasMessages() {
        // True only when the adapter exists and holds no messages, the opposite of what the name
        // suggests.
        return (this.messageAdapter != null) && this.messageAdapter.isEmpty();
    }

    @Override
    protected final void bindListeners() {
        this.actionText.setOnClickListener(this.clickListener);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Shows the list and asks for messages older than the oldest one already held, so each call
     * pages further back.
     */
    @Override
    public final void reloadMessages() {
        showOnly(this.recyclerView);
        long oldestTime = this.messageAdapter.getOldestTime();
        ((MineMessagePresenter) getPresenter()).requestMessages(oldestTime, this.sourceType, this.from);
    }

    @Override
    @NonNull
    protected final MvpPresenter createPresenter(Context context) {
        return new MineMessagePresenter(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.tl;
    }

    @Override
    protected final void loadData() {
        reloadMessages();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // relaunch the app when this activity was the last one in its task
        if (isTaskRoot()) {
            Intent intent = PackageUtils.getLaunchIntent(this, getPackageName());
            // The quick_launch extra tells the launch activity it was started from here.
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        }
    }

    @Override
    public final void finishActivity() {
        super.finishActivity();
    }

    @Override
    public final void onRefresh() {
        if (this.listHolder != null) {
            this.listHolder.resetFooter();
        }
    }

    public final void onLoadFinished() {
        if (this.listHolder != null) {
            this.listHolder.hideHistory();
        }
    }

    @Override
    public final void onMessagesLoaded(List<MessageItem> items) {
        // New items are appended; the list is shown only once there is at least one.
        this.messageAdapter.appendMessages(items);
        if (!this.messageAdapter.isEmpty()) {
            showOnly(this.recyclerView);
        }
    }

    @Override
    public final void showNetworkError() {
        // The full-screen error appears only when nothing is shown yet; with content already
        // listed a toast is enough.
        if (hasNothingShown()) {
            NoDataViewFactory.TextOption text = NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText());
            if (this.emptyView == null) {
                // The error view is built once and reused; later calls only update its text.
                this.emptyView = NoDataViewFactory.createCentered(this, this.containerView, NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_NETWORK), text, NoDataViewFactory.ButtonOption.ofButton(new NoDataViewFactory.ButtonInfo(getString(R.string.ot), new HideNoticeClickListener(this))));
                NoDataView.refreshTheme();
            } else {
                this.emptyView.setTextOption(text);
            }
            // Registered so showOnly can hide it again when the list comes back.
            if (!this.views.contains(this.emptyView)) {
                this.views.add(this.emptyView);
            }
            showOnly(this.emptyView);
            return;
        }
        ToastUtils.showToastText(this, "暂无网络连接，请稍后重试");
    }

    private void showOnly(View view) {
        for (View view2 : this.views) {
            if (view2 == view) {
                ViewUtils.setVisibility(view2, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(view2, View.GONE);
            }
        }
    }

    @Override
    public final void showNoMessage() {
        if (this.errorView == null) {
            this.errorView = NoDataViewFactory.createCentered(this, this.containerView, NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_FOUND), NoDataViewFactory.TextOption.ofText("暂无消息通知"), null);
        }
        NoDataView.refreshTheme();
        if (!this.views.contains(this.errorView)) {
            this.views.add(this.errorView);
        }
        showOnly(this.errorView);
    }

    /**
     * True when the list is empty and the footer shows nothing.
     */
    private boolean hasNothingShown() {
        return this.messageAdapter.isEmpty() && !this.listHolder.isAnyTrackedShown();
    }

    /**
     * Same layout as the network error, but its button uses a different listener and the toast
     * text differs.
     */
    @Override
    public final void showServerError() {
        if (hasNothingShown()) {
            NoDataViewFactory.TextOption text = NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText());
            if (this.emptyView == null) {
                this.emptyView = NoDataViewFactory.createCentered(this, this.containerView, NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_NETWORK), text, NoDataViewFactory.ButtonOption.ofButton(new NoDataViewFactory.ButtonInfo(getString(R.string.ot), new HideNoticeButtonListener(this))));
                NoDataView.refreshTheme();
            } else {
                this.emptyView.setTextOption(text);
            }
            if (!this.views.contains(this.emptyView)) {
                this.views.add(this.emptyView);
            }
            showOnly(this.emptyView);
            return;
        }
        ToastUtils.showToastText(this, "服务器出了点小错误，请稍后重试");
    }

    /**
     * An empty list shows the full-screen loading view; otherwise loading is shown in the footer.
     */
    @Override
    public final void onLoadMore() {
        if (hasNothingShown()) {
            showOnly(this.loadingView);
            this.loadingView.startLoading();
            return;
        }
        if (this.listHolder != null) {
            this.listHolder.showLoadingFooter();
            // Scrolls to the bottom only when the scroll listener started this load, and waits one
            // frame via post so the footer is laid out.
            if (this.scrollListener.isLoadMoreTriggered() && this.recyclerView != null && this.recyclerView.getAdapter() != null) {
                this.recyclerView.post(new ScrollToBottomRunnable(this));
            }
        }
    }

    /**
     * Shows the end-of-list footer and stops the loading animation from onLoadMore.
     */
    @Override
    public final void onEmpty() {
        if (this.listHolder != null) {
            this.listHolder.showEmptyFooter();
        }
        this.loadingView.stopLoading();
    }

    @Override
    public final int[] getPadAdaptIds() {
        return new int[]{R.id.axe};
    }

    /**
     * Colours, drawables and dividers are set again on every resume so theme changes take effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewUtils.setBackground(this.topBar, getResources().getDrawable(R.color.o8));
        ViewUtils.setBackground(this.headerLayout, getResources().getDrawable(R.drawable.gn));
        if (this.actionText != null) {
            // Drawables are cleared first, then the left icon is set again.
            this.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.actionText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.he), null, null, null);
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(getResources().getColor(R.color.tc));
        }
        if (this.messageAdapter != null) {
            this.messageAdapter.notifyDataSetChanged();
        }
        if (this.recyclerView != null) {
            if (this.itemDecoration != null) {
                this.recyclerView.removeItemDecoration(this.itemDecoration);
            }
            setupItemDecoration();
        }
        if (this.emptyView != null) {
            NoDataView.refreshTheme();
        }
        if (this.errorView != null) {
            NoDataView.refreshTheme();
        }
        if (this.listHolder != null) {
            this.listHolder.updateTheme();
        }
        if (this.impressionManager != null) {
            this.impressionManager.resumeAll();
        }
        // A comment id left in EventCenter removes matching messages once, then the key is deleted
        // so it is not applied twice.
        Object commentId = EventCenter.getInstance().get("comment_id");
        if (commentId != null) {
            this.messageAdapter.removeMessagesContaining(((Long) commentId).longValue());
            EventCenter.getInstance().remove("comment_id");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending impressions are handed to the impression helper as the activity goes away.
        super.onDestroy();
        if (this.impressionManager != null) {
            ImpressionHelper.getInstance().reportImpressions(this.impressionManager.consumeItems());
        }
    }

    @Override
    protected void onStop() {
        // The placeholder views are released on stop; onResume only refreshes the theme and does
        // not rebuild them.
        super.onStop();
        if (this.emptyView != null) {
            NoDataView.refreshTheme();
        }
        if (this.errorView != null) {
            NoDataView.refreshTheme();
        }
    }
}
