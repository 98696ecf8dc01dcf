// Outside library (ijkplayer, a media player; served by no registry): stand-in of its IjkMediaPlayer, the native
// player. Its native libraries are not available to this program: loadLibrariesOnce() loads
// nothing and isLibLoaded() is false, so callers take the system player; the settings change
// nothing. An IjkMediaPlayer made all the same plays through the system player.
package tv.danmaku.ijk.media.player;

import android.content.Context;

/**
 * Unlike ijkplayer's IjkMediaPlayer, which decodes through its native library, this stub plays
 * through the system MediaPlayer it inherits.
 */
public class IjkMediaPlayer extends AndroidMediaPlayer {
    public IjkMediaPlayer(Context context) {
    }

    /** Not available: no native library is loaded. */
    public static void loadLibrariesOnce(Context context) {
    }

    public static boolean isLibLoaded() {
        return false;
    }

    public static void setIPV6First(boolean first) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setTcpReadTimeOut(int timeout) {
    }

    public static void setIsUploadLog(int upload) {
    }

    public void setPropertyLong(int property, long value) {
    }

    public long getTcpReadBytes() {
        return 0;
    }
}
