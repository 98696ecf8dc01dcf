/*
 * Shows the description block of a UGC video: a title that begins with a clickable activity link,
 * plus a tag area that bindMotorInfo always hides. bindMotorInfo stores the bean that
 * reportTagClick and onClick later read, so those two produce nothing useful before a bind.
 * setLogPb supplies the value sent as both req_id and channel_id in the show and click events. A
 * click arriving on schemaLayout opens the car's schema and reports a click event with the same
 * fields as the show event.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.ClickableMovementMethod;

public class UgcVideoDescView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout tagLayout;
    private TextView carNameView;
    private SimpleDraweeView coverView;
    private LinearLayout schemaLayout;
    /**
     * Set by bindMotorInfo; it stays null until a non-null bean is bound.
     */
    private MotorUgcInfoBean ugcInfo;
    /**
     * Sent unchanged as both req_id and channel_id; it is null until setLogPb is called.
     */
    private String logPb;

    public UgcVideoDescView(@NonNull Context context) {
        this(context, null);
    }

    public UgcVideoDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcVideoDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.re, this, true);
        titleView = view.findViewById(R.id.hx);
        tagLayout = view.findViewById(R.id.arn);
        carNameView = view.findViewById(R.id.ao4);
        coverView = view.findViewById(R.id.ao3);
        schemaLayout = view.findViewById(R.id.ao2);
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    /**
     * Returns without reporting when nothing is bound or the bean has no motor_car_info, because
     * every motor field of the event comes from that object.
     */
    public final void reportTagClick() {
        if (ugcInfo == null || ugcInfo.motor_car_info == null) {
            return;
        }
        new ShowEvent()
                .obj_id("comment_top_forum_tag")
                .req_id(logPb)
                .channel_id(logPb)
                .group_id(ugcInfo.group_id)
                .addSingleParam("content_type", "ugc_video")
                .motor_id(ugcInfo.motor_car_info.motor_id)
                .motor_name(ugcInfo.motor_car_info.motor_name)
                .motor_type(ugcInfo.motor_car_info.motor_type)
                .demand_id("104440")
                .report();
    }

    public final void bindMotorInfo(MotorUgcInfoBean bean) {
        // A null bean leaves the previous binding and all views untouched.
        if (bean == null) {
            return;
        }
        ugcInfo = bean;

        // With an empty motor_title, the whole title is hidden, including any activity link.
        if (TextUtils.isEmpty(bean.motor_title)) {
            ViewUtils.setViewVisibility(titleView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(titleView, View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Without activity_info, text and schemaUrl stay null, yet the span is still built
            // from them and appended before a space and the title.
            String text = null;
            String schemaUrl = null;
            if (bean.activity_info != null) {
                text = bean.activity_info.name;
                schemaUrl = bean.activity_info.schema_url;
            }
            ssb.append(ClickCallbackKeys.buildSpan(getContext(), text, schemaUrl, new UgcVideoDescOpenListener(this)));
            ssb.append(" ");
            ssb.append(bean.motor_title);
            titleView.setText(ssb);
            // ClickableMovementMethod handles taps on the span, while the TextView itself is made
            // non-focusable, non-clickable and non-long-clickable.
            titleView.setMovementMethod(new ClickableMovementMethod());
            titleView.setFocusable(false);
            titleView.setClickable(false);
            titleView.setLongClickable(false);
        }

        ViewUtils.setViewVisibility(tagLayout, View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == schemaLayout) {
            // Without motor_car_info there is nothing to open or report, so the click is dropped.
            if (ugcInfo.motor_car_info == null) {
                return;
            }
            String schema = ugcInfo.motor_car_info.schema;
            // An empty schema skips navigation, but the click event below is still reported.
            if (!TextUtils.isEmpty(schema)) {
                SchemaRouter.open(getContext(), schema, null, null);
            }
            new ClickEvent()
                    .obj_id("comment_top_forum_tag")
                    .req_id(logPb)
                    .channel_id(logPb)
                    .demand_id("104440")
                    .group_id(ugcInfo.group_id)
                    .addSingleParam("content_type", "ugc_video")
                    .motor_id(ugcInfo.motor_car_info.motor_id)
                    .motor_name(ugcInfo.motor_car_info.motor_name)
                    .motor_type(ugcInfo.motor_car_info.motor_type)
                    .report();
        }
    }
}
