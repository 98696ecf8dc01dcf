package com.ss.android.auto.playerframework.custom.listener;

import android.widget.SeekBar;

import com.ss.android.auto.playerframework.custom.listener.event.DragListener;
import com.ss.android.auto.playerframework.custom.listener.event.FirstFrameListener;
import com.ss.android.auto.playerframework.custom.listener.event.ProgressListener;
import com.ss.android.auto.playerframework.custom.listener.event.ResetListener;

/**
 * 全局事件
 */
public interface PlayerEventListener extends SeekBar.OnSeekBarChangeListener, ResetListener, ProgressListener, FirstFrameListener, DragListener {

}
