package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.db.CursorUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider
{
	
	// extra columns
	final static String[] extColumns = new String[] { "e_int_value", "e_str_value", "e_time_value", "e_ext_json" };
	
	final static String[] entryColumns = new String[] { "id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json" };
	final static String entryGroupQuery = "SELECT " + entryColumnsText + " FROM v27_entry_group JOIN v27_entry "
		 + " ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id "
		 + " ORDER BY " + "v27_entry_group" + "." + "e_list_order"
		;
	
	
	final static String articleColumnList = TextUtils.join(",", concernColumns);
	final static String categoryMetaQuery = "SELECT " + articleColumnList
		 + " FROM " + "v38_category_meta" + " ORDER BY "
		 + "v38_category_meta" + "." + "refresh_time" + " DESC ";

	final static String forumItemQuery = "SELECT " + forumItemColumns2
			+ " FROM " + "forum_item"
			+ " ORDER BY " + "forum_item" + "." + "fresh_time" + " DESC ";

	/** 读取文章详情缓存
	 */
	public final synchronized ArticleDetail loadArticleDetail(SpipeItem item, boolean loadFullArticle)
	{
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0)
			return null;
		if(!ensureOpen())
		{
			return null;
		}
		
		// Argument order is group id then item id; the v30_article query below binds them to
		// item_id and group_item_id, the v30_detail query to group_id and item_id.
		String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
		Cursor cursor = null;
		try
		{
			ArticleDetail articleDetail = new ArticleDetail();
			articleDetail.groupId = item.mGroupId;
			articleDetail.itemId = item.mItemId;
			articleDetail.aggrType = item.mAggrType;
			
			// When the full article is requested but no article row exists, the whole load returns
			// null even if detail content is cached.
			if(loadFullArticle)
			{
				cursor = database.query("v30_article", articleColumns,
							"item_id =? " +
							" AND group_item_id = ?", selectionArgs,
							null, null, null, "1");
				Article article;
				if(cursor.moveToNext())
					article = readArticle(cursor);
				else
					article = null;
				cursor.close();
				if(article == null)
					return null;
				articleDetail.article = article;
			}
			
			// Column names here must match the CursorUtils lookups below by name.
			final String[] columns = { "content", "cache_token", "timestamp", "expire_seconds", "image_detail", "thumb_image", "ext_json", "serial_data" };
			cursor = database.query("v30_detail", columns, "group_id =? " + " AND item_id = ?", selectionArgs, null, null, null, "1");
			if(cursor.moveToNext())
			{
				articleDetail.mContent = CursorUtils.getString(cursor, "content");
				articleDetail.mCacheToken = CursorUtils.getString(cursor, "cache_token");
				articleDetail.mContentTime = CursorUtils.getLong(cursor, "timestamp");
				articleDetail.mContentExpireTime = CursorUtils.getLong(cursor, "expire_seconds");
				
				// Image detail
				String string = CursorUtils.getString(cursor, "image_detail");
				if(StringUtils.isEmpty(string) == false)
				{
					try
					{
						articleDetail.mImageDetailList = ImageInfo.parseImageList(new JSONArray(string), false);
					}
					catch(Exception ex)
					{
						// malformed json, keep the list unset
					}
				}
				
				// Thumb image
				string = CursorUtils.getString(cursor, "thumb_image");
				if(StringUtils.isEmpty(string) == false)
				{
					try
					{
						articleDetail.mThumbList = ImageInfo.parseImageList(new JSONArray(string), false);
					}
					catch(Exception ex)
					{
						// malformed json, keep the list unset
					}
				}
				articleDetail.mExtraJson = CursorUtils.getString(cursor, "ext_json");
				articleDetail.parseExtraData();
				
				articleDetail.mSerialDataJson = CursorUtils.getString(cursor, "serial_data");
				articleDetail.parseSerialData();
				
			}
			// If no detail row matches, the returned detail still carries the ids and aggregate
			// type, with content left unset.
			cursor.close();
			return articleDetail;
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "get full article exception: " + ex);
		}
		finally
		{
			closeCursor(cursor);
		}
		return null;
	}
	
	/** 更新文章详情缓存时间信息
	 */
	public final synchronized void updateArticleCache(long groupId, long itemId, int aggrType, String token, long contentTime, long expiredTime)
	{
		if(groupId <= 0)
			return;
		updateDetailCache(new Article(groupId, itemId, aggrType), token, contentTime, expiredTime);
	}

	/** 更新文章详情缓存时间信息
	 */
	private synchronized void updateDetailCache(SpipeItem item, String token, long contentTime, long expiredTime)
	{
		if(item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			ContentValues values = new ContentValues();
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			// An empty token leaves the stored cache token untouched; timestamps are always
			// overwritten.
			if(StringUtils.isEmpty(token) == false)
				values.put("cache_token", token);
			values.put("timestamp", contentTime);
			values.put("expire_seconds", expiredTime);
			database.update("v30_detail", values, "group_id =? " + " AND item_id = ?", selectionArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "update detail exception: " + ex);
		}
	}
	
	/**
	 * 保存用户订阅信息
	 */
	public final void saveSubscribedPgcUsers(List<PgcUser> list)
	{
		if (!ensureOpen())
		{
			return;
		}
		// Saving is handed off as operation 119 rather than written on the calling thread.
		postOperation(119, list);
	}
	
	/**
	 * 加载已订阅用户
	 */
	public final List<PgcUser> loadSubscribedPgcUsers()
	{
		if (!ensureOpen())
		{
			return null;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("id")
				.append(",").append("avatarUrl")
				.append(",").append("description")
				.append(",").append("user_verified")
				.append(",").append("scheme")
				.append(",").append("name")
				.append(",").append("modify_time")
				.append(",").append("extraJson");
		Cursor cursor = database.rawQuery("select " + builder.toString() + " from " + "subscribed_video_pgc_user",null);
		if (cursor == null)
		{
			return null;
		}
		List<PgcUser> result = new ArrayList<PgcUser>();
		while (cursor.moveToNext())
		{
			// Column reads rely on the select list order built above: id, avatarUrl, description,
			// user_verified, scheme, name, modify_time, extraJson.
			int index = 0;
			long id = cursor.getLong(index);
			// Rows with a non-positive id are reported and dropped instead of producing a user.
			if (id <=0)
			{
				Logger.alertErrorInfo("video subscribe have dirty data");
				continue;
			}
			PgcUser user = new PgcUser(id);
			user.avatarUrl = cursor.getString(++index);
			user.desc = cursor.getString(++index);
			user.userVerified = cursor.getInt(++index) > 0;
			user.scheme = cursor.getString(++index);
			user.name = cursor.getString(++index);
			user.modifyTime = cursor.getLong(++index);
			String extraJson = cursor.getString(++index);
			user.parseFromExtraJson(extraJson);
			result.add(user);
		}
		closeCursor(cursor);
		// The result is ordered by PgcUser's natural ordering, not database row order.
		Collections.sort(result);
		return result;
	}
	
	/** 保存文章详情缓存
	 */
	public final synchronized long saveArticleDetail(Article article, ArticleDetail detail, String cacheToken, String imageDetail, String thumbImage, long expiredTime)
	{
		if(article.getItemType() != ItemType.ARTICLE || article.mGroupId <= 0)
			return 0;
		if(!ensureOpen())
		{
			return 0;
		}
		
		try
		{
			// The old detail row is deleted before insert so each group and item pair keeps at
			// most one cached detail row.
			String[] selectionArgs = new String[] { String.valueOf(article.mGroupId), String.valueOf(article.mItemId) };
			database.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
			
			ContentValues values = new ContentValues();
			values.put("group_id", article.mGroupId);
			values.put("item_id", article.mItemId);
			values.put("aggr_type", article.mAggrType);
			values.put("content", detail.mContent);
			
			// Null image strings are stored as empty strings, which loadArticleDetail treats as
			// "no list" and skips parsing.
			if(imageDetail == null)
				imageDetail = "";
			if(thumbImage == null)
				thumbImage = "";
			values.put("image_detail", imageDetail);
			values.put("thumb_image", thumbImage);
			values.put("cache_token", (cacheToken == null? "": cacheToken));
			values.put("timestamp", detail.mContentTime);
			values.put("expire_seconds", expiredTime);
			
			// ext_json and serial_data are only written when non-empty, so after the delete above
			// they stay null otherwise.
			if(!StringUtils.isEmpty(detail.mExtraJson))
			{
				values.put("ext_json", detail.mExtraJson);
			}

			if (!TextUtils.isEmpty(detail.mSerialDataJson)) {
				values.put("serial_data", detail.mSerialDataJson);
			}
			
			// Returns the new row id, or 0 when the item is rejected or the insert throws.
			return database.insert("v30_detail", null, values);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "insert detail exception: " + ex);
		}
		return 0;
	}
	
	/** 记录文章统计内容
	 */
	public final void recordItemOp(SpipeItem item)
	{
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0)
		{
			return;
		}
		
		ContentValues values = new ContentValues();
		values.put("ss_op_key", 107);
		// The group id is stored under item_id and the item id under group_item_id, matching the
		// v30_article column pairing used elsewhere in this class.
		values.put("item_id", item.mGroupId);
		values.put("group_item_id", item.mItemId);
		postValues(values);
	}

	public final void recordCategoryOp(String newCategory, String categoryBeforeChange) {
		// Category change records are posted only when cell type 25 is persisted.
		if (!CellRef.isOtherPersistentType(25)) {
			return;
		}

		if (StringUtils.isEmpty(newCategory) || StringUtils.isEmpty(categoryBeforeChange)) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("ss_op_key", 111);

		values.put("cell_type", 25);
		values.put("cell_id", newCategory);
		values.put("category", categoryBeforeChange);
		postValues(values);
	}

	
	/** 删除指定广告的列表缓存
	 */
	private synchronized void deleteAdEntries(long adId)
	{
		if(!ensureOpen())
		{
			return;
		}
		if(adId <= 0)
		{
			return;
		}
		try
		{
			String selection = "ad_id =?";
			String[] selectionArgs = new String[] { String.valueOf(adId) };
			database.delete("v30_category_list", selection, selectionArgs);
		}
		catch(Exception e)
		{
			Logger.w("DBHelper", "delete Ad exception: " + e);
		}
	}

	/** 删除文章缓存
	 */
	private synchronized void deleteArticleData(SpipeItem item)
	{
		if(item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			database.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
			database.delete("v30_article", "item_id =? " + " AND group_item_id = ?", selectionArgs);
			String whereClause = "cell_id" + "=? AND " + "cell_type" + "=?";
			// Cell type "0" limits the delete to article list entries whose cell_id is this item's
			// key.
			String[] whereArgs = new String[]{item.getItemKey(), "0"};
			database.delete("v30_category_list", whereClause, whereArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "delete article exception: " + ex);
		}
	}
	
	/** 删除文章内容缓存
	 */
	public final synchronized void deleteArticleContent(SpipeItem item)
	{
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			database.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "delete article content exception: " + ex);
		}
	}

	/**
	 * 删除老的置顶刷新数据
	 * 如果本次刷新没有置顶，则不动
	 * 如果本次刷新有置顶数据，且bindedCellRef有数据，则更新其中的数据
	 * 如果本次刷新有置顶数据，但bindedCellRef没有数据，则直接删除置顶数据或取消置顶
	 *
	 * @param bindedCellRef 置顶刷新数据链
	 */
	public final synchronized void deleteOrCancelLastStick(ArticleQueryObj bindedCellRef)
	{
		if(bindedCellRef == null || StringUtils.isEmpty(bindedCellRef.cacheKey)){
			return;
		}
		Logger.d("tag_stick", "deleteOrCancelLastStickData; "
				+ "isRefreshing:"+bindedCellRef.isRefreshing
				+ ", category:"+bindedCellRef.cacheKey
				+ ", action: "+bindedCellRef.tabType);

		// A tabType of zero or below means this refresh carried no stick data, so the previous
		// stick rows stay as they are.
		if(bindedCellRef.tabType <= 0){
			// no stick data, ignore
			return;
		}

		if(!ensureOpen())
		{
			return;
		}

		int action = bindedCellRef.tabType;
		String category = bindedCellRef.cacheKey;
		List<CellRef> lastStickDatas = bindedCellRef.topCells;
		// With no stick cells held in memory, the database is consulted only when the query object
		// says it had a top section; otherwise there is nothing to cancel.
		if(lastStickDatas == null||lastStickDatas.size() == 0)
		{
			//内存中没有置顶数据，需要从数据库取出三个字段进行处理: cell_data,cell_type,cell_id
			Logger.d("tag_stick" , "in memory，no last stick data");
			if(!bindedCellRef.hasTop){
				return;
			}
			forceCancelOldStick(action, category);
			return;
		}
		else{
			//存在了置顶将进行处理，取消状态或删除数据
			cancelLastStick(lastStickDatas, action, category);
		}
	}

	/**
	 * 强行从数据库获取置顶数据进行删除或取消置顶；
	 * 遍历最新的20条数据，跳过非置顶数据。
	 * action为1时删除，否则更新cell_data（为2时取消置顶）。
	 */
	private void forceCancelOldStick(int action, String category)
	{
		Logger.d("tag_stick", "force delete/cancel old data");
		List<CellRef.PrimaryKeyInDb> tables = new ArrayList<CellRef.PrimaryKeyInDb>();
		String[] columns = new String[]{"cell_data","cell_type","cell_id"};
		try{
			// Only the 20 most recent rows of the category by cate_behot_time are scanned, so
			// older stick rows beyond that window are left untouched.
			Cursor cursor = database.query("v30_category_list", columns, "category" + " = ?", new String[] { category }, null, null, "cate_behot_time"
					+ " desc", "0,20");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					int index =0;
					String jsonData = cursor.getString(index);
					int cellType = cursor.getInt(++index);
					String cellId = cursor.getString(++index);
					if(StringUtils.isEmpty(jsonData)){
						continue;
					}else{
						try {
							JSONObject jsonObject = new JSONObject(jsonData);
							int lastStyle = jsonObject.optInt("stick_style");
							// A missing or zero "stick_style" counts as non-stick; the row is
							// skipped rather than ending the scan, so stick rows interleaved after
							// it are still found.
							if (lastStyle <= 0) {
								//是非置顶数据，跳过
								Logger.d("tag_stick", "found the first non stick data");
								continue;
							}
							// For action 2 the row's JSON is rewritten with stick_style 0 before
							// being queued; any other action keeps the original JSON, which the
							// update branch below then writes back unchanged.
							if(action == 2){
								jsonObject.put("stick_style",0);
								tables.add(new CellRef.PrimaryKeyInDb(jsonObject.toString(),cellId, cellType, category));
							}else{
								tables.add(new CellRef.PrimaryKeyInDb(jsonData,cellId, cellType, category));
							}
						}catch (JSONException e){
							Logger.throwException(e);
						}
					}
				}
			}
			closeCursor(cursor);
		}catch (Exception e) {
			Logger.throwException(e);
		}

		Logger.d("tag_stick", "found : " + tables.size() + " records to modify ");
		if(tables.size()>0){
			Logger.d("tag_stick", "start delete/cancel old stick data");
			try {
				// Rows are collected first and modified afterwards, so the read cursor is closed
				// before writes begin; all deletes or updates commit together or not at all.
				database.beginTransaction();
				for (CellRef.PrimaryKeyInDb data : tables) {
					String oldStickCellId = data.cellId;
					if(StringUtils.isEmpty(oldStickCellId)){
						continue;
					}
					String[] whereArgs = new String[]{
							/*0*/oldStickCellId,
							/*1*/category,
							/*2*/String.valueOf(data.cellType)
					};
					// Action 1 deletes the row; any other positive action updates cell_data with
					// the prepared JSON.
					if(action == 1){
						int result = database.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
						Logger.d("tag_stick", "delete last stick :"+oldStickCellId+";result:"+ (result>0));
					}else{
						ContentValues values = new ContentValues();
						values.put("cell_data", data.jsonExtra);
						int result = database.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
						Logger.d("tag_stick", "cancel last stick:" +oldStickCellId+";result:"+ (result>0));
					}
				}
				database.setTransactionSuccessful();
				Logger.d("tag_stick", "all delete or cancel ,success");
			}catch (Exception e){
				Logger.throwException(e);
				Logger.d("tag_stick", "error：");
			}finally {
				closeCursorAndEndTransaction(null,database );
				Logger.d("tag_stick", "done");
			}
		}
		Logger.d("tag_stick", "all work is done");
	}

	/**
	 * 处理老的置顶数据，传过来的都是原先置顶的数据对象
	 * action为1时删除，否则取消置顶状态
	 */
	private void cancelLastStick(List<CellRef> lastStickDatas, int action, String category)
	{
		Logger.d("tag_stick", "start delete/cancel old stick datas");
		try{
			// All changes run in one transaction; an exception in any row rolls back the whole
			// batch.
			database.beginTransaction();
			for (CellRef data : lastStickDatas){
				String oldStickCellId = data.getCellIdInDb();//老的置顶数据cell_id
				// Cells without a database cell_id cannot be matched to a row and are skipped.
				if(StringUtils.isEmpty(oldStickCellId)){
					continue;
				}
				String[] whereArgs = new String[]{
						/*0*/oldStickCellId,
						/*1*/category,
						/*2*/String.valueOf(data.cellType)
				};
				// Action 1 removes the old stick row outright; otherwise stick_style is set to 0
				// in the cell's JSON and that JSON replaces cell_data.
				if(action == 1){
					int result = database.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
					Logger.d("tag_stick", "delete last stick :"+oldStickCellId+";result:"+ (result>0));
				}else{
					CellRef.appendExtraData(data,"stick_style",0);//取消置顶
					ContentValues values = new ContentValues();
					values.put("cell_data", data.jsonData);
					int result = database.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
					Logger.d("tag_stick", "cancel last stick:" +oldStickCellId+";result:"+ (result>0));
				}
			}
			database.setTransactionSuccessful();
			Logger.d("tag_stick", "all delete or cancel actions, success");
		}catch (Exception e){
			Logger.throwException(e);
			Logger.d("tag_stick", "error");
		}finally {
			closeCursorAndEndTransaction(null,database );
			Logger.d("tag_stick", "done");
		}
	}
	
}
