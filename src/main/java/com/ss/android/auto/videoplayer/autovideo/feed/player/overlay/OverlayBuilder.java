/*
 * Builds the player overlay. The default is a plain PlayerOverlayView; type 1 wraps it in a
 * traffic-tip delegate that receives the page and group ids set beforehand.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay;

import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic.TrafficTipDelegate;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;

public final class OverlayBuilder {
    private int border = 0;
    private int type = 0 ;
    private String pageId, groupId;

    public final OverlayBuilder setType(int type){
        this.type = type;
        return this;
    }
    public final OverlayBuilder setPageId(String pageId){
        this.pageId = pageId;
        return this;
    }

    public final OverlayBuilder setGroupId(String groupId){
        this.groupId = groupId;
        return this;
    }

    public final PlayerOverlayView build(){
        final PlayerOverlayView delegate = new PlayerOverlayView();
        PlayerOverlayView result = delegate;
        // Any type other than 1, including the default 0, returns the unwrapped overlay; the
        // setters take effect only if called before build.
        switch (type){
            case 1:
                result = new TrafficTipDelegate(delegate, pageId, groupId);
                break;
        }
        return result;
    }
}
