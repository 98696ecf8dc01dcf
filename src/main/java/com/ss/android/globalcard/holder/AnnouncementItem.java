/*
 * Binds a single announcement card: an optional title, optional text and an optional banner image,
 * each shown only when its model field has content, plus a click listener on the container.
 * createHolder looks up the four views once, and bindView fills them from mModel on each bind.
 * Every optional view is switched between VISIBLE and GONE on every bind, so no optional view
 * stays visible from a previously bound card on a recycled holder.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversAnnouncementSingleModel;

import java.util.List;

public final class AnnouncementItem extends FeedTextAdapter<DriversAnnouncementSingleModel> {
	public AnnouncementItem(DriversAnnouncementSingleModel driversAnnouncementSingleModel, boolean flag) {
		super(driversAnnouncementSingleModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.l2;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
		if (holder == null || this.mModel == null || !(holder instanceof AnnouncementHolder)) {
			return;
		}
		AnnouncementHolder announcementHolder = (AnnouncementHolder) holder;
		if (announcementHolder.itemView == null || announcementHolder.itemView.getContext() == null) {
			return;
		}
		if (!TextUtils.isEmpty(this.mModel.header)) {
			UiUtils.setVisibilityIfChanged(announcementHolder.title, View.VISIBLE);
			UiUtils.setTextSafe(announcementHolder.title, this.mModel.header);
		} else {
			UiUtils.setVisibilityIfChanged(announcementHolder.title, View.GONE);
		}
		if (!TextUtils.isEmpty(this.mModel.content)) {
			UiUtils.setVisibilityIfChanged(announcementHolder.content, View.VISIBLE);
			UiUtils.setTextSafe(announcementHolder.content, this.mModel.content);
		} else {
			UiUtils.setVisibilityIfChanged(announcementHolder.content, View.GONE);
		}
		// Only the first entry of image_list is used. The image shows only if the list is non-null
		// and non-empty and its first element is non-null with a non-empty url, so a list like
		// [null, validImage] still hides the image.
		if (this.mModel.image_list != null && !this.mModel.image_list.isEmpty() && this.mModel.image_list.get(0) != null && !TextUtils.isEmpty(this.mModel.image_list.get(0).url)) {
			UiUtils.setVisibilityIfChanged(announcementHolder.image, View.VISIBLE);
			// The image is center-cropped and requested at 345 by 60 dp converted to pixels, for
			// example 1035 by 180 px if dpToPx scales by 3.
			GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(announcementHolder.image, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, this.mModel.image_list.get(0).url, LayoutUtils.dpToPx(345.0f), LayoutUtils.dpToPx(60.0f));
		} else {
			UiUtils.setVisibilityIfChanged(announcementHolder.image, View.GONE);
		}
		// The listener is reassigned on each bind that passes the guards, so a recycled holder's
		// container dispatches to the item bound last.
		announcementHolder.container.setOnClickListener(getOnItemClickListener());
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new AnnouncementHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_ANNOUNCEMENT_SINGLE;
	}

	/**
	 * Caches the layout's views, which are looked up once per inflated view and reused across
	 * binds.
	 */
	public final static class AnnouncementHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;
		public SimpleDraweeView image;
		public TextView title;
		public TextView content;

		public AnnouncementHolder(View view) {
			super(view);
			this.title = (TextView) view.findViewById(R.id.aan);
			this.content = (TextView) view.findViewById(R.id.q6);
			this.image = (SimpleDraweeView) view.findViewById(R.id.aao);
			this.container = (LinearLayout) view.findViewById(R.id.aam);
		}
	}
}
