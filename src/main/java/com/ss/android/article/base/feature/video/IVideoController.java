/*
 * Declares what a video controller offers its callers: building a media view inside a container,
 * starting playback from raw URL and JSON data, from a CellRef or for splash content, pausing,
 * resuming and releasing, fullscreen and orientation handling, and reporting state such as
 * position, category and visibility. It also fixes integer toast codes and nests the callback
 * interfaces that implementations report back through for closing, third-party guides, play
 * completion, live chat, seek-bar events and splash ads.
 */
package com.ss.android.article.base.feature.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.detail2.DetailPageListener;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.auto.repluginprovidedjar.coordinator.hostaction.IVideoFullscreen;

import java.util.EnumSet;
import java.util.List;

public interface IVideoController {

    /**
     * There are seven toast codes, all negative, and together they fill -975 through -981 with no
     * gaps or repeats; a new code must avoid these values so callers can still tell the codes
     * apart.
     */
    public final static int TOAST_INFO_VIDEO_ADDRESS_FAIL = -976;

    public final static int TOAST_INFO_VIDEO_NETWORK_UNAVAILABLE = -977;

    public final static int TOAST_INFO_VIDEO_FETCH_URL_FAIL = -978;

    public final static int TOAST_INFO_VIDEO_API_FAIL = -980;

    public final static int TOAST_INFO_VIDEO_MOBILE_CODEC_ERROR = -975;

    public final static int TOAST_INFO_VIDEO_EMPTY_RESPONSE = -979;

    public final static int TOAST_INFO_VIDEO_TIME_OUT = -981;

