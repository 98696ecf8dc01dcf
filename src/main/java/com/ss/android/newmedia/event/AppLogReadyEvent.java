package com.ss.android.newmedia.event;

// did 与 installId 均已获取时发出的事件
public final class AppLogReadyEvent {
}
