/*
 * Shows a pager of article pictures and adds two ads to it, both from a single request made in
 * onCreate. One is a text ad inserted as the first child of the content container. The other is a
 * tail ad, appended as an extra last entry of largeImages when the article has more pictures than
 * the ad's image limit. createPageView and updateCounter both treat that last entry as the ad page
 * once tailAdShown is set. Group id, log_pb and content type come from the launch intent and go
 * into every tracking event. Channel and impression ids are parsed out of log_pb again on each
 * use.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ad.retrofit.IAutoSpreadService;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.JsonUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.gson.GsonProvider;
import com.ss.android.image.Image;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.view.VisibilityDetectableView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbPreviewPvActivity extends ThumbPreviewActivity {
  /**
   * Bottom text ad; its view is built only when text is non-empty.
   */
  public static class PicBottomAd extends AutoSpreadBean {
    @SerializedName("text") public String text;
  }

  public static class PicTailAd extends AutoSpreadBean {
    /**
     * The tail page is appended only when the picture count is strictly greater than this: with
     * image_limit 3, four pictures qualify and three do not.
     */
    @SerializedName("image_limit") int image_limit;
  }

  /**
   * Gson target for the data field of the ad response; either ad may be absent, and each one is
   * checked on its own.
   */
  public static class AdBean implements Serializable {
    @SerializedName("pic_bottom_text")
    public PicBottomAd pic_bottom_text;

    @SerializedName("pic_tail")
    public PicTailAd pic_tail;
  }

  /**
   * Filled from intent extras in onCreate; logPb is a JSON string that getChannelId, getImprId and
   * generateCommonParams each parse again on every call.
   */
  private String groupId, logPb, contentType;

  /**
   * Created at most once, on the first successful response that carries bottom text.
   */
  VisibilityDetectableView bottomAdView;
  private PicTailAd tailAd;
  /**
   * Set when the tail entry is appended to largeImages; after that the last pager position renders
   * the ad, and the counter leaves it out of the total.
   */
  boolean tailAdShown;
  /**
   * Inflated lazily in createPageView and reused each time the tail position is bound again.
   */
  private View tailAdView;

  int viewPicCount = 1; // include first picture
  /**
   * Extreme starting values so the first comparison in onCreate replaces both; without an intent
   * they stay at MAX_VALUE and -1 and are reported that way.
   */
  int minPicRank = Integer.MAX_VALUE;
  int maxPicRank = -1;

  /**
   * Puts the pictures and options into intent extras, under the keys onCreate reads back, and
   * starts this activity. largeImages is cast to Serializable, so the list passed in must be
   * serializable (ArrayList is), or the cast throws ClassCastException.
   */
  public static void launch(Context context, List<Image> largeImages, int position,
                            String groupId, String logPb, String contentType) {
    Intent intent = new Intent(context, ThumbPreviewPvActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("large_images", (Serializable) largeImages);
    bundle.putInt("selected_index", position);
    bundle.putBoolean("show_save_btn", true);
    bundle.putString("groupId", groupId);
    bundle.putString("logPb", logPb);
    bundle.putString("contentType", contentType);
    intent.putExtras(bundle);

    context.startActivity(intent);
    // The transition is applied right after startActivity. AnimTransActivity hosts go through
    // superOverridePendingTransition instead of the plain Activity call, and a non-Activity
    // context gets no custom animation.
    if (context instanceof AnimTransActivity) {
      ((AnimTransActivity) context).superOverridePendingTransition(R.anim.bd, R.anim.bf);
    } else if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.bd, R.anim.bf);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // Without an intent, the ids stay null and both rank bounds keep their starting values.
    if (intent != null) {
      groupId = intent.getStringExtra("groupId");
      logPb = intent.getStringExtra("logPb");
      contentType = intent.getStringExtra("contentType");

      // The starting picture sets both rank bounds: with selected_index 3, min and max both become
      // 3.
      int startRank = intent.getIntExtra("selected_index", 0);

      if (startRank > maxPicRank) {
        maxPicRank = startRank;
      }
      if (startRank < minPicRank) {
        minPicRank = startRank;
      }
    }

    ViewPager viewPager = getViewPager();
    if (viewPager != null) {
      // Skipped when there is no pager, and then page changes go unobserved.
      viewPager.addOnPageChangeListener(new ThumbPreviewPageListener(this));
    }

    // The response string goes to the first subscribe argument, and stream errors go to the
    // second. Any exception inside the handler is caught and printed, so a malformed response only
    // leaves the ads out.
    RetrofitFactory.create(IAutoSpreadService.class).getArticlePicDetailAd()
        .compose(RxSchedulers.io()).compose(RxSchedulers.mainThread(ThumbPreviewPvActivity.this)).subscribe(s -> {
      try {
          JSONObject rootObject = new JSONObject(s);
          // A response that fails JsonUtils.isSuccess shows no ad and reports no event.
          if (JsonUtils.isSuccess(rootObject)) {
            String dataStr = rootObject.optString("data");
            AdBean adBean = GsonProvider.getGson().fromJson(dataStr, AdBean.class);
            if (adBean != null) {
              // The null check on bottomAdView keeps a later response from inflating a second
              // bottom ad.
              if (contentContainer != null && bottomAdView == null) {
                if (adBean.pic_bottom_text != null
                    && !TextUtils.isEmpty(adBean.pic_bottom_text.text)) {
                  bottomAdView = (VisibilityDetectableView) LayoutInflater.from(this)
                      .inflate(R.layout.bd, contentContainer, false);

                  ViewGroup.LayoutParams layoutParams = bottomAdView.getLayoutParams();
                  // The 8dp bottom margin is set only when the inflated params support margins.
                  if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = LayoutUtils.dpToPx(8.0f);
                  }

                  bottomAdView.findViewById(R.id.j1).setVisibility(View.VISIBLE);
                  ((TextView) bottomAdView.findViewById(R.id.j2)).setText(adBean.pic_bottom_text.text);
                  AdStats.setTextOrHide(adBean.pic_bottom_text.label,
                          (TextView) bottomAdView.findViewById(R.id.j3));

                  // The click event needs a pager with an adapter so it can report
                  // current_pic_rank. The log line and AdStats.handleAdClick run either way, so
                  // the click still acts without a pager.
                  bottomAdView.setOnClickListener(v -> {
                    if (adBean != null) {
                      ViewPager vp = getViewPager();
                      if (vp != null && vp.getAdapter() != null) {
                      try {
                        String channelId = getChannelId();
                        new EventClick()
                            .obj_id("ad_detail_pic_view_text")
                            .page_id(GlobalStatManager.getCurPageId())
                            .demand_id("103492")
                            .addSingleParam("group_id", groupId)
                            .addSingleParam("content_type", contentType)
                            .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem())).addSingleParam("channel_id", channelId)
                            .addSingleParam("log_extra", AdStats.getLogExtra(adBean.pic_bottom_text))
                            .addSingleParam("ad_id", AdStats.getAdId(adBean.pic_bottom_text))
                            .addSingleParam("is_ad", AdStats.isAd(adBean.pic_bottom_text))
                            .addSingleParam("req_id", AdStats.getReqId(adBean.pic_bottom_text))
                            .addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean.pic_bottom_text))
                            .report();

                        GlobalCardModuleCallbacks.getAppUtilsCallback().onAdClicked(adBean.pic_bottom_text);
                      } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                      }
                    }
                    }
                      Logger2.info("ThumbPreviewPvActivity click ad," + adBean);
                      AdStats.handleAdClick(v.getContext(), adBean.pic_bottom_text);
                  });

                  // Inserted as the first child of the container; the visibility listener then
                  // sends each change to trackBottomAdVisible with this adBean.
                  contentContainer.addView(bottomAdView, 0);
                  bottomAdView.setOnVisibilityChangedListener(new BottomAdVisibilityListener(this, adBean));

                }
              }

              // tailAd is kept even when its page is not appended, so the tracking methods can
              // still read it.
              tailAd = adBean.pic_tail;
                // The tail page needs no earlier append, a non-empty title and at least one image,
                // because createPageView later reads the title and image_list.get(0).
                if (!tailAdShown && tailAd != null && !TextUtils.isEmpty(tailAd.title)
                        && tailAd.image_list != null && tailAd.image_list.size() > 0) {
                  // Example: image_limit 3 with 5 pictures appends one entry, which makes the size
                  // 6 with the ad at index 5.
                  if (largeImages != null && largeImages.size() > tailAd.image_limit) {
                    ImageUrlBean tailImage = tailAd.image_list.get(0);
                    Image image = new Image();
                    image.url = "";
                    // Only the first tail image's size is copied into the pager entry;
                    // createPageView loads the picture itself from tailAd.
                    image.width = tailImage.width;
                    image.height = tailImage.height;
                    // The flag is set before the list grows and the adapter is notified, so any
                    // rebind caused by notifyDataSetChanged already treats the new last position
                    // as the ad page.
                    tailAdShown = true;
                    largeImages.add(image);
                    pagerAdapter.notifyDataSetChanged();
                  }
                }

            // This send event is reported on every successful response whose bottom ad AdStats
            // accepts as valid, whether or not its view was created here.
            if (adBean != null) {
              if (!AdStats.isInvalid(adBean.pic_bottom_text)) {
                ViewPager vp = getViewPager();
                if (vp != null && vp.getAdapter() != null) {
                  try {
                    String channelId = getChannelId();
                    new EventShow()
                        .obj_id("ad_detail_pic_view_text_send")
                        .page_id(GlobalStatManager.getCurPageId())
                        .demand_id("103492")
                        .addSingleParam("group_id", groupId)
                        .addSingleParam("content_type", contentType)
                        .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem())).addSingleParam("channel_id", channelId)
                        .addSingleParam("log_extra", AdStats.getLogExtra(adBean.pic_bottom_text))
                        .addSingleParam("ad_id", AdStats.getAdId(adBean.pic_bottom_text))
                        .addSingleParam("is_ad", AdStats.isAd(adBean.pic_bottom_text))
                        .addSingleParam("req_id", AdStats.getReqId(adBean.pic_bottom_text))
                        .addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean.pic_bottom_text))
                        .report();
                  } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                  }
                }
              }
            }

            // The tail send event is reported whenever AdStats accepts pic_tail as valid, even
            // when its page was not appended because of the image limit. The early returns below
            // end the whole response handler.
            PicTailAd ad = adBean.pic_tail;

            if (AdStats.isInvalid(ad)) {
              return;
            }
            ViewPager vp = getViewPager();
            if (vp == null || vp.getAdapter() == null) {
              return;
            }
            try {
              String channelId = getChannelId();
              // Here req_id carries the impression id from log_pb, while ad_req_id carries the
              // ad's own request id.
              new EventShow()
                  .obj_id("ad_detail_text_body_pic_send")
                  .page_id(GlobalStatManager.getCurPageId())
                  .demand_id("103950")
                  .addSingleParam("group_id", groupId)
                  .addSingleParam("content_type", contentType)
                  .addSingleParam("req_id", getImprId()).addSingleParam("channel_id", channelId)
                  .addSingleParam("log_extra", AdStats.getLogExtra(ad))
                  .addSingleParam("ad_id", AdStats.getAdId(ad))
                  .addSingleParam("is_ad", AdStats.isAd(ad))
                  .addSingleParam("ad_req_id", AdStats.getReqId(ad))
                  .addSingleParam("ad_target_url", AdStats.getTargetUrl(ad))
                  .addSingleParam("min_pic_rank", String.valueOf(minPicRank))
                  .addSingleParam("max_pic_rank", String.valueOf(maxPicRank))
                  .addSingleParam("view_pic_count", String.valueOf(viewPicCount))
                  .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem()))
                  .report();
            } catch (Exception e) {
              ThrowableExtension.printStackTrace(e);
            }
            }

          }
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    }, ThumbPreviewConsumer.INSTANCE);
  }

  static final void prepare() throws Exception {

  }

  @Override
  protected final void updateCounter(int position) {
    super.updateCounter(position);
    if (currentIndex != position) {
      return;
    }
    if (tailAdShown) {
      counterText.setText(String.format("%d/%d", position + 1, largeImages.size() - 1));
    }
  }

    /**
     * Called on every visibility change of the bottom ad view. Only a change to visible reports
     * the show event and calls onAdShown, and only when a pager with an adapter exists. The log
     * line runs before the null check on the bean.
     */
    final void trackBottomAdVisible(AdBean adBean, boolean isVisible) {
        if (isVisible) {
            Logger2.info("ThumbPreviewPvActivity show ad," + adBean);
            if (adBean != null) {
                ViewPager vp = getViewPager();
                if (vp != null && vp.getAdapter() != null) {
                    try {
                        String channelId = getChannelId();
                        new EventShow()
                                .obj_id("ad_detail_pic_view_text")
                                .page_id(GlobalStatManager.getCurPageId())
                                .demand_id("103492")
                                .addSingleParam("group_id", groupId)
                                .addSingleParam("content_type", contentType)
                                .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem()))
                                .addSingleParam("channel_id", channelId)
                                .addSingleParam("log_extra", AdStats.getLogExtra(adBean.pic_bottom_text))
                                .addSingleParam("ad_id", AdStats.getAdId(adBean.pic_bottom_text))
                                .addSingleParam("is_ad", AdStats.isAd(adBean.pic_bottom_text))
                                .addSingleParam("req_id", AdStats.getReqId(adBean.pic_bottom_text))
                                .addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean.pic_bottom_text))
                                .report();

                        GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(adBean.pic_bottom_text);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

  @Override
  protected @NonNull final Object createPageView(ViewGroup container, int position) {
    // The last position renders the tail ad only while tailAdShown is set; every other position
    // goes to the base implementation.
    if (tailAdShown && position == largeImages.size() - 1) {
      // Built once and reused, but it is added to the container on every binding of this position.
      if (tailAdView == null) {
        tailAdView = LayoutInflater.from(this).inflate(R.layout.r5, container, false);
        VisibilityDetectableView visibilityDetectableView = (VisibilityDetectableView) tailAdView.findViewById(R.id.ar3);
        TextView title = (TextView) tailAdView.findViewById(R.id.j2);
        title.setText(tailAd.title);
        AdStats.setTextOrHide(tailAd.label, (TextView) tailAdView.findViewById(R.id.j3));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView)tailAdView.findViewById(R.id.v7);

        ImageUrlBean tailImage = tailAd.image_list.get(0);
        simpleDraweeView.setImageURI(tailImage.url);
        // Height comes from the screen's short side scaled by the image's aspect ratio: a short
        // side of 1080 with a 600 by 400 image gives 1080*400/600 = 720. The 1.0f factor makes the
        // math floating point, and a zero dimension skips the resize so nothing is divided by
        // zero.
        if (tailImage.height > 0 && tailImage.width > 0) {
          ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
          layoutParams.height = (int) (1.0f * LayoutUtils.getShortSide()
              * tailImage.height / tailImage.width);
        }
        tailAdView.setOnClickListener(new ThumbPreviewBackListener(this));

        // The title and the image area each track the click, log it, and then pass the ad to
        // AdStats.handleAdClick, so a tap on either counts as an ad click.
        title.setOnClickListener(v -> {
          trackTailAdClick(tailAd);
          Logger2.info("ThumbPreviewPvActivity click tail ad," + tailAd);
          AdStats.handleAdClick(v.getContext(), tailAd);
        });
        visibilityDetectableView.setOnClickListener(v -> {
          trackTailAdClick(tailAd);
          Logger2.info("ThumbPreviewPvActivity click tail ad," + tailAd);
          AdStats.handleAdClick(v.getContext(), tailAd);
        });

        visibilityDetectableView.setOnVisibilityChangedListener(new ThumbPreviewVisibilityListener(this));
      }


      container.addView(tailAdView);
      return tailAdView;
    } else {
      return super.createPageView(container, position);
    }
  }

    /**
     * Only on becoming visible, and only when tailAd is set and the pager has an adapter, reports
     * the tail show event with the rank fields and calls onAdShown.
     */
    final void trackTailAdVisible(boolean isVisible) {
        if (isVisible) {
            Logger2.info("ThumbPreviewPvActivity show tail ad," + tailAd);
            PicTailAd adBean = tailAd;
            if (adBean != null) {
                ViewPager vp = getViewPager();
                if (vp != null && vp.getAdapter() != null) {
                    try {
                        String channelId = getChannelId();
                        new EventShow()
                                .obj_id("ad_detail_text_body_pic")
                                .page_id(GlobalStatManager.getCurPageId())
                                .demand_id("103950")
                                .addSingleParam("group_id", groupId)
                                .addSingleParam("content_type", contentType)
                                .addSingleParam("req_id", getImprId())
                                .addSingleParam("channel_id", channelId)
                                .addSingleParam("log_extra", AdStats.getLogExtra(adBean))
                                .addSingleParam("ad_id", AdStats.getAdId(adBean))
                                .addSingleParam("is_ad", AdStats.isAd(adBean))
                                .addSingleParam("ad_req_id", AdStats.getReqId(adBean))
                                .addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean))
                                .addSingleParam("min_pic_rank", String.valueOf(minPicRank))
                                .addSingleParam("max_pic_rank", String.valueOf(maxPicRank))
                                .addSingleParam("view_pic_count", String.valueOf(viewPicCount))
                                .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem()))
                                .report();
                        GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(adBean);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

  /**
   * Sends the same fields as the tail show event, but as an EventClick, then calls onAdClicked. It
   * returns silently when there is no ad or the pager has no adapter.
   */
  private void trackTailAdClick(PicTailAd ad) {
    if (ad == null) {
      return;
    }
    ViewPager vp = getViewPager();
    if (vp == null || vp.getAdapter() == null) {
      return;
    }
    try {
      String channelId = getChannelId();
      new EventClick()
          .obj_id("ad_detail_text_body_pic")
          .page_id(GlobalStatManager.getCurPageId())
          .demand_id("103950")
          .addSingleParam("group_id", groupId)
          .addSingleParam("content_type", contentType)
          .addSingleParam("req_id", getImprId())
          .addSingleParam("channel_id", channelId)
          .addSingleParam("log_extra", AdStats.getLogExtra(ad))
          .addSingleParam("ad_id", AdStats.getAdId(ad))
          .addSingleParam("is_ad", AdStats.isAd(ad))
          .addSingleParam("ad_req_id", AdStats.getReqId(ad))
          .addSingleParam("ad_target_url", AdStats.getTargetUrl(ad))
          .addSingleParam("min_pic_rank", String.valueOf(minPicRank))
          .addSingleParam("max_pic_rank", String.valueOf(maxPicRank))
          .addSingleParam("view_pic_count", String.valueOf(viewPicCount))
          .addSingleParam("current_pic_rank", String.valueOf(vp.getCurrentItem()))
          .report();
      GlobalCardModuleCallbacks.getAppUtilsCallback().onAdClicked(ad);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public String getPageId() {
    return "page_detail_pic_view";
  }

  @Override
  public HashMap<String, String> generateCommonParams() {
    ViewPager viewPager = getViewPager();
    if (viewPager == null) {
      return null;
    }
    if (viewPager.getAdapter() == null) {
      return null;
    }
    try {
      HashMap<String, String> params = new HashMap<>();

      JSONObject jsonObject = null;
      String imprId = "";
      String channelId = "";
      try {
        jsonObject = new JSONObject(logPb);
        imprId = jsonObject.optString("impr_id");
        channelId = jsonObject.optString("channel_id");
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      }

      // The first resume sends only the base fields; later resumes also send min_pic_rank,
      // max_pic_rank and view_pic_count.
      if (isFirstResume()) {
        params.put("channel_id", channelId);
        params.put("req_id", imprId);
        params.put("group_id", groupId);
        params.put("content_type", contentType);
        params.put("current_pic_rank", String.valueOf(viewPager.getCurrentItem()));
        // pic_num is the pager adapter's count, read at this moment.
        params.put("pic_num", String.valueOf(viewPager.getAdapter().getCount()));
      } else {
        params.put("channel_id", channelId);
        params.put("req_id", imprId);
        params.put("group_id", groupId);
        params.put("content_type", contentType);
        params.put("current_pic_rank", String.valueOf(viewPager.getCurrentItem()));
        params.put("pic_num", String.valueOf(viewPager.getAdapter().getCount()));
        params.put("min_pic_rank", String.valueOf(minPicRank));
        params.put("max_pic_rank", String.valueOf(maxPicRank));
        params.put("view_pic_count", String.valueOf(viewPicCount));
      }

      return params;
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return null;
  }

  /**
   * Parses log_pb on each call; a JSONException is printed, and the channel id falls back to an
   * empty string.
   */
  private String getChannelId() {
    String channelId = "";
    try {
      channelId = new JSONObject(logPb).optString("channel_id");
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
    return channelId;
  }

  /**
   * Same parsing as getChannelId, but reads impr_id, which the tail ad events send as req_id.
   */
  private String getImprId() {
    String imprId = "";
    try {
      imprId = new JSONObject(logPb).optString("impr_id");
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
    return imprId;
  }
}
