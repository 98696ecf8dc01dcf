/*
 * Shows share targets and extra actions as two horizontal lists of DialogModel rows. The lists and
 * options come from the launching intent or, after recreation, from saved state. Share targets
 * whose platform the host reports as not installed are dropped before the adapters are built. When
 * a platform share row is shown and resultTarget is set, a receiver listens for the host's share
 * result broadcast and finishes the activity. resultTarget and clickHandler are static, shared
 * with the nested classes, and cleared in onDestroy.
 */
package com.ss.android.auto.sharedialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareDlgActivity extends Activity {
    /**
     * Only whether this is non-null matters here. It decides whether the result receiver is
     * registered and is checked again on each broadcast.
     */
    static ShareResultTarget resultTarget;
    static ShareClickHandler clickHandler;
    String reportExtraParams;
    /**
     * Rows shown in the share list. They are saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private ArrayList<DialogModel> shareModels = new ArrayList<>();
    private ArrayList<DialogModel> actionModels = new ArrayList<>();
    private String preloadImageUrl;
    private ShareResultReceiver shareResultReceiver;
    private boolean lightStatusBar;
    /**
     * Starts true, but getBoolean returns false for an absent key. An intent with extras but no
     * p_show_title_layout therefore hides the title. Only an intent with no extras at all keeps
     * the restored or default value.
     */
    private boolean showTitleLayout = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations shows the dialog without the window transition. onPause
        // repeats the call.
        overridePendingTransition(0, 0);
        setContentView(R.layout.b1);
        // Restored lists are added first; intent lists are added only when nothing was restored,
        // so a model does not appear twice after recreation.
        if (savedInstanceState != null) {
            ArrayList parcelableArrayList = savedInstanceState.getParcelableArrayList("p_share_models");
            if (parcelableArrayList != null) {
                this.shareModels.addAll(parcelableArrayList);
            }

            parcelableArrayList = savedInstanceState.getParcelableArrayList("p_action_models");
            if (parcelableArrayList != null) {
                this.actionModels.addAll(parcelableArrayList);
            }

            this.preloadImageUrl = savedInstanceState.getString("p_preload_image_url");
            if (!TextUtils.isEmpty(this.preloadImageUrl)) {
                // getHost throws UnsupportedOperationException if no host was set.
                ShareDialogMgr.getHost().preloadImage(this.preloadImageUrl);
            }

            this.lightStatusBar = savedInstanceState.getBoolean("p_light_status_bar");
            this.showTitleLayout = savedInstanceState.getBoolean("p_show_title_layout");
            this.reportExtraParams = savedInstanceState.getString("p_on_share_click_report_extra_params");
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("p_share_models");
                if (parcelableArrayList != null && savedInstanceState == null) {
                    this.shareModels.addAll(parcelableArrayList);
                }

                parcelableArrayList = bundle.getParcelableArrayList("p_action_models");
                if (parcelableArrayList != null && savedInstanceState == null) {
                    this.actionModels.addAll(parcelableArrayList);
                }

                // An intent with extras overwrites the restored URL, with null if the key is
                // missing. When both carry a URL, preloadImage runs once for each.
                this.preloadImageUrl = bundle.getString("p_preload_image_url");
                if (!TextUtils.isEmpty(this.preloadImageUrl)) {
                    ShareDialogMgr.getHost().preloadImage(this.preloadImageUrl);
                }


                this.showTitleLayout = bundle.getBoolean("p_show_title_layout");
                this.reportExtraParams = bundle.getString("p_on_share_click_report_extra_params");
            }
        }

        // Drop share targets the host reports as unavailable.
        Iterator modelIterator = this.shareModels.iterator();

        while (modelIterator.hasNext()) {
            DialogModel model = (DialogModel) modelIterator.next();
            boolean available = false;
            // Types 1 and 2 share one install check, while 3, 4 and 8 each have their own. Every
            // other type, listed or not, is kept.
            switch (model.mItemType) {
                case 1:
                case 2:
                    available = ShareDialogMgr.getHost().isWeixinInstalled();
                    break;
                case 3:
                    available = ShareDialogMgr.getHost().isQqInstalled();
                    break;
                case 4:
                    available = ShareDialogMgr.getHost().isQzoneInstalled();
                    break;
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                default:
                    available = true;
                    break;
                case 8:
                    available = ShareDialogMgr.getHost().isWeiboInstalled();
            }

            if (!available) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                modelIterator.remove();
            }
        }

        this.findViewById(R.id.l6).setVisibility(this.showTitleLayout ? View.VISIBLE : View.GONE);
        final View layout = this.findViewById(R.id.lh);
        layout.getViewTreeObserver()
                .addOnPreDrawListener(new ActivityPreDrawListener(this, layout));
        ((FrameLayout) findViewById(R.id.lm)).setOnClickListener(new ActivityFinishClickListener(this));
        RecyclerView shareRecycler = (RecyclerView) findViewById(R.id.ln);
        // An empty list hides the recycler, but an adapter is still attached below.
        if (shareModels.size() == 0) {
            shareRecycler.setVisibility(View.GONE);
        } else {
            shareRecycler.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(getApplicationContext());
        shareLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecycler.setLayoutManager(shareLayoutManager);
        SimpleRecyclerAdapter shareAdapter = new SimpleRecyclerAdapter(shareRecycler,
                new RecyclerItemStore().addItems(shareModels));
        shareAdapter.setItemListener(new ActivityShareItemClickListener(this, shareAdapter));
        shareRecycler.setAdapter(shareAdapter);
        RecyclerView actionRecycler = (RecyclerView) findViewById(R.id.lo);
        // The R.id.lp view is hidden when either list is empty and otherwise left as the layout
        // declares. For example, 3 share rows and 0 actions hide it, 0 share rows and 2 actions
        // hide it, and 3 and 2 leave it.
        if (actionModels.size() == 0) {
            findViewById(R.id.lp).setVisibility(View.GONE);
            actionRecycler.setVisibility(View.GONE);
        } else {
            if (shareModels.size() == 0) {
                findViewById(R.id.lp).setVisibility(View.GONE);
            }
            actionRecycler.setVisibility(View.VISIBLE);

        }
        LinearLayoutManager actionLayoutManager = new LinearLayoutManager(getApplicationContext());
        actionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        actionRecycler.setLayoutManager(actionLayoutManager);
        SimpleRecyclerAdapter actionAdapter = new SimpleRecyclerAdapter(actionRecycler,
                new RecyclerItemStore().addItems(actionModels));
        actionAdapter.setItemListener(new ActivityActionItemClickListener(this, actionAdapter));
        actionRecycler.setAdapter(actionAdapter);
        ((TextView) findViewById(R.id.lq)).setOnClickListener(new ActivityCancelClickListener(this));
        findViewById(R.id.lg).setOnClickListener(new ActivityBackClickListener(this));
        // Listen for share results only when a platform share item is shown and a result target is set.
        boolean needResultReceiver = false;
        Iterator shareIterator = shareModels.iterator();
        while (shareIterator.hasNext()) {
            DialogModel model = (DialogModel) shareIterator.next();
            // Item types 1 to 4 and 8 set the flag only when resultTarget is non-null. Otherwise
            // the case falls through to default and does nothing. The loop stops at the first
            // match.
            switch (model.mItemType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 8:
                    if (resultTarget != null) {
                        needResultReceiver = true;
                        break;
                    }
                default:
            }

            if (needResultReceiver) {
                break;
            }
        }
        if (needResultReceiver) {
            this.shareResultReceiver = new ShareResultReceiver();
            IntentFilter shareResultFilter = new IntentFilter("host_share_result_action");
            // The receiver is unregistered in onDestroy.
            this.registerReceiver(this.shareResultReceiver, shareResultFilter);
        }

        if (this.getIntent() != null) {
            // The intent's value replaces the restored one whenever an intent exists, and it is
            // false when the extra is missing.
            this.lightStatusBar = this.getIntent().getBooleanExtra("p_light_status_bar", false);
        }

        // API 23 is where the light status bar flag exists; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // the window draw the status bar background.
        if (this.lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.ft));
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = this.getWindow().getDecorView().getSystemUiVisibility();
            this.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // On the detected vendor system, its own dark status bar flag is set as well.
            if (com.ss.android.auto.sharedialog.MiuiStatusBar.isMiui()) {
                com.ss.android.auto.sharedialog.MiuiStatusBar.applyDarkStatusBar(this.getWindow());
            }
        }
    }

    protected void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // The lists saved are the ones left after the install filter, so a restored dialog starts
        // from the same rows. The filter still runs again in onCreate.
        outState.putParcelableArrayList("p_share_models", this.shareModels);
        outState.putParcelableArrayList("p_action_models", this.actionModels);
        // An empty URL is not saved, so a restore reads null and skips preloading.
        if (!TextUtils.isEmpty(this.preloadImageUrl)) {
            outState.putString("p_preload_image_url", this.preloadImageUrl);
        }

        outState.putBoolean("p_light_status_bar", this.lightStatusBar);
        outState.putBoolean("p_show_title_layout", this.showTitleLayout);
        outState.putString("p_on_share_click_report_extra_params", this.reportExtraParams);
        super.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Both statics are cleared on every destroy, including one caused by recreation.
        clickHandler = null;
        resultTarget = null;
        if (this.shareResultReceiver != null) {
            // A failure to unregister is printed and does not stop destruction.
            try {
                this.unregisterReceiver(this.shareResultReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.shareResultReceiver = null;
        }

    }

    public static final class ShareClickHandler {
        /**
         * Share types, 1 to 18, go to the host with the item type and content. Any other type does
         * nothing here.
         */
        static void handleShareClick(DialogModel model, String content) {
            if (ShareModels.isShareType(model.mItemType)) {
                ShareClickHandler handler = ShareDlgActivity.clickHandler;
                ShareDialogMgr.getHost().shareWithPlatform(model.mItemType, content);
                return;
            }
            ShareClickHandler handler = ShareDlgActivity.clickHandler;
        }
    }

    /**
     * Has no members; only whether resultTarget holds a non-null instance matters to this
     * activity.
     */
    public abstract static class ShareResultTarget {
    }

    /**
     * An inner class, so that it can call the activity's finish.
     */
    final class ShareResultReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            // Result extras are read only while resultTarget is set, but the activity finishes on
            // any broadcast it receives, even one with no extras.
            if (resultTarget != null && intent != null) {
                if (intent.hasExtra("host_wx_share_result_key")) {
                    boolean isWxSuccess = intent.getBooleanExtra("host_wx_share_result_key", false);
                    if (resultTarget != null) {
                    }
                }

                if (intent.hasExtra("host_qq_share_result_key")) {
                    boolean isQQSuccess = intent.getBooleanExtra("host_qq_share_result_key", false);
                    if (resultTarget != null) {
                    }
                }

                if (intent.hasExtra("host_sina_weibo_share_result_key")) {
                    boolean isSinaWeiboSuccess = intent.getBooleanExtra("host_sina_weibo_share_result_key", false);
                    if (resultTarget != null) {
                    }
                }
            }

            // isFinishing guards against calling finish a second time.
            if (!isFinishing()) {
                finish();
            }

        }
    }
}
