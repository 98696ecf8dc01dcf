/*
 * Shows the detail page of one update item by hosting UpdateDetailFragment and keeping it in sync
 * with the shared UpdateItemManager. init reads the intent extras and reuses the manager's
 * selected holder only when its item id matches. Otherwise it tries the manager's cache, and
 * failing that loads asynchronously; source 5 loads by comment id instead of item id. The manager
 * callbacks feed refreshOrDefer, which changes the fragment immediately while the activity is
 * active and otherwise stores one pending refresh for onResume. Listeners added in init are
 * removed in onDestroy, and finish reports a deleted item back to the caller.
 */
package com.ss.android.article.base.feature.update.activity;

import com.ss.android.common.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.update.cache.UpdateItemCache;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event2.EventTypes;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateDetailActivity extends BaseNewMediaActivity implements
	UpdateItemManager.UpdateListener, UpdateItemManager.ItemListener {

	private Context context;

	/** 动态详情实体 */
	private UpdateHolder<UpdateFeedItem> updateItemHolder;
	private UpdateFeedItem updateItem;

	private long itemId;
	private int itemType;
	private boolean viewComments;
	private long commentId;
	private long updateCommentId;
	private String updateUserStr;
	private String logPb;
	private long groupId;
	private String fromUgc;
	private String gdExtJson;
	/**
	 * Stays 0 until the first onResume, so onPause before that logs nothing.
	 */
	private long resumeTime = 0;
	private long extraItemId;
	private boolean fromU11;

	private UpdateItemManager presenter;

	private NoDataView noDataView;
	private View loadingView;
	private View errorView;
	/**
	 * Weak, so showFragment builds a new fragment once the old one has been collected.
	 */
	private WeakReference<UpdateDetailFragment> fragmentRef;
	
	private long adId;
	private boolean replayZzComment;

	private String explictDesc;
	private boolean showCommentDialog;
	
	
	private int commentCount;

	/**
	 * @param createTime
	 *            创建该activity的时间戳
	 * @param itemId
	 *            动态的ID
	 * @param updateCommentId
	 *            动态Comment的ID
	 * @param updateUserStr
	 *            Update 用户信息
	 */
	public static void launchDetail(Context context, long itemId,
			long createTime, long updateCommentId, String updateUserStr) {
		// Source 4 with no holder, so the manager's selection is set to null before launch.
		launchInternal(context, itemId, createTime, null,
				4, updateCommentId, updateUserStr);
	}

	/**
	 * itemType is written as the "item_type" extra.
	 */
	public static void launchWithHolder(Context context, 
			long itemId, UpdateHolder<UpdateFeedItem> holder, int itemType) {
		launchInternal(context, itemId, 0, holder, itemType, 0, null);
	}

	@Override
	protected int getLayout() {
		return R.layout.yz;
	}

	@Override
	protected int getDayBackgroundRes() {
		return R.color.u2;
	}
	
	/**
	 * A refresh requested while inactive, and its remove argument; only the latest request is
	 * kept.
	 */
	private boolean pendingRefresh = false;
	private boolean pendingArg = false;

	@Override
	protected void init() {
		
		super.init();
		
		context = this;

		// Registers both listener kinds on the shared manager; onDestroy removes both.
		presenter = UpdateItemManager.getInstance(context);
		presenter.addListener(this);
		presenter.detailListeners.add(this);
		updateItemHolder = presenter.getSelectedItem();
		
		Intent intent = getIntent();
		if (intent != null) {
			itemId = intent.getLongExtra("id", 0);
			updateCommentId = intent.getLongExtra("update_comment_id", 0);
			updateUserStr = intent.getStringExtra("update_user_str");
			commentId = intent.getLongExtra("comment_id", 0);
			
			logPb = intent.getStringExtra("log_pb");
			groupId = intent.getLongExtra("group_id", 0);
			viewComments = intent.getBooleanExtra("view_comments", false);
			fromUgc = intent.getStringExtra("from_ugc");
			itemType = intent.getIntExtra("item_type", -1);

			// Defaults to 4. Source 5 means the item is reached through commentId, and its item id
			// is learned on load.
			updateItemSource = intent.getIntExtra("update_item_source", 4);
			gdExtJson = intent.getStringExtra("gd_ext_json");
			explictDesc = intent.getStringExtra("explict_desc");
			showCommentDialog = intent.getBooleanExtra("show_comment_dialog", false);
			adId = intent.getLongExtra("ad_id", 0);
			replayZzComment = intent.getBooleanExtra("replay_zz_comment", false);
			commentCount = intent.getIntExtra("comment_count", 0);
			
			fromU11 = intent.getIntExtra("is_from_u11", 0) > 0;
			extraItemId = intent.getLongExtra("item_id", 0);
		}
		
		// The selected holder is reused only for the same item id, e.g. holder for 7 and intent id
		// 7; id 8 discards it.
		if (updateItemHolder != null && updateItemHolder.item != null
				&& updateItemHolder.item.itemId == itemId) {
			updateItem = updateItemHolder.item;
		}else{
			updateItemHolder = null;
		}
		
		if(itemId > 0 && updateItem == null) {
			updateItem = presenter.getCachedItem(itemId);
		}
		
		// U11 entries push this item's digg and comment counts into the shared cache.
		if (fromU11 && updateItem != null) {
			UpdateItemCache.getInstance().mergeItem(itemId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
		}

		// Without source 5 or a positive id there is nothing to show, so the activity finishes.
		if ((updateItemSource == 5) || (itemId > 0)) {
			loadingView = findViewById(R.id.j_);
			errorView = findViewById(R.id.ja);

			// With a known item it shows at once and refreshes in the background with type 4;
			// otherwise, including every source-5 entry, it waits for loadItem.
			if(updateItem != null && updateItemSource != 5) {
				updateFragment(false);
				UpdateItemManager.RequestParams param = new UpdateItemManager.RequestParams();
				param.type = 4;
				presenter.refreshItem(updateItem, param);
			}else{
				loadItem(updateItemSource);
			}

			mBackBtn.setOnClickListener(new BackClickListener(this));
			ViewUtils.setViewVisibility(mRightBtn, View.GONE);
			mTitleView.setText(getResources().getString(R.string.jv));
			// No-op when updateFragment above already created the fragment.
			showFragment();
		} else {
			finish();
		}

		// Malformed JSON just drops the extras from the events.
		JSONObject gdExtras = null;
		if (!StringUtils.isEmpty(this.gdExtJson)) {
			try {
				gdExtras = new JSONObject(gdExtJson);
			} catch (Exception e) {
				// 解析失败时不附带额外参数
			}
		}
		// Source 5 logs enter_detail with commentId and then, since it is not 3, also the
		// update_detail enter event with itemId.
		if(updateItemSource == 5){
			EventLogger.onEvent(this, "update_detail", "enter_detail", commentId, 0, gdExtras);
		}
		if (updateItemSource == 3) {
			EventLogger.onEvent(this, "topic_detail", "enter", itemId, 0, gdExtras);
		}else{
			EventLogger.onEvent(this, "update_detail", "enter", itemId, 0, gdExtras);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
		if(pendingRefresh) {
			pendingRefresh = false;
			updateFragment(pendingArg);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(resumeTime > 0) {
			long duration = System.currentTimeMillis() - resumeTime;
			// Stay time is only reported for U11 entries.
			if(fromU11) {
				try {
					JSONObject json = new JSONObject();
					json.put("item_id", extraItemId);
					json.put("update_item_id", updateItem.itemId);
					json.put("gtype", 49);
					EventLogger.onEvent(this, "stay_page", "click_headline", 0, duration, json);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			} 
		}
	}
	
	@Override
	protected void onDestroy() {
		presenter.removeListener(this);
		presenter.detailListeners.remove(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(isFinishing())
			return;
		
		 Intent intent = null;
		 // As task root, the package launch intent is started after finishing, so Back lands in
		 // the app instead of leaving it.
		 if (isTaskRoot()){
			 intent = PackageUtils.getLaunchIntentForPackage(this, getPackageName());
		 }
		 finish();
		 if (intent != null){
			 startActivity(intent);
		 }
	}

	private void showFragment() {
		if(fragmentRef != null) {
			UpdateDetailFragment fragment = fragmentRef.get();
			if(fragment != null)
				return;
		}
		
		UpdateDetailFragment fragment = new UpdateDetailFragment();

		Bundle args = new Bundle();

		// Arguments mirror the intent extras read in init.
		args.putLong("id", itemId);
		args.putLong("update_comment_id", updateCommentId);
		args.putString("update_user_str", updateUserStr);
		args.putLong("comment_id", commentId);
		args.putBoolean("view_comments", viewComments);
		args.putInt("item_type", itemType);

		args.putInt("update_item_source", updateItemSource);
		args.putString("explict_desc", explictDesc);
		args.putBoolean("show_comment_dialog", showCommentDialog);
		
		args.putLong("ad_id", adId);
		args.putBoolean("replay_zz_comment", replayZzComment);
		args.putInt("comment_count", commentCount);
		
		args.putString("log_pb", logPb);
		args.putString("from_ugc", fromUgc);
		args.putLong("group_id", groupId);
		fragment.setArguments(args);
		// commitAllowingStateLoss lets this run after the activity state has been saved, e.g. from
		// a deferred callback.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.b_2, fragment).commitAllowingStateLoss();
		
		fragmentRef = new WeakReference<UpdateDetailFragment>(fragment);
	}

	@Override
	public void finish() {
		// A deleted item returns RESULT_OK with comment_id so the caller can drop it; anything
		// else is RESULT_CANCELED.
		if (updateItem != null && updateItem.deleted) {
			Intent intent = new Intent();
			intent.putExtra("comment_id", commentId);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}

	@Override
	public final void onRefresh() {
		if(!isViewValid()) return;
	}

	@Override
	public final void onItemLoaded(long updateId, UpdateHolder<UpdateFeedItem> holder) {

		if(!isViewValid()) return;
		
		// For source 5 the item id is adopted from the loaded holder; other sources ignore loads
		// for other ids.
		if(updateItemSource == 5) {
			if(holder != null && holder.item != null) {
				itemId = holder.item.itemId;
			}
			updateItemHolder = holder;
		}else{
			if (updateId != this.itemId)
				return;
		}
		ViewUtils.setViewVisibility(loadingView, View.GONE);
		loadingItem = false;
		
		// A loaded holder becomes the manager's selection and drives the fragment; a null holder
		// shows errorView with a ShareClickListener.
		if(holder != null) {
			presenter.setSelectedItem(holder);
			updateItem = holder.item;
			
			if (fromU11 && updateItem != null) {
				UpdateItemCache.getInstance().mergeItem(itemId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
			}
			
			updateItemHolder = holder;

			// Broadcasts fresh counts to listeners of this comment when the holder carries an
			// item.
			if (commentId > 0 && updateItem != null) {
				EventBus.dispatch(
						EventTypes.commentExtraInfoChanged,
						EventTypes.commentExtraInfoChanged,
						Long.valueOf(commentId),
						Integer.valueOf(updateItem.commentCount), Integer.valueOf(updateItem.diggCount),
						Boolean.valueOf(updateItem.userDigg));
			}

			// Runs before the fragment calls below; with no fragment yet, this creates one.
			refreshOrDefer(false);

			UpdateDetailFragment fragment = null;
			if(fragmentRef != null) {
				fragment = fragmentRef.get();
			}
			if(fragment != null) {
				fragment.onUpdateItemLoaded(itemId);
				fragment.refreshHeader();
				fragment.initUserAndCommentListView();
			}
		}else{
			errorView.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(new ShareClickListener(this));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (noDataView != null) {
			NoDataView.refreshTheme();
		}
	}

	/**
	 * The no-data view is created on first use and then reused.
	 */
	private void showNoDataView() {
		if (noDataView == null) {
			noDataView = NoDataViewFactory.createCentered(this,
					mSwipeOverlay,
					NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.DELETE_ARTICLE), NoDataViewFactory.TextOption
							.ofText(getString(R.string.hc)), null);
		}
		NoDataView.refreshTheme();
		noDataView.setVisibility(View.VISIBLE);
		
		if(fromU11) {
			EventBus.dispatch(EventTypes.u11UpdateDetailDeleted, Long.valueOf(itemId));
		}
	}

	@Override
	public final void onItemUpdated(long updateId) {
		
		if(!isViewValid()) return;
		
		if (updateId != this.itemId)
			return;
		
		UpdateDetailFragment fragment = null;
		if(fragmentRef != null) {
			fragment = fragmentRef.get();
		}
		if(fragment != null) {
			fragment.refreshHeader();
			// The user and comment list is built only once.
			if(!fragment.hasInitListView()) {
				fragment.initUserAndCommentListView();
			}
		}
		refreshOrDefer(false);
	}

	@Override
	public final void onItemDeleted(long updateId) {
		
		if(!isViewValid()) return;
		
		// Deletion matches the item id or, for source 5, the comment id the page was opened with.
		if (updateId == this.itemId || (updateItemSource == 5 && updateId == commentId)) {
			ViewUtils.setViewVisibility(loadingView, View.GONE);
			refreshOrDefer(true);
		}
	}

	@Override
	public final void onCommentDeleted(long commentId) {
		if (commentId > 0 && fragmentRef != null) {
			UpdateDetailFragment fragment = fragmentRef.get();
			if (fragment == null)
				return;
			fragment.deleteUpdateComment(commentId);
			fragment.refreshHeader();
		}
	}

	/**
	 * Example: while paused, a delete then an update leaves pendingArg false, so onResume
	 * refreshes instead of removing.
	 */
	private void refreshOrDefer(boolean remove) {
		if(isActive()) {
			updateFragment(remove);
		}else{
			pendingRefresh = true;
			pendingArg = remove;
		}
	}
	
	/**
	 * With a fragment: remove it and show the no-data view, or refresh its header. Without one:
	 * show the no-data view for removal, or create the fragment.
	 */
	private void updateFragment(boolean remove) {

        if (noDataView != null) {
			noDataView.setVisibility(View.GONE);
		}
        UpdateDetailFragment fragment = null;
		if(fragmentRef != null) {
			fragment = fragmentRef.get();
		}
		if(fragment != null) {
			if(remove) {
				getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				showNoDataView();
			}else{
				fragment.refreshHeader();
			}
		}else if(remove) {
			showNoDataView();
		}else{
			showFragment();
		}
    }

	/**
	 * For type 5 the comment id is used. An id of 0 or less returns without touching any view. The
	 * loading spinner is skipped for type 5.
	 */
	void loadItem(int type) {
		
		long id;
		if (type == 5) {
			id = commentId; // 从评论跳转到
		}else{
			id = itemId;
		}
		
		if (id <= 0){
			return;
		}

		if (Logger.debug()) {
			Logger.d("UpdateDetailActivity", "load update item detail async " + itemId);
		}
		if(presenter != null) {
			UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
			params.type = type;
			presenter.loadItem(id, params);
			loadingItem = true;
		}
		if (type != 5 && loadingView != null) {
			ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
		}
		if (errorView != null) {
			ViewUtils.setViewVisibility(errorView, View.GONE);
		}
	}

	/**
	 * Does nothing for a non-positive id or null context; otherwise it always overwrites the
	 * manager's selection, even with null.
	 */
	private static void launchInternal(Context context, long itemId,
			long createTime, UpdateHolder<UpdateFeedItem> holder, int source, long updateCommentId, String updateUserStr) {
		if (itemId > 0 && context != null) {
			
			UpdateItemManager presenter = UpdateItemManager.getInstance(context);
			presenter.setSelectedItem(holder);
			
			Intent intent = new Intent(context, UpdateDetailActivity.class);
			if (createTime > 0) {
				intent.putExtra("create_time", createTime);
			}
			intent.putExtra("id", itemId);
			if(!StringUtils.isEmpty(null)) {
				intent.putExtra("explict_desc", (String) null);
			}
			intent.putExtra("view_comments" ,false);

			intent.putExtra("item_type", source);
			if(updateCommentId > 0) {
				intent.putExtra("update_comment_id", updateCommentId);
			}
			if(!StringUtils.isEmpty(updateUserStr)) {
				intent.putExtra("update_user_str", updateUserStr);
			}

			intent.putExtra("ad_id", 0L);
			intent.putExtra("show_comment_dialog", false);
			
			context.startActivity(intent);
		}
	}
	/**
	 * Overwritten in init from the intent, so this default matters only before init.
	 */
	int updateItemSource = 4;

	/** True from the start of an item load until its result arrives. */
	private boolean loadingItem;

	public final boolean isLoadingItem() {
		return loadingItem;
	}

	/**
	 * True when the manager's selected holder is not this item's, so the fragment must wait for
	 * the load instead of showing it.
	 */
	public final boolean shouldReloadItem() {
		return updateItemHolder == null;
	}

	public final boolean isFromU11() {
		return fromU11;
	}

	/**
	 * True for any non-empty "from_ugc" extra.
	 */
	public final boolean hasFromUgc() {
		return !TextUtils.isEmpty(fromUgc);
	}
}
