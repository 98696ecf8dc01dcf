package com.ss.android.auto.playerframework.custom.listener;

import android.widget.SeekBar;

import com.ss.android.auto.playerframework.custom.listener.event.ActionListener;
import com.ss.android.auto.playerframework.custom.listener.event.DragListener;
import com.ss.android.auto.playerframework.custom.listener.event.ProgressListener;

/**
 * 控制层事件
 */
public interface PlayerControlListener extends SeekBar.OnSeekBarChangeListener, ActionListener, ProgressListener, DragListener {

}
