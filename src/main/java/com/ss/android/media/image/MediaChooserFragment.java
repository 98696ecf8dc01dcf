/*
 * Shows the device's images and videos in a grid with an album dropdown, lets the user select
 * items into the shared AttachmentCache, and returns the selection to the host activity.
 * onViewCreated reads the arguments into mChooserConfig, builds the grid and album adapters, and
 * requests storage permission. Bucket and media loading run on async tasks started by loadBuckets,
 * loadMediaInfos and checkCanImport. Selection is kept in two places that must agree: each
 * MediaInfo's select flag and the cache, and updateSelectedImages reconciles both from a list of
 * paths. Camera (request 1) and preview (request 2) results come back through onActivityResult.
 */
package com.ss.android.media.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.mediachooser.adapter.HeaderFooterListAdapter;
import com.ss.android.mediachooser.album.BucketListAdapter;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.mediachooser.cache.AttachmentCache;
import com.ss.android.media.R;
import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.mediachooser.album.AlbumHelper.ImageInfo;
import com.ss.android.mediachooser.album.AlbumHelper.MediaInfo;
import com.ss.android.mediachooser.album.AlbumHelper.VideoInfo;
import com.ss.android.media.model.ImageAttachment;
import com.ss.android.media.model.MediaAttachment;
import com.ss.android.media.model.VideoAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaChooserFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		MediaChooserActionBar.ActionBarListener, ImageGridAdapter.SelectListener {
	private GridView mGridView;
	private TextView mPreviewBtn;
	private View mAlbumBtn;
	private TextView mSelectCountTv;
	ImageGridAdapter mImageAdapter;
	BucketListAdapter mAlbumAdapter;
	View mAlbumContainer;
	private ListView mAlbumListView;
	/**
	 * Wraps mImageAdapter and can put the take-photo cell ahead of the media items, so grid
	 * positions are offset by its header count.
	 */
	private HeaderFooterListAdapter mAdapter;
	
	/**
	 * The pattern uses only underscores and digits, so formatted strings contain no spaces or
	 * colons.
	 */
	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	
	/**
	 * Holds the current selection; its size drives the counter text and it is put into the result
	 * intent.
	 */
	AttachmentCache mMediaInfoMgr;
	
	/**配置信息*/
	MediaChooserConfig mChooserConfig;
	
	/**当前选择的相册*/
	private int mAlbumIndex;

    /**
     * Derived by calculateMaxCount and shown only in the counter text; the per-type limits are
     * enforced separately by ensureCondition.
     */
    private int mMaxSelectCount;
	
	/**相册数据*/
	final ArrayList<AlbumHelper.MediaInfo> mMediaList = new ArrayList<AlbumHelper.MediaInfo>();
	/**
	 * Passed to mAlbumAdapter in initAlbum; selectAlbum indexes into it by dropdown position.
	 */
	final ArrayList<AlbumHelper.BucketInfo> mBucketList = new ArrayList<AlbumHelper.BucketInfo>();
	
	/**已经选择的图片*/
	private final ArrayList<String> mSelectedImageList = new ArrayList<String>();
	
	/**
	 * Content URI that saveCameraImage scans and queries after a successful camera result.
	 */
	Uri mCapturedImageUri;

    MediaChooserActionBar mActionBar;

    String mEventName;

    /**
     * Set only when the host activity implements ExtJsonProvider; otherwise it stays null, which
     * addArgumentToResult and getExtJsonStr both handle.
     */
    JSONObject mExtJsonObj;

	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
    	// Only finds the views and wires the action bar; the arguments are read later, in
    	// onViewCreated.
    	View layout = inflater.inflate(R.layout.ss_image_chooser_layout, container, false);
		mPreviewBtn = (TextView) layout.findViewById(R.id.preview_button);
		mAlbumBtn = layout.findViewById(R.id.album);
		mSelectCountTv = (TextView) layout.findViewById(R.id.select_txt_cnt);
		mGridView = (GridView) layout.findViewById(R.id.image_grid);
        mActionBar = (MediaChooserActionBar)layout.findViewById(R.id.action_bar);
        mAlbumContainer = layout.findViewById(R.id.album_container);
        mActionBar.setListener(this);
        return layout;
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    
	    // Must run first, because everything below reads mChooserConfig and mMaxSelectCount.
	    initArgumentsData();
	    
		mMediaInfoMgr = AttachmentCache.getInstance();

        if (mChooserConfig.isMultiSelect()) {
            // The counter starts from what the cache already holds, for example "0 / 9" with the
            // default limit and an empty cache.
            mSelectCountTv.setText(mMediaInfoMgr.getAttachments().size() + " / " + mMaxSelectCount);
        } else {
            UIUtils.setViewVisibility(mSelectCountTv, View.GONE);
        }

        // mode 2: videos only
        if (mChooserConfig.getMediaChooserMode() == 2) {
            // The preview button only ever enables for image attachments (see refreshBtnStatus),
            // so it is hidden when only videos are listed.
            UIUtils.setViewVisibility(mPreviewBtn, View.GONE);
        }

		mImageAdapter = new ImageGridAdapter(this, mChooserConfig);
		mAdapter = new HeaderFooterListAdapter(mImageAdapter);
        if (mChooserConfig.isShowHeader()) {
		    mAdapter.addHeader(createTakePhotoView(mGridView));
        }
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(MediaChooserFragment.this);

		initAlbum();
		setWidgetListener();
		refreshBtnStatus();
		
		// The callback object keeps a reference to this fragment so that it can act once the
		// permission result arrives.
		PermissionManager.getInstance().requestPermissionsFromFragment(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
				new PermissionResultCallback(MediaChooserFragment.this));
    }
	
	private void initArgumentsData() {
		Bundle arg = getArguments();
		if(arg != null) {
			// The default of 9 matters only when no config parcelable is supplied; the fallback
			// config below is then built from it.
			final int maxImageCount = arg.getInt("max_image_count", 9);
			mEventName = arg.getString("event_name");
            if (getActivity() instanceof ExtJsonProvider) {
                mExtJsonObj = ((ExtJsonProvider)getActivity()).getExtJson();
            }
			final ArrayList<String> selectedImageList = arg.getStringArrayList("selected_images");
			if(selectedImageList != null) {
				mSelectedImageList.addAll(selectedImageList);
			}
			
			mChooserConfig = arg.getParcelable("media_chooser_config");
			if(mChooserConfig == null) {
				mChooserConfig = MediaChooserConfig.Builder.create()
						.setMaxImageSelectCount(maxImageCount)
						.build();
			}
            mMaxSelectCount = calculateMaxCount(mChooserConfig);
		}
	}

    /**
     * Picks the limit matching the chooser mode; mode 4 and any unknown mode keep the overall
     * media limit. For example, mode 1 with an image limit of 9 gives 9.
     */
    private int calculateMaxCount(MediaChooserConfig config) {
        int chooserMode = config.getMediaChooserMode();
        int count = config.getMaxMediaSelectCount();
        // mode 4: images and videos, 1: images only, 2: videos only
        if (chooserMode == 4) {
            count = config.getMaxMediaSelectCount();
        } else if (chooserMode == 1) {
            count = config.getMaxImageSelectCount();
        } else if (chooserMode == 2) {
            count = config.getMaxVideoSelectCount();
        }
        return count;
    }
	
	final void loadMediaInfos(int bucketId) {
		AsyncTaskUtils.executeAsyncTask(new LoadMediaInfosTask(this), new Integer[]{bucketId});
	}
	
	final void checkCanImport() {
		AsyncTaskUtils.executeAsyncTask(new CheckCanImportTask(this), new Void[0]);
	}
	
	final void loadBuckets() {
        AsyncTaskUtils.executeAsyncTask(new LoadBucketsTask(this), new Void[0]);
    }
	
	private void setWidgetListener() {
	    mPreviewBtn.setOnClickListener(new PreviewClickListener(this));
	    mAlbumBtn.setOnClickListener(new AlbumButtonClickListener(this));
	}
	
	/**
	 * Called after every selection change and on resume so that the counter matches the cache. The
	 * preview button is enabled only when at least one image is selected, so a selection of videos
	 * alone leaves it disabled.
	 */
	final void refreshBtnStatus() {
        final int selCnt = mMediaInfoMgr.getAttachments().size();
		mSelectCountTv.setText(selCnt + " / " + mMaxSelectCount);
        if (mMediaInfoMgr.getAttachments().getImageAttachmentList().size() > 0) {
            mPreviewBtn.setEnabled(true);
        } else {
            mPreviewBtn.setEnabled(false);
        }
	}
	
	@Override
    public void onResume() {
        // Refreshes before super so the counter reflects changes made on screens opened from here.
        refreshBtnStatus();
        super.onResume();
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int dataPos,
			long id) {
        // Ignores positions past the adapter's end.
        if (mMediaList == null || dataPos >= mAdapter.getCount()) {
            return;
        }
    	//report
    	EventLogger.onEvent(getActivity(), mEventName, "preview_photo", 0L, 0L, mExtJsonObj);

    	// Converts a grid position to a media index: with one header, position 3 becomes index 2,
    	// and position 0 becomes -1, which is clamped to 0.
    	dataPos -= mAdapter.getHeaderCount();
    	if(dataPos < 0) {
    		dataPos = 0;
    	}
    	if(dataPos < mMediaList.size()) {
    		final AlbumHelper.MediaInfo mediaInfo = mMediaList.get(dataPos);
            if(mediaInfo instanceof AlbumHelper.VideoInfo) {
            	// A video that passes both checks is toggled in place rather than previewed; the
            	// first check decides on its own whether to show any message.
            	if (AlbumHelper.isVideoAllowed(getContext(), mChooserConfig, (AlbumHelper.VideoInfo)mediaInfo, true)) {
                    if (AlbumHelper.isVideoValid(((AlbumHelper.VideoInfo) mediaInfo).getVideoPath())) {
                        onItemSelected(dataPos);
                    } else {
                        ToastUtils.showToastRes(getContext(), R.string.video_valid_toast);
                    }
            	}
            } else {
                // The preview gets only image paths, so the index is looked up in that image-only
                // list rather than taken from dataPos. The result returns with request code 2.
                final List<String> imagePaths = getImagePaths();
                final int currentIndex = imagePaths.indexOf(mediaInfo.getShowImagePath());
                MediaChooser.start(imagePaths, getSelectedImagePaths(false), currentIndex,
                        mChooserConfig.getMaxImageSelectCount(), MediaChooserFragment.this, 2, mEventName, 0,
                        mChooserConfig.isMultiSelect(), getExtJsonStr());
            }
    	}
	}

	/**
	 * Reached both from the grid adapter's select callback and from onItemClick for videos; it
	 * dispatches on the single or multi select setting.
	 */
	@Override
	public void onItemSelected(int dataPos) {
        if (mChooserConfig.isMultiSelect()) {
            handleMultiItemSelected(dataPos);
        } else {
            handleRadioItemSelected(dataPos);
        }
	}

	/**
	 * Single-select toggle. Selecting clears the cache first, so it holds just this item, then
	 * updateSelectedImages with a one-path list clears the select flag of any other item in
	 * mMediaList. No count limit is checked in this mode.
	 */
	private void handleRadioItemSelected(int dataPos) {
        if (mChooserConfig.isMultiSelect()) {
            return;
        }
        final AlbumHelper.MediaInfo mediaInfo = mMediaList.get(dataPos);
        mediaInfo.setSelect(!mediaInfo.isSelect());
        final String showImagePath = mediaInfo.getShowImagePath();

        if(!mediaInfo.isSelect()){
            mMediaInfoMgr.removeAttachment(showImagePath);
        } else {
            mMediaInfoMgr.clear();
        	if(mediaInfo instanceof ImageInfo){
        		mMediaInfoMgr.addImage((ImageInfo) mediaInfo);
        	} else if(mediaInfo instanceof VideoInfo){
        		mMediaInfoMgr.addVideoAttachment(VideoAttachment.createVideoAttachment((VideoInfo)mediaInfo));
        	}
            List<String> selectedImages = new ArrayList<String>();
            selectedImages.add(showImagePath);
            updateSelectedImages(selectedImages);
        }
		refreshBtnStatus();
		mAdapter.notifyDataSetChanged();
    }

    /**
     * Multi-select toggle. The flag is flipped first and the limit is checked only when selecting;
     * a failed check flips the flag back and returns early, leaving the cache and views unchanged.
     */
    private void handleMultiItemSelected(int dataPos) {
        if (!mChooserConfig.isMultiSelect()) {
            return;
        }
        final AlbumHelper.MediaInfo mediaInfo = mMediaList.get(dataPos);
        mediaInfo.setSelect(!mediaInfo.isSelect());
        final String showImagePath = mediaInfo.getShowImagePath();

        if(!mediaInfo.isSelect()){
        	mMediaInfoMgr.removeAttachment(showImagePath);
        } else {
        	//确认选择之前先检测条件是否满足
        	final boolean checkPass = ensureCondition(mediaInfo instanceof VideoInfo);
        	if(!checkPass) {
        		mediaInfo.setSelect(false);
        		return;
        	}
        	if(mediaInfo instanceof ImageInfo){
        		mMediaInfoMgr.addImage((ImageInfo)mediaInfo);
        	} else if(mediaInfo instanceof VideoInfo){
        		mMediaInfoMgr.addVideoAttachment(VideoAttachment.createVideoAttachment((VideoInfo)mediaInfo));
        	}
        }
		refreshBtnStatus();
		mAdapter.notifyDataSetChanged();
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 1: camera capture, 2: image preview
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //拍照
            EventLogger.onEvent(getActivity(), mEventName, "confirm_shoot", 0L, 0L, mExtJsonObj);
            saveCameraImage();
        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            //大图预览
            final ArrayList<String> result = data.getStringArrayListExtra("extra_images");
            updateSelectedImages(result);

            data.putExtra("media_attachment_list", mMediaInfoMgr.getAttachments());
	        addArgumentToResult(data);

            getActivity().setResult(Activity.RESULT_OK, data);
            // Confirming in the preview ends the whole chooser, not only the preview.
            getActivity().finish();
        } else if(requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
        	//如果是取消
        	final ArrayList<String> result = data.getStringArrayListExtra("extra_images");
        	// A cancelled preview may still carry selection changes; they are applied but the
        	// chooser stays open.
        	if(result != null) {
        		updateSelectedImages(result);
        		mImageAdapter.notifyDataSetChanged();
        		refreshBtnStatus();
        	}
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            EventLogger.onEvent(getActivity(), mEventName, "cancel_shoot", 0L, 0L, mExtJsonObj);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Inflated with the grid as parent for layout parameters; its own click listener handles the
	 * camera launch.
	 */
	private View createTakePhotoView(ViewGroup parent){
	    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_take_photo_cell, parent, false);
	    view.setOnClickListener(new TakePhotoClickListener(this));
	    return view;
	}
	
	/**
	 * Checks whether one more image or video may be selected; shows a toast if the limit is reached.
	 */
	final boolean ensureCondition(boolean isVideo) {
		final int chooseMode = mChooserConfig.getMediaChooserMode();
        final int maxImageCount = mChooserConfig.getMaxImageSelectCount();
        final int maxVideoCount = mChooserConfig.getMaxVideoSelectCount();
        final int currentImageCnt = mMediaInfoMgr.getAttachments().getImageAttachmentList().size();
        final int currentVideoCnt = mMediaInfoMgr.getAttachments().getVideoAttachmentList().size();

		boolean ensured = true;
		if(chooseMode == 4) {
			if(!isVideo && (currentImageCnt >= maxImageCount) ||
					(isVideo && (currentVideoCnt >= maxVideoCount))) {
				Toast.makeText(getActivity(), getString(R.string.image_select_tip_many_mplux,
						maxImageCount, maxVideoCount), Toast.LENGTH_SHORT).show();
				
				ensured = false;
			}
		} else if(chooseMode == 1) {
			if(currentImageCnt >= maxImageCount) {
				ensured = false;
				
				String message = getString(R.string.image_select_tip_many, maxImageCount);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		} else if(chooseMode == 2) {
			if(currentVideoCnt >= maxVideoCount) {
				ensured = false;
				String message = getString(R.string.video_select_tip_many, maxVideoCount);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		}
		return ensured;
	}
	
	/**
	 * Asks the media scanner to index the new shot, then reads its file path from the DATA column.
	 * A non-empty path is inserted at index 0 as the newest item, and a single-image preview with
	 * a limit of 1 is opened under request code 2. Any exception, such as a cursor with no rows,
	 * is printed and swallowed, and then no preview opens.
	 */
	private void saveCameraImage() {
		try {
			final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanIntent.setData(mCapturedImageUri);
			getActivity().sendBroadcast(scanIntent);

			String pathArray[] = new String[1];
			pathArray[0] = Images.Media.DATA;
			final Cursor cursor = getActivity().managedQuery(mCapturedImageUri, pathArray, null,
					null, null);
			final int cIndex = cursor.getColumnIndexOrThrow(pathArray[0]);
			cursor.moveToFirst();
			final String capturedImagePath = cursor.getString(cIndex);

			if(!StringUtils.isEmpty(capturedImagePath)) {
				final AlbumHelper.ImageInfo info = new AlbumHelper.ImageInfo();
				info.setImagePath(capturedImagePath);
				info.setDateTaken(System.currentTimeMillis());
				mMediaList.add(0, info);
				mImageAdapter.setData(mMediaList);
				mAdapter.notifyDataSetChanged();
			}

			final List<String> imagePaths = new ArrayList<String>();
			imagePaths.add(capturedImagePath);

            int maxImageCount = 1;
			MediaChooser.start(imagePaths, getSelectedImagePaths(true), 0, maxImageCount,
					MediaChooserFragment.this, 2,
					mEventName, 1, mChooserConfig.isMultiSelect(), getExtJsonStr());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showAlbum(boolean anim) {
		mAlbumListView.setVisibility(View.VISIBLE);
		mAlbumContainer.setVisibility(View.VISIBLE);
		// Highlights the bucket chosen last, so reopening the dropdown shows the current album.
		mAlbumAdapter.setSelectedIndex(mAlbumIndex);
        if (anim) {
            mAlbumListView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_in));
    		mAlbumContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.photochooser_fadein));
        }
	}
	
	final void dismissAlbum(boolean anim) {
		mAlbumListView.setVisibility(View.GONE);
		mAlbumContainer.setVisibility(View.GONE);
        if (anim) {
            mAlbumListView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_out));
            mAlbumContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.photochooser_fadeout));
        }
	}
	
	final void selectAlbum(int position) {
		// The index is stored even when out of range; only an in-range position retitles the
		// action bar and reloads media.
		mAlbumIndex = position;
		if(position >= 0 && position < mBucketList.size()) {
			final AlbumHelper.BucketInfo info = mBucketList.get(position);
			String bucketName = info.getName();
			mActionBar.setTitle(bucketName);
			loadMediaInfos(info.getId());
		}
	}
	
	private void initAlbum(){
		// The list uses the platform list id inside the container; taps on the container outside
		// the list go to AlbumContainerClickListener.
		mAlbumListView = (ListView) mAlbumContainer.findViewById(android.R.id.list);
		mAlbumAdapter = new BucketListAdapter(getActivity());
		mAlbumAdapter.setItems(mBucketList);
		mAlbumContainer.setOnClickListener(new AlbumContainerClickListener(this));
		mAlbumListView.setOnItemClickListener(new AlbumItemClickListener(this));
		mAlbumListView.setAdapter(mAlbumAdapter);
	}
	
	/**
	 * Videos are skipped so that preview indexes refer to images only.
	 */
	private ArrayList<String> getImagePaths(){
		final ArrayList<String> imagePaths = new ArrayList<String>();
		for (final MediaInfo info : mMediaList) {
			if(info instanceof AlbumHelper.ImageInfo) {
				imagePaths.add(info.getShowImagePath());
			}
		}
		return imagePaths;
	}

	/**
	 * Reconciles by path: a listed item not yet selected is flagged and added, and a selected item
	 * not listed is unflagged and removed. Already-matching items are left alone, so nothing is
	 * added twice. An empty list deselects everything in mMediaList. Cache entries for items
	 * outside the current mMediaList are not touched.
	 */
	final void updateSelectedImages(List<String> selectedImages) {
		for (final MediaInfo info : mMediaList) {
			final String showImagePath = info.getShowImagePath();
			if(selectedImages.contains(showImagePath) && !info.isSelect()) {
				info.setSelect(true);
				if(info instanceof AlbumHelper.ImageInfo){
					mMediaInfoMgr.addImage((ImageInfo) info);
				} else if(info instanceof AlbumHelper.VideoInfo){
					mMediaInfoMgr.addVideoAttachment(VideoAttachment.createVideoAttachment((VideoInfo)info));
				}
			} else if(!selectedImages.contains(showImagePath) && info.isSelect()){
				info.setSelect(false);
				mMediaInfoMgr.removeAttachment(showImagePath);
			}
		}
	}
	
	/**
	 * With isResult false, videos are left out, because this list is passed to the image preview.
	 * Images contribute their output path rather than their source path.
	 */
	final ArrayList<String> getSelectedImagePaths(boolean isResult) {
		final ArrayList<String> selectImagePaths = new ArrayList<String>();
		for(final MediaAttachment attachments : mMediaInfoMgr.getAttachments().getMediaAttachments()){
			if(attachments instanceof VideoAttachment && isResult){
				selectImagePaths.add(((VideoAttachment)attachments).getVideoPath());
			} else if(attachments instanceof ImageAttachment){
				selectImagePaths.add(((ImageAttachment) attachments).getOutPutPicPath());
			}
		}
		return selectImagePaths;
	}

    @Override
    public void onClickOk() {
        // An empty selection ends the activity as cancelled, with no data.
        if (mMediaInfoMgr.getAttachments().size() > 0) {
            EventLogger.onEvent(getActivity(), mEventName, "finish", 0L, 0L, mExtJsonObj);

            final Intent data = new Intent();
            data.putStringArrayListExtra("extra_images", getSelectedImagePaths(true));
            data.putExtra("media_attachment_list", mMediaInfoMgr.getAttachments());

	        addArgumentToResult(data);

            getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            EventLogger.onEvent(getActivity(), mEventName, "finish_none", 0L, 0L, mExtJsonObj);
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    @Override
    public void onClickCancel() {
        // Back first closes an open album dropdown and only finishes the activity when the
        // dropdown is already closed.
        if (mAlbumContainer.getVisibility() == View.VISIBLE) {
            dismissAlbum(true);
        } else {
            getActivity().finish();
        }
    }

	private void addArgumentToResult(Intent data) {
		// optString yields an empty string and optInt yields 0 for missing keys, so absent values
		// add no extras; refer is copied only when it is positive.
		if(mExtJsonObj != null && data != null) {
			String enterType = mExtJsonObj.optString("enter_type");
			if(!TextUtils.isEmpty(enterType)) {
				data.putExtra("enter_type", enterType);
			}
			int refer = mExtJsonObj.optInt("refer");
			if(refer > 0 ) {
				data.putExtra("refer", refer);
			}
		}
	}

	final String getExtJsonStr() {
		// Gives an empty string rather than null when there is no ext JSON, so the preview always
		// receives a string.
		return mExtJsonObj != null ? mExtJsonObj.toString() : "";
	}
}
