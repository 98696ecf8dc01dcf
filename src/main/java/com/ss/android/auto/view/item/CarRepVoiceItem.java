/*
 * Binds a CarRepVoice voice review into a row with an avatar, user name, playback control,
 * duration text and progress ring. bindView first reads integer payloads and applies small partial
 * updates to play state, duration and progress. It does a full bind only when no usable payload is
 * left. updateState, updateDuration and updateProgress serve both paths and read mModel for the
 * audio length. Together they switch the play icon, wave animation and duration text among three
 * states.
 */
package com.ss.android.auto.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.CarRepVoice;
import com.ss.android.auto.view.car.CircleView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.app.TimeFormatter2;

import java.util.ArrayList;
import java.util.List;

public final class CarRepVoiceItem extends SimpleItem<CarRepVoice> {
    private final int avatarSize   = LayoutUtils.dpToPx(37f);
    private final int nameMaxWidth = LayoutUtils.dpToPx(67f);

    public CarRepVoiceItem(CarRepVoice model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new VoiceHolder(view);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fa;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payload) {
        final VoiceHolder viewHolder = (VoiceHolder) holder;
        if (mModel == null) return;
        // Collects integer payload codes and skips payloads that are not Integer, along with the
        // value Integer.MAX_VALUE, which serves as the skip marker. A -1 anywhere empties the list
        // and stops the scan, which forces a full refresh. For example, [102, "x"] yields [102],
        // and [102, -1, 103] yields an empty list.
        List<Integer> usedPayloads = new ArrayList<>();
        for (int i = 0; i < payload.size(); i++) {
            Integer p = (payload.get(i) instanceof Integer) ? (int) payload.get(i) : Integer.MAX_VALUE;
            if (Integer.MAX_VALUE == p) continue;
            if (p == -1) {
                usedPayloads.clear();
                break; // payload为全局刷新
            } else
                usedPayloads.add(p);
        }
        for (int payloadType : usedPayloads) {
            // 101 updates state, duration and progress from lastDuring, and 102 updates state
            // only. 103 and 105 update state and set progress to the whole audio length. 106 shows
            // errorMsg as a long toast when it is not empty. Any other code is kept but changes
            // nothing.
            if (payloadType == 101) {
                updateState(mModel.state, viewHolder);
                updateDuration(mModel.lastDuring, viewHolder);
                updateProgress(mModel.lastDuring, viewHolder);
            } else if (payloadType == 102) {
                updateState(mModel.state, viewHolder);
            } else if (payloadType == 103) {
                updateState(mModel.state, viewHolder);
                updateProgress(mModel.audio_duration * 1000, viewHolder);
            } else if (payloadType == 105) {
                updateState(mModel.state, viewHolder);
                updateProgress(mModel.audio_duration * 1000, viewHolder);
            } else if (payloadType == 106) {
                if (!TextUtils.isEmpty(mModel.errorMsg)) {
                    ToastUtils.showLongToastText(MainProcessApp.getAppContext(), mModel.errorMsg);
                }
            }
        }
        // Any collected code, even an unknown one, ends the bind here. The full rebind below runs
        // only when there is no payload, only skipped payloads, or a -1.
        if (usedPayloads.size() != 0) return;        //提前结束

        //以下为全局刷新
        if (!TextUtils.isEmpty(mModel.avatar)) {
            FrescoUtils.loadImage(viewHolder.avatar, mModel.avatar, avatarSize, avatarSize);
        }

        //设置名称宽度
        String name = mModel.user_name;
        // Restores the name row margins captured when the holder was created, because the
        // first-item adjustment below may have changed them on a recycled view.
        int[] o = viewHolder.nameRowMargins;
        LayoutUtils.setMargins(viewHolder.nameRow, o[0], o[1], o[2], o[3]);
        if (!TextUtils.isEmpty(name)) {
            float ts = LayoutUtils.getDefaultTextSizePx();
            // The name as returned by LayoutUtils.ellipsize for the 67 dp limit at the default
            // text size is what gets shown and measured.
            name = LayoutUtils.ellipsize(nameMaxWidth, ts, name);
            viewHolder.userName.setText(name);
            //调整定位
            if (isFirst()) {
                // For the first row, w is the width left over after the name. When w is at most 20
                // dp, the left margin becomes 10 dp minus half of w and the other margins become
                // 0. For example, at 3 px per dp, w = 30 px gives a margin of 30 - 15 = 15 px.
                float w = nameMaxWidth - LayoutUtils.measureTextWidth(ts, name);
                if (w <= LayoutUtils.dpToPx(20f)) {
                    int m = LayoutUtils.dpToPx(10f) - (int) (w / 2f);
                    LayoutUtils.setMargins(viewHolder.nameRow, m, 0, 0, 0);
                }
            }
        }

        updateState(mModel.state, viewHolder);
        updateProgress(mModel.lastDuring, viewHolder);
        updateDuration(mModel.lastDuring, viewHolder);

        //未读红点
        boolean isRead = mModel.isRead;
        // The unread dot shows until isRead is true, and authIcon shows only when auth_v equals 1.
        ViewUtils.setVisibility(viewHolder.unreadDot, isRead ? View.GONE : View.VISIBLE);
        //认证icon
        boolean auth = mModel.auth_v == 1;
        ViewUtils.setVisibility(viewHolder.authIcon, auth ? View.VISIBLE : View.GONE);

        viewHolder.playContainer.setOnClickListener(getOnItemClickListener());
        viewHolder.bottomBar.setOnClickListener(getOnItemClickListener());
    }

