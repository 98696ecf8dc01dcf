/*
 * Text view that books a test drive when tapped. Clicks pass through a DebouncedClickListener
 * subclass built with this view. onSubscribeClick records the tracking key and, only if no
 * InquiryCallback is set, opens TestDriveOrderDialog for the series and reports a click event. Its
 * InquiryData and callback types mirror those in InquiryPriceTextView but are separate classes,
 * and this InquiryData has no priceInfo.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ss.adnroid.event.StatEvent;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

public class SubscribeDriveTextView extends AppCompatTextView {

  InquiryData inquiryData;
  InquiryCallback inquiryCallback;

  Map<String, String> eventMap = new HashMap<>();

  /**
   * Created by the field initialiser and attached in the three-argument constructor, which the
   * other two constructors reach.
   */
  private DebouncedClickListener clickListener = new SubscribeDriveClickListener(this);

  public SubscribeDriveTextView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    setOnClickListener(clickListener);
  }

  public SubscribeDriveTextView(Context context) {
    this(context, null);
  }

  public SubscribeDriveTextView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public void setInquiryData(InquiryData data) {
    this.inquiryData = data;
  }

  public void setEventMap(Map<String, String> eventMap) {
    this.eventMap = eventMap;
  }

  public void setInquiryCallback(InquiryCallback inquiryCallback) {
    this.inquiryCallback = inquiryCallback;
  }

  /**
   * Does nothing without data. Unlike InquiryPriceTextView, an empty trackingKey is saved without
   * an error report, and there is no mode choice: the dialog always opens with seriesId alone.
   */
  void onSubscribeClick() {
    if (inquiryData == null) {
      return;
    }
    QueryPriceTrackerStore.saveQueryPriceTracker(inquiryData.trackingKey);
    if (inquiryCallback == null) {
      TestDriveOrderDialog.open(getContext(), inquiryData.seriesId);
      // Style id and name are sent along with series and brand, followed by every eventMap entry;
      // a null map adds nothing.
      StatEvent eventClick = new EventClick()
          .car_series_name(inquiryData.seriesName)
          .car_series_id(inquiryData.seriesId)
          .addSingleParam("brand_name", inquiryData.brandName)
          .addSingleParam("car_style_id", inquiryData.styleId)
          .addSingleParam("car_style_name", inquiryData.styleName);
      if (eventMap != null) {
        for (Map.Entry<String, String> entry : eventMap.entrySet()) {
          eventClick.addSingleParam(entry.getKey(), entry.getValue());
        }
      }
      eventClick.report();
    }
  }



  public interface InquiryCallback {

  }


  public static final class InquiryData {
    public String seriesId;      //车系ID
    public String seriesName;    //车系名
    public String styleId;       //询价车型的ID
    public String styleName;     //询价车型的名字
    public String brandName;     //询价的品牌名称
    public String trackingKey;

    public InquiryData(String seriesId, String trackingKey) {
      this.seriesId = seriesId;
      this.trackingKey = trackingKey;
    }
  }
}
