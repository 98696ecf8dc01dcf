/*
 * Hosts three message list pages in a swipeable pager, with a clickable header tab for each, and
 * chooses the first page to show from the launch intent. init builds one UpdateMessageFragment per
 * page. The pager adapter and the tab click listener then read this activity's fragments and
 * viewPager fields directly. When a page finishes loading it posts a TabIndexEvent, and the
 * activity uses it to clear that tab's badge. The activity registers with the event bus in init
 * and unregisters in onDestroy. It also opens the login screen when no user is signed in.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.article.base.ui.MessageTabLineView;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class MessageTabActvity extends BaseNewMediaActivity {

    private String messageType = "";
    private boolean fromMine = false;

    /**
     * The launch intent names the page to open and always sets from_mine to false, so every
     * fragment built from it also gets false.
     */
    public static Intent createIntent(final Context context, final String messageType) {
        final Intent intent = new Intent(context, MessageTabActvity.class);
        intent.putExtra("from_mine", false);
        intent.putExtra("update_message_type", messageType);
        return intent;
    }

    /**
     * In both arrays the index is the pager position. Pages 0 and 1 use update type 4 with sub
     * types comment and digg, and page 2 uses type 5 with no sub type.
     */
    UpdateMessageFragment[] fragments = new UpdateMessageFragment[3];
    MessageTabIndicator[] indicators = new MessageTabIndicator[3];
    ViewPager viewPager;
    private MessageTabLineView tabLineView;
    private View divider;
    /**
     * All three indicators share this one listener, and each indicator's tag holds the page index
     * that the listener reads.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    protected void init() {
        super.init();
        EventBus.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromMine = intent.getBooleanExtra("from_mine", false);
            messageType = intent
                    .getStringExtra(
                            "update_message_type");
        }
        // A missing extra becomes "default", which matches none of the page names checked below,
        // so the pager stays on its first page.
        if (StringUtils.isEmpty(messageType)) {
            messageType = "default";
        }
        // The fragments must exist before the adapter is set, because TabPagerAdapter returns
        // entries of this array directly.
        fragments[0] = createFragment(
                4,
                "comment", fromMine);
        fragments[1] = createFragment(
                4,
                "digg", fromMine);
        fragments[2] = createFragment(
                5,
                null, fromMine);

        tabLineView = (MessageTabLineView) findViewById(R.id.ass);
        divider = findViewById(R.id.ti);
        viewPager = (ViewPager) findViewById(R.id.ir);
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not tear
        // down a page's list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        tabLineView.bindViewPager(viewPager);
        // The index passed here becomes the view tag, and a click jumps the pager to it, so it
        // must equal the matching fragment's position.
        indicators[0] = (MessageTabIndicator) findViewById(R.id.asq);
        setupIndicator(indicators[0], 0, R.string.a33);
        indicators[1] = (MessageTabIndicator) findViewById(R.id.asp);
        setupIndicator(indicators[1], 1, R.string.a34);
        indicators[2] = (MessageTabIndicator) findViewById(R.id.asr);
        setupIndicator(indicators[2], 2, R.string.a01);
        viewPager.addOnPageChangeListener(new MessageTabPageListener(this));
        // "reply" selects page 0, whose sub type is comment. Any other name leaves the pager where
        // it is.
        if (!StringUtils.isEmpty(messageType)) {
            if ("reply".equals(messageType)) {
                viewPager.setCurrentItem(0);
            } else if("digg".equals(messageType)) {
                viewPager.setCurrentItem(1);
            } else if("notify".equals(messageType)) {
                viewPager.setCurrentItem(2);
            }
        }
        // The pages are built even when the user is logged out, and the login screen opens on top
        // of them.
        if (!SpipeData.getInstance().isLogin()) {
            Bundle bundle = AccountBundles.buildArgs("title_default",
                    "other");
            SpipeData instance = SpipeData.getInstance();
            instance.openAuthActivity(this, bundle);
        }
    }

    /**
     * 该方法仅适用在消息tab,清除tip数值的相关逻辑
     *
     * @param event 标签索引事件bean
     */
    @Subscriber
    public void onClearTipEvent(TabIndexEvent event) {
        // Only the page on screen loses its badge, so an event from a page the user isn't viewing
        // leaves that page's badge as it is. UpdateMessageFragment posts only indexes 0, 1 or 2.
        if (viewPager != null && viewPager.getCurrentItem() == event.index) {
            indicators[event.index].setTipNumber(0);
        }
    }

    /**
     * Packs the page settings into arguments that UpdateMessageFragment.onCreateView reads.
     * user_id is 0, and sub_msg_type is left out when subType is null.
     */
    private static UpdateMessageFragment createFragment(int type, String subType, boolean fromMine) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", 0L);
        bundle.putInt("update_type", type);
        bundle.putBoolean("from_mine", fromMine);
        if (subType != null) {
            bundle.putString("sub_msg_type", subType);
        }
        UpdateMessageFragment fragment = new UpdateMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupIndicator(MessageTabIndicator indicator, int index, int labelId) {
        String title = getString(labelId);
        indicator.titleView.setText(title);
        View.OnClickListener listener = tabClickListener;
        indicator.setTag(index);
        indicator.setOnClickListener(listener);
    }

    @Override
    protected int getLayout() {
        return R.layout.s2;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.fm;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        Intent intent = null;
        // When this activity is the task root, the app's launch intent is started after finish, so
        // back does not just leave an empty task.
        if (isTaskRoot()) {
            String pkgName = getPackageName();
            intent = PackageUtils.getLaunchIntent(this, pkgName);
        }
        finish();
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * tab item index 索引的消息事件bean
     */
    public static final class TabIndexEvent {

        /**
         * The pager position of the fragment that posted the event, used as an index into
         * indicators.
         */
        public int index;

        public TabIndexEvent(int i) {
            this.index = i;
        }

    }
}
