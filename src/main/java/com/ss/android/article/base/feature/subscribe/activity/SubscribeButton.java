/*
 * Toggle button for one entry's subscription. bind shows the entry's state, and a click sends the
 * opposite request to SubscribeManager and switches the button to a spinner until the entry is
 * bound again or refreshIfSameId matches its id. The label wording depends on the entry state plus
 * flags read from AppData and ValueCache. After each layout change, the touch area is widened
 * through the parent's TouchDelegate.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.common.ValueCache;
import com.ss.android.common.event.EventLogger;

/**
 * one subscribe button.
 */
public class SubscribeButton extends RelativeLayout implements View.OnClickListener {

    private TextView subscribeText;
    private ProgressBar progressBar;
    private EntryItem entry;
    /**
     * Reused rectangle for the enlarged touch area computed in onLayout.
     */
    private Rect         touchBounds           = new Rect();

    /**
     * True when ValueCache returns 2; read once in each constructor.
     */
    private boolean followMode = false;
    public SubscribeButton(Context context) {
        super(context);
        initFollowMode();
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFollowMode();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFollowMode();
    }

    private void initFollowMode() {
        followMode = ValueCache.getValue() == 2;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Children are looked up after inflation, and updateState and applyTheme need them, so
        // bind must come after onFinishInflate.
        subscribeText = (TextView) findViewById(R.id.subscribe);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * bind subscribe button with item and status.
     *
     * @param entry item.
     */
    public void bind(EntryItem entry) {
        // The entry also goes into the view tag. The field is assigned after updateState, which
        // does not read it.
        setTag(entry);
        updateState(entry.isSubscribed(), entry.mIsLoading);
        this.entry = entry;
    }

    /**
     * refresh if button item id need change.
     *
     * @param id item's id.
     */
    public void refreshIfSameId(long id) {
        // Only the bound entry's id triggers a redraw, which reads its current subscribed and
        // loading flags again.
        if (entry != null && entry.mId == id) {
            updateState(entry.isSubscribed(), entry.mIsLoading);
        }
    }

    /**
     * config subscribe button with theme.
     *
     * @param res for resources.
     * @param isNight for theme.
     */
    public void applyTheme(Resources res, boolean isNight) {
        subscribeText.setBackgroundResource(R.drawable.subscribe_btn_bg);
        subscribeText.setTextColor(res.getColorStateList(R.color.subscribe_btn_text));
    }

    @Override
    public void onClick(View view) {
        if (entry == null) {
            return;
        }
        // The request is the opposite of the current state; for example, a subscribed entry logs
        // "unsubscribe" and sends false.
        boolean subscribeIt = !entry.isSubscribed();
        String label = subscribeIt ? "subscribe" : "unsubscribe";
        EventLogger.onEvent(getContext(), "subscription", label, entry.mId, 0);
        // The manager is initialised with this context before the singleton is used.
        SubscribeManager.init(getContext());
        SubscribeManager.getInstance().subscribe(entry, subscribeIt);
        // With loading true the spinner shows and the click listener is removed, so repeat taps
        // are ignored until updateState runs again with loading false.
        updateState(!subscribeIt, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // expand click area
            touchBounds.left = left;
            touchBounds.right = right + 100;
            touchBounds.top = 0;
            touchBounds.bottom = bottom + 100;
            TouchDelegate touchDelegate = new TouchDelegate(touchBounds, this);
            // The delegate is installed on the parent, replacing any delegate the parent had.
            if (View.class.isInstance(this.getParent())) {
                ((View) this.getParent()).setTouchDelegate(touchDelegate);
            }
        }
    }

    /**
     * Loading shows the spinner and disables clicks. Otherwise the follow wording is used only
     * when both the AppData flag and followMode are set, the subscribe wording is used in every
     * other case, and the selected state marks a subscribed entry.
     */
    private void updateState(boolean subscribed, boolean isLoading) {
        if (isLoading) {
            subscribeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            setOnClickListener(null);
        } else {
            setOnClickListener(this);

            if (subscribed) {
                if (AppData.getInstance().hasFlagTwo() && followMode) {
                    subscribeText.setText(R.string.label_entry_followed);
                } else {
                    subscribeText.setText(R.string.label_entry_unsubscribe);
                }
                subscribeText.setSelected(true);
            } else {
                if (AppData.getInstance().hasFlagTwo() && followMode) {
                    subscribeText.setText(R.string.label_entry_follow);
                } else {
                    subscribeText.setText(R.string.label_entry_subscribe);
                }
                subscribeText.setSelected(false);
            }
            subscribeText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
