/*
 * Static fields hold the one parked player, its video id, an optional video model and the
 * definition it was parked in; every PlayHelper instance shares them. Instance fields hold the
 * owning controller and that controller's definition. The source controller parks a player with
 * bindPlayer, or with attachPlayer plus loadVideoInfo, which marks the player in transit. The
 * target controller calls setCacheKey and then playTransVideo, which adopts the player only when
 * the video id and definition match, and then empties the slot.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.text.TextUtils;

import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.ttvideoengine.d.h;

/**
 * Hands a playing video from one controller to the next (a feed item opening its detail page) so
 * that it goes on without loading again: a player is parked here in transit (bindPlayer or
 * attachPlayer, with loadVideoInfo naming its video), and playTransVideo lets the next controller
 * take it over and play on. One player is parked at a time for the whole process.
 */
public final class PlayHelper {
    private static VideoEnginePlayer parkedPlayer;
    private static String parkedVideoId;
    private static h parkedVideoModel;
    private static String parkedDefinition;

    private final XGVideoController<?> controller;
    /**
     * Set by setCacheKey and read both when parking (stored as parkedDefinition) and when matching
     * in playTransVideo, so it must be set before either.
     */
    private String definition;

    private PlayHelper(XGVideoController<?> controller) {
        this.controller = controller;
    }

    public static PlayHelper create(XGVideoController<?> controller) {
        return new PlayHelper(controller);
    }

    /**
     * The definition the controller plays in. With the video id it keys the parked player: a
     * player parked in one definition is not taken over for another.
     */
    public final void setCacheKey(String definition) {
        this.definition = definition;
    }

    /**
     * Parks the controller's own player with the video it plays, for the next controller.
     */
    public final void bindPlayer() {
        VideoEnginePlayer player = controller.getPlayer();
        if (player == null) {
            return;
        }
        park(player);
        parkedVideoId = controller.videoId;
        // Drops any model left from an earlier park, so playTransVideo will not bind stale info to
        // this video.
        parkedVideoModel = null;
    }

    /**
     * Parks a player handed over from elsewhere; loadVideoInfo names its video.
     */
    public final void attachPlayer(VideoEnginePlayer player) {
        if (player == null) {
            return;
        }
        // Unlike bindPlayer, this leaves the parked id and model untouched; loadVideoInfo must
        // follow to name the right video.
        park(player);
    }

    public final void loadVideoInfo(String videoId, h videoModel) {
        parkedVideoId = videoId;
        parkedVideoModel = videoModel;
    }

    /**
     * Plays the video on the parked player when it is the one parked, going on from the given
     * position; any other video is played afresh.
     */
    public final void playTransVideo(String videoId, long position, String category, String enterFrom) {
        VideoEnginePlayer player = parkedPlayer;
        // A blank definition on either side matches anything. For example, a player parked in
        // "720p" and asked for in "480p" is no transit, but one parked in "720p" with no cache key
        // set is.
        boolean transit = player != null && !TextUtils.isEmpty(videoId) && videoId.equals(parkedVideoId)
                && (TextUtils.isEmpty(definition) || TextUtils.isEmpty(parkedDefinition) || definition.equals(parkedDefinition));
        // Re-attaching is skipped when the controller already owns the player, as after bindPlayer
        // and playTransVideo on the same controller.
        if (transit && controller.player != player) {
            controller.attachPlayer(player);
        }
        if (transit && parkedVideoModel != null) {
            controller.videoInfo = parkedVideoModel;
            controller.bindVideoInfo();
        }
        // The bean tells playVideo whether to go on with the adopted player (inTransit true) or to
        // load afresh.
        PlayBean playBean = new PlayBean.Builder().videoID(videoId).category(category).inTransit(transit).build();
        controller.playVideo(playBean);
        if (transit) {
            // The transit mark is dropped and the seek applied only after playVideo has taken the
            // player; a position of 0 or less keeps the player where it already is.
            player.setInTransit(false);
            if (position > 0) {
                player.seekTo(position);
            }
            // Clearing after a hand-over means that a second controller asking for the same video
            // plays it afresh.
            clear();
        }
    }

    private void park(VideoEnginePlayer player) {
        // A different player already parked loses its transit mark when it is displaced, so this
        // helper marks at most one player at a time.
        if (parkedPlayer != null && parkedPlayer != player) {
            parkedPlayer.setInTransit(false);
        }
        player.setInTransit(true);
        parkedPlayer = player;
        // Stores this helper's definition as set by setCacheKey before parking, or null if it was
        // never set.
        parkedDefinition = definition;
    }

    private static void clear() {
        parkedPlayer = null;
        parkedVideoId = null;
        parkedVideoModel = null;
        parkedDefinition = null;
    }
}
