/*
 * Shows local media in a grid, tracks the user's image selection up to a limit, and hands the
 * chosen paths back to the hosting activity. onViewCreated reads the arguments and builds the
 * adapters, then requests storage permission. Media loading starts only after the grant, through
 * applyDisplayMode and MediaLoadTask, which fill mediaList. Selection state is held twice: in each
 * MediaInfo's select flag and in the AttachmentCache instance. Grid taps, syncSelection and the
 * preview result keep the two in step. Finishing sets an "extra_images" result, posts a
 * SelectionConfig on EventBus, and closes the activity.
 */
package com.ss.android.mediachooser;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.article.common.ui.MediaChooserActionBar;
import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.adapter.HeaderFooterListAdapter;
import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.mediachooser.album.BucketListAdapter;
import com.ss.android.mediachooser.cache.AttachmentCache;
import com.ss.android.mediachooser.image.ImageDelegate;
import com.ss.android.mediachooser.image.ImagePreviewActivity;
import com.ss.android.media.model.ImageAttachment;
import com.ss.android.mediachooser.selection.SelectionConfig;
import com.ss.android.mediachooser.task.AsyncTaskExecutor;
import com.ss.android.mediachooser.util.ViewUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.module.exposed.mediamaker.MediaChooserConfig;
import com.ss.android.permission.PermissionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class MediaChooserFragment extends Fragment
        implements
        AdapterView.OnItemClickListener,
        MediaChooserActionBar.ChooserActionListener,
        AlbumAdapter.SelectionListener {


    /**
     * Shown or hidden by onSelectLimitChanged. It stays null when the config has no header.
     */
    private View headerView;
    /**
     * Queried after a request-code-1 result and by ensureCameraImageDir. Nothing in this class
     * assigns it.
     */
    Uri cameraImageUri;
    /**
     * Taken from the arguments, or built as a default in onViewCreated, so later methods can read
     * it without a null check.
     */
    MediaChooserConfig config;
    private View previewEntryView;
    private View cameraEntryView;

    /**
     * -1 when absent from the arguments. It is passed unchanged to the preview activity and into
     * every SelectionConfig posted.
     */
    private int selectFrom;

    /**
     * -1 when absent. It travels with selectFrom to the preview and into each SelectionConfig.
     */
    private int uniqueId;

    String eventName;

    MediaChooserActionBar actionBar;

    /**
     * Badge in the action bar showing the total attachment count. updateSelectionUi animates it.
     */
    TextView selectedCountView;

    View bottomBar;

    private TextView previewButton;

    private TextView confirmButton;

    TextView emptyTextView;

    private GridView gridView;

    /**
     * Wrapped by headerAdapter, so grid positions include header rows while this adapter's indices
     * match mediaList directly.
     */
    AlbumAdapter mediaAdapter;

    private HeaderFooterListAdapter headerAdapter;

    /**
     * Overlay that holds albumList. Its visibility decides whether back closes the overlay or
     * finishes the activity.
     */
    View albumContainer;

    private ListView albumList;

    int bucketIndex; // 记录点开相册列表时选择的index,再次点开时选中该Item

    BucketListAdapter albumAdapter;

    /**
     * 媒体信息
     */
    final ArrayList<AlbumHelper.MediaInfo> mediaList = new ArrayList<>();

    /**
     * Handed to albumAdapter in onViewCreated and indexed by album-list position in
     * AlbumItemClickListener.
     */
    final ArrayList<AlbumHelper.BucketInfo> bucketList = new ArrayList<>();

    private final ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Shared attachment store read for the badge count, button state and result paths. It is
     * updated alongside each MediaInfo's select flag.
     */
    AttachmentCache selectionManager;

    final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    /**
     *  图库显示模式
     */
    int displayMode = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ti, container, false);
        previewButton = (TextView) rootView.findViewById(R.id.ax3);
        gridView = (GridView) rootView.findViewById(R.id.ax2);
        actionBar = (MediaChooserActionBar) rootView.findViewById(R.id.ha);
        confirmButton = (TextView) actionBar.findViewById(R.id.awx);
        selectedCountView = (TextView) actionBar.findViewById(R.id.aww);
        albumContainer = rootView.findViewById(R.id.ax6);
        bottomBar = rootView.findViewById(R.id.zw);
        emptyTextView = (TextView) rootView.findViewById(R.id.ax5);
        cameraEntryView = rootView.findViewById(R.id.ax1);
        previewEntryView = rootView.findViewById(R.id.ax4);

        actionBar.setListener(this);
        // Both buttons start disabled. updateSelectionUi enables them once at least one image
        // attachment exists.
        previewButton.setEnabled(false);
        previewButton.setPressed(false);
        confirmButton.setEnabled(false);
        confirmButton.setPressed(false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Used only when no parcelable config is supplied; a supplied config carries its own
        // limit.
        int maxImageCount = 9;
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            maxImageCount = arguments.getInt("max_image_count", 9);
            eventName = arguments.getString("event_name");
            final ArrayList<String> selectedImages = arguments.getStringArrayList("selected_images");
            if (selectedImages != null) {
                selectedPaths.addAll(selectedImages);
            }

            config = (MediaChooserConfig) arguments.getParcelable("media_chooser_config");

            selectFrom = arguments.getInt("select_image_from", -1);
            uniqueId = arguments.getInt("from_unique_id", -1);

        }

        if (config == null) {
            // 默认情况选择九宫格图片
            config = MediaChooserConfig.Builder.create().setMaxImageSelectCount(maxImageCount).build();
        }

        /* 已选择的文件 */
        selectionManager = AttachmentCache.getInstance();

        mediaAdapter = new AlbumAdapter(this, config, this.getContext());


        // Header views come before the media cells, so grid positions are offset by the header
        // count; onItemClick subtracts it.
        headerAdapter = new HeaderFooterListAdapter(mediaAdapter);
        if (config.isShowHeader()) {
            // Inflated without a parent, and made clickable as a whole through the header's own
            // listener rather than the grid's.
            final View header = LayoutInflater.from(getContext()).inflate(R.layout.te, null);
            headerView = header.findViewById(R.id.awn);
            header.setOnClickListener(new CameraClickListener(this));
            headerAdapter.addHeader(header);
        }

        gridView.setAdapter(headerAdapter);
        gridView.setOnItemClickListener(this);

        // The list lives inside albumContainer, so showing it needs both views visible, as
        // onContainerClick does.
        albumList = (ListView) albumContainer.findViewById(android.R.id.list);
        // 设置AlbumList的高度
        final ViewGroup.LayoutParams layoutParams = albumList.getLayoutParams();
        if (null != layoutParams) {
            // On a 1920 px screen this gives 1920 × 0.66 = 1267.2, truncated to 1267 px.
            layoutParams.height = (int) (ViewUtils.getScreenHeight(this.getActivity()) * 0.66);
            albumList.setLayoutParams(layoutParams);
        }

        albumAdapter = new BucketListAdapter(this.getContext());
        // bucketList is still empty here and is filled after loading.
        albumAdapter.setItems(bucketList);
        albumContainer.setOnClickListener(new CloseClickListener(this));
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));
        albumList.setAdapter(albumAdapter);
        albumList.setDivider(null);


        previewButton.setOnClickListener(new PreviewClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Non-animated pass so the badge and buttons reflect attachments already in the cache
        // before any media loads.
        updateSelectionUi(false);

        // The grid stays empty until ChooserPermissionCallback.onGranted runs.
        PermissionManager.getInstance().requestPermissionsFromFragment(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new ChooserPermissionCallback(this));
    }

    /**
     * 应用显示状态.
     *
     * @param mode mode
     */
    /**
     * True while the fragment is attached to an activity that is not finishing.
     */
    static boolean isFragmentActive(MediaChooserFragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /**
     * Every mode is stored in displayMode before the load starts. MediaLoadTask.onPostExecute
     * reads the field when it finishes, so it sees the latest mode applied. Only mode 4097 changes
     * the layout: three columns with 3 dp gaps, hidden bottom bar, preview entry, badge and
     * confirm button, and no bottom margin. No other mode undoes these changes.
     */
    void applyDisplayMode(int mode) {

        if (mode == 4097 && null != gridView) {
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing((int) ViewUtils.dpToPx(getActivity(), 3.0f));
            gridView.setVerticalSpacing((int) ViewUtils.dpToPx(getActivity(), 3.0f));

            ViewUtils.setVisibility(bottomBar, View.GONE);
            ViewUtils.setVisibility(previewEntryView, View.GONE);
            ViewUtils.setVisibility(selectedCountView, View.GONE);
            ViewUtils.setVisibility(confirmButton, View.GONE);

            final ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // The margin is reset only when the grid's parent is a RelativeLayout; otherwise the
            // params are left alone.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.bottomMargin = 0;
                gridView.setLayoutParams(lp);
            }
        }
        displayMode = mode;
        AsyncTaskExecutor.execute(new MediaLoadTask(this), new Integer[]{mode});
    }

    /**
     * Packs the lists and caller identifiers into a bundle and starts ImagePreviewActivity. The
     * preview's answer comes back to onActivityResult under request code 2.
     */
    final void openPreview(List<String> images,
                           List<String> selectedImages,
                           int position,
                           int maxCount,
                           String eventName,
                           boolean multiSelect) {
        final Bundle bundle = new Bundle();
        // A null images list, as sent by previewSelectedImages, adds neither "images_list" nor the
        // delegate flag.
        if (images != null) {
            // With 499 paths the list is copied into the Intent. With 500 or more it goes through
            // the ImageDelegate instance, and only the flag is sent.
            if (images.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList<>(images));
            } else {
                // 图片过多时不放入 Bundle，交给 ImageDelegate 传递
                ImageDelegate.getInstance().setImages(images);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            bundle.putStringArrayList("selected_images", new ArrayList<>(selectedImages));
        }

        bundle.putInt("extra_index", position);
        bundle.putInt("max_image_count", maxCount);
        bundle.putString("event_name", eventName);
        bundle.putInt("preview_from", 0);
        bundle.putBoolean("media_multi_select", multiSelect);
        bundle.putInt("select_image_from", selectFrom);
        bundle.putInt("from_unique_id", uniqueId);
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        intent.putExtras(bundle);
        // Request code 2 is the branch in onActivityResult that forwards or applies the preview's
        // "extra_images".
        startActivityForResult(intent, 2);
    }

    final void previewSelectedImages(List<String> selectedImages, int maxCount, String eventName, boolean multiSelect) {
        // Previews only the current selection, starting at its first entry.
        openPreview(null, selectedImages, 0, maxCount, eventName, multiSelect);
    }

    //used to refresh gridview
    public final void refreshGrid() {
        // No-op before onViewCreated has built the adapter.
        if (headerAdapter == null) {
            return;
        }
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * The badge counts every attachment, but the preview and confirm buttons depend only on image
     * attachments. A selection with only non-image attachments therefore shows the badge while
     * both buttons stay disabled.
     */
    public final void updateSelectionUi(boolean animated) {
        // Returns early before onViewCreated has obtained the cache.
        if (selectionManager == null) {
            return;
        }

        final int count = selectionManager.getAttachments().size();
        selectedCountView.setText(String.valueOf(count));
        if (animated) {
            boolean shouldScale = count > 0;
            if (shouldScale) {
                ViewUtils.setVisibility(selectedCountView, View.VISIBLE);
                ViewUtils.resetTransform(selectedCountView);
                // Grows the badge from 0 to 1.3 times size around its center in 100 ms. The 1.3→1
                // settle animation built next is handed to ScaleInAnimationListener.
                final Animation scaleInAnim = new ScaleAnimation(0f, 1.3f, 0f, 1.3f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleInAnim.setInterpolator(new DecelerateInterpolator());
                scaleInAnim.setDuration(100);

                selectedCountView.startAnimation(scaleInAnim);
                final ScaleAnimation scaleOutAnim = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleOutAnim.setInterpolator(new DecelerateInterpolator());
                scaleOutAnim.setDuration(100);
                scaleOutAnim.setFillAfter(true);
                scaleInAnim.setAnimationListener(new ScaleInAnimationListener(this, scaleOutAnim));
            } else {
                selectedCountView.setText("1");
                // Shrinks the badge to nothing in 160 ms. fillAfter keeps it collapsed, and
                // HideAnimationListener receives the end event.
                final Animation scaleOutAnim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleOutAnim.setInterpolator(new DecelerateInterpolator());
                scaleOutAnim.setDuration(160);
                scaleOutAnim.setFillAfter(true);
                ViewUtils.resetTransform(selectedCountView);
                selectedCountView.startAnimation(scaleOutAnim);
                scaleOutAnim.setAnimationListener(new HideAnimationListener(this));
            }

        } else {
            // clearAnimation drops any fillAfter scale left from an earlier animated call, so the
            // plain visibility set here is what shows.
            ViewUtils.resetTransform(selectedCountView);
            ViewUtils.setVisibility(selectedCountView, count > 0 ? View.VISIBLE : View.GONE);
            selectedCountView.clearAnimation();
        }
        final int imageCount = selectionManager.getAttachments().getImageAttachmentList().size();
        previewButton.setPressed(false);
        previewButton.setPressed(false);
        if (imageCount > 0) {
            previewButton.setEnabled(true);
            confirmButton.setEnabled(true);
        } else {
            previewButton.setEnabled(false);
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public final void onResume() {
        // Refreshes the badge and buttons from the shared cache, which other screens may have
        // changed while this one was paused.
        updateSelectionUi(false);
        super.onResume();
    }

    /**
     * Opens the preview on the tapped cell. Positions are shifted by the header count: with one
     * header, grid position 1 maps to mediaList index 0. The preview receives only image items'
     * paths, so the start index is looked up by path in that filtered list, and is -1 for a
     * non-image item.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < headerAdapter.getCount()) {
            int index = position - headerAdapter.getHeaderCount();
            if (index < 0) {
                index = 0;
            }

            if (index >= mediaList.size()) {
                return;
            }
            final AlbumHelper.MediaInfo item = mediaList.get(index);
            final ArrayList<String> pathList = new ArrayList<>();
            for (AlbumHelper.MediaInfo media : mediaList) {
                if (media instanceof AlbumHelper.ImageInfo) {
                    pathList.add(media.getShowImagePath());
                }
            }
            final int position2Start = pathList.indexOf(item.getShowImagePath());
            final ArrayList<String> mSelectedImages = getSelectedPaths();
            openPreview(pathList, mSelectedImages, position2Start, config.getMaxImageSelectCount(), eventName, config.isMultiSelect());
        }
    }

    /**
     * Called back from AlbumAdapter with an index into mediaList; no header offset applies. In
     * multi-select mode it toggles the item and keeps the cache in step. In single-select mode,
     * selecting clears the cache first, and syncSelection with one path deselects every other
     * item.
     */
    @Override
    public final void onItemClick(int i) {
        if (headerAdapter != null) {
            mediaAdapter.setSelectedPosition(i);
        }
        if (config.isMultiSelect()) {
            if (config.isMultiSelect()) {
                final AlbumHelper.MediaInfo item = mediaList.get(i);
                // The limit is checked only when turning an item on, so deselecting always works
                // even at the limit.
                if (!item.isSelect() && !checkSelectionLimit()) {
                    return;
                }

                item.setSelect(!item.isSelect());

                final String path = item.getShowImagePath();
                if (!item.isSelect()) {
                    selectionManager.removeAttachment(path);
                } else {
                    if (item instanceof AlbumHelper.ImageInfo) {
                        selectionManager.addImage((AlbumHelper.ImageInfo) item);
                    }
                }
                updateSelectionUi(true);

                headerAdapter.notifyDataSetChanged();
            }
        } else if (!config.isMultiSelect()) {
            final AlbumHelper.MediaInfo item = mediaList.get(i);
            item.setSelect(!item.isSelect());
            final String path = item.getShowImagePath();
            if (!item.isSelect()) {
                selectionManager.removeAttachment(path);
            } else {
                // Clearing before adding keeps at most one attachment in the cache in
                // single-select mode.
                selectionManager.clear();
                if (item instanceof AlbumHelper.ImageInfo) {
                    selectionManager.addImage((AlbumHelper.ImageInfo) item);
                }

                final List<String> singleItem = new ArrayList<>();
                singleItem.add(path);
                // Walks mediaList so every other item's flag is cleared and its path removed from
                // the cache.
                syncSelection(singleItem);
            }
            updateSelectionUi(true);
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Captured-image result. It rescans the file, reads its path back through the media store,
        // and puts it first in the grid. It then returns that one path as the final result right
        // away. Any exception along the way is printed and the activity stays open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    /* after capturing, add the newly taken image to the list */
                    final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(cameraImageUri);
                    this.getActivity().sendBroadcast(mediaScanIntent);
                    final String[] projection = {MediaStore.Images.Media.DATA};
                    final Cursor cursor = this.getActivity().managedQuery(
                            cameraImageUri, projection, null, null, null
                    );
                    final int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    final String capturedImagePath = cursor.getString(column_index_data);
                    if (!TextUtils.isEmpty(capturedImagePath)) {
                        final AlbumHelper.ImageInfo imageInfo = new AlbumHelper.ImageInfo();
                        imageInfo.setImagePath(capturedImagePath);
                        imageInfo.setDateTaken(System.currentTimeMillis());
                        // Index 0 places the new image before all loaded items.
                        mediaList.add(0, imageInfo);
                        mediaAdapter.setItems(mediaList);
                        headerAdapter.notifyDataSetChanged();
                    }
                    final ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(capturedImagePath);
                    final Intent resultIntent = buildResultIntent(imageList);
                    EventBus.post(new SelectionConfig(true, imageList, selectFrom, uniqueId));

                    syncSelection(resultIntent.getStringArrayListExtra("extra_images"));
                    this.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    this.getActivity().finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 2) {
            // OK from the preview: its data intent becomes this activity's result unchanged, after
            // the local selection is synced to it.
            if (resultCode == Activity.RESULT_OK) {
                syncSelection(data.getStringArrayListExtra("extra_images"));
                this.getActivity().setResult(Activity.RESULT_OK, data);
                this.getActivity().finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra("extra_images");
                if (selectedImages != null) {
                    syncSelection(selectedImages);
                    mediaAdapter.notifyDataSetChanged();
                }
                updateSelectionUi(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSelectLimitChanged(boolean selectLimit) {
        // A true flag shows the header; a false flag removes it from layout.
        ViewUtils.setVisibility(headerView, selectLimit ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts only image attachments against the image maximum, and only for chooser modes 4 and 1;
     * every other mode always passes. With a maximum of 9 and 9 images selected, it shows a toast
     * and returns false. The video maximum only fills in the mode-4 message.
     */
    final boolean checkSelectionLimit() {
        final int chooserType = config.getMediaChooserMode();
        final int maxImageCount = config.getMaxImageSelectCount();
        final int maxVideoCount = config.getMaxVideoSelectCount();
        final int selectedImageCount = selectionManager.getAttachments().getImageAttachmentList().size();
        if (chooserType == 4 && selectedImageCount >= maxImageCount) {
            Toast.makeText(getActivity(), getString(2131230882, maxImageCount, maxVideoCount), Toast.LENGTH_SHORT).show();
            return false;
        } else if (chooserType == 1 && selectedImageCount >= maxImageCount) {
            Toast.makeText(getActivity(), getString(R.string.dc, maxImageCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * "extra_images" is the same key onActivityResult reads from the preview's data.
     */
    static Intent buildResultIntent(ArrayList<String> list) {
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_images", list);
        return intent;
    }

    /**
     * The list is hidden at once. GoneAnimationListener receives the exit animation's events,
     * while albumContainer's visibility is not changed here. With animated false, only the list
     * and the arrow change.
     */
    final void hideAlbumList(final boolean animated) {
        albumList.setVisibility(View.GONE);
        actionBar.setArrowExpanded(true);
        if (animated) {
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.aw);
            // PathInterpolator is used on API levels above LOLLIPOP; older levels fall back to
            // DecelerateInterpolator.
            animation.setInterpolator(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ?
                    new PathInterpolator(0.26f, 0f, 0.6f, 0.2f) :
                    new DecelerateInterpolator()
            );
            animation.setAnimationListener(new GoneAnimationListener(this));
            albumList.startAnimation(animation);
            // Fades the dimmed overlay background out in step with the list.
            animateBackground(false);
        }
    }

    /**
     * Animates 0→1 over 300 ms. BackgroundAlphaListener turns each value into the overlay's alpha,
     * reversed when expand is false.
     */
    private void animateBackground(boolean expand) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new BackgroundAlphaListener(this, expand));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Makes every loaded item's select flag match membership in imagesList and mirrors each change
     * into the cache. Items already in the right state are left alone, and paths not in mediaList
     * are ignored. Example: if a is selected and the list is [b], a is deselected and removed, and
     * b is selected and added if it is an ImageInfo.
     */
    void syncSelection(List<String> imagesList) {
        for (AlbumHelper.MediaInfo mediaInfo : mediaList) {
            final String path = mediaInfo.getShowImagePath();
            if (imagesList.contains(path) && !mediaInfo.isSelect()) {
                mediaInfo.setSelect(true);
                if (mediaInfo instanceof AlbumHelper.ImageInfo) {
                    selectionManager.addImage((AlbumHelper.ImageInfo) mediaInfo);
                }
            } else if (!imagesList.contains(path) && mediaInfo.isSelect()) {
                mediaInfo.setSelect(false);
                selectionManager.removeAttachment(path);
            }
        }
    }

    /**
     * Returns a new list of image attachment paths in the cache's order; other attachment types
     * are skipped.
     */
    final ArrayList<String> getSelectedPaths() {
        final ArrayList<String> imagePaths = new ArrayList<>();
        for (final Attachment attachment : selectionManager.getAttachments().getMediaAttachments()) {
            if (attachment instanceof ImageAttachment) {
                imagePaths.add(attachment.getAttachmentPath(getActivity()));
            }
        }
        return imagePaths;
    }

    /**
     * Checks the total attachment count, not just images, to choose between OK and cancel. The OK
     * result lists image paths only.
     */
    public final void finishWithResult() {
        final int imageCount = selectionManager.getAttachments().size();
        if (imageCount > 0) {
            final ArrayList<String> imagePaths = getSelectedPaths();

            final Intent intent = buildResultIntent(imagePaths);

            // The same selection is also broadcast, with selectFrom and uniqueId, for listeners
            // other than the caller.
            EventBus.post(new SelectionConfig(true, imagePaths, selectFrom, uniqueId));
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            EventBus.post(new SelectionConfig(false, null, selectFrom, uniqueId));
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        this.getActivity().finish();
    }

    @Override
    public final void onImageClick() {
        handleBack();
    }

    /**
     * Back first closes a visible album overlay. Otherwise it finishes the activity, but only when
     * the host is a MediaChooserActivity.
     */
    public final void handleBack() {
        if (albumContainer != null && albumContainer.getVisibility() == View.VISIBLE) {
            hideAlbumList(true);
        } else {
            if (this.getActivity() instanceof MediaChooserActivity) {
                ((MediaChooserActivity) this.getActivity()).finish();
            }
        }
    }

    /**
     * Toggles the album overlay. Opening shows both views, highlights the last tapped bucket,
     * flips the arrow, and slides in with the background fade.
     */
    @Override
    public final void onContainerClick() {
        if (albumContainer.getVisibility() == View.GONE) {
            albumList.setVisibility(View.VISIBLE);
            albumContainer.setVisibility(View.VISIBLE);
            albumAdapter.setSelectedIndex(bucketIndex);
            actionBar.setArrowExpanded(false);
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ax);
            animation.setInterpolator(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ?
                    new PathInterpolator(.14f, 1f, .34f, 1f) :
                    new DecelerateInterpolator()
            );
            albumList.startAnimation(animation);
            animateBackground(true);
        } else {
            hideAlbumList(true);
        }
    }

    /**
     * 确保相机图片所在目录存在
     */
    @SuppressWarnings("deprecation")
    void ensureCameraImageDir() {
        // The directory is everything before the last '/', so "/a/b/c.jpg" gives "/a/b". Query or
        // file failures are printed and ignored.
        if (cameraImageUri != null) {
            try {
                final String[] projection = {MediaStore.Images.Media.DATA};
                final Cursor cursor = this.getActivity().managedQuery(
                        cameraImageUri, projection, null, null, null
                );
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                final String imagePath = cursor.getString(columnIndex);
                final String dirPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                final File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // only handle requests made directly by this fragment
        if (((requestCode >> 8) & 0xFF) == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults, false);
        }
    }

}
