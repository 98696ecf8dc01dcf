/*
 * Shows a banner over a UGC video that points to a car series guide video, slides it in from the
 * left, and reports show and click analytics. bindMedia pulls guide info from the media, accepts
 * it only when both its text and open_url are non-empty, and pushes it into the data-binding
 * layout. showGuide then reveals the view once, installs the click listener and reports the show
 * event. The view starts invisible with no click listener, so nothing appears or reacts until
 * bindMedia accepts guide info and showGuide runs.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.auto.ugc.video.binding.CarGuideBinding;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorCarGuideInfoBean;
import com.ss.android.logpb.LogPbUtils;

public class UgcVideoCarVideoGuideView extends FrameLayout {
    private CarGuideBinding binding;
    /**
     * True only when the last bindMedia found guide info with non-empty text and open_url;
     * showGuide does nothing while it is false.
     */
    private boolean guideShown;

    MotorCarGuideInfoBean guideInfo;
    Media media;

    public UgcVideoCarVideoGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.yn, this, true);
        // Marks the guide text selected, the state a marquee-ellipsized TextView needs in order to
        // scroll.
        binding.guideText.setSelected(true);
        setVisibility(INVISIBLE);
        setOnClickListener(null);
    }

    public final void bindMedia(Media media) {
        // Reset first so that a null media, or one without ugcDetail, leaves the guide disabled;
        // media and guideInfo from an earlier bind are kept in those cases.
        guideShown = false;
        if (media == null) {
            return;
        }

        if (media.ugcDetail == null) {
            return;
        }

        this.media = media;

        final MotorCarGuideInfoBean guideInfo = media.ugcDetail.guide_video_info;

        guideShown = false;
        if (guideInfo != null) {
            if (!TextUtils.isEmpty(guideInfo.text) && !TextUtils.isEmpty(guideInfo.open_url)) {
                guideShown = true;
            }
        }

        // Rejected guide info does not touch the binding or guideInfo, which keep their earlier
        // values, but showGuide ignores them while guideShown is false.
        if (guideShown) {
            binding.setGuideInfo(guideInfo);
            binding.executePendingBindings();
            this.guideInfo = guideInfo;

        }
    }

    public final void showGuide() {
        if (!guideShown) {
            return;
        }

        // This class never hides the view again, so only the first successful call animates and
        // reports; later calls return here, even after a new bindMedia.
        if (getVisibility() == VISIBLE) {
            return;
        }

        setVisibility(VISIBLE);
        // Starts one full width to the left and slides linearly to its laid-out position over 1000
        // ms; for example, a width of 300 px moves from x −300 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(-getWidth(), 0, 0, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(1000);

        startAnimation(translateAnimation);

        // Taps respond only after the guide is shown, since the constructor installs no listener.
        setOnClickListener(new CarVideoGuideClickListener(this));

        // The show event converts group_id and series_id to strings and takes the channel and
        // request ids from the media's log_pb.
        if (media != null && guideInfo != null) {
            String channelId = LogPbUtils.getChannelId(media.logPb);
            String reqId = LogPbUtils.getReqId(media.logPb);

            new ShowEvent()
                    .obj_id("ugc_series_introduce_video_button")
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("req_id", reqId)
                    .group_id(media.group_id + "")
                    .page_id(GlobalStatManager.getCurPageId())
                    .content_type("ugc_video")
                    .car_series_id(guideInfo.series_id + "")
                    .car_series_name(guideInfo.series_name)
                    .addSingleParam("video_id", media.video_id)
                    .demand_id("104632")
                    .report();
        }

    }

    // Reports a click on the guide button; called from the click listener.
    static void reportGuideClick(UgcVideoCarVideoGuideView view) {
        // Sends the same fields as the show event, as a click event, and only when both media and
        // guide info are stored.
        if (view.media != null && view.guideInfo != null) {
            String channelId = LogPbUtils.getChannelId(view.media.logPb);
            String reqId = LogPbUtils.getReqId(view.media.logPb);

            new EventClick()
                    .obj_id("ugc_series_introduce_video_button")
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("req_id", reqId)
                    .group_id(view.media.group_id + "")
                    .page_id(GlobalStatManager.getCurPageId())
                    .content_type("ugc_video")
                    .car_series_id(view.guideInfo.series_id + "")
                    .car_series_name(view.guideInfo.series_name)
                    .addSingleParam("video_id", view.media.video_id)
                    .demand_id("104632")
                    .report();
        }
    }
}
