/*
 * Text view that starts a price inquiry when tapped, using the InquiryData set on it. A click
 * records the tracking key and logs an error report when that key is empty. Only if no
 * InquiryCallback is set does it open one of two dealer-price screens or the inquiry dialog, then
 * report a click event. The target depends on whether a city is known and on the mode set through
 * setModeGoInquiry.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ss.adnroid.event.StatEvent;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.SpeDealerPriceActivity;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class InquiryPriceTextView extends AppCompatTextView implements View.OnClickListener {

  private InquiryData inquiryData;
  private int modeType;
  private InquiryCallback inquiryCallback;

  /**
   * Extra click-event parameters. The setter keeps the caller's map itself, so later changes to it
   * appear in later reports, and a null map is allowed.
   */
  private Map<String, String> eventMap = new HashMap<>();

  public InquiryPriceTextView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    setOnClickListener(this);
  }

  public InquiryPriceTextView(Context context) {
    this(context, null);
  }

  public InquiryPriceTextView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  @Override
  public void onClick(View v) {
    if (inquiryData == null) {
      return;
    }

    // Runs even when trackingKey is empty, before the empty check logs the current page id.
    QueryPriceTrackerStore.saveQueryPriceTracker(inquiryData.trackingKey);

    if (TextUtils.isEmpty(inquiryData.trackingKey)) {
      LogHelper.reportError("zt is empty:" + GlobalStatManager.getCurPageId());
    }

    // InquiryCallback declares no methods, so setting any callback limits a click to recording the
    // key and logging.
    if(inquiryCallback == null){
      openInquiry();
    }
  }

  private void openInquiry() {
    // With no city chosen, the SugDealerPriceActivity path wins regardless of modeType.
    if (CityManager.getInstance(MainProcessApp.getApplication()).hasNoCity()) {
      SugDealerPriceActivity.startActivity(getContext(), inquiryData.brandName, inquiryData.seriesId, inquiryData.seriesName, GlobalStatManager.getCurPageId());
    } else if (1 == modeType) {
      SpeDealerPriceActivity.startActivity(getContext(),
          inquiryData.seriesId, inquiryData.seriesName,
          inquiryData.styleId, inquiryData.styleName, inquiryData.brandName, inquiryData.priceInfo);
    } else if (2 == modeType) {
      SugDealerPriceActivity.startActivity(getContext(), inquiryData.brandName, inquiryData.seriesId, inquiryData.seriesName, GlobalStatManager.getCurPageId());
    } else {
      InquiryPriceDialog.openInquiry(getContext(),
          inquiryData.seriesId,
          inquiryData.seriesName,
          inquiryData.styleName, inquiryData.styleId);
    }

    // Reported for every branch, with the series and brand fields added first and then every
    // eventMap entry.
    StatEvent eventClick = new EventClick()
        .car_series_name(inquiryData.seriesName)
        .car_series_id(inquiryData.seriesId)
        .addSingleParam("brand_name", inquiryData.brandName);

    if (eventMap != null) {
      Iterator<Entry<String, String>> iterator = eventMap.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, String> next = iterator.next();
        eventClick.addSingleParam(next.getKey(), next.getValue());
      }
    }
    eventClick.report();
  }

  public void setInquiryData(InquiryData data) {
    this.inquiryData = data;
  }

  // 1 opens SpeDealerPriceActivity, 2 opens SugDealerPriceActivity, anything else the inquiry dialog
  public void setModeGoInquiry(int modeGoInquiry) {
    this.modeType = modeGoInquiry;
  }

  public void setEventMap(Map<String, String> eventMap) {
    this.eventMap = eventMap;
  }

  public void setInquiryCallback(InquiryCallback inquiryCallback) {
    this.inquiryCallback = inquiryCallback;
  }



  public interface InquiryCallback {

  }


  /**
   * The constructor sets only seriesId and trackingKey. The other public fields stay null until
   * assigned, and openInquiry passes them on as they are.
   */
  public static final class InquiryData {
    public String seriesId;      //车系ID
    public String seriesName;    //车系名
    public String styleId;       //询价车型的ID
    public String styleName;     //询价车型的名字
    public String brandName;     //询价的品牌名称
    public String priceInfo;
    public String trackingKey;

    public InquiryData(String seriesId, String trackingKey) {
      this.seriesId = seriesId;
      this.trackingKey = trackingKey;
    }
  }
}