    public void initMediaView(Context context, ViewGroup container, boolean autoFullScreen, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    public View getMediaView();

    public void setBottomLayoutVisibility(boolean visible);

    public void setFullScreenListener(IVideoFullscreen fullscreenListener);

    public void setEventData(long groupId, long itemId, String category, String recommendCateGory, String label, String recommendLabel);

    /**
     * Parameters are positional, and several neighbouring ones are Strings (label, videoCacheKey,
     * appsflyerMediaSource), so swapping two of them still compiles; check the order against this
     * declaration when calling.
     */
    public boolean play(String url, String json, String refererUrl, long fileSize, Article item, String category, int groupSource, int preloadSize, int resumeAction, List<String> relatedIds, long fromgid, 
            String label, boolean disableAutoContinue, String videoCacheKey, String appsflyerMediaSource);

    /**
     * Identical to the overload above except for isFromVideoRecommendView, inserted just before
     * appsflyerMediaSource; that extra boolean alone decides which overload a call binds to.
     */
    public boolean play(String url, String json, String refererUrl, long fileSize, Article item, String category, int groupSource, int preloadSize, int resumeAction, List<String> relatedIds, long fromgid, 
            String label, boolean disableAutoContinue,
            String videoCacheKey, boolean isFromVideoRecommendView, String appsflyerMediaSource);

    public void syncPosition(boolean isPlayOrPause);
    
    /**
     * Starts playback from a CellRef instead of explicit URL and JSON arguments, and like the
     * other play methods returns a boolean for the caller to check.
     */
    public boolean play(CellRef data, int groupSource, int resumeAction, View detailView, View titleView, boolean disableAutoplay);
    
    public String getVideoId();
    
    public int getPct();
    
    public void resumeMedia(View detailView, View titleView);

    public void pauseAtList();

    public void showAdGoLanding(String adIds);

    /**
     * The order here differs from play: label and videoCacheKey come before fileSize, and there is
     * no url, json or refererUrl.
     */
    public boolean showBackwardVideo(Article article, long fromgid, String category, int groupSource, int resumeAction, String label, String videoCacheKey, long fileSize, String appsflyerMediaSource);

    public void pauseVideo();
    
    public long getCurrentPlayPosition();
    
    public String getCurrentLabel();
    
    public void resumeVideo();
    
    public boolean isPauseFromList();

    /**
     * The two-argument overload further down adds disableAutoplay; implementations must provide
     * both.
     */
    public void handleOrientationChanged(int newConfigOrientation);

    public void unRegisterReceiver();
    
    public void cleanEventData();
    
    public void releaseMedia();
    
    /**
     * This is an opaque tag slot paired with setBindedTag; the interface gives it no type, so
     * callers must cast whatever they stored.
     */
    public Object getBindedTag();
  
    public void setBindedTag(Object tag);
    
    public boolean checkVideoOutside();
    
    public void showNewCover(Article article);
    
    public int getContainerHeight();

    /**
     * The cl-prefixed methods (clContinuePlay, clIsFullScreen, clIsVideoPaused, clPauseVideo,
     * clIsVideoVisible, clIsVideoPlaying, clReleaseMedia, clSetFullScreenListener) are separate
     * members from their unprefixed counterparts; nothing in the interface links the two sets, so
     * changing one does not affect the other.
     */
    public void clContinuePlay();
    
    public void setSplashAdListener(ISplashAdListener splashAdListener);

    public DetailPageListener getDetailPageListener();

    public void setDetailPageListener(DetailPageListener mDetailPageListener);
    
    public void releaseMediaFromSplash(boolean isReturn, int offTime);

    public void setToolBarVisible(boolean visible);

    public void setOuterVideoCellType(int outerVideoCellType);

    public void setEventListener(IVideoController.VideoEventListener listener);

    /**
     * Thirteen positional parameters mix ints, Strings and booleans; adIndx and the two trailing
     * booleans are easy to misplace, so follow this order exactly.
     */
    public boolean playSplashUrl(String playUrl, String json, String refererUrl, String covers,
            long duration, int orientation, int groupSource, List<String> rawAdIds,
            String category, String logPbJson, int adIndx, boolean disablesAutoPlay, boolean isSplashCover);

    public void onAccountRefresh(boolean hasMusicPendant);

    public void onActivityDestroy();
    
    public boolean isDirectPlay();

    public boolean backPress(Activity activity);

    public void showThirdPartnerGuide(ThirdVideoPartnerData thirdVideoPartnerData,
                                      IThirdPartnerListner iThirdPartnerListner);

    public void handleChatPressBackKey();

    public void onChatTitleClose();

    public void onLiveStart();

    public void updateChatTitle(String chatTitle);

    public void onChatFollow(boolean follow);

    public void tryGetChatLiveInfo(String roomUrl);

    public void continuePlay(boolean showContinueView);

    public void onChatFansCountRefresh(String fansCount);

    public void onEnterDetailEvent();

    public boolean isFullScreen();

    public boolean clIsFullScreen();

    public boolean clIsVideoPaused();

    public void clPauseVideo();

    public boolean clIsVideoVisible();

    public boolean clIsVideoPlaying();

    public void clReleaseMedia();

    public void releaseWithMiniVideo(boolean release);

    public boolean isActivityOnDestroy();

    /**
     * Setter paired with isActivityOnDestroy above, so callers outside the implementation can set
     * the flag.
     */
    public void setActivityOnDestroy(boolean isActivityOnDestroy);

    public Context getContext();

    public void clSetFullScreenListener(IVideoFullscreen fullscreenListener);

    public void releaseWhenOnPause();

    /**
     * clearOnCloseListener below is the matching way to drop the listener set here.
     */
    public void setOnCloseListener(ICloseListener listener);

    public void clearOnCloseListener();

    boolean isVideoPlaying();

    boolean isVideoVisible();

    boolean isVideoPaused();

    String getCategory();
    
    public void handleOrientationChanged(int newConfigOrientation, boolean disableAutoplay);

    boolean isPatchVideo();

    void handlePatchRootViewClick();
    
    public void setChatVideoListener(IChatVideoLiveListener listener);

    public boolean isVideoPlaybackCompleted();

    public void dismiss(boolean showOnOutSide);

    /**
     * Receives a single close notification carrying the isInterceptBack flag.
     */
    interface ICloseListener {

        void onClose(boolean isInterceptBack);
    }

    interface IThirdPartnerListner {

        void onShowEvent(String cardButtonId);

        void onClick();
    }

    /**
     * The onReplay and onShare callbacks are registered through setPlayCompleteListener below.
     */
    interface IPlayCompleteListener {
        void onReplay();

        void onShare();
    }

    public void setPlayCompleteListener(IPlayCompleteListener playCompleteListener);

    /**
     * Registered through setChatVideoListener; the status passed to onGetChatLiveStatus is a raw
     * int whose values this interface does not define.
     */
    interface IChatVideoLiveListener {

        void onComplete();

        void onGetChatLiveStatus(int status);

        void onPlayError();

        void cancelPlayWhenNoWifi();

        void onShare();

        void onExit();

        void onVideoLiveContinue();

        void onFollow();

    }

    interface VideoEventListener {


        /**
         * Fields in an interface are implicitly public static final, so these two strings are
         * constants even without the final keyword.
         */
        public static String FORWARD_REWIND_SLIDE_PROGRESS = "slide_progress";//进度条
        public static String FORWARD_REWIND_SLIDE_SCREEN = "slide_screen";//屏幕

        public void videoOver(String label, long currentPosition, long duration);

        public void uiOnChangeSeekBar(String label, String operation);
    }

    /**
     * Every callback except onTimeOut reports the playback position and an int reason; onTimeOut
     * carries no data.
     */
    public interface ISplashAdListener {
        void onComplete(long currentPosition, int reason);

        void onError(long currentPosition, int reason);

        void onVideoClick(long currentPosition, int reason);

        void onSkip(long currentPosition, int reason);

        void onTimeOut();
    }
}
