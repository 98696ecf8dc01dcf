/*
 * Bottom-anchored share sheet built from two DialogModel lists: a horizontal share row, filtered
 * to apps the host reports as installed, and an extra action row, each wired to its own click
 * listener. The constructor also sets up an optional preview image described by a JSON string from
 * the host; it slides in on first draw and slides out before the real dismiss. With a
 * ShareCallback and at least one share target, a broadcast receiver waits for the host's share
 * result and closes the dialog. Final dismiss releases the listener, callback and receiver;
 * ShareDialogBuilder collects the arguments and requires an Activity context.
 */
package com.ss.android.auto.sharedialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ShareDialog extends Dialog {
    private Context context;
    private boolean showTopBar;
    private ArrayList<DialogModel> shareItems = new ArrayList();
    private ArrayList<DialogModel> extraShareItems = new ArrayList();
    private String shareId;
    /**
     * Package-visible so the row click listeners can call it; cleared on final dismiss, after
     * which clicks forward nothing.
     */
    ShareItemListener listener;
    /**
     * Only whether it is non-null is used: it enables the result receiver and keeps the dialog
     * open after a share-target click.
     */
    ShareCallback callback;
    /**
     * Non-null only while registered; final dismiss unregisters it and clears the field.
     */
    private ShareResultReceiver shareResultReceiver;
    /**
     * Holds the latest preview animator: set by DialogPreDrawListener and by dismiss, cleared by
     * DialogAnimatorEndListener. dismiss uses it to choose between sliding out and tearing down.
     */
    ObjectAnimator previewAnimator;
    LinearLayout previewContainer;
    /**
     * Sent with the host's report, share and link calls made by the dialog and its listeners.
     */
    String sourceId;
    /**
     * Filled from the host's page title in the constructor and sent with the preview report and
     * link calls.
     */
    String shareChannel;

    /**
     * Builds the whole sheet at once: window, filtering, preview, both rows, the dismiss clicks
     * and the result receiver. dialogModels is kept by reference, so filterItems removes entries
     * from the caller's list and the later size checks see the filtered count.
     */
    protected ShareDialog(Context context, boolean showTopBar, ArrayList<DialogModel> dialogModels, ArrayList<DialogModel> extra, String shareId, ShareItemListener listener, ShareCallback callback, String sourceId) {
        super(context, R.style.lj);
        this.context = context;
        Window window = this.getWindow();
        window.setContentView(R.layout.b1);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Window animations are off; the only motion comes from the preview container's
        // translation in show and dismiss.
        window.setWindowAnimations(0);
        this.showTopBar = showTopBar;
        this.shareItems = dialogModels;
        this.extraShareItems = extra;
        // An empty or null shareId skips the image preload and leaves the field null.
        if (!TextUtils.isEmpty(shareId)) {
            this.shareId = shareId;
            ShareDialogMgr.getHost().preloadImage(this.shareId);
        }

        this.listener = listener;
        this.callback = callback;
        this.sourceId = sourceId;
        // Must run before the share adapter is built so targets whose app is missing never reach
        // the row.
        this.filterItems();
        this.findViewById(R.id.l6).setVisibility(this.showTopBar ? View.VISIBLE : View.GONE);
        this.previewContainer = (LinearLayout) this.findViewById(R.id.lh);
        View preview = this.findViewById(R.id.li);
        ShareDialogMgr.getHost();
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.lj);
        TextView desc = (TextView) this.findViewById(R.id.lk);
        ImageView hide = (ImageView) this.findViewById(R.id.ll);
        this.shareChannel = ShareDialogMgr.getHost().getPageTitle();
        // The host's string is parsed below as a JSON object with local_path, width, height and
        // label; an empty string hides the preview, and any exception in the setup also hides it
        // via the outer catch.
        String url = ShareDialogMgr.getHost().getPageUrl();

        try {
            if (TextUtils.isEmpty(url)) {
                preview.setVisibility(View.GONE);
            } else {
                JSONObject json = new JSONObject(url);
                String path = json.optString("local_path");
                int width = json.optInt("width");
                int height = json.optInt("height");
                String label = json.optString("label");
                if (TextUtils.isEmpty(path)) {
                    preview.setVisibility(View.GONE);
                } else {
                    File file = new File(path);
                    if (!file.exists()) {
                        preview.setVisibility(View.GONE);
                    } else {
                        int previewWidth = LayoutUtils.getScreenWidth();
                        // Default height keeps a 72:375 ratio to screen width, e.g. 1080 wide
                        // gives 1080*72/375 = 207.36, stored as 207.
                        int previewHeight = (int) ((float) previewWidth * 72.0F / 375.0F);
                        // With both sizes given, height*previewWidth is divided by width in
                        // integer math before the float multiply, e.g. 144, 1080 and 750 give
                        // 155520/750 = 207.
                        if (width != 0 && height != 0) {
                            previewHeight = (int) (height * previewWidth / width * 1.0F);
                        }

                        LayoutUtils.setLayoutSize(preview, previewWidth, previewHeight);
                        preview.setVisibility(View.VISIBLE);
                        // path and the file were checked above, so only a null imageView skips
                        // loading; a load failure is logged and the rest of the setup continues.
                        if (imageView != null && !TextUtils.isEmpty(path)) {
                            try {
                                if (file.exists()) {
                                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file));
                                    com.facebook.imagepipeline.common.ResizeOptions resizeOptions = null;
                                    // Resize options are built only for a positive size; otherwise
                                    // null is passed to the builder.
                                    if (previewWidth > 0 && previewHeight > 0) {
                                        resizeOptions = new com.facebook.imagepipeline.common.ResizeOptions(previewWidth, previewHeight);
                                    }

                                    builder.setResizeOptions(resizeOptions);
                                    // Only the source URI of the built request reaches the view,
                                    // which loads the local file from it.
                                    imageView.setImageURI(builder.build().getSourceUri());
                                }
                            } catch (Exception exception) {
                                ThrowableExtension.printStackTrace(exception);
                            }
                        }

                        ShareDialogMgr.getHost().reportEventWithParams(this.sourceId, this.shareChannel);
                        imageView.setOnClickListener(new PreviewClickListener(this));
                        if (TextUtils.isEmpty(label)) {
                            desc.setVisibility(View.GONE);
                        } else {
                            desc.setVisibility(View.VISIBLE);
                            desc.setText(label);
                        }

                        // Bottom margin scales with the preview height at 32/72, e.g. a height of
                        // 207 gives 92.
                        LayoutUtils.setMargins(hide, -100, -100, -100, (int) ((float) previewHeight * 32.0F / 72.0F));
                        // The hide click targets the preview view, not the whole container.
                        hide.setOnClickListener(new HidePreviewClickListener(this, preview));
                    }
                }
            }
        } catch (Exception exception1) {
            preview.setVisibility(View.GONE);
            ThrowableExtension.printStackTrace(exception1);
        }

        RecyclerView shareRecycler = (RecyclerView) this.findViewById(R.id.ln);
        // The share row is hidden when filtering left no items.
        if (dialogModels.size() == 0) {
            shareRecycler.setVisibility(View.GONE);
        } else {
            shareRecycler.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(this.getContext());
        shareLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecycler.setLayoutManager(shareLayoutManager);
        // Adapters are still created for empty lists, so both rows are always wired.
        SimpleRecyclerAdapter shareAdapter = new SimpleRecyclerAdapter(shareRecycler, (new RecyclerItemStore()).addItems(dialogModels));
        shareAdapter.setItemListener(new ShareItemClickListener(this, shareAdapter));
        shareRecycler.setAdapter(shareAdapter);

        RecyclerView actionRecycler = (RecyclerView) this.findViewById(R.id.lo);
        // View lp shows only when both rows have items: 3 share items and 0 extras hide it and the
        // action row, while 0 share items and 2 extras hide only lp.
        if (this.extraShareItems.size() == 0) {
            this.findViewById(R.id.lp).setVisibility(View.GONE);
            actionRecycler.setVisibility(View.GONE);
        } else {
            if (dialogModels.size() == 0) {
                this.findViewById(R.id.lp).setVisibility(View.GONE);
            }

            actionRecycler.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager actionLayoutManager = new LinearLayoutManager(this.getContext());
        actionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        actionRecycler.setLayoutManager(actionLayoutManager);
        SimpleRecyclerAdapter actionAdapter = new SimpleRecyclerAdapter(actionRecycler, (new RecyclerItemStore()).addItems(this.extraShareItems));
        actionAdapter.setItemListener(new ActionItemClickListener(this, actionAdapter));
        actionRecycler.setAdapter(actionAdapter);
        // Taps on lm, the cancel button lq and the close view lg all route to dismiss and share
        // its animated or direct teardown.
        FrameLayout outsideArea = (FrameLayout) this.findViewById(R.id.lm);
        outsideArea.setOnClickListener(new DismissClickListener(this));
        TextView cancelButton = (TextView) this.findViewById(R.id.lq);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        this.findViewById(R.id.lg).setOnClickListener(new CloseClickListener(this));
        // Called last, after filterItems, so it only sees share targets that survived filtering.
        this.registerResultReceiver();
    }

    /**
     * Removes share targets whose app the host reports as missing: types 1 and 2 need Weixin, 3
     * QQ, 4 Qzone and 8 Weibo, while other types are kept. Removal goes through the iterator so
     * the list can shrink during the walk.
     */
    private void filterItems() {
        Iterator iterator = this.shareItems.iterator();

        while (true) {
            while (iterator.hasNext()) {
                DialogModel item = (DialogModel) iterator.next();
                boolean valid = true;
                switch (item.mItemType) {
                    case 1:
                    case 2:
                        if (!ShareDialogMgr.getHost().isWeixinInstalled()) {
                            valid = false;
                        }
                        break;
                    case 3:
                        if (!ShareDialogMgr.getHost().isQqInstalled()) {
                            valid = false;
                        }
                        break;
                    case 4:
                        if (!ShareDialogMgr.getHost().isQzoneInstalled()) {
                            valid = false;
                        }
                        break;
                    case 8:
                        if (!ShareDialogMgr.getHost().isWeiboInstalled()) {
                            valid = false;
                        }
                }

                if (!valid) {
                    iterator.remove();
                }
            }

            return;
        }
    }

    /**
     * Registers for host_share_result_action only when a ShareCallback exists and at least one of
     * types 1, 2, 3, 4 or 8 is in the filtered list; the loop stops at the first match.
     */
    private void registerResultReceiver() {
        boolean shouldRegister = false;
        Iterator iterator = this.shareItems.iterator();

        while (iterator.hasNext()) {
            DialogModel temp = (DialogModel) iterator.next();
            if (temp.mItemType == 2 || temp.mItemType == 1 || temp.mItemType == 3 || temp.mItemType == 4 || temp.mItemType == 8) {
                if (this.callback != null) {
                    shouldRegister = true;
                    break;
                }
            }
        }

        if (shouldRegister) {
            this.shareResultReceiver = new ShareResultReceiver();
            IntentFilter filter = new IntentFilter("host_share_result_action");
            this.getContext().registerReceiver(this.shareResultReceiver, filter);
        }
    }

    /**
     * Shows at most once and never for a finishing activity; the Activity cast relies on the
     * builder's context check.
     */
    @Override
    public void show() {
        if (!((Activity) this.context).isFinishing() && !this.isShowing()) {
            // FLAG_NOT_FOCUSABLE is held while the window attaches and cleared right after.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            try {
                // The pre-draw hook is added before super.show so the slide-in starts on the first
                // frame, when the container's height is known.
                if (this.previewContainer != null) {
                    this.previewContainer.getViewTreeObserver().addOnPreDrawListener(new DialogPreDrawListener(this));
                }

                // A failing show is only logged; the focus flag is still cleared and the show
                // event still reported.
                super.show();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            ShareDialogMgr.getHost().reportEvent(this.sourceId);
        }
    }

    /**
     * Two phases: while a preview animator is held it only starts the slide-out, and
     * DialogAnimatorEndListener clears the animator and calls dismiss again to reach teardown.
     * Nothing happens if the activity is finishing or the dialog is not showing.
     */
    @Override
    public void dismiss() {
        if (!((Activity) this.context).isFinishing() && this.isShowing()) {
            if (this.previewAnimator != null && this.previewContainer != null) {
                // A running slide-in is stopped first; the slide-out starts from the container's
                // current translationY, so a half-finished entry reverses from where it stands.
                if (this.previewAnimator.isRunning()) {
                    this.previewAnimator.cancel();
                }

                this.previewAnimator = (ObjectAnimator) TranslationAnimator.animateTranslationY(this.previewContainer, (int) this.previewContainer.getTranslationY(), this.previewContainer.getHeight());
                this.previewAnimator.addListener(new DialogAnimatorEndListener(this));
                this.previewAnimator.start();
            } else {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // After the window closes the host state is reset and the listener, callback and
                // receiver are released; nulling the field means the receiver is unregistered at
                // most once.
                ShareDialogMgr.getHost().reset();
                this.listener = null;
                this.callback = null;
                if (this.shareResultReceiver != null) {
                    try {
                        this.getContext().unregisterReceiver(this.shareResultReceiver);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    this.shareResultReceiver = null;
                }

            }
        }
    }

    /**
     * Collects ShareDialog arguments; both lists default to empty, and a non-Activity context is
     * rejected because show and dismiss cast it to Activity.
     */
    public static class ShareDialogBuilder {
        private Context context;
        private ArrayList<DialogModel> items = new ArrayList();
        private ArrayList<DialogModel> extraItems = new ArrayList();
        private boolean showTopBar = false;
        private ShareDialog.ShareItemListener listener;
        private ShareDialog.ShareCallback callback;
        private String shareId;
        private String sourceId;

        public ShareDialogBuilder(Context context) {
            if (!(context instanceof Activity)) {
                throw new RuntimeException("show dialog must use activity context");
            } else {
                this.context = context;
            }
        }

        public ShareDialogBuilder setItems(ArrayList<DialogModel> items) {
            this.items = items;
            return this;
        }

        public final ShareDialogBuilder setExtraItems(ArrayList<DialogModel> extraItems) {
            this.extraItems = extraItems;
            return this;
        }

        public final ShareDialogBuilder setShareId(String id) {
            this.shareId = id;
            return this;
        }

        public final ShareDialogBuilder setListener(ShareDialog.ShareItemListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBuilder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        /**
         * Passes the lists through as they are, so the list given to setItems is filtered in place
         * by the dialog.
         */
        public ShareDialog build() {
            return new ShareDialog(this.context, this.showTopBar, this.items, this.extraItems, this.shareId, this.listener, this.callback, this.sourceId);
        }
    }

    /**
     * Receives the host's share result broadcast and closes the dialog if it is still showing;
     * dismiss's teardown then unregisters this receiver.
     */
    final class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (ShareDialog.this.callback != null && intent != null) {
                if (intent.hasExtra("host_wx_share_result_key")) {
                    intent.getBooleanExtra("host_wx_share_result_key", false);
                }

                if (intent.hasExtra("host_qq_share_result_key")) {
                    intent.getBooleanExtra("host_qq_share_result_key", false);
                }

                if (intent.hasExtra("host_sina_weibo_share_result_key")) {
                    intent.getBooleanExtra("host_sina_weibo_share_result_key", false);
                }
            }

            if (ShareDialog.this.isShowing()) {
                ShareDialog.this.dismiss();
            }

        }
    }

    /**
     * No-op defaults, so callers override only the click they need; the row listeners pick the
     * method with ShareModels.isShareType.
     */
    public static class ShareItemListener {
        public void onActionItemClick(DialogModel dialogModel) {

        }

        public void onShareItemClick(DialogModel dialogModel, int position, int viewId) {

        }
    }

    /**
     * Has no members; the dialog only checks whether one is set.
     */
    public abstract static class ShareCallback {
    }
}
