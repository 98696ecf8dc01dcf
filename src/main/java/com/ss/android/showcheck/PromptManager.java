/*
 * Staggers up to five popups numbered 2 to 6 so that only one shows at a time. Each popup reports
 * once through shouldShow whether it wants to appear. A popup gets true only if it is the
 * lowest-numbered slot that wants to show and every lower slot has already reported. When every
 * slot has reported and nothing has been shown, the lowest wanting slot is announced by posting a
 * ShowIndexEvent instead. currentShowIndex is -1 before anything shows, -2 after the shown popup
 * is cancelled (from then on every call returns true), and otherwise the shown slot's number.
 */
package com.ss.android.showcheck;

import android.util.Log;
import android.util.SparseArray;

import com.ss.android.messagebus.EventBus;
import com.ss.android.showcheck.event.ShowIndexEvent;

import java.util.HashMap;

/**
 * slot管理器
 *
 */
/**
 * 用于统筹传入窗口，确保窗口的显示错开而不会同时弹出
 */
public class PromptManager {
    private final class ShowSlot {
        public int type;
        public boolean done;
        public boolean needShow;
        public ShowSlot(int type){
            this.type = type;
            this.done = false;
            this.needShow = false;
        }
    }
    /**
     * Callbacks stored by type; this class only stores and returns them.
     */
    private HashMap<Integer, Runnable> runnables = new HashMap<Integer, Runnable>();
    private SparseArray<ShowSlot> slots;
    private static volatile PromptManager instance=null;
    private int currentShowIndex;
    private PromptManager() {
        this.slots = new SparseArray<ShowSlot>();
        this.slots.put(2, new ShowSlot(2));
        this.slots.put(3, new ShowSlot(3));
        this.slots.put(4, new ShowSlot(4));
        this.slots.put(5, new ShowSlot(5));
        this.slots.put(6, new ShowSlot(6));
        this.currentShowIndex = -1;
    }

    /** 返回PromptManager的实例
     * @return instance
     */
    public static PromptManager getInstance() {
        if (instance == null){
            synchronized(PromptManager.class) {
                if (instance == null) {
                    instance = new PromptManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置PromptManager
     */
    public final void reset() {
        // With slots null, shouldShow on the old object returns true for every call, and the next
        // getInstance builds a fresh manager.
        this.slots = null;
        instance = null;
        this.currentShowIndex = -1;
        this.runnables.clear();
    }

    /**
     * 取消显示窗口
     * @param type 窗口代号
     */
    public final void cancelShow(int type) {
        // Only cancelling the popup currently shown opens the gate; other types are ignored.
        if (type == this.currentShowIndex) {
            this.currentShowIndex = -2;
        }
    }

    /**
     * 返回值代表当前窗口是否应该显示
     * @param type 窗口代号
     * @param needShow 窗口是否需要被显示
     * @return 当前窗口是否应该显示
     */
    public final synchronized boolean shouldShow(int type, boolean needShow) {
        Log.d("MainActivityShowCheck ", "type = [" + type + "], needShow = [" + needShow + "]" + " currentShowIndex " + currentShowIndex);

        // Unknown types, and any call after reset or after the shown popup is cancelled, bypass
        // the scheduling.
        if (this.slots == null || this.slots.get(type) == null || this.currentShowIndex == -2){
           return true;
        }
        ShowSlot slot = this.slots.get(type);
        slot.done = true;
        slot.needShow = needShow;

        int firstNeedShow = -1;
        boolean isAllDone = true;
        // firstNeedShow ends as the lowest done slot that wants to show, or -2 when an unreported
        // slot comes before any such slot. For example, with slot 2 not yet reported, a call from
        // 3 with needShow true returns false.
        for(int i=2; i <= 6; i++) {
            ShowSlot s = this.slots.get(i);
            if(s == null)continue;
            if (s.done){
                if (s.needShow && firstNeedShow == -1){
                    firstNeedShow = i;
                }
            }else{
                if (firstNeedShow == -1){
                    firstNeedShow = -2;
                }
                isAllDone = false;
            }
        }
        boolean needShowCurrent = firstNeedShow == type;

        if (!needShowCurrent && isAllDone && this.currentShowIndex == -1) {
            for (int i = 2; i <= 6; i++){
                ShowSlot s = this.slots.get(i);
                if (s == null)continue;
                if(s.done && s.needShow) {
                    this.currentShowIndex = i;
                    //发送事件
                    final int showIndex = this.currentShowIndex;
                    this.currentShowIndex = this.currentShowIndex;
                    Log.d("MainActivityShowCheck", "send " + showIndex);
                    EventBus.post(new ShowIndexEvent(showIndex));
                    break;
                }
            }
        }
        if(needShowCurrent) {
            this.currentShowIndex = type;
        }
        Log.d("MainActivityShowCheck", "needShowCurrent " + needShowCurrent + " isAllDone " + isAllDone);
        return needShowCurrent;
    }

    /**
     * 注册窗口的显示回调闭合
     * @param type 窗口代号
     * @param run 回调闭合
     */
    public final synchronized void setRunnable(int type, Runnable run){
        this.runnables.put(type, run);
    }

    /**
     * 获取窗口的回调闭合
     * @param type 窗口代号
     * @return 回调闭合
     */
    public final synchronized Runnable getRunnable(int type){
        return this.runnables.get(type);
    }
}