    /**
     * State 1 shows only the duration text, state 2 only the play icon, and state 3 only the
     * running wave animation. States 1 and 2 also pause the animation. Any other state leaves all
     * three views as they were.
     */
    private static void updateState(int state, VoiceHolder viewHolder) {
        if (state == 1) {
            ViewUtils.setVisibility(viewHolder.playIcon, View.GONE);
            ViewUtils.setVisibility(viewHolder.waveAnim, View.GONE);
            ViewUtils.setVisibility(viewHolder.duration, View.VISIBLE);
            viewHolder.waveAnim.pauseAnimation();
        } else if (state == 2) {
            ViewUtils.setVisibility(viewHolder.playIcon, View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.waveAnim, View.GONE);
            ViewUtils.setVisibility(viewHolder.duration, View.GONE);
            viewHolder.waveAnim.pauseAnimation();
        } else if (state == 3) {
            ViewUtils.setVisibility(viewHolder.playIcon, View.GONE);
            ViewUtils.setVisibility(viewHolder.waveAnim, View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.duration, View.GONE);
            viewHolder.waveAnim.useHardwareAcceleration();
            viewHolder.waveAnim.playAnimation();
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_REP_VOICE;
    }

    private void updateDuration(long lastDuring, VoiceHolder viewHolder) {
        if (viewHolder == null || mModel == null) return;
        // A lastDuring of 0 falls back to the whole length, with audio_duration multiplied by 1000
        // to match the unit of lastDuring. The (int) cast applies to lastDuring before the
        // division, so for example 12000 becomes 12 for formatDuration.
        if (lastDuring == 0) {
            lastDuring = mModel.audio_duration * 1000;
        }
        long during = (int) lastDuring / 1000;
        TimeFormatter2.getInstance(MainProcessApp.getAppContext());
        String seconds = TimeFormatter2.formatDuration((int) during);
        viewHolder.duration.setText(seconds);
    }

    private void updateProgress(long lastDuring, VoiceHolder viewHolder) {
        if (viewHolder == null || mModel == null) return;
        if (lastDuring == 0) {
            lastDuring = mModel.audio_duration * 1000;
        }
        // Gives the fraction of the whole length, where 0 again means all of it. For example,
        // lastDuring 3000 with audio_duration 12 gives 3000 / 12000 = 0.25.
        float progress = lastDuring / (mModel.audio_duration * 1000f);
        viewHolder.progressRing.setProgress(progress);
    }

    public static final class VoiceHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        RelativeLayout   playContainer;
        TextView         duration;
        View             unreadDot;
        TextView         userName;
        ImageView        authIcon;
        ImageView        pauseIcon;
        ImageView        playIcon;
        LottieAnimationView waveAnim;
        RelativeLayout      nameRow;
        int[]               nameRowMargins;
        CircleView          progressRing;
        LinearLayout        bottomBar;

        public VoiceHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.yj);
            playContainer = (RelativeLayout) itemView.findViewById(R.id.yh);
            duration = (TextView) itemView.findViewById(R.id.yl);
            unreadDot = itemView.findViewById(R.id.yo);
            userName = (TextView) itemView.findViewById(R.id.yq);
            authIcon = (ImageView) itemView.findViewById(R.id.yr);
            playIcon = (ImageView) itemView.findViewById(R.id.ym);
            waveAnim = (LottieAnimationView) itemView.findViewById(R.id.yn);
            progressRing = (CircleView) itemView.findViewById(R.id.yi);
            pauseIcon = (ImageView) itemView.findViewById(R.id.yk);
            nameRow = (RelativeLayout) itemView.findViewById(R.id.yg);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nameRow.getLayoutParams();
            // Stored as left, top, right, bottom so that bindView can pass them back to setMargins
            // in the same order.
            nameRowMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
            bottomBar = (LinearLayout) itemView.findViewById(R.id.yp);
            Context context = itemView.getContext();
            // The ring style is set once per holder: a grey background, an orange foreground, a 2
            // dp stroke converted to pixels and a start angle of -90.
            progressRing.setBgColor(0xffd9d9d9);
            progressRing.setFgColor(0xffff9100);
            progressRing.setRingWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context
                    .getResources()
                    .getDisplayMetrics()));
            progressRing.setStartAngle(-90);
        }
    }
}
