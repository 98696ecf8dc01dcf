/*
 * Shows one car series as a card: a screen-scaled image, a discount line, up to four entrance
 * buttons, a price button and a click target covering the whole card, all filled from one
 * AdSingleCarSeriesInfo. The constructor inflates the binding into this FrameLayout and collects
 * the four entrance text views in order. bindCarSeries pushes the data into the binding, loads the
 * image, sets the discount, wires the click listeners and reports a show event. It hands the
 * entrance rows to bindEntrances, which fills the collected views slot by slot.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.detail.adcar.CarSeriesCardBinding;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public final class CarSeriesCardView extends FrameLayout {

	/**
	 * Size scales with the screen's short side against a base of 375 and keeps a 3:2 ratio: a
	 * short side of 375 gives 126x84, and 750 gives 252x168. Both values are computed once, when
	 * the class loads.
	 */
	private static final int cardWidth = (int) (LayoutUtils.getShortSide() / 375.0f * 126.0f);
	private static final int cardHeight = (int) (LayoutUtils.getShortSide() / 375.0f * 84.0f);

	private CarSeriesCardBinding binding;
	/**
	 * Entrance slots in display order; slot i receives the i-th entrance that survives filtering
	 * in bindEntrances.
	 */
	private List<TextView> entranceViews = new ArrayList<>();

	public CarSeriesCardView(@NonNull Context context) {
		super(context);
		// Attaching to this view makes the inflated layout the FrameLayout's child.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zj, this, true);

		ViewGroup.LayoutParams params = binding.seriesImageView.getLayoutParams();
		// The fixed card size is applied only when the layout gave the image view params.
		if (params != null) {
			params.width = cardWidth;
			params.height = cardHeight;
			binding.seriesImageView.setLayoutParams(params);
		}
		entranceViews.add(binding.entranceText1);
		entranceViews.add(binding.entranceText2);
		entranceViews.add(binding.entranceText3);
		entranceViews.add(binding.entranceText4);
	}

	/**
	 * A null info leaves the card as it was. groupId and article feed only the click listeners and
	 * events; article may be null, and then request and channel ids are reported as empty strings.
	 */
	public final void bindCarSeries(AdSingleCarSeriesInfo info, long groupId, Article article) {
		if (info == null) {
			return;
		}
		binding.setSeriesInfo(info);
		// Flushes the binding now, so the layout holds info's values before the manual overrides
		// below touch the same views.
		binding.executePendingBindings();

		//bind image
		FrescoUtils.loadImage(binding.seriesImageView, info.seriesImage, cardWidth, cardHeight);

		//bind discount
		if (!TextUtils.isEmpty(info.percent) && !"0".equals(info.percent) && !"0%".equals(info.percent)) {
			// Shown only for a non-empty percent that is neither "0" nor "0%"; for example "15%"
			// displays as 优惠15%.
			binding.subTitleText.setVisibility(View.VISIBLE);
			binding.subTitleText.setText("优惠" + info.percent);
		} else {
			binding.subTitleText.setVisibility(View.GONE);
		}

		//bind entrances
		bindEntrances(info, groupId, article);

		//bind series enquiry
		binding.priceButton.setOnClickListener(new InquiryPriceClickListener(this, info, groupId, article));

		//bind url
		binding.cardLayout.setOnClickListener(new OpenUrlClickListener(this, info, groupId, article));

		// One show event per bind for the card itself; req_id and channel_id both carry the
		// article's log_pb.
		new EventShow().obj_id("video_buttom_multifunctional_card")
				.page_id(GlobalStatManager.getCurPageId())
				.group_id(String.valueOf(groupId))
				.req_id((article == null ? "" : article.mLogPb)).channel_id((article == null ? "" : article.mLogPb))
				.car_series_id("" + info.seriesId).car_series_name(info.seriesTitle)
				.addSingleParam("list_item_num", "1").demand_id("104085").report();
	}

	/**
	 * A null list returns early and leaves every slot untouched. Otherwise the first four entries
	 * that are non-null with non-empty text are kept, in list order. The cap of four matches the
	 * size of entranceViews; a larger cap would push entranceViews.get(i) out of range.
	 */
	private void bindEntrances(AdSingleCarSeriesInfo info, long groupId, Article article) {
		List<AdSingleCarSeriesInfo.EntranceInfoListBean> entranceInfoList = info.entranceInfoList;
		if (entranceInfoList == null) {
			return;
		}
		List<AdSingleCarSeriesInfo.EntranceInfoListBean> entranceInfoFiltered = new ArrayList();
		for (AdSingleCarSeriesInfo.EntranceInfoListBean entrance : entranceInfoList) {
			if (entrance == null || TextUtils.isEmpty(entrance.text)) {
				continue;
			}

			entranceInfoFiltered.add(entrance);
			if (entranceInfoFiltered.size() >= 4) {
				break;
			}
		}
		for (int i = 0; i < entranceInfoFiltered.size(); i ++) {
			AdSingleCarSeriesInfo.EntranceInfoListBean entrance = entranceInfoFiltered.get(i);
			TextView view = entranceViews.get(i);
			view.setVisibility(VISIBLE);
			// Only enable == 1 enables the button; any other value disables it.
			if (entrance.enable == 1) {
				view.setEnabled(true);
			} else {
				view.setEnabled(false);
			}
			// Each displayed entrance reports its own show event, carrying its text.
			new EventShow().obj_id("video_buttom_multifunctional_card_button")
					.page_id(GlobalStatManager.getCurPageId())
					.group_id(String.valueOf(groupId))
					.req_id((article == null ? "" : article.mLogPb)).channel_id((article == null ? "" : article.mLogPb))
					.car_series_id("" + info.seriesId).car_series_name(info.seriesTitle).rank(0)
					.obj_text(entrance.text).demand_id("104085").report();
			// Type 4 gets a leading icon and a fixed text color. A fixed color does not follow the
			// enabled state, so a disabled type-4 entrance is dimmed with alpha instead. Other
			// types use a color state list.
			if (entrance.type == 4) {
				view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ae0, 0, 0, 0);
				view.setCompoundDrawablePadding(LayoutUtils.dpToPx(2.0f));
				view.setTextColor(getResources().getColor(R.color.dd));

				if (entrance.enable != 1) {
					view.setAlpha(0.4f);
				}
			} else {
				view.setTextColor(getResources().getColorStateList(R.color.vp));
			}
			view.setText(entrance.text);

			// Type 5 goes to the enquiry listener, which also needs the series info for its rent
			// fallback. Every other type goes to the entrance listener, which opens the entrance's
			// own URL.
			if (entrance.type == 5) { // 求询价
				view.setOnClickListener(new CarSeriesEnquiryClickListener(this, info, entrance, groupId, article));
			} else {
				view.setOnClickListener(new CarSeriesEntranceClickListener(this, entrance, groupId, article, info));
			}
		}
	}
}
