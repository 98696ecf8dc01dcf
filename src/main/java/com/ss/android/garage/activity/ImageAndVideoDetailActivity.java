/*
 * Shows a full-screen pager of one optional video page followed by image pages, built from a JSON
 * description. buildIntent parses that JSON into a list of ImageVideoBean items, a start index and
 * an event bean, and packs them as extras; onCreate reads them back, makes one fragment per usable
 * item, starts the player for the current page and reports a go_detail event. resetVideoPlayer
 * stops playback and, when the current page is a video fragment, posts a delayed message that the
 * handler turns into a playVideoIfReady call. The lifecycle methods pause, resume and release the
 * shared videoControl, and a connectivity receiver forwards network changes to it while it exists.
 */
package com.ss.android.garage.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import android.view.View;
import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.Event_go_detail;
import com.ss.android.garage.binding.ImagePreviewBinding;
import com.ss.android.garage.bean.GarageImageInfoBean;
import com.ss.android.garage.bean.ImageVideoBean;
import com.ss.android.garage.fragment.GarageImageDetailFragment;
import com.ss.android.garage.fragment.GarageVideoDetailFragment;
import com.ss.android.globalcard.bean.garage.GarageImageAndVideoEventBean;
import com.ss.android.globalcard.bean.garage.GarageImageDetailBean;
import com.ss.android.globalcard.bean.garage.GarageLobPbBean;
import com.ss.android.globalcard.bean.garage.GarageVideoInfoBean;
import com.ss.android.eventcenter.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageAndVideoDetailActivity extends BaseActivity {
    private ImagePreviewBinding binding;
    public UgcVideoDetailVideoControl videoControl;
    private List<Fragment> fragments = new ArrayList<>();
    private List<ImageVideoBean> dataList = new ArrayList<>();
    private BroadcastReceiver connectivityReceiver;
    int selectedIndex;
    /**
     * Starts true, so the first onResume calls onPrepared when a video page is already current.
     */
    private boolean wasPlayingOnPause = true;
    private GarageImageAndVideoEventBean eventBean;
    private GarageVideoDetailFragment videoFragment;
    /**
     * Message code for the delayed play request; the handler consumes every message it gets and
     * acts only on this one.
     */
    private static int MSG_PLAY_VIDEO = 100;
    private Handler handler = new Handler(msg -> {
        if (msg == null) return true;
        if (msg.what == MSG_PLAY_VIDEO) {
            playVideoIfReady();
        }
        return true;
    });
    private ViewPager.OnPageChangeListener pageChangeListener = new ImageDetailPageListener(this);

    /**
     * Returns null when str is not valid JSON. The video item, if any, is added before the
     * pictures, so it is always item 0 and "index" counts from it.
     */
    public static Intent buildIntent(Context context, String str) {
        Intent intent = new Intent(context, ImageAndVideoDetailActivity.class);
        ArrayList arrayList = new ArrayList();
        int index;
        GarageImageAndVideoEventBean eventBean;
        try {
            JSONObject json = new JSONObject(str);
            index = json.optInt("index");
            JSONObject eventJson = json.optJSONObject("event");
            if (eventJson != null) {
                JsonHelper.getInstance();
                eventBean = JsonHelper.fromJson(eventJson.toString(), GarageImageAndVideoEventBean.class);
            } else {
                eventBean = null;
            }
            JSONObject videoJson = json.optJSONObject("video");
            if (videoJson != null) {
                GarageVideoInfoBean garageVideoInfoBean = new GarageVideoInfoBean();
                GarageVideoInfoBean.InfoBean info = garageVideoInfoBean.info;
                JsonHelper.getInstance();
                // The video's log_pb text becomes the event bean's log_pb below, which onCreate
                // later reports as the request id.
                info.log_pb = JsonHelper.fromJson(videoJson.optString("log_pb"), GarageLobPbBean.class);
                if (eventBean != null) {
                    eventBean.log_pb = garageVideoInfoBean.getLogPb();
                }
                GarageImageDetailBean garageImageDetailBean = new GarageImageDetailBean();
                garageImageDetailBean.height = videoJson.optInt("height");
                garageImageDetailBean.width = videoJson.optInt("width");
                garageImageDetailBean.url = videoJson.optString("video_thumb_url");
                garageVideoInfoBean.info.image_list.add(garageImageDetailBean);
                garageVideoInfoBean.info.large_image_list.add(garageImageDetailBean);
                garageVideoInfoBean.info.video_id = videoJson.optString("vid");
                // The video item is kept only when its bean does not report itself empty.
                if (!garageVideoInfoBean.isEmpty()) {
                    arrayList.add(new ImageVideoBean(1, null, garageVideoInfoBean));
                }
            }
            JSONArray picArray = json.optJSONArray("pic_list");
            if (picArray != null) {
                for (int i = 0; i < picArray.length(); i++) {
                    JSONObject picJson = picArray.optJSONObject(i);
                    JsonHelper.getInstance();
                    GarageImageInfoBean imageInfoBean = JsonHelper.fromJson(picJson.toString(), GarageImageInfoBean.class);
                    arrayList.add(new ImageVideoBean(0, imageInfoBean, null));
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt* getters return
            // defaults instead of throwing.
            return null;
        }
        // The list is stored as a Serializable extra; onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("data_list", arrayList);
        intent.putExtra("selected_index", index);
        intent.putExtra("event_info", eventBean);
        // Starting an activity from a non-activity context such as a service or the application
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (ImagePreviewBinding) DataBindingUtil.setContentView(this, R.layout.activity_image_and_video_detail);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        dataList = (List) intent.getSerializableExtra("data_list");
        selectedIndex = intent.getIntExtra("selected_index", 0);
        eventBean = (GarageImageAndVideoEventBean) intent.getSerializableExtra("event_info");
        // A missing or empty list closes the screen before any player or receiver is set up.
        if (CollectionUtils.isEmpty(dataList)) {
            finish();
            return;
        }
        // The extra defaults to true, so the page counter is hidden only when a caller sets it to
        // false; buildIntent never sets it.
        if (!intent.getBooleanExtra("key_show_page_number", true)) {
            binding.title.setVisibility(View.GONE);
        }
        videoControl = new UgcVideoDetailVideoControl();
        // The control stays in the background until resetVideoPlayer finds a video page at the
        // selected index.
        videoControl.isForeground = false;
        this.connectivityReceiver = new VideoNetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Unregistered in onDestroy.
        registerReceiver(this.connectivityReceiver, intentFilter);
        // initFragments must run first: it fills fragments and clamps selectedIndex, and
        // resetVideoPlayer reads both.
        initFragments();
        resetVideoPlayer();
        Event_go_detail event_go_detail = new Event_go_detail();
        event_go_detail.setEnterFrom("click_category");
        event_go_detail.setPageId("page_detail");
        event_go_detail.setDemandId("102480");
        if (this.eventBean != null) {
            // An empty or missing group_id is reported as 0.
            event_go_detail.setGroupId(TextUtils.isEmpty(this.eventBean.group_id) ? 0 : Long.valueOf(this.eventBean.group_id).longValue());
            event_go_detail.setItemId(!TextUtils.isEmpty(this.eventBean.group_id) ? Long.valueOf(this.eventBean.group_id).longValue() : 0);
            event_go_detail.setReqId(TextUtils.isEmpty(this.eventBean.log_pb) ? "" : this.eventBean.log_pb);
        }
        event_go_detail.report();
    }

    /**
     * Types other than 0 and 1, and video items whose bean is empty, get no page, so a fragment's
     * position can differ from its index in dataList. selectedIndex is applied to the filtered
     * list; an index outside it falls back to 0.
     */
    private void initFragments() {
        this.fragments.clear();
        for (ImageVideoBean imageVideoBean : this.dataList) {
            BaseFragment fragment;
            if (imageVideoBean.type == 0) {
                fragment = GarageImageDetailFragment.newInstance(imageVideoBean.imageInfo);
            } else if (1 != imageVideoBean.type || imageVideoBean.isVideoEmpty()) {
                fragment = null;
            } else {
                fragment = GarageVideoDetailFragment.newInstance(imageVideoBean.videoInfo);
            }
            if (fragment != null) {
                this.fragments.add(fragment);
            }
        }
        if (CollectionUtils.isEmpty(this.fragments)) {
            // onCreate carries on after this return, but resetVideoPlayer's range check then finds
            // no page to play.
            finish();
            return;
        }
        this.binding.imagePager.addOnPageChangeListener(this.pageChangeListener);
        this.binding.imagePager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        if (this.selectedIndex < 0 || this.selectedIndex >= this.fragments.size()) {
            this.selectedIndex = 0;
        }
        this.binding.imagePager.setCurrentItem(this.selectedIndex);
        updatePageIndicator(this.selectedIndex);
    }

    /**
     * Serves pages straight from the activity's fragments list, so the list must not change while
     * the adapter is attached.
     */
    final class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            return ImageAndVideoDetailActivity.this.fragments.get(i);
        }

        @Override
        public final int getCount() {
            return ImageAndVideoDetailActivity.this.fragments.size();
        }
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config().setStatusBarColor(R.color.sn);
    }

    /**
     * Updates the counter only when i equals selectedIndex; with selectedIndex 2 and 5 pages it
     * shows "3/5", and a call with any other index changes nothing.
     */
    final void updatePageIndicator(int i) {
        if (this.selectedIndex == i) {
            this.binding.title.setText(String.format("%d/%d", new Object[]{Integer.valueOf(i + 1), Integer.valueOf(this.fragments.size())}));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation; only the closing screen animates.
        overridePendingTransition(0, R.anim.be);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.videoControl != null) {
            this.videoControl.isForeground = true;
            // Restarts playback only when the video was playing at pause time and a video page is
            // current.
            if (this.wasPlayingOnPause && this.videoFragment != null) {
                this.videoControl.onPrepared();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.videoControl != null) {
            // Read before onCompletion so it holds the playback state at the moment of pausing.
            this.wasPlayingOnPause = this.videoControl.isPlaying();
            this.videoControl.onCompletion();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.handler != null) {
            // Drops any pending play message so playVideoIfReady cannot run after the control is
            // released.
            this.handler.removeCallbacksAndMessages(null);
        }
        // Exceptions from unregistering are swallowed so the rest of the teardown still runs.
        try {
            if (this.connectivityReceiver != null) {
                unregisterReceiver(this.connectivityReceiver);
            }
            this.connectivityReceiver = null;
        } catch (Exception e) {
        }
        if (this.videoControl != null) {
            this.videoControl.release();
        }
        // Nulling both makes later receiver callbacks, and any playVideoIfReady call, return at
        // once.
        this.videoControl = null;
        this.videoFragment = null;
        super.onDestroy();
    }

    /**
     * Returns early when there is no control, no video page, no play UI in the fragment, or an
     * empty video bean. Nothing restarts when the control's current video id already matches the
     * page's, so repeated calls do not restart the clip.
     */
    public final void playVideoIfReady() {
        if (this.videoControl == null) {
            return;
        }
        if (this.videoFragment == null || this.videoFragment.mMediaUiPlay == null || this.videoFragment.getGarageVideoInfoBean().isEmpty()) {
            return;
        }
        if (TextUtils.equals(this.videoControl.getCurrentVideoId(), this.videoFragment.getGarageVideoInfoBean().info.video_id)) {
            return;
        }
        this.videoControl.setLoopEnabled(true);
        this.videoControl.setPlayScene(2);
        this.videoControl.setUiFactory(this.videoFragment);
        this.videoControl.attach(this);
        this.videoFragment.getVideoView();
        this.videoControl.setUiFactory(new ImageDetailVideoControlListener(this));
        // Without a stored permission, playing on a mobile network asks the user first.
        boolean mobilePlayNotAllowed = EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey) != null ? !((Boolean) EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey)).booleanValue() : true;
        // All three must hold: no stored permission, a network that is not Wi-Fi, and a network
        // that is available. With no network at all the code falls through and plays directly.
        if (mobilePlayNotAllowed && NetworkUtils.getNetworkType(BaseApplication.getApplication()) != NetworkUtils.NetworkType.WIFI && NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            this.videoControl.playOnMobileData();
            return;
        }
        this.videoControl.setAudioEnabled(true);
        if (this.videoControl.getMediaUi() != null) {
            // Hides the cover image before playback starts.
            this.videoControl.getMediaUi().showCover(false);
        }
        if (this.videoFragment != null && this.videoFragment.getGarageVideoInfoBean() != null && this.videoControl != null) {
            // Only the page's video_id and logo type vary; every other field is a fixed default,
            // and playback starts unmuted.
            PlayBean playBean = new PlayBean.Builder().playType(PlayTypes.DEFAULT).playMode(4).sp(0).videoID(this.videoFragment.getGarageVideoInfoBean().info.video_id).itemId(0L).category("").adId(0L).logoType(this.videoFragment.getLogoType()).isMuteStatus(false).auth(null).ptoken(null).build();
            this.videoControl.playDirect(playBean);
        }
    }

    /**
     * Always stops and detaches first, so swiping off a video page ends its playback even when the
     * new page is an image.
     */
    final void resetVideoPlayer() {
        if (this.videoControl == null) {
            return;
        }
        this.videoControl.stopPlayer();
        this.videoFragment = null;
        this.videoControl.isForeground = false;
        this.videoControl.onDetach();
        // Removes any earlier queued play so only the latest page's request can fire.
        if (this.handler != null && this.handler.hasMessages(MSG_PLAY_VIDEO)) {
            this.handler.removeMessages(MSG_PLAY_VIDEO);
        }
        if (this.selectedIndex >= 0 && this.selectedIndex < this.fragments.size()) {
            if (this.fragments.get(this.selectedIndex) instanceof GarageVideoDetailFragment) {
                this.videoFragment = (GarageVideoDetailFragment) this.fragments.get(this.selectedIndex);
                this.videoControl.isForeground = true;
                if (this.handler != null) {
                    // Playback starts 300 ms later through the handler; if the fragment's play UI
                    // is still null then, playVideoIfReady returns without playing.
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_PLAY_VIDEO), 300L);
                }
            }
        }
    }

    /**
     * Forwards connectivity broadcasts to the control while it exists; after onDestroy nulls it,
     * broadcasts are ignored.
     */
    private final class VideoNetworkReceiver extends BroadcastReceiver {
        private VideoNetworkReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (ImageAndVideoDetailActivity.this.videoControl != null) {
                ImageAndVideoDetailActivity.this.videoControl.onConnectivityChanged(context, intent);
            }
        }
    }
}
